/*
 * Maps LogInfo records to and from the LOG_INFO SQLite table through greenDAO's AbstractDao, which
 * calls these hooks during insert, update and load. Column order is shared by the Properties
 * ordinals, the CREATE TABLE statement, the 1-based bind positions in both bindValues overloads
 * and the cursor offsets in both readEntity overloads, so adding or moving a column means editing
 * all of them together. The Long key is the SQLite row id; a null id on insert lets SQLite assign
 * one, which updateKeyAfterInsert then writes back into the entity.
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
 * DAO for table "LOG_INFO".
*/
public class LogInfoDao extends AbstractDao<LogInfo, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of reading this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "LOG_INFO";

    /**
     * Properties of entity LogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: it equals the cursor offset used in
         * readEntity and is one less than the bind position in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SrcID = new Property(1, int.class, "SrcID", false, "SRC_ID");
        public final static Property DataType = new Property(2, int.class, "DataType", false, "DATA_TYPE");
        public final static Property Data = new Property(3, byte[].class, "data", false, "DATA");
        public final static Property DataLen = new Property(4, int.class, "dataLen", false, "DATA_LEN");
        public final static Property DwChkOpt = new Property(5, int.class, "dwChkOpt", false, "DW_CHK_OPT");
        public final static Property DwChkSubState = new Property(6, int.class, "dwChkSubState", false, "DW_CHK_SUB_STATE");
        public final static Property DwErrCode = new Property(7, int.class, "dwErrCode", false, "DW_ERR_CODE");
        public final static Property FgChkEndFlag = new Property(8, byte.class, "fgChkEndFlag", false, "FG_CHK_END_FLAG");
        public final static Property DwCurAppVersion = new Property(9, int.class, "dwCurAppVersion", false, "DW_CUR_APP_VERSION");
        public final static Property DwUbootVersion = new Property(10, int.class, "dwUbootVersion", false, "DW_UBOOT_VERSION");
        public final static Property DwKernelVersion = new Property(11, int.class, "dwKernelVersion", false, "DW_KERNEL_VERSION");
        public final static Property DwRootfsVersion = new Property(12, int.class, "dwRootfsVersion", false, "DW_ROOTFS_VERSION");
        public final static Property RecTime = new Property(13, long.class, "RecTime", false, "REC_TIME");
    }


    public LogInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also ties this DAO to a DaoSession.
     */
    public LogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and fills it when it is
        // inserted as NULL; DATA is the only other column that may be NULL, matching the nullable
        // byte[] field.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SRC_ID\" INTEGER NOT NULL ," + // 1: SrcID
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 2: DataType
                "\"DATA\" BLOB," + // 3: data
                "\"DATA_LEN\" INTEGER NOT NULL ," + // 4: dataLen
                "\"DW_CHK_OPT\" INTEGER NOT NULL ," + // 5: dwChkOpt
                "\"DW_CHK_SUB_STATE\" INTEGER NOT NULL ," + // 6: dwChkSubState
                "\"DW_ERR_CODE\" INTEGER NOT NULL ," + // 7: dwErrCode
                "\"FG_CHK_END_FLAG\" INTEGER NOT NULL ," + // 8: fgChkEndFlag
                "\"DW_CUR_APP_VERSION\" INTEGER NOT NULL ," + // 9: dwCurAppVersion
                "\"DW_UBOOT_VERSION\" INTEGER NOT NULL ," + // 10: dwUbootVersion
                "\"DW_KERNEL_VERSION\" INTEGER NOT NULL ," + // 11: dwKernelVersion
                "\"DW_ROOTFS_VERSION\" INTEGER NOT NULL ," + // 12: dwRootfsVersion
                "\"REC_TIME\" INTEGER NOT NULL );"); // 13: RecTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an SQL error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogInfo entity) {
        // The statement may still hold values from a previous entity, so they are cleared first;
        // any position left unbound afterwards is bound as NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, which makes SQLite choose a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSrcID());
        stmt.bindLong(3, entity.getDataType());
 
        // A null array leaves DATA as NULL rather than an empty blob, and readEntity maps NULL
        // back to null.
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(4, data);
        }
        stmt.bindLong(5, entity.getDataLen());
        stmt.bindLong(6, entity.getDwChkOpt());
        stmt.bindLong(7, entity.getDwChkSubState());
        stmt.bindLong(8, entity.getDwErrCode());
        // The byte flag widens to long and keeps its sign, so (byte) 200 is stored as -56.
        stmt.bindLong(9, entity.getFgChkEndFlag());
        stmt.bindLong(10, entity.getDwCurAppVersion());
        stmt.bindLong(11, entity.getDwUbootVersion());
        stmt.bindLong(12, entity.getDwKernelVersion());
        stmt.bindLong(13, entity.getDwRootfsVersion());
        stmt.bindLong(14, entity.getRecTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path; the
     * two must stay identical or rows written through one would read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSrcID());
        stmt.bindLong(3, entity.getDataType());
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(4, data);
        }
        stmt.bindLong(5, entity.getDataLen());
        stmt.bindLong(6, entity.getDwChkOpt());
        stmt.bindLong(7, entity.getDwChkSubState());
        stmt.bindLong(8, entity.getDwErrCode());
        stmt.bindLong(9, entity.getFgChkEndFlag());
        stmt.bindLong(10, entity.getDwCurAppVersion());
        stmt.bindLong(11, entity.getDwUbootVersion());
        stmt.bindLong(12, entity.getDwKernelVersion());
        stmt.bindLong(13, entity.getDwRootfsVersion());
        stmt.bindLong(14, entity.getRecTime());
    }

    /**
     * offset is the index of this entity's first column in the cursor row, which is nonzero when
     * other columns come before it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogInfo readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal in constructor order; NOT NULL columns are
        // read directly, while id and data check isNull so that NULL becomes null instead of 0 or
        // an empty array. fgChkEndFlag is read as a short and narrowed back to byte, so a stored
        // -56 returns as -56.
        return new LogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // SrcID
            cursor.getInt(offset + 2), // DataType
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // data
            cursor.getInt(offset + 4), // dataLen
            cursor.getInt(offset + 5), // dwChkOpt
            cursor.getInt(offset + 6), // dwChkSubState
            cursor.getInt(offset + 7), // dwErrCode
            (byte) cursor.getShort(offset + 8), // fgChkEndFlag
            cursor.getInt(offset + 9), // dwCurAppVersion
            cursor.getInt(offset + 10), // dwUbootVersion
            cursor.getInt(offset + 11), // dwKernelVersion
            cursor.getInt(offset + 12), // dwRootfsVersion
            cursor.getLong(offset + 13) // RecTime
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the readEntity
        // overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSrcID(cursor.getInt(offset + 1));
        entity.setDataType(cursor.getInt(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setDataLen(cursor.getInt(offset + 4));
        entity.setDwChkOpt(cursor.getInt(offset + 5));
        entity.setDwChkSubState(cursor.getInt(offset + 6));
        entity.setDwErrCode(cursor.getInt(offset + 7));
        entity.setFgChkEndFlag((byte) cursor.getShort(offset + 8));
        entity.setDwCurAppVersion(cursor.getInt(offset + 9));
        entity.setDwUbootVersion(cursor.getInt(offset + 10));
        entity.setDwKernelVersion(cursor.getInt(offset + 11));
        entity.setDwRootfsVersion(cursor.getInt(offset + 12));
        entity.setRecTime(cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogInfo entity, long rowId) {
        // Receives the row id SQLite assigned on insert; storing it in the entity lets later
        // updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LogInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogInfo entity) {
        // Unlike getKey, this dereferences the entity directly, so the argument must not be null;
        // an entity not yet inserted has a null id and reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
