/*
 * Loads towns from the MstTown master table joined with MstTownAdd, where each joined row is one
 * numbered step of the town. Each of the three loaders runs a join sorted by step number and takes
 * the town id, name and main image from the first row. Each also turns location_id into a
 * Location, using location_default when the value is null or empty. loadTown and
 * loadTownByLastFlag fill the locations map keyed by step number, while loadClearedTown fills the
 * steps list with clear stories instead. When no row matches, the returned TownData keeps a null
 * townId and empty collections.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * タウンテーブル
 */
public class TownTable extends BaseTable
{
	/** テーブルの基本情報 */
	{
		tableName = "MstTown";
		columns = new String[]
		{
				"town_id",
				"name",
				"img_main"
		};
	}

	private Map<String, TownData> townCache = new HashMap<String, TownData>();

	/** 街データを読み込む */
	public static TownData loadTown(String townId, Context context)
	{
		TraceLog.logDebug("id=" + townId);
		TownData townData = new TownData();
		
		// インスタンス生成
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		//街データ取得

        StringBuilder sb = new StringBuilder();
        sb.append("select * from MstTown ");
        // The join gives one row per MstTownAdd entry, so the MstTown columns repeat on every row.
        sb.append("inner join MstTownAdd on MstTown.town_id = MstTownAdd.town_id ");
        sb.append("where MstTown.town_id = ? ");
        sb.append("order by MstTownAdd.no");
		String[] selectionArgs = new String[1];
		selectionArgs[0] = townId;

		Cursor cursor = database.rawQuery(sb.toString(), selectionArgs);
		try
		{
			while (cursor.moveToNext())
			{
				//TownIDが登録されていなかったら登録
				if (townData.townId == null)
				{
					// Both tables have a town_id column, and the join condition makes them equal,
					// so whichever index getColumnIndex picks gives the same value.
					townData.townId = cursor.getString(cursor.getColumnIndex("town_id"));
					townData.townName = cursor.getString(cursor.getColumnIndex("name"));
					townData.imgMain = cursor.getString(cursor.getColumnIndex("img_main"));
				}
				
				int stepNo = cursor.getInt(cursor.getColumnIndex("no"));

				String strLocation = cursor.getString(cursor.getColumnIndex("location_id"));
				Location location = Location.location_default;
				if (strLocation != null && !strLocation.isEmpty())
				{
					// valueOf needs the stored text to match the name of a Location constant
					// exactly.
					location = Location.valueOf(strLocation);
				}				
				// A repeated step number overwrites the earlier entry, so the row that comes last
				// in the ordering wins.
				townData.locations.put(stepNo, location);
			}
		}
		finally
		{
			cursor.close();
		}
		
		return townData;
	}

	/** 最終ステップによる抽出
	 * 
	 * @param townId 街ID
	 */
	public static TownData loadTownByLastFlag(String townId, boolean isOnlyLast, Context context) {
		TraceLog.logDebug("id=" + townId + ", lastflg=" + String.valueOf(Util.boolToInt(isOnlyLast)));
		TownData townData = new TownData();

		// インスタンス生成
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		//街データ取得
		StringBuilder sb = new StringBuilder();
		sb.append("select * from MstTown ");
		sb.append("inner join MstTownAdd on MstTown.town_id = MstTownAdd.town_id ");
		sb.append("where MstTown.town_id = ? ");
		// This is an equality test, not the <= test used in WalkTable.loadWalks: only rows whose
		// lastflg equals the converted flag are returned, so the two flag values select separate
		// sets of steps.
		sb.append("and MstTownAdd.lastflg = ? ");
		sb.append("order by MstTownAdd.no ");

		String[] selectionArgs = new String[2];
		selectionArgs[0] = townId;
		selectionArgs[1] = String.valueOf(Util.boolToInt(isOnlyLast));

		Cursor cursor = database.rawQuery(sb.toString(), selectionArgs);
		try
		{
			while (cursor.moveToNext())
			{
				//TownIDが登録されていなかったら登録
				if (townData.townId == null)
				{
					townData.townId = cursor.getString(cursor.getColumnIndex("town_id"));
					townData.townName = cursor.getString(cursor.getColumnIndex("name"));
					townData.imgMain = cursor.getString(cursor.getColumnIndex("img_main"));
				}

				int stepNo = cursor.getInt(cursor.getColumnIndex("no"));

				String strLocation = cursor.getString(cursor.getColumnIndex("location_id"));
				Location location = Location.location_default;
				if (strLocation != null && !strLocation.isEmpty())
				{
					location = Location.valueOf(strLocation);
				}
				townData.locations.put(stepNo, location);
			}
		}
		finally
		{
			cursor.close();
		}

		// logKeys writes each step number of locations to the debug log.
		townData.logKeys();
		return townData;
	}

	/** クリアストーリーを持つ街データを読み込む */
	public static TownData loadClearedTown(String townId, Context context)
	{
		TownData townData = new TownData();
		
		// インスタンス生成
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		//街データ取得
		StringBuilder sb = new StringBuilder();
		sb.append("select * from MstTown ");
		sb.append("inner join MstTownAdd on MstTown.town_id = MstTownAdd.town_id ");
		// Only steps with a non-null clear_story are returned; an empty string still passes this
		// test.
		sb.append("where MstTown.town_id = ? and MstTownAdd.clear_story is not null ");
		sb.append("order by MstTownAdd.no ");
		
		String[] selectionArgs = new String[1];
		selectionArgs[0] = townId;
		
		Cursor cursor = database.rawQuery(sb.toString(), selectionArgs);
		try
		{
			while (cursor.moveToNext())
			{
				//TownIDが登録されていなかったら登録
				if (townData.townId == null)
				{
					townData.townId = cursor.getString(cursor.getColumnIndex("town_id"));
					townData.townName = cursor.getString(cursor.getColumnIndex("name"));
					townData.imgMain = cursor.getString(cursor.getColumnIndex("img_main"));
				}
				
				TownData.TownStep step = new TownData.TownStep();
				step.stepNo = cursor.getInt(cursor.getColumnIndex("no"));
				step.clearStory = cursor.getString(cursor.getColumnIndex("clear_story"));
				
				String strLocation = cursor.getString(cursor.getColumnIndex("location_id"));
				Location location = Location.location_default;
				if (strLocation != null && !strLocation.isEmpty())
				{
					// When location_id is null or empty, the step keeps location_default from the
					// TownStep field initializer.
					step.location = Location.valueOf(strLocation);
				}				

				// Steps are appended in step-number order, following the query's order by clause.
				townData.steps.add(step);
			}
		}
		finally
		{
			cursor.close();
		}
		townData.logKeys();
		
		return townData;
	}
	
}
