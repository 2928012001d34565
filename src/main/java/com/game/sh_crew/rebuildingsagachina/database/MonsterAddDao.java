/*
 * Describes the MstMonsterAdd table for BaseTable, naming it and its monster_id, key and value
 * columns, which MonsterDao joins to MstMonster.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class MonsterAddDao extends BaseTable {

	/**
	 * {@link String}
	 */
	private static final String MONSTER_ID = "monster_id";

	private static final String KEY = "key";

	/**
	 * {@link String}
	 */
	private static final String VALUE = "value";

	public MonsterAddDao() {

		// テーブル名
		this.tableName = "MstMonsterAdd";

		// フィールドリスト生成
		this.columns = new String[] { MONSTER_ID, KEY, VALUE };

	}

}
