/*
 * Gives each selectable slot on the game's screens an integer position within its group. Most
 * groups count from 0, the status-character slots continue the town slots at 4 to 8, and Default
 * holds -1; getSlot and getSlotIndex both return that position, and getSlotOffset shifts it down
 * by four.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum ActionSlot {

	Default(-1),
	ActTownItem01(0),
	ActTownItem02(1),
	ActTownItem03(2),
	ActTownItem04(3),
	/**
	 * These five take 4 to 8 instead of restarting at 0, so they share one numbering with the four
	 * town slots above.
	 */
	ActStatusCharactor01(4),
	ActStatusCharactor02(5),
	ActStatusCharactor03(6),
	ActStatusCharactor04(7),
	ActStatusCharactor05(8),
	/**
	 * From here each group restarts at 0, so equal numbers recur across groups and a number alone
	 * does not identify a constant.
	 */
	ActGuildItem01(0),
	ActGuildItem02(1),
	ActGuildItem03(2),
	ActGuildItem04(3),
	ActFormationCharactor01(0),
	ActFormationCharactor02(1),
	ActFormationCharactor03(2),
	ActFormationCharactor04(3),
	ActFormationCharactor05(4),
	ActStrategyItem01(0),
	ActStrategyItem02(1),
	ActStrategyItem03(2),
	ActStrategyItem04(3),
	ActEquipItem01(0),
	ActEquipItem02(1),
	ActEquipItem03(2),
	ActEquipItem04(3),
	ActEquipItem05(4),
	ActEquipItem06(5),
	ActItemItem01(0),
	ActItemItem02(1),
	ActItemItem03(2),
	ActItemItem04(3),
	ActItemItem05(4),
	ActItemItem06(5),
	ActShopItem01(0),
	ActShopItem02(1),
	ActShopItem03(2),
	ActShopItem04(3),
	ActShopDetailItem01(0),
	ActShopDetailItem02(1),
	ActShopDetailItem03(2),
	ActShopDetailItem04(3),
	ActShopDetailItem05(4),
	ActShopDetailItem06(5),
	ActGuildIndotem01(0),
	ActGuildIndotem02(1),
	ActGuildIndotem03(2),
	ActGuildIndotem04(3),
	ActGuildIndotem05(4),
	ActGameStartItem01(0),
	ActGameStartItem02(1),
	ActGameStartItem03(2),
	ActGameStartItem04(3),
	ActSaveItem01(0),
	ActSaveItem02(1),
	ActSaveItem03(2),
	ActSaveItem04(3),
	ActNewgameItem01(0),
	ActNewgameItem02(1),
	ActNewgameItem03(2),
	ActNewgameItem04(3),
	ActSquareItem01(0),
	ActSquareItem02(1),
	ActSquareItem03(2),
	ActDrugItem01(0),
	ActDrugItem02(1),
	ActDrugItem03(2),
	ActDrugItem04(3),
	ActDrugItem05(4),
	ActDrugItem06(5),
	ActFellowItem01(0),
	ActFellowItem02(1),
	ActFellowItem03(2),
	ActFellowItem04(3),
	ActFellowItem05(4),
	ActSettingListItem01(0),
	ActSettingListItem02(1),
	ActSettingListItem03(2),
	ActSettingListItem04(3),
	ActSettingListItem05(4),
	ActSettingListItem06(5),
	ActAdShopItem01(0),
	ActAdShopItem02(1),
	ActAdShopItem03(2),
	ActAdShopItem04(3),
	ActAdShopItem05(4),
	ActCreditCharactor01(0),
	ActCreditCharactor02(1),
	ActCreditCharactor03(2),
	ActCreditCharactor04(3),
	ActCreditCharactor05(4),
	ActMapItem01(0),
	ActMapItem02(1),
	ActMapItem03(2),
	ActMapItem04(3),
	ActMapItem05(4);

	/**
	 * The -1 initializer is always replaced by the constructor argument.
	 */
	private int slot = -1;

	private ActionSlot(int slot) {
		this.slot = slot;
	}

	public int getSlot() {
		return slot;
	}

	public int getSlotIndex() {
		return slot;
	}

	public int getSlotOffset() {

		// Moves the status-character range to start at zero: ActStatusCharactor01 (4) gives 0 and
		// ActStatusCharactor05 (8) gives 4, while a slot numbered 0 gives -4.
		return this.slot - 4;
	}
}
