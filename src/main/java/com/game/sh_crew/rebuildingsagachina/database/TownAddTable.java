/*
 * Sets the table name MstTownAdd and its five column names on the inherited BaseTable fields.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class TownAddTable extends BaseTable
{
	/** テーブルの基本情報 */
	{
		tableName = "MstTownAdd";
		columns = new String[] 
		{
				"town_id",
				"no",
				"location_id",
				"lastflg",
				"clear_story"
		};
	}
}
