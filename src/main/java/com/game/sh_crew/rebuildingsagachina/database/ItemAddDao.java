/*
 * Points BaseTable at the MstItemAdd table and its three columns: item_id, effect and value.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 *  アイテム効果マスタ
 *  マスタから取得した設定値を保持
 */

public class ItemAddDao extends BaseTable {
    public ItemAddDao() {
        tableName = "MstItemAdd";
        columns = new String[] {
                "item_id",
                "effect",
                "value"};
    }
}
