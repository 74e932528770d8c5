/*
 * Stores music devices in the musicDevInfo table keyed by musicDevId, writing through the
 * DatabaseHelper singleton for the given database name. insert works as an upsert: it first
 * queries for the device id, then updates that row or inserts a new one. Exceptions in insert and
 * queryMusicDevInfos are logged, not thrown, so a failed read returns null while an empty table
 * returns an empty list.
 */
package com.lansato.smarthome.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lansato.smarthome.model.backmusic.bean.MusicDevice;

import java.util.ArrayList;

public class MusicDevInfoHelper {
	
	/**
	 * 插入音乐设备，已存在则更新
	 */
	public static void insert(Context context, String databaseName, MusicDevice dev) {
		// A null device is ignored.
		if(null==dev) {
			return;
		}
		try {
			Log.e("devtag", "准备插：" + dev.getName());
			// 1.获取数据库助手类的对象
			DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
			
			// Only the id column is fetched; the row count alone decides update versus insert.
			Cursor cursor = helper.query(DatabaseHelper.TABLENAME_MUSICDEVINFO, new String[]{DatabaseHelper.KEY_MUSICDEV_ID},
					DatabaseHelper.KEY_MUSICDEV_ID + " = ?", new String[]{""+dev.getId()}, null, null, null);
			
			try {
				// 2.调用插入的方法，准备好所有的数据
				ContentValues values = new ContentValues();
				
				values.put(DatabaseHelper.KEY_MUSICDEV_ID, dev.getId());
				values.put(DatabaseHelper.KEY_MUSICDEV_NAME, dev.getName());
				values.put(DatabaseHelper.KEY_MUSICDEV_IP, dev.getIp());
				// Stored as 1 or 0 and turned back into a boolean by comparing with 1 in
				// queryMusicDevInfos.
				values.put(DatabaseHelper.KEY_MUSICDEV_TCPENABLE, dev.isTcpEnable() ? 1 : 0);
				// Null strings are stored as "" so these columns read back as empty strings rather
				// than null.
				values.put(DatabaseHelper.KEY_MUSICDEV_GROUPID, dev.getGroupId() == null ? "" : dev.getGroupId());
				values.put(DatabaseHelper.KEY_MUSICDEV_DEVICEVER, dev.getDeviceVer() == null ? "" : dev.getDeviceVer());
				values.put(DatabaseHelper.KEY_MUSICDEV_PORT, dev.getPort());
				values.put(DatabaseHelper.KEY_MUSICDEV_ID, dev.getId());
				values.put(DatabaseHelper.KEY_MUSICDEV_WIFILINK, dev.getWifi_link());
				Log.e("devtag", "插入的WiFi名字：" + dev.getWifiName());
				values.put(DatabaseHelper.KEY_MUSICDEV_WIFINAME, dev.getWifiName() == null ? "" : dev.getWifiName());
				values.put(DatabaseHelper.KEY_MUSICDEV_WIFIMAC, dev.getWifiMac() == null ? "" : dev.getWifiMac());


				long result;
				// Example: if id "A1" is already stored, update rewrites that row and result is
				// the changed row count (1); otherwise result is the new row id from insert, or -1
				// on failure.
				if(null != cursor && cursor.getCount() > 0) {//已经存在，修改
					Log.e("devtag", "已经存在，更新id：" + dev.getId());
					result = helper.update(DatabaseHelper.TABLENAME_MUSICDEVINFO, values, DatabaseHelper.KEY_MUSICDEV_ID + " = ?", new String[]{""+dev.getId()});
				} else {
					Log.e("devtag", "不存在，插id：" + dev.getId());
					result = helper.insert(DatabaseHelper.TABLENAME_MUSICDEVINFO, null, values);
				}
				Log.e("devtag", "result：" + result);
				values.clear();
			} catch (Exception e1) {
				Log.e("devtag", "e1：" + e1);
			} finally {
				// Runs even when building the values throws, so the lookup cursor is always closed
				// once it was opened.
				if(null != cursor){
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e("devtag", "e：" + e);
		}
	}


	public static ArrayList<MusicDevice> queryMusicDevInfos(Context context, String databaseName) {
		try {
			// 1.获取数据库助手类的对象
			DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
			// 2.执行查询
			Cursor cursor = helper.query(DatabaseHelper.TABLENAME_MUSICDEVINFO, null,
					null, null, null, null, null);
			ArrayList<MusicDevice> devs = new ArrayList<MusicDevice>();
			// Rows are read first to last; an empty table skips the loop and returns an empty
			// list.
			if (cursor.moveToFirst()) {
				do {
					MusicDevice dev = new MusicDevice();
					dev.setId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_ID)));
					dev.setName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_NAME)));
					dev.setPort(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_PORT)));
					dev.setIp(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_IP)));
					dev.setDeviceVer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_DEVICEVER)));
					dev.setWifiMac(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_WIFIMAC)));
					dev.setWifi_link(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_WIFILINK)));
					dev.setWifiName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_WIFINAME)));
					dev.setTcpEnable(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_TCPENABLE)) == 1);
					dev.setGroupId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_GROUPID)));
					dev.setGatewayName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MUSICDEV_GATEWAYNAME)));
					devs.add(dev);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return devs;
		} catch (Exception e) {
			Log.e("devtag", "e：" + e);
			return null;
		}
	}
	
	/**
	 * 删除单条记录
	 */
	public static void delete(Context context, String databaseName, String musicDevId) {
		// 1.获取数据库助手类的对象
		DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
		SQLiteDatabase db = helper.getWritableDatabase();
		// 2.执行查询
		Cursor cursor = helper.query(DatabaseHelper.TABLENAME_MUSICDEVINFO,
				null, null, null, null, null, null);
		// Removes every row whose musicDevId equals the given id; no match deletes nothing.
		db.delete(DatabaseHelper.TABLENAME_MUSICDEVINFO, "musicDevId=?", new String[]{musicDevId});
		cursor.close();
	}

}
