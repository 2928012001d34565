package com.game.sh_crew.rebuildingsagachina.profile;

/**
 * Holds an owned count and an equipped count for one item id. Nothing here keeps equip at or below
 * count, or either above zero.
 */
public class Item {
	/** アイテムid.*/
	private String id = null;
	/** 所有数.*/
	private int count = 0;
	/** 装備数.*/
	private int equip = 0;

	/**
	 * コンストラクタ.
	 *
	 * @param id アイテムid
	 * @param count 所有数
	 * @param equip 装備数
	 */
	public Item(String id, int count, int equip) {
		super();
		this.id = id;
		this.count = count;
		this.equip = equip;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param equip the equip to set
	 */
	public void setEquip(int equip) {
		this.equip = equip;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the equip
	 */
	public int getEquip() {
		return equip;
	}

	/**
	 * 所有数のインクリメント.
	 */
	public void incrementCount() {
		// Increments and decrements are unchecked, so callers must keep counts in range
		// themselves.
		this.count++;
	}

	/**
	 * 装備数のインクリメント.
	 */
	public void incrementEquip() {
		this.equip++;
	}

	/**
	 * 装備数のデクリメント.
	 */
	public void decrementEquip() {
		this.equip--;
	}

	/**
	 * 所有数のデクリメント.
	 */
	public void decrementCount() {
		this.count--;
	}
}
