/*
 * Describes MstStrategyAdd for BaseTable: the table name plus the strategy_id, effect and value
 * columns. StrategyDao joins this table so that each row adds one effect with its level.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class StrategyAddDao extends BaseTable {

	/**
	 * {@link String}
	 */
	private static final String STRATEGY_ID = "strategy_id";

	/**
	 * {@link Integer}
	 */
	private static final String EFFECT = "effect";

	/**
	 * {@link String}
	 */
	private static final String VALUE = "value";

	/**
	 * コンストラクタ<br>
	 */
	public StrategyAddDao() {

		// テーブル名
		this.tableName = "MstStrategyAdd";

		// フィールドリスト生成	
		this.columns = new String[] { STRATEGY_ID, EFFECT, VALUE };

	}
}
