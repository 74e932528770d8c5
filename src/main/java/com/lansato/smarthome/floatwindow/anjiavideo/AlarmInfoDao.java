/*
 * Maps AlarmInfo objects to and from rows of the ALARM_INFO SQLite table for greenDAO. Properties
 * gives each field a fixed ordinal and column name, createTable and dropTable manage the schema,
 * the two bindValues overloads copy an entity into an insert or update statement, and the
 * readEntity pair builds or refills an entity from a cursor. The same column order runs through
 * all of these: Property ordinal n is SQL parameter n + 1 when binding and cursor column offset +
 * n when reading. Adding or moving a column therefore means changing every one of these methods
 * together.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Describe     ： 告警数据库
 **/
public class AlarmInfoDao extends AbstractDao<AlarmInfo, Long> {

    /**
     * Table name that greenDAO uses when building its own SQL for this DAO; it must match the name
     * written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ALARM_INFO";

    /**
     * Properties of entity AlarmInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, which is only Id here, and the last argument
         * is the real column name in the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SrcId = new Property(1, String.class, "srcId", false, "SRC_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Option = new Property(3, int.class, "option", false, "OPTION");
        public final static Property IGroup = new Property(4, int.class, "iGroup", false, "I_GROUP");
        public final static Property IItem = new Property(5, int.class, "iItem", false, "I_ITEM");
        public final static Property Imagecounts = new Property(6, int.class, "imagecounts", false, "IMAGECOUNTS");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property AlarmCapDir = new Property(8, String.class, "alarmCapDir", false, "ALARM_CAP_DIR");
        /**
         * The property name here is VideoPath with a capital V, unlike the other fields; the
         * column name VIDEO_PATH follows the same pattern as the rest.
         */
        public final static Property VideoPath = new Property(9, String.class, "VideoPath", false, "VIDEO_PATH");
        public final static Property SensorName = new Property(10, String.class, "sensorName", false, "SENSOR_NAME");
        public final static Property DeviceType = new Property(11, int.class, "deviceType", false, "DEVICE_TYPE");
    }


    public AlarmInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form hands this DAO its owning DaoSession, which is how DaoSession builds it.
     */
    public AlarmInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, a column declared INTEGER PRIMARY KEY is the rowid, so a row inserted with a
        // null _id is given the next rowid. The int fields are NOT NULL because the entity always
        // holds a value for them, while the String fields may hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SRC_ID\" TEXT," + // 1: srcId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"OPTION\" INTEGER NOT NULL ," + // 3: option
                "\"I_GROUP\" INTEGER NOT NULL ," + // 4: iGroup
                "\"I_ITEM\" INTEGER NOT NULL ," + // 5: iItem
                "\"IMAGECOUNTS\" INTEGER NOT NULL ," + // 6: imagecounts
                "\"IMAGE_PATH\" TEXT," + // 7: imagePath
                "\"ALARM_CAP_DIR\" TEXT," + // 8: alarmCapDir
                "\"VIDEO_PATH\" TEXT," + // 9: VideoPath
                "\"SENSOR_NAME\" TEXT," + // 10: sensorName
                "\"DEVICE_TYPE\" INTEGER NOT NULL );"); // 11: deviceType

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS, so dropping a table that
        // is not there does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmInfo entity) {
        // Clearing first matters because a statement may be reused: any parameter that is skipped
        // below, such as a null String, is then bound as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the row is stored with _id NULL and SQLite assigns a
            // rowid, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }

        String srcId = entity.getSrcId();
        if (srcId != null) {
            stmt.bindString(2, srcId);
        }
        // The int fields are bound without a null check; for example type goes to parameter 3
        // because its Property ordinal is 2.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getOption());
        stmt.bindLong(5, entity.getIGroup());
        stmt.bindLong(6, entity.getIItem());
        stmt.bindLong(7, entity.getImagecounts());

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }

        String alarmCapDir = entity.getAlarmCapDir();
        if (alarmCapDir != null) {
            stmt.bindString(9, alarmCapDir);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(10, videoPath);
        }

        String sensorName = entity.getSensorName();
        if (sensorName != null) {
            stmt.bindString(11, sensorName);
        }
        // deviceType has ordinal 11 and so is the twelfth and last parameter, matching the column
        // count of createTable.
        stmt.bindLong(12, entity.getDeviceType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmInfo entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // the two must stay identical or rows will differ depending on which path greenDAO takes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String srcId = entity.getSrcId();
        if (srcId != null) {
            stmt.bindString(2, srcId);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getOption());
        stmt.bindLong(5, entity.getIGroup());
        stmt.bindLong(6, entity.getIItem());
        stmt.bindLong(7, entity.getImagecounts());

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }

        String alarmCapDir = entity.getAlarmCapDir();
        if (alarmCapDir != null) {
            stmt.bindString(9, alarmCapDir);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(10, videoPath);
        }

        String sensorName = entity.getSensorName();
        if (sensorName != null) {
            stmt.bindString(11, sensorName);
        }
        stmt.bindLong(12, entity.getDeviceType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor, so it is read at offset
        // + 0; an SQL NULL gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlarmInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 11. For example, with offset 0
        // imagePath comes from cursor column 7; String columns that are NULL become null, while
        // int columns are read with getInt directly.
        return new AlarmInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // srcId
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // option
                cursor.getInt(offset + 4), // iGroup
                cursor.getInt(offset + 5), // iItem
                cursor.getInt(offset + 6), // imagecounts
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imagePath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // alarmCapDir
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // VideoPath
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sensorName
                cursor.getInt(offset + 11) // deviceType
        );
    }

    @Override
    public void readEntity(Cursor cursor, AlarmInfo entity, int offset) {
        // Refills an existing entity in place with the same column order as the constructor form,
        // so an object greenDAO already holds can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSrcId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setOption(cursor.getInt(offset + 3));
        entity.setIGroup(cursor.getInt(offset + 4));
        entity.setIItem(cursor.getInt(offset + 5));
        entity.setImagecounts(cursor.getInt(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAlarmCapDir(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSensorName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceType(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlarmInfo entity, long rowId) {
        // After an insert, the rowid SQLite reports becomes the entity's id, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmInfo entity) {
        // A null entity yields a null key here instead of an error.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmInfo entity) {
        // Unlike getKey, this reads the entity directly, so it must not be called with null; a
        // null id means the object has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to existing rows and refresh entities through
        // readEntity into an existing object.
        return true;
    }

}
