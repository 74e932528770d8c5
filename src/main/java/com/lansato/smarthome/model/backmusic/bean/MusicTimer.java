/*
 * Describes one timed playback in a form that both greenDAO and Java serialization can carry:
 * scheduling fields (time, date, year, repeat, week, timestamp), what to do (action, source) and
 * the song list. The song list holds nested Music objects, which the nested MusicConverter turns
 * into a JSON string for its database column and back when the row is read. musicCount is a
 * separate field, and nothing here derives it from musics or musics from it.
 */
package com.lansato.smarthome.model.backmusic.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.List;

/**
 * A timed playback of the box (timer: once at a date; alarm: on weekdays), kept in MUSIC_TIMER by
 * {@link MusicTimerDao}: when, what to do (action), from which source, and the songs.
 */
public class MusicTimer implements Serializable {

    /**
     * Wrapper Long, so the id can be null, unlike the int fields, which default to 0.
     */
    private Long id;
    private Long timerId;
    private String time;
    private String date;
    private int year;
    private int repeat;
    private int action;
    private int source;
    private int musicCount;
    private List<Music> musics;
    private String week;
    private int timestamp;

    public MusicTimer() {
    }

    /**
     * Fills every field except timestamp, which stays 0 for a timer built this way; the musics
     * list is stored as passed, not copied.
     */
    public MusicTimer(Long id, Long timerId, String time, String date, int year, int repeat, int action, int source, int musicCount, List<Music> musics, String week) {
        this.id = id;
        this.timerId = timerId;
        this.time = time;
        this.date = date;
        this.year = year;
        this.repeat = repeat;
        this.action = action;
        this.source = source;
        this.musicCount = musicCount;
        this.musics = musics;
        this.week = week;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimerId() {
        return timerId;
    }

    public void setTimerId(Long timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * One song of a timer.
     */
    public static class Music implements Serializable {
        private String name;
        private String title;
        private String sourceUrl;
        private String author;
        private int song_id;
        /**
         * select is an int flag kept next to the boolean checked; they default to 0 and false and
         * are set independently of each other.
         */
        private int select;
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getSong_id() {
            return song_id;
        }

        public void setSong_id(int song_id) {
            this.song_id = song_id;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Stores the song list of a timer as JSON text in the MUSICS column.
     */
    public static class MusicConverter implements PropertyConverter<List<Music>, String> {

        @Override
        public List<Music> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the generic type List<Music> at runtime; with
            // a plain List.class Gson would fill the list with generic maps instead of Music
            // objects. A null column value gives back null, and a new Gson is built on each call.
            return new Gson().fromJson(databaseValue, new TypeToken<List<Music>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<Music> entityProperty) {
            // Writes the list as a JSON array of Music objects; a null list becomes the text null,
            // which reads back as null through convertToEntityProperty.
            return new Gson().toJson(entityProperty);
        }
    }
}
