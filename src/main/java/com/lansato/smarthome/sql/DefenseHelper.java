/*
 * Reads and writes defense log rows through the DatabaseHelper singleton for the given database
 * name. Each call fetches the helper again, so passing a different name switches the shared helper
 * to that file. Records are identified by the autoincrement _id for delete and modifyRead, and by
 * uuid for the existence check.
 */
package com.lansato.smarthome.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lansato.smarthome.ui.adapter.item.DefenseLog;

import java.util.ArrayList;

public class DefenseHelper {
	
	/**
	 * 插入布防或撤防记录
	 */
	public static void insert(Context context, String databaseName, DefenseLog deefenseLog) {
		// A null log is ignored and nothing is written.
		if (deefenseLog != null) {
			// 1.获取数据库助手类的对象
			DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
			// 2.调用插入的方法，准备好所有的数据
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.KEY_DEFENSE_UUID, deefenseLog.getUuid());
			values.put(DatabaseHelper.KEY_DEFENSE_GATEWAY_ID, deefenseLog.getGatewayId());
			values.put(DatabaseHelper.KEY_DEFENSE_TYPE, deefenseLog.getType());
			values.put(DatabaseHelper.KEY_DEFENSE_NAME, deefenseLog.getName());
			values.put(DatabaseHelper.KEY_DEFENSE_TIME, deefenseLog.getTime());
			values.put(DatabaseHelper.KEY_DEFENSE_READ, deefenseLog.getRead());
			// The result of insert is not checked, so a failed insert (-1) goes unnoticed here.
			helper.insert(DatabaseHelper.TABLENAME_DEFENSE, null, values);
			values.clear();
		}
	}

	
	public static ArrayList<DefenseLog> queryAll(Context context, String databaseName){
		// 1.获取数据库助手类的对象
		DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
		// 2.执行查询
		Cursor cursor = helper.query(DatabaseHelper.TABLENAME_DEFENSE, null,
				null, null, null, null, null);
		ArrayList<DefenseLog> deefenseLogs = new ArrayList<DefenseLog>();
		// Walking from the last row back to the first reverses the cursor's order, so
		// later-inserted rows normally come first in the list.
		if (cursor.moveToLast()) {
			do {
				DefenseLog deefenseLog = new DefenseLog();
				// The literal column names match the DatabaseHelper KEY_DEFENSE constants and
				// KEY_AUTO_ID.
				deefenseLog.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				deefenseLog.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
				deefenseLog.setGatewayId(cursor.getString(cursor.getColumnIndex("gateway_id")));
				deefenseLog.setType(cursor.getInt(cursor.getColumnIndex("type")));
				deefenseLog.setName(cursor.getString(cursor.getColumnIndex("name")));
				deefenseLog.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				deefenseLog.setRead(cursor.getInt(cursor.getColumnIndex("read")));
				deefenseLogs.add(deefenseLog);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return deefenseLogs;
	}
	
	/**
	 * 根据UUID查询是否存在
	 */
	public static boolean query(Context context, String databaseName, String uuid) {
		// 1.获取数据库助手类的对象
		DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
		// 2.执行查询
		Cursor cursor = helper.query(DatabaseHelper.TABLENAME_DEFENSE, null,
				null, null, null, null, null);
		// Scans every defense row and compares uuids ignoring case, so "AB" matches "ab"; the
		// cursor is closed on both the found and not-found paths.
		if (cursor.moveToLast()) {
			do {
				String uuidRet = cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DEFENSE_UUID));
				if (uuidRet.equalsIgnoreCase(uuid)) {
					cursor.close();
					return true;
				}
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return false;
	}
	
	/**
	 * 删除单条记录
	 */
	public static void delete(Context context, String databaseName, int id) {
		// 1.获取数据库助手类的对象
		DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
		SQLiteDatabase db = helper.getWritableDatabase();
		// 2.执行查询
		Cursor cursor = helper.query(DatabaseHelper.TABLENAME_DEFENSE,
				null, null, null, null, null, null);
		// Removes the row whose _id equals id; an id with no row deletes nothing.
		db.delete(DatabaseHelper.TABLENAME_DEFENSE, "_id=?", new String[]{String.valueOf(id)});
		cursor.close();
	}
	
	/**
	 * 根据ID修改已读
	 */
	public static void modifyRead(Context context, String databaseName, int id) {
		// Sets read to 1 for the row with this _id; no other column changes.
		DatabaseHelper helper = DatabaseHelper.getInstance(context, databaseName);
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.KEY_DEFENSE_READ, 1);
		helper.update(DatabaseHelper.TABLENAME_DEFENSE, values, DatabaseHelper.KEY_AUTO_ID + "= ?", 
				new String[]{String.valueOf(id)});
		values.clear();
	}
	


}
