/*
 * greenDAO data-access object that maps MusicTimer entities to the MUSIC_TIMER SQLite table, keyed
 * by a Long row id. The Properties ordinals, the bind indexes in both bindValues overloads and the
 * cursor offsets in readEntity follow one column order, so each column sits at ordinal n, bind
 * index n+1 and cursor position offset+n. The musics list is turned into a single TEXT column by
 * MusicTimer.MusicConverter when written, and back into a list when read. After an insert, the row
 * id SQLite assigns is written back into the entity.
 */
package com.lansato.smarthome.model.backmusic.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lansato.smarthome.floatwindow.anjiavideo.DaoSession;
import com.lansato.smarthome.model.backmusic.utils.LogUtil;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MusicTimerDao extends AbstractDao<MusicTimer, Long> {

    /**
     * Table name; it must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MUSIC_TIMER";

    /**
     * Column descriptors. The first argument is the column ordinal and the last is the SQL column
     * name. For example, Repeat is ordinal 5, so it is bound at index 6 and read at offset+5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimerId = new Property(1, Long.class, "timerId", false, "TIMER_ID");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Repeat = new Property(5, int.class, "repeat", false, "REPEAT");
        public final static Property Action = new Property(6, int.class, "action", false, "ACTION");
        public final static Property Source = new Property(7, int.class, "source", false, "SOURCE");
        public final static Property MusicCount = new Property(8, int.class, "musicCount", false, "MUSIC_COUNT");
        public final static Property Musics = new Property(9, String.class, "musics", false, "MUSICS");
        public final static Property Week = new Property(10, String.class, "week", false, "WEEK");
    }
    /**
     * One converter instance is shared by all reads and writes of this DAO for the MUSICS column.
     */
    private final MusicTimer.MusicConverter musicsConverter = new MusicTimer.MusicConverter();

    /**
     * Constructor without a session, for use where no DaoSession is available.
     */
    public MusicTimerDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor that ties the DAO to a DaoSession, as the greenDAO AbstractDao constructors
     * provide.
     */
    public MusicTimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with an autoincrement primary key and a UNIQUE TIMER_ID, so inserting a
     * second row with the same non-null timerId fails with a constraint error. The five int
     * columns are NOT NULL, matching the primitive fields that are always bound. Passing
     * ifNotExists=true makes a repeated call harmless instead of failing because the table already
     * exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_TIMER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIMER_ID\" INTEGER UNIQUE ," +
                "\"TIME\" TEXT,\"DATE\" TEXT," +
                "\"YEAR\" INTEGER NOT NULL ," +
                "\"REPEAT\" INTEGER NOT NULL ," +
                "\"ACTION\" INTEGER NOT NULL ," +
                "\"SOURCE\" INTEGER NOT NULL ," +
                "\"MUSIC_COUNT\" INTEGER NOT NULL ," +
                "\"MUSICS\" TEXT ," +
                "\"WEEK\" TEXT);");
        LogUtil.e("devlog", "createTable");
    }

    /**
     * With ifExists=false, dropping a table that does not exist makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_TIMER\"";
        db.execSQL(sql);
    }

    /**
     * Binds entity fields in column order for the greenDAO DatabaseStatement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicTimer entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's values in any slot skipped below; after clearing, a skipped slot is bound as
        // SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long timerId = entity.getTimerId();
        if (timerId != null) {
            stmt.bindLong(2, timerId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // The five int values are bound every time, so these NOT NULL columns always get a value,
        // 0 when unset.
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getRepeat());
        stmt.bindLong(7, entity.getAction());
        stmt.bindLong(8, entity.getSource());
        stmt.bindLong(9, entity.getMusicCount());
 
        // A non-null list is stored as one string produced by the converter; a null list leaves
        // MUSICS NULL, and reading it back gives null, not an empty list.
        List<MusicTimer.Music> musics = entity.getMusics();
        LogUtil.e("devlog", "convertToDatabaseValue");
        if (musics != null) {
            stmt.bindString(10, musicsConverter.convertToDatabaseValue(musics));
        }
 
        String week = entity.getWeek();
        if (week != null) {
            LogUtil.e("devlog", "dao-week");
            stmt.bindString(11, week);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; the indexes
     * and null rules must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicTimer entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long timerId = entity.getTimerId();
        if (timerId != null) {
            stmt.bindLong(2, timerId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getRepeat());
        stmt.bindLong(7, entity.getAction());
        stmt.bindLong(8, entity.getSource());
        stmt.bindLong(9, entity.getMusicCount());
 
        List<MusicTimer.Music> musics = entity.getMusics();
        if (musics != null) {
            stmt.bindString(10, musicsConverter.convertToDatabaseValue(musics));
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(11, week);
        }
    }

    /**
     * The key is the first column of the entity's slice of the cursor; a NULL there gives a null
     * key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the columns starting at offset, so an entity can be read from a
     * joined cursor whose columns do not start at 0. The argument order must match the MusicTimer
     * constructor, and nullable columns are checked with isNull before reading.
     */
    @Override
    public MusicTimer readEntity(Cursor cursor, int offset) {
        return new MusicTimer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // timerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // repeat
            cursor.getInt(offset + 6), // action
            cursor.getInt(offset + 7), // source
            cursor.getInt(offset + 8), // musicCount
            cursor.isNull(offset + 9) ? null : musicsConverter.convertToEntityProperty(cursor.getString(offset + 9)), // musics
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // week
        );
    }
     
    /**
     * Fills an existing entity in place from the cursor, using the same offsets and null handling
     * as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, MusicTimer entity, int offset) {
        LogUtil.e("devlog","readEntity");
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setRepeat(cursor.getInt(offset + 5));
        entity.setAction(cursor.getInt(offset + 6));
        entity.setSource(cursor.getInt(offset + 7));
        entity.setMusicCount(cursor.getInt(offset + 8));
        entity.setMusics(cursor.isNull(offset + 9) ? null : musicsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setWeek(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * Copies the row id SQLite returned after an insert into the entity, so later updates and
     * deletes find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MusicTimer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(MusicTimer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicTimer entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets readEntity refresh an existing entity instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
