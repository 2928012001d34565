/*
 * Describes MstStoryAdd for BaseTable: the table name plus the story_id, type and value columns.
 * StoryDao left-joins this table to read each story's conditions.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class StoryAddDao extends BaseTable {

	/**
	 * {@link String}
	 */
	private static final String STORY_ID = "story_id";

	/**
	 * {@link Integer}
	 */
	private static final String TYPE = "type";

	/**
	 * {@link String}
	 */
	private static final String VALUE = "value";

	public StoryAddDao() {

		// テーブル名
		this.tableName = "MstStoryAdd";

		// フィールドリスト生成
		this.columns = new String[] { STORY_ID, TYPE, VALUE };

	}

}
