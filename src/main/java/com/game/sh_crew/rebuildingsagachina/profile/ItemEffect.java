package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.model.ItemEffectType;

/**
 * アイテム効果.
 */
public class ItemEffect {
	/** アイテム効果種別.*/
	private ItemEffectType itemEffectType = ItemEffectType.Default;

	/** 値.*/
	private String value = null;

	/**
	 * コンストラクタ.
	 *
	 * @param itemEffectType 効果種別
	 * @param value 値
	 */
	public ItemEffect(ItemEffectType itemEffectType, String value) {
		super();
		this.itemEffectType = itemEffectType;
		this.value = value;

		// Logs the fields after assignment, so a null type or value is logged as null.
		TraceLog.logDebug("itemEffectType = " + this.itemEffectType);
		TraceLog.logDebug("value = " + this.value);
	}

	/**
	 * @return the itemEffectType
	 */
	public ItemEffectType getItemEffectType() {
		return itemEffectType;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

}
