/*
 * Keeps one SQLiteOpenHelper per process, bound to a single database file name, which creates
 * three tables (defense log, gateway-to-sensor relations, music device info) and wraps the basic
 * SQLiteDatabase operations. Each wrapper fills the shared db field lazily on first use and runs
 * under this instance's monitor, so calls through one instance are serialized. Asking getInstance
 * for a different file name closes the current instance before building a new one. The sensor
 * methods keep relation rows unique per gateway/sensor pair by checking for the pair before
 * inserting.
 */
package com.lansato.smarthome.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lansato.smarthome.xml.Sensor;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance; // 数据库工具类的对象，创建对象和打开数据库
	/**
	 * Set to the database handed to onCreate when the file is first created, otherwise opened
	 * lazily by the first wrapper call, then reused by all later calls.
	 */
	private SQLiteDatabase db; // 数据库操作类的对象，增删改查
	private String databaseName; // 创建的数据库的名字
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file, which drops the
	 * defense and music tables and loses their rows.
	 */
	private static final int DatabaseVersion = 2;

	// 定义三个表格和ID
	public static final String TABLENAME_DEFENSE = "defense";
	public static final String TABLENAME_SENSOR_RELATE = "relateSensors";
	public static final String TABLENAME_MUSICDEVINFO = "musicDevInfo";

	/**
	 * Shared by all three tables as the autoincrement row id; DefenseHelper uses it as the record
	 * id for delete and modifyRead.
	 */
	public static final String KEY_AUTO_ID = "_id";
	// 布防撤防
	public static final String KEY_DEFENSE_UUID = "uuid";
	public static final String KEY_DEFENSE_NAME = "name";
	public static final String KEY_DEFENSE_GATEWAY_ID = "gateway_id";
	public static final String KEY_DEFENSE_TYPE = "type";
	public static final String KEY_DEFENSE_TIME = "time";
	public static final String KEY_DEFENSE_READ = "read";

	public static final String KEY_MUSICDEV_ID = "musicDevId";
	public static final String KEY_MUSICDEV_NAME = "name";
	public static final String KEY_MUSICDEV_IP = "ip";
	public static final String KEY_MUSICDEV_PORT = "port";
	public static final String KEY_MUSICDEV_DEVICEVER = "deviceVer";

	public static final String KEY_MUSICDEV_TCPENABLE = "tcpEnable";
	public static final String KEY_MUSICDEV_GROUPID = "groupId";
	public static final String KEY_MUSICDEV_INFO = "musicDevInfo";

	public static final String KEY_MUSICDEV_GATEWAYNAME = "gatewayName";
	public static final String KEY_MUSICDEV_WIFILINK = "wifiLink";
	public static final String KEY_MUSICDEV_WIFIMAC = "wifiMac";
	public static final String KEY_MUSICDEV_WIFINAME = "wifiName";

	// SenserRelate，网关关联Senser列表
	public static final String GatewayId = "gatewayId";
	public static final String SensorId = "sensorId";

	/**
	 * Callers go through getInstance; the name is kept so that getInstance can tell whether a
	 * request targets the same file.
	 */
	private DatabaseHelper(Context context, String name) { // 私有的构造方法，保证对象的个数是一个
		super(context, name, null, DatabaseVersion);
		this.databaseName = name;
	}

	// 获得数据库工具类的对象
	public static synchronized DatabaseHelper getInstance(Context context, String name) {
		// A null name returns null rather than a helper, so callers passing null get no object
		// back.
		if (null == name) {// 传递进来的数据库的名字为null
			return null;
		} else if (instance == null) { // 工具类对象为null
			instance = new DatabaseHelper(context, name);
		} else if (!instance.databaseName.equals(name)) {
			instance.close();
			instance = new DatabaseHelper(context, name);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeping the handle here lets the wrappers reuse the database that getWritableDatabase is
		// still opening, instead of reopening it.
		this.db = db;

		Log.e("devtag", "创建数据表");

		// 建一个命令行：在数据库里面建一个布防日志的表格
		String sql3 = "create table if not exists " + TABLENAME_DEFENSE + "("
				+ KEY_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
				+ KEY_DEFENSE_UUID + "," + KEY_DEFENSE_GATEWAY_ID + ","
				+ KEY_DEFENSE_TYPE + "," + KEY_DEFENSE_NAME + ","
				+ KEY_DEFENSE_TIME + "," + KEY_DEFENSE_READ + ")";

		// 执行命令行，建立布防日志的表格
		db.execSQL(sql3);

		String sql5 = "create table if not exists " + TABLENAME_SENSOR_RELATE
				+ "(" + KEY_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ GatewayId + " text," + SensorId + " text" + ")";
		db.execSQL(sql5);

		// Unlike the other two statements this has no "if not exists", so onUpgrade must drop this
		// table before calling onCreate again.
		String sql6 = "create table " + TABLENAME_MUSICDEVINFO + "("
				+ KEY_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_MUSICDEV_ID + "," + KEY_MUSICDEV_IP + "," + KEY_MUSICDEV_PORT
				+ "," + KEY_MUSICDEV_NAME + "," + KEY_MUSICDEV_TCPENABLE + ","
				+ KEY_MUSICDEV_GATEWAYNAME + "," + KEY_MUSICDEV_DEVICEVER + "," + KEY_MUSICDEV_WIFILINK + ","
				+ KEY_MUSICDEV_WIFIMAC + "," + KEY_MUSICDEV_WIFINAME + "," + KEY_MUSICDEV_GROUPID + ")";
		db.execSQL(sql6);//创建音乐设备信息表

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == newVersion)
			return;
		Log.e("devtag", "onUpgrade");
		db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_DEFENSE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_MUSICDEVINFO);
		// The relation table is not dropped; its "if not exists" create leaves its rows intact
		// while the other two tables start empty.
		onCreate(db);
	}

	/**
	 * Returns an open Cursor; the caller owns it and must close it.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		}
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			return db.insert(table, nullColumnHack, values);
		}
	}

	/**
	 * Returns the number of rows changed; 0 means no row matched the where clause.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			return db.update(table, values, whereClause, whereArgs);
		}
	}

	/**
	 * Returns the number of rows removed.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			return db.delete(table, whereClause, whereArgs);
		}
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			return db.rawQuery(sql, selectionArgs);
		}
	}

	/**
	 * 直接执行SQL语句
	 **/
	public void execSQL(String sql) {
		synchronized (this) {
			if (db == null) {
				db = this.getWritableDatabase();
			}
			db.execSQL(sql);
		}
	}

	/**
	 * Removes every relation row for the gateway; together with addSensor this lets a caller
	 * replace a gateway's whole sensor list.
	 */
	public synchronized void clearSensor(String gatewayId) {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		String sql = "delete from " + TABLENAME_SENSOR_RELATE + " where "
				+ GatewayId + "=?";
		String[] bindArgs = new String[1];
		bindArgs[0] = gatewayId;
		db.execSQL(sql, bindArgs);
	}

	/**
	 * Being synchronized on the same monitor, the nested isContaint call re-enters the lock rather
	 * than blocking.
	 */
	public synchronized void addSensor(String gatewayId, ArrayList<Sensor> sensorList) {

		if (db == null) {
			db = this.getWritableDatabase();
		}

		for (Sensor sensor : sensorList) {
			String sensorId = sensor.getId();
			// Example: gateway "g1" already linked to "s1" and list [s1, s2] inserts only the s2
			// row; a duplicate id later in the same list is found by this check because the
			// earlier copy was already inserted.
			boolean isContain = isContaint(gatewayId, sensorId);
			if (!isContain) {
				ContentValues values = new ContentValues();
				values.put(GatewayId, gatewayId);
				values.put(SensorId, sensorId);
				db.insert(TABLENAME_SENSOR_RELATE, null, values);
			}
		}
	}

	/**
	 * Returns Sensor objects with only their id set, or an empty list when the gateway has no
	 * relation rows.
	 */
	public synchronized ArrayList<Sensor> querySensors(String gatewayId) {

		if (db == null) {
			db = this.getReadableDatabase();
		}
		String[] args = new String[1];
		args[0] = gatewayId;
		Cursor cursor = db.rawQuery("select " + SensorId + " from "
				+ TABLENAME_SENSOR_RELATE + " where " + GatewayId + " =?", args);
		Log.i("MyTag", "querySensors count:" + cursor.getCount());
		ArrayList<Sensor> sensorList = new ArrayList<Sensor>();
		while (cursor.moveToNext()) {
			Sensor sensor = new Sensor();
			sensor.setId(cursor.getString(0));
			sensorList.add(sensor);
		}
		cursor.close();

		return sensorList;

	}

	private synchronized boolean isContaint(String gatewayId, String sensorId) {

		if (db == null) {
			db = this.getReadableDatabase();
		}
		String[] args = new String[2];
		args[0] = gatewayId;
		args[1] = sensorId;
		Cursor cursor = db.rawQuery("select " + SensorId + " from "
				+ TABLENAME_SENSOR_RELATE + " where " + GatewayId
				+ " =? and " + SensorId + " =?", args);
		// Any matching row means the pair exists; the cursor is closed before returning in both
		// cases.
		boolean contains = cursor.getCount() > 0;
		cursor.close();
		if (contains) {
			return true;
		} else {
			return false;
		}

	}

}
