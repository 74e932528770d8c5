/*
 * Mutable object tree describing a set of remote timers. A top-level record holds ctrl, cmd and
 * timestamp strings plus a list of timer entries. Each entry carries an int id, an int timestamp
 * and nested private info, with play action, play source and a name/url playlist. It mirrors the
 * play-info shape in RemoteAlarm, but its entries have no hour, minute, week or enable fields. Its
 * nested classes are distinct types from RemoteAlarm's.
 */
package com.lansato.smarthome.model.backmusic.bean;

import java.util.List;

public class RemoteTimer {
    /**
     * ctrl and cmd are opaque strings; no validation or interpretation happens here.
     */
    private String ctrl;
    private List<TimerListEntity> timerList;
    private String cmd;
    /**
     * String timestamp at the top level, unlike the int timestamp of each TimerListEntity.
     */
    private String timestamp;

    public void setCtrl(String ctrl) {
        this.ctrl = ctrl;
    }

    public void setTimerList(List<TimerListEntity> timerList) {
        this.timerList = timerList;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCtrl() {
        return ctrl;
    }

    public List<TimerListEntity> getTimerList() {
        return timerList;
    }

    public String getCmd() {
        return cmd;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * One timer entry: its id, an int timestamp and the nested play information, which stays null
     * until set.
     */
    public static class TimerListEntity {
        /**
         * Int timer id, while MusicTimer in the DAO keys timerId as a nullable Long.
         */
        private int timer_id;
        private int timestamp;
        private TimerPrivateInfoEntity timer_private_info;

        public void setTimer_id(int timer_id) {
            this.timer_id = timer_id;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setTimer_private_info(TimerPrivateInfoEntity timer_private_info) {
            this.timer_private_info = timer_private_info;
        }

        public int getTimer_id() {
            return timer_id;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public TimerPrivateInfoEntity getTimer_private_info() {
            return timer_private_info;
        }

        /**
         * Pairs the private info with a length value stored as given, not derived from
         * private_info.
         */
        public static class TimerPrivateInfoEntity {
            private int length;
            private PrivateInfoEntity private_info;

            public void setLength(int length) {
                this.length = length;
            }

            public void setPrivate_info(PrivateInfoEntity private_info) {
                this.private_info = private_info;
            }

            public int getLength() {
                return length;
            }

            public PrivateInfoEntity getPrivate_info() {
                return private_info;
            }

            /**
             * Play settings for the timer. playAction and playSource are raw ints, and playlist is
             * held by reference and is null until set.
             */
            public static class PrivateInfoEntity {
                private int playAction;
                private List<PlaylistEntity> playlist;
                private int playSource;

                public void setPlayAction(int playAction) {
                    this.playAction = playAction;
                }

                public void setPlaylist(List<PlaylistEntity> playlist) {
                    this.playlist = playlist;
                }

                public void setPlaySource(int playSource) {
                    this.playSource = playSource;
                }

                public int getPlayAction() {
                    return playAction;
                }

                public List<PlaylistEntity> getPlaylist() {
                    return playlist;
                }

                public int getPlaySource() {
                    return playSource;
                }

                /**
                 * One track, given by name and url, with no validation of either string.
                 */
                public static class PlaylistEntity {
                    private String name;
                    private String url;

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
