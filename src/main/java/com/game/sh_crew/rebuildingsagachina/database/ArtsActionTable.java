/*
 * Describes MstArtsAction for BaseTable.insertRows, where each tab-separated cell fills these
 * columns in the listed order.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * Arts＆アクション関連操作
 *
 */
public class ArtsActionTable extends BaseTable {

    public ArtsActionTable() {
        tableName = "MstArtsAction";
        columns = new String[]{"arts_id", "charactor_id", "cut_no", "image",
                "width_type", "height_type", "action_type",
        };
    }
}
