/*
 * Keeps GPS records in one SQLite table and reads them back by info type. Rows are inserted from a
 * Gps object with an optional description, counted per type, and paged newest first by their
 * auto-increment id.
 */
package com.talsanor.gpstools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil extends SQLiteOpenHelper {
	private static final String TABLE = "gps";

	public DBUtil(Context context) {
		super(context, "gps.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here is the order of the columns a query returns when it passes a null
		// projection, as getGpsData does.
		db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, latitude real, longitude real, high real, direct real, speed real, gps_time text, info_type integer, descript text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addGpsData(Gps gps) {
		// The single-argument form stores an empty description.
		addGpsData(gps, "");
	}

	public void addGpsData(Gps gps, String description) {
		ContentValues values = new ContentValues();
		values.put("latitude", gps.getLatitude());
		values.put("longitude", gps.getLongitude());
		values.put("high", gps.getHigh());
		values.put("direct", gps.getDirect());
		values.put("speed", gps.getSpeed());
		values.put("gps_time", gps.getGpsTime());
		values.put("info_type", gps.getInfoType());
		values.put("descript", description);
		getWritableDatabase().insert(TABLE, null, values);
	}

	public int getGpsCount(int infoType) {
		return (int)DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "info_type=" + infoType);
	}

	public Cursor getGpsData(int infoType, int offset, int count) {
		// The limit "offset,count" skips offset rows, then returns at most count. For example,
		// offset 20 and count 20 give rows 21-40 in newest-first order.
		return getReadableDatabase().query(TABLE, null, "info_type=" + infoType, null, null, null, "_id desc", offset + "," + count);
	}
}
