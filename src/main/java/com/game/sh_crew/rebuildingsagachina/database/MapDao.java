/*
 * Describes the MstMap table and resolves a route. Given a source town and a destination,
 * findDestTown reads the destination town from MstMap and returns it in a MapRoute, which then
 * logs its fields. Ids are matched by the toString form of TownId and of the model Location type.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class MapDao extends BaseTable {

	/**
	 * {@link TownId}
	 */
	private static final String SRC_TOWN_ID = "src_town_id";

	/**
	 * {@link com.game.sh_crew.rebuildingsagachina.model.Location}
	 */
	private static final String DST_LOCATION_ID = "dst_location_id";

	/**
	 * {@link TownId}
	 */
	private static final String DST_TOWN_ID = "dst_town_id";

	public MapDao() {

		// テーブル名
		this.tableName = "MstMap";

		// フィールドリスト生成
		this.columns = new String[] { SRC_TOWN_ID, DST_LOCATION_ID,
				DST_TOWN_ID };
	}

	/**
	 * 移動元の街と目的地から移動先の街を取得する<br>
	 * 目的地IDは{@link com.game.sh_crew.rebuildingsagachina.model.Location}で指定
	 * @param srcTownId
	 * @param dstLocationId
	 * @param context
	 * @return
	 */
	public static MapRoute findDestTown(TownId srcTownId, com.game.sh_crew.rebuildingsagachina.model.Location dstLocationId,
			Context context) {
		TraceLog.logStart();

		// A null srcTownId or dstLocationId throws NullPointerException here, before any query
		// runs.
		TraceLog.logDebug("srcTownId=" + srcTownId.toString() + ", dstLocationId=" + dstLocationId.toString());
		
		MapRoute mstMapData = new MapRoute();
		// クエリ作成
		String query = "select " + DST_TOWN_ID + " from " + "MstMap"
				+ " where " + SRC_TOWN_ID + " = ? and " + DST_LOCATION_ID + " = ?";

		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(query, new String[] { srcTownId.toString(), dstLocationId.toString() });

		try {
			// カーソルからのフィールドを流し込む
			while (cursor.moveToNext()) {
				mstMapData.srcTown = srcTownId;
				mstMapData.dstLocation = dstLocationId;
				// All three route fields are set only inside the loop. With no matching row every
				// field, srcTown included, stays null; with several rows the last one read wins.
				mstMapData.dstTown = TownId.fromName(cursor.getString(cursor.getColumnIndex(DST_TOWN_ID)));
			}
		} finally {
			cursor.close();
		}

		// ログ設定
		mstMapData.logFields();
		
		TraceLog.logEnd();
		return mstMapData;
	}

}
