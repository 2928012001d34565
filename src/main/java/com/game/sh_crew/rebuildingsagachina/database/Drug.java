package com.game.sh_crew.rebuildingsagachina.database;

/** 薬（MstDrug）のデータ */
public class Drug {
    /**
     * Filled by DrugTable.findDrugs, one instance per MstDrug row.
     */
    public String drugId                = null;     // 薬ID		text,
    public String locationId            = null;     // 販売場所ID	text,
    public String kana                  = null;     // かな		text,
    public String name                  = null;     // 名前		text,
    public String explain               = null;     // 説明		text,
    /**
     * These default to 0 rather than -1, so an unloaded drug cannot be told apart from one with a
     * stored 0.
     */
    public int saleTiming               = 0;        // 販売時期	integer
    public int cost                     = 0;        // 費用		integer
}
