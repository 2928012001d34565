package com.game.sh_crew.rebuildingsagachina.database;

/** アイテムの保存・取得に使用するモデルクラス */
public class ItemRecord {
    /**
     * Holds one TrnItem row per item per save. equipCount is stored apart from count and is not
     * checked against it.
     */
    public String itemId		        = null;   	// アイテムID	text,
    /**
     * isHaving is stored separately from count, so an item can be marked as held while count is 0.
     */
    public boolean isHaving             = false;    // 保有したか	boolean
    public int count                 	= 0;      	// 保有数		integer
    public int equipCount               = 0;      	// 装備数		integer
}
