/*
 * Ties the three tables to schema version 1. OpenHelper opens the file with that version, creates
 * the alarm, log and music-timer tables on first open, and on a version change drops and recreates
 * all three, so their rows are lost. Each DaoMaster registers the same three DAO classes, and
 * newSession hands their configs to each DaoSession it creates.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lansato.smarthome.model.backmusic.bean.MusicTimerDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the local alarm, log and music-timer tables: creates them and opens
 * DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes OpenHelper.onUpgrade run on existing databases, which wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * The table order here and in dropAllTables is the same; onCreate passes false because a new
     * database has no tables yet.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AlarmInfoDao.createTable(db, ifNotExists);
        LogInfoDao.createTable(db, ifNotExists);
        MusicTimerDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AlarmInfoDao.dropTable(db, ifExists);
        LogInfoDao.dropTable(db, ifExists);
        MusicTimerDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a platform SQLiteDatabase in greenDAO's Database interface so both constructors end in
     * the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmInfoDao.class);
        registerDaoClass(LogInfoDao.class);
        registerDaoClass(MusicTimerDao.class);
    }

    /**
     * A Session identity scope returns the same entity object when one session loads the same key
     * twice.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database is new; a newer schema drops and recreates them. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passing true makes dropping a table that is missing a no-op, so the upgrade does not
            // fail part way through.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
