/*
 * Mutable object tree describing a set of remote alarms. A top-level record holds ctrl, cmd and
 * timestamp strings plus a list of alarm entries. Each entry nests private info, which in turn
 * holds a play action, a play source and a playlist of name/url pairs. Every class is a plain
 * holder whose setters store values unchanged. The nested classes are separate types from the
 * similarly shaped ones in RemoteTimer, so instances cannot be passed between the two.
 */
package com.lansato.smarthome.model.backmusic.bean;

import java.util.List;

public class RemoteAlarm {
    /**
     * ctrl and cmd are opaque strings here; this class never checks or interprets their values.
     */
    private String ctrl;
    private List<TimerListEntity> timerList;
    private String cmd;
    /**
     * The top-level timestamp is a String, while TimerListEntity.timestamp is an int, so the two
     * cannot be compared without converting one of them.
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
     * One alarm entry. Its time is split into separate hour and minute ints, its on/off state is
     * an int (enable) rather than a boolean, and its play details are in alarm_private_info.
     */
    public static class TimerListEntity {
        /**
         * week_active and weekly_repeat are kept as raw ints; nothing in this class decodes them.
         */
        private int week_active;
        /**
         * Null until set; callers reading the playlist must check each level (alarm_private_info,
         * private_info, playlist) for null.
         */
        private AlarmPrivateInfoEntity alarm_private_info;
        private int hour;
        private int enable;
        private String name;
        /**
         * Alarm id as an int, independent of the String and Long ids used elsewhere in this
         * package.
         */
        private int alarm_id;
        private int weekly_repeat;
        private int minute;
        /**
         * Integer timestamp for the single entry, separate from the top-level String timestamp.
         */
        private int timestamp;

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setWeek_active(int week_active) {
            this.week_active = week_active;
        }

        public void setAlarm_private_info(AlarmPrivateInfoEntity alarm_private_info) {
            this.alarm_private_info = alarm_private_info;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAlarm_id(int alarm_id) {
            this.alarm_id = alarm_id;
        }

        public void setWeekly_repeat(int weekly_repeat) {
            this.weekly_repeat = weekly_repeat;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public int getHour() {
            return hour;
        }

        public int getWeek_active() {
            return week_active;
        }

        public AlarmPrivateInfoEntity getAlarm_private_info() {
            return alarm_private_info;
        }

        public int getEnable() {
            return enable;
        }

        public String getName() {
            return name;
        }

        public int getAlarm_id() {
            return alarm_id;
        }

        public int getWeekly_repeat() {
            return weekly_repeat;
        }

        public int getMinute() {
            return minute;
        }

        public int getTimestamp() {
            return timestamp;
        }

        /**
         * Wraps the private info with a length value that is stored as given and never computed
         * from private_info.
         */
        public static class AlarmPrivateInfoEntity {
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
             * Play settings for the alarm: playAction and playSource are raw ints, and playlist is
             * the list of tracks.
             */
            public static class PrivateInfoEntity {
                private int playAction;
                /**
                 * Stored by reference, so changes to the list passed in are visible through
                 * getPlaylist.
                 */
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
                 * One track, given by display name and url; both stay null until set.
                 */
                public static class PlaylistEntity {
                    private String name;
                    private String url;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
