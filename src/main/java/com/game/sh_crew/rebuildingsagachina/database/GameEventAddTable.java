/*
 * Sets the inherited table name and columns for MstGameEventAdd, whose values
 * GameEventTable.loadEventAdds groups by type.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * マスタデータでゲームイベント追加情報を保持します。
 */
public class GameEventAddTable extends BaseTable {

	public GameEventAddTable() {
		tableName = "MstGameEventAdd";
		columns = new String[] { "gameevent_id", "type", "value" };
	}
}
