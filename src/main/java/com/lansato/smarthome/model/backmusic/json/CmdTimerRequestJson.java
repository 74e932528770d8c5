/*
 * Holds the fields of a timer command and turns them into a JSONObject with getJson; apart from
 * getJson, the members are plain accessors. The content depends on ctrl. "del" sends timer_id and
 * ctrl. "add" and "update" add an info block with the play settings and playlist, and "update"
 * also sends timer_id. Any other non-null ctrl is sent alone, and a null ctrl sends none of these
 * keys.
 */
package com.lansato.smarthome.model.backmusic.json;

import com.lansato.smarthome.model.backmusic.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmdTimerRequestJson {

    private String cmd;
    private String ctrl;
    private long timestamp;
    private int timer_id;
    private int hour;
    private int min;
    private int week;
    private int playSource;
    private int playAction;
    /**
     * Each entry is read as {url, name}: index 0 goes to "url" and index 1 to "name", so every
     * array needs at least two elements.
     */
    private List<String[]> playlistAcctArray;

    public String getCmd() {
        return cmd;
    }

    public List<String[]> getPlaylistAcctArray() {
        return playlistAcctArray;
    }

    public void setPlaylistAcctArray(List<String[]> playlistAcctArray) {
        this.playlistAcctArray = playlistAcctArray;
    }

    /**
     * Returns null only if a JSONException is thrown while building. For add or update,
     * playlistAcctArray must be set, because its size is read without a null check.
     */
    public JSONObject getJson(){
        try {
            JSONObject jSONObject = new JSONObject();
            // A null cmd is written as an empty string, so the returned object always has the key.
            jSONObject.put("cmd", cmd == null ? "" : cmd);
            // For these four fields zero counts as unset and the key is left out: hour 0 with min
            // 30 produces only "min":30.
            if (timestamp != 0) jSONObject.put("timestamp", timestamp);
            if (hour != 0 ) jSONObject.put("hour", hour);
            if (min != 0) jSONObject.put("min", min);
            if (week != 0) jSONObject.put("week", week);


            if (ctrl != null && ctrl.equals("del")) {
                jSONObject.put("timer_id", timer_id);
                jSONObject.put("ctrl", ctrl);
            } else {
                if (ctrl != null) {
                    jSONObject.put("ctrl", ctrl);

                    if (ctrl.equals("add") || ctrl.equals("update")) {
                        if(ctrl.equals("update")) {
                            jSONObject.put("timer_id", timer_id);
                        }

                        JSONObject info = new JSONObject();

                        android.util.Log.e("TimerJson", "action3:" + this.playAction);
                        info.put("playAction", this.playAction);
                        info.put("playSource", this.playSource);

                        // Example: ctrl "update", timer_id 5 and one entry {"a","b"} give ctrl,
                        // timer_id 5, and info with playAction, playSource and playlist
                        // [{"name":"b","url":"a"}].
                        JSONArray playlist_Array = new JSONArray();

                        LogUtil.e("TimerJson", "playlistAcctArray.size():" + playlistAcctArray.size());
                        for (int i = 0; i < playlistAcctArray.size(); i++) {
                            JSONObject playlist = new JSONObject();
                            String[] link = playlistAcctArray.get(i);
                            playlist.put("name", link[1]);
                            playlist.put("url", link[0]);
                            playlist_Array.put(playlist);
                        }

                        info.put("playlist", playlist_Array);
                        jSONObject.put("info", info);
                    }
                }
            }

            return jSONObject;
        }catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getTimer_id() {
        return timer_id;
    }

    public void setTimer_id(int timer_id) {
        this.timer_id = timer_id;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCtrl() {
        return ctrl;
    }

    public void setCtrl(String ctrl) {
        this.ctrl = ctrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPlayAction() {
        return playAction;
    }

    public void setPlayAction(int playAction) {
        this.playAction = playAction;
    }

    public int getPlaySource() {
        return playSource;
    }

    public void setPlaySource(int playSource) {
        this.playSource = playSource;
    }
}
