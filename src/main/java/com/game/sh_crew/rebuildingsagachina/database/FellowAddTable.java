/*
 * Sets the inherited table name and columns for MstFellowAdd: charactor_id, type and value.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * マスタデータの同行者効果追加情報を保持します。
 */
public class FellowAddTable extends BaseTable {

	public FellowAddTable() {
		tableName = "MstFellowAdd";
		columns = new String[] { "charactor_id", "type", "value" };
	}
}
