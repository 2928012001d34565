/*
 * Describes the MstStrategy table and loads one strategy with its effects through an inner join on
 * MstStrategyAdd. Each joined row carries one effect code and one value, which become a StatType
 * with that level added to the strategy's effects. The shared strategy columns are copied only
 * once.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.StatType;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class StrategyDao extends BaseTable {

	/*****************************************************/
	// DB保存用フィールド
	/*****************************************************/

	// フィールドカラム
	/**
	 * {@link String}
	 */
	private static final String STRATEGY_ID = "strategy_id";

	/**
	 * {@link String}
	 */
	private static final String NAME = "name";

	/**
	 * {@link String}
	 */
	private static final String EXPLAIN = "explain";

	/**
	 * {@link Integer}
	 */
	private static final String COST = "cost";

	/**
	 * {@link String}
	 */
	private static final String SELL_TOWN_ID = "sell_town_id";

	/**
	 * コンストラクタ<br>
	 */
	public StrategyDao() {

		// テーブル名
		this.tableName = "MstStrategy";

		// フィールドリスト生成
		this.columns = new String[] { STRATEGY_ID, NAME, EXPLAIN, COST, SELL_TOWN_ID };
	}
	
	/**
	 * @param id
	 * @param context
	 * @return {@link StrategyData}、該当がなければnull
	 */
	public static StrategyData findStrategy(String id, Context context) {
		TraceLog.logDebug("id=" + id);

		StrategyData strategy = null;
		// クエリ作成
		String query = "select * from " + "MstStrategy" +" inner join "+ "MstStrategyAdd" + " on MstStrategy.strategy_id = MstStrategyAdd.strategy_id where MstStrategy.strategy_id = ?";
		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		// Because the join is inner, a strategy with no MstStrategyAdd row yields no rows, and the
		// method returns null just as it does for an unknown id.
		Cursor cursor = sqliteDatabase.rawQuery(query, new String[] { id });

		try {
			while (cursor.moveToNext()) {

				// 効果ごとに1行あるため、最初の行でのみ生成する
				if (strategy == null) {
					strategy = new StrategyData();
				}
				if (strategy.strategyId == null) {
					// strategy_id exists in both joined tables with equal values, so reading it by
					// name gives the same id either way.
					strategy.strategyId = cursor.getString(cursor.getColumnIndex("strategy_id"));
					strategy.name = cursor.getString(cursor.getColumnIndex("name"));
					strategy.explain = cursor.getString(cursor.getColumnIndex("explain"));
					strategy.cost = cursor.getInt(cursor.getColumnIndex("cost"));
					strategy.sellTownId = cursor.getString(cursor.getColumnIndex("sell_town_id"));
				}
				StatType stat = StatType.fromCode(cursor.getInt(cursor.getColumnIndex("effect")));
				// Example: rows with effect codes c1 and c2 and values 3 and 5 give two effects
				// with levels 3 and 5, in cursor order.
				stat.setLevel(cursor.getInt(cursor.getColumnIndex("value")));
				strategy.effects.add(stat);
			}
		} finally {
			cursor.close();
		}
		TraceLog.logDebug("data=" + strategy);
		return strategy;
	}


}
