/*
 * Sets the inherited table name and columns for MstGameEventDetail, the per-step rows joined to
 * MstGameEvent by gameevent_id.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * マスタデータのゲームイベントの詳細情報を保持します
 */
public class GameEventDetailTable extends BaseTable {

	public GameEventDetailTable() {
		tableName = "MstGameEventDetail";
		columns = new String[] { "gameeventdetail_id", "gameevent_id", "no", "img_main", "img_left", "img_right", "sentences", "title", "detail_location_id" };
	}
}
