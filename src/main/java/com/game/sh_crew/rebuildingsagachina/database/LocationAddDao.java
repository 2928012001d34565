/*
 * Describes the MstLocationAdd table for BaseTable: its name and its location_id, key and value
 * columns, which LocationDao joins to add keyed extras to a location.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class LocationAddDao extends BaseTable {

	/**
	 * {@link String}
	 */
	private static final String LOCATION_ID = "location_id";

	/**
	 * {@link Integer}
	 */
	private static final String KEY = "key";

	/**
	 * {@link String}
	 */
	private static final String VALUE = "value";

	public LocationAddDao() {

		// テーブル名
		this.tableName = "MstLocationAdd";

		// フィールドリスト生成
		this.columns = new String[] { LOCATION_ID, KEY, VALUE };
	}
}
