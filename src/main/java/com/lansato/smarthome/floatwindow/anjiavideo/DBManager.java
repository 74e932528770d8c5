/*
 * Keeps one greenDAO session for the process. getInstance builds a DBManager bound to the
 * application context, opening the database file and starting a session once. After that, callers
 * insert alarms and load music timers through that shared session.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.content.Context;

import com.lansato.smarthome.model.backmusic.bean.MusicTimer;

import java.util.List;

/**
 * The app's greenDAO database ("lansato_dao.db"): camera alarms from the P2P SDK and the music
 * box timers.
 */
public class DBManager {

    private static final String DB_NAME = "lansato_dao.db";
    private static DBManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        this.context = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // getWritableDb opens the file, and creates it on first use, so building an instance does
        // disk work; the synchronized getInstance stops two threads from doing it at once.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBManager getInstance(Context context) {
        // Comparing against the application context means an Activity argument never replaces the
        // instance by itself. A new instance is built only on the first call or when a different
        // application context comes in.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    public long insertAlarmInfo(AlarmInfo alarmInfo) {
        return daoSession.getAlarmInfoDao().insert(alarmInfo);
    }

    public List<MusicTimer> queryMusicTimerInfoList() {
        return daoSession.getMusicTimerDao().loadAll();
    }
}
