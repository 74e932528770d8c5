/*
 * Groups the three DAOs of one database for greenDAO: alarm records, log records and timed
 * background music. The constructor takes a per-DAO configuration from the shared map, gives each
 * its own copy and identity scope, builds each DAO against that copy and this session, and
 * registers it by entity class. The getters hand out these same instances for the life of the
 * session.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import com.lansato.smarthome.model.backmusic.bean.MusicTimer;
import com.lansato.smarthome.model.backmusic.bean.MusicTimerDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Describe     ： 数据库会话管理类
 **/
public class DaoSession extends AbstractDaoSession {

    private final AlarmInfoDao alarmInfoDao;
    private final LogInfoDao logInfoDao;

    private final DaoConfig alarmInfoDaoConfig;
    private final DaoConfig logInfoDaoConfig;

    private final MusicTimerDao musicTimerDao;
    private final DaoConfig musicTimerDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Each configuration is cloned so that the identity scope set up here belongs to this
        // session only and is not shared with other sessions made from the same map. The map must
        // hold an entry for each of the three DAO classes.
        alarmInfoDaoConfig = daoConfigMap.get(AlarmInfoDao.class).clone();
        alarmInfoDaoConfig.initIdentityScope(type);

        logInfoDaoConfig = daoConfigMap.get(LogInfoDao.class).clone();
        logInfoDaoConfig.initIdentityScope(type);


        // 定时音乐
        musicTimerDaoConfig = daoConfigMap.get(MusicTimerDao.class).clone();
        musicTimerDaoConfig.initIdentityScope(type);

        alarmInfoDao = new AlarmInfoDao(alarmInfoDaoConfig, this);
        logInfoDao = new LogInfoDao(logInfoDaoConfig, this);

        musicTimerDao = new MusicTimerDao(musicTimerDaoConfig, this);

        // Registering by entity class lets the session's generic methods pick the right DAO for an
        // object.
        registerDao(AlarmInfo.class, alarmInfoDao);
        registerDao(LogInfo.class, logInfoDao);
        registerDao(MusicTimer.class, musicTimerDao);

    }

    public void clear() {
        // Empties each identity scope, so objects loaded later are read fresh from the database
        // rather than returned from the cache.
        alarmInfoDaoConfig.clearIdentityScope();
        logInfoDaoConfig.clearIdentityScope();
        musicTimerDaoConfig.clearIdentityScope();
    }

    public AlarmInfoDao getAlarmInfoDao() {
        return alarmInfoDao;
    }

    public LogInfoDao getLogInfoDao() {
        return logInfoDao;
    }

    public MusicTimerDao getMusicTimerDao() {
        return musicTimerDao;
    }

}
