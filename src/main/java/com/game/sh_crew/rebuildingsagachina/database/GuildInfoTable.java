/*
 * Reads MstGuildInfo rows into GuildInfo objects. loadGuildInfos filters by depth and, when a
 * parent id is given, also by parent_id, then copies each row's columns into a new GuildInfo and
 * returns them in cursor order.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * マスタデータの救護院の情報を保持します。
 *
 */
public class GuildInfoTable extends BaseTable {

	public GuildInfoTable() {
		tableName = "MstGuildInfo";
		columns = new String[] { "guild_info_id", "parent_id", "depth", "name", "is_leaf", "value" };
	}


	/**
	 * A null parentId drops the parent filter and returns every row at that depth; with no
	 * matching rows the result is an empty list, not null. Example: (1, "x") returns the depth-1
	 * rows whose parent_id is x.
	 */
	public static List<GuildInfo> loadGuildInfos(int depth, String parentId, Context context) {
		List<GuildInfo> dataList = new ArrayList<GuildInfo>();
		SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
		Cursor cursor = null;
		if (parentId == null) {
			cursor = writableDatabase.rawQuery("select * from MstGuildInfo where depth = ?", new String[] { String.valueOf(depth) });
		} else {
			cursor = writableDatabase.rawQuery("select * from MstGuildInfo where depth = ? and parent_id = ?", new String[] { String.valueOf(depth), parentId });
		}
		try {
			while (cursor.moveToNext()) {
				GuildInfo data = new GuildInfo();
				data.guildInfoId = cursor.getString(cursor.getColumnIndex("guild_info_id"));
				data.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
				data.depth = cursor.getInt(cursor.getColumnIndex("depth"));
				data.name = cursor.getString(cursor.getColumnIndex("name"));
				data.isLeaf = cursor.getInt(cursor.getColumnIndex("is_leaf"));
				data.value = cursor.getString(cursor.getColumnIndex("value"));
				dataList.add(data);
			}
		} finally {
			// Closed in finally, so the cursor is released even if a column read throws.
			cursor.close();
		}
		TraceLog.logDebug("dataList Size = " + dataList.size());
		return dataList;
	}
}
