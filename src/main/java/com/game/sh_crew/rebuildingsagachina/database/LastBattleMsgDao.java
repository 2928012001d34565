/*
 * Describes the MstLastBattleMsg table with columns last_battle_msg_id, charactor_id and message.
 * It looks up one message by both ids through a parameterized raw query on the database from
 * DatabaseHelper, then closes the cursor before returning.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class LastBattleMsgDao extends BaseTable {

	// DB⃞メンバー変数
	/**
	 * {@link String}
	 */
	private static final String LAST_BATTLE_MSG_ID = "last_battle_msg_id";

	/**
	 * {@link String}
	 */
	private static final String CHARACTOR_ID = "charactor_id";

	/**
	 * {@link String}
	 */
	private static final String MESSAGE = "message";
	
	public LastBattleMsgDao() {

		// テーブル名
		this.tableName = "MstLastBattleMsg";

		// フィールドリスト生成
		this.columns = new String[] { LAST_BATTLE_MSG_ID, CHARACTOR_ID,
				MESSAGE };
	}

	public static LastBattleMsg findLastBattleMsg(String lastBattleMsgId,
			String charactorId, Context context) {
		TraceLog.logStart();

		LastBattleMsg lastBattleMsg = null;

		// クエリ作成
		String query = "select * from " + "MstLastBattleMsg"
				+ " where " + LAST_BATTLE_MSG_ID + " = ? and " + CHARACTOR_ID + " = ?";

		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(query, new String[] { lastBattleMsgId, charactorId});

		try {
			// The result is created before reading, so a non-null LastBattleMsg comes back even
			// when no row matches; message then keeps its empty default, and the two id fields are
			// never filled from the row.
			lastBattleMsg = new LastBattleMsg();
			while (cursor.moveToNext()) {
				// If several rows match, each overwrites message and the last row read wins.
				lastBattleMsg.message = cursor.getString(cursor.getColumnIndex(MESSAGE));
			}
		} finally {
			cursor.close();
		}

		TraceLog.logEnd();
		return lastBattleMsg;
	}

}
