/*
 * Describes MstLocation and loads one Location with its extras by joining MstLocationAdd on
 * location_id. Each joined row gives one LocationExtra-to-value pair, while the shared location
 * columns are copied from the first row only.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class LocationDao extends BaseTable {

	// DB⃞メンバー変数
	/**
	 * {@link String}
	 */
	private static final String LOCATION_ID = "location_id";

	/**
	 * {@link String}
	 */
	private static final String NAME = "name";

	/**
	 * {@link Integer}
	 */
	private static final String TYPE = "type";
	
	public LocationDao() {

		// テーブル名
		this.tableName = "MstLocation";

		// フィールドリスト生成
		this.columns = new String[] { LOCATION_ID, NAME, TYPE };
	}

	public static Location findLocation(String key,
			Context context) {
		TraceLog.logStart();

		TraceLog.logDebug("key = " + key);

		Location mstLocationData = new Location();

		// クエリ作成
		String query = "select * from MstLocation inner join MstLocationAdd on MstLocation.location_id = MstLocationAdd.location_id" +
				" where MstLocation.location_id = ?";
		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		// The id is bound as a parameter. With an inner join, a location that has no
		// MstLocationAdd row returns no rows, so the result keeps a null id and name, type -1 and
		// an empty map.
		Cursor cursor = sqliteDatabase.rawQuery(query, new String[] { key });

		try {
			// カーソルからのフィールドを流し込む
			while (cursor.moveToNext()) {
				if (mstLocationData.locationId == null) {
					// Both tables carry location_id and the join makes them equal, so the column
					// found by name gives the same value either way.
					mstLocationData.locationId = cursor.getString(cursor.getColumnIndex(LOCATION_ID));
					mstLocationData.name = cursor.getString(cursor.getColumnIndex(NAME));
					mstLocationData.type = cursor.getInt(cursor.getColumnIndex(TYPE));
				}
				LocationExtra locationExtra = LocationExtra.fromValue(cursor.getInt(cursor.getColumnIndex("key")));
				String addDataVal = cursor.getString(cursor.getColumnIndex("value"));
				// Rows that map to the same LocationExtra overwrite each other in the HashMap, and
				// the last row read wins.
				mstLocationData.additionMap.put(locationExtra, addDataVal);
			}
		} finally {
			cursor.close();
		}

		TraceLog.logEnd();
		return mstLocationData;
	}

}
