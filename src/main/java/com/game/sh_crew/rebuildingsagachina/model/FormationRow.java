/*
 * Defines three formation rows plus a Default placeholder, each holding a label, a position index
 * and four combat modifiers read through getters. Front adds 20 to attack and defense and takes 20
 * from evasion and hit, Back does the reverse, and Middle and Default change nothing.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.R;

public enum FormationRow {

	Default("", -1,0,0,   0,  0),
	Front ("前衛",  0, 20,-20, -20, 20),
	Middle("中衛",  1,  0, 0,   0,  0),
	Back  ("後衛",  2,-20, 20,  20,-20);

	private String label = "";
	private int    index = -1;
	private int attackBonus = 0;
	private int evadeBonus = 0;
	private int hitBonus = 0;
	private int defenseBonus = 0;

	private FormationRow(String label, int index,
			int attackBonus,
			int evadeBonus,
			int hitBonus,
			int defenseBonus) {
		this.label = label;
		this.index = index;
		this.attackBonus = attackBonus;
		this.evadeBonus = evadeBonus;
		this.hitBonus = hitBonus;
		this.defenseBonus = defenseBonus;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Being an instance method, this needs some row to call it on; it scans in declaration order,
	 * so 2 gives Back, -1 gives Default and an index no row has gives null.
	 */
	public FormationRow findByIndex(int idx) {
		for (FormationRow row : FormationRow.values()) {
			if (row.getIndex() == idx) {
				return row;
			}
		}
		return null;
	}

	public String getSkillName(Activity activity) {
		String str = null;
		// Default has no case, so it returns null.
		switch(this) {
		case Front:
			str = activity.getString(R.string.code_charactor_skill_002);
			break;
		case Middle:
			str = activity.getString(R.string.code_charactor_skill_003);
			break;
		case Back:
			str = activity.getString(R.string.code_charactor_skill_004);
			break;
		default:
			break;
		}
		return str;
	}

	public int getAttackBonus() {
		return attackBonus;
	}

	public int getEvadeBonus() {
		return evadeBonus;
	}

	public int getHitBonus() {
		return hitBonus;
	}

	public int getDefenseBonus() {
		return defenseBonus;
	}
}
