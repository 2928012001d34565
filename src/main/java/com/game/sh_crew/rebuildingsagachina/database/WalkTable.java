/*
 * Loads the walk events of one town from MstWalk, filtered by the is_last flag, and returns them
 * as WalkData objects.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * WALKテーブル
 */
public class WalkTable extends BaseTable
{
	/** テーブルの基本情報 */
	{
		tableName = "MstWalk";
		columns = new String[] 
		{
				"town_id",
				"is_last",
				"txt"
		};
	}
	
	/** 散策イベント読み込み
	 * 
	 * @param townId 街ID
	 * @param isOnlyLast trueの場合は最終配置の散策も含めて抽出する
	 */
	public static List<WalkData> loadWalks(TownId townId, boolean isOnlyLast, Context context) {
		TraceLog.logStart();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		StringBuilder sb = new StringBuilder();
		sb.append("select * from MstWalk ");
		sb.append("where MstWalk.town_id = ? ");
		// This is a <= test rather than equality, so the converted flag works as an upper bound: a
		// larger value admits every row a smaller one does, plus the rows at that value.
		sb.append("and MstWalk.is_last <= ? ");

		String[] selectionArgs = new String[2];
		selectionArgs[0] = townId.toString();
		selectionArgs[1] = String.valueOf(Util.boolToInt(isOnlyLast));

		Cursor cursor = database.rawQuery(sb.toString(), selectionArgs);
		
		// The result is an empty list when no row matches, never null.
		List<WalkData> walks = new ArrayList<WalkData>();
		
		try
		{
			// 取得したカーソルの件数分ループ
			while (cursor.moveToNext())
			{
				// 情報をwalkに代入
				WalkData walk = new WalkData();
				walk.townId = cursor.getString(cursor.getColumnIndex("town_id"));
				// is_last is read as an int and turned back into a boolean with Util.intToBool,
				// the reverse of the boolToInt used for the bound.
				walk.isLast = Util.intToBool(cursor.getInt(cursor.getColumnIndex("is_last")));
				walk.text = cursor.getString(cursor.getColumnIndex("txt"));
				walks.add(walk);
			}
		}
		finally
		{
			// リソース開放
			cursor.close();
		}
		
		TraceLog.logDebug("mstStoryDataList Size = " + walks.size());
		TraceLog.logEnd();
		return walks;
	}
}
