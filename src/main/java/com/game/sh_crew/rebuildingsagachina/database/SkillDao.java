/*
 * Describes the MstSkill table and looks up skills by skill_id. findSkill converts a SkillType to
 * its toString form and passes it to findSkillById. That method runs one parameterized query and
 * copies the id, name, five arts ids and rate id of the matching row into a Skill.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.SkillType;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.HashMap;
import java.util.Map;

public class SkillDao extends BaseTable {


	/*****************************************************/
	// DB保存用フィールド
	/*****************************************************/

	// フィールドカラム
	/**
	 * {@link String}
	 */
	private static final String SKILL_ID = "skill_id";
	/**
	 * {@link String}
	 */
	private static final String NAME = "name";
	/**
	 * {@link String}
	 */
	private static final String ARTS1_ID = "arts1_id";
	/**
	 * {@link String}
	 */
	private static final String ARTS2_ID = "arts2_id";
	/**
	 * {@link String}
	 */
	private static final String ARTS3_ID = "arts3_id";
	/**
	 * {@link String}
	 */
	private static final String ARTS4_ID = "arts4_id";
	/**
	 * {@link String}
	 */
	private static final String ARTS5_ID = "arts5_id";
	/**
	 * {@link String}
	 */
	private static final String ARTS_RATE_ID = "arts_rate_id";

	/**
	 * Per-instance map from String keys to Skill, created empty by each SkillDao constructor.
	 */
	private Map<String, Skill> skillCache;

	/**
	 * コンストラクタ<br>
	 */
	public SkillDao() {

		this.skillCache = new HashMap<>();

		// テーブル名
		this.tableName = "MstSkill";

		// フィールドリスト生成
		this.columns = new String[] { SKILL_ID, NAME, ARTS1_ID, ARTS2_ID,
				ARTS3_ID, ARTS4_ID, ARTS5_ID, ARTS_RATE_ID };

	}

	public static Skill findSkill(SkillType skillType, Context context) {
		// The SkillType's toString must equal the stored skill_id; a null skillType throws
		// NullPointerException.
		return findSkillById(skillType.toString(), context);
	}

	/**
	 * skill_idをキーとしてMstSkillからスキルを取得する
	 * @param id
	 * @param context
	 * @return
	 */
	public static Skill findSkillById(String id, Context context) {
		TraceLog.logDebug("id=" + id);

		// The Skill is created before the query, so a non-null Skill comes back even when no row
		// matches; every field then stays null, which callers can test through skillId.
		Skill skill = new Skill();
		// クエリ作成
		String query = "select * from " + "MstSkill"
				+ " where " + SKILL_ID + " = ?";
		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(query, new String[] { id });

		try {
			while (cursor.moveToNext()) {
				// Every column is reassigned for each row, so if several rows share the id the
				// last one read wins.
				skill.skillId = cursor.getString(cursor
						.getColumnIndex(SKILL_ID));
				skill.name = cursor.getString(cursor.getColumnIndex(NAME));
				skill.arts1Id = cursor.getString(cursor
						.getColumnIndex(ARTS1_ID));
				skill.arts2Id = cursor.getString(cursor
						.getColumnIndex(ARTS2_ID));
				skill.arts3Id = cursor.getString(cursor
						.getColumnIndex(ARTS3_ID));
				skill.arts4Id = cursor.getString(cursor
						.getColumnIndex(ARTS4_ID));
				skill.arts5Id = cursor.getString(cursor
						.getColumnIndex(ARTS5_ID));
				skill.artsRateId = cursor.getString(cursor
						.getColumnIndex(ARTS_RATE_ID));

			}
		} finally {
			// The cursor is closed in finally so it is released even if a column read throws.
			cursor.close();
		}
		return skill;
	}

}
