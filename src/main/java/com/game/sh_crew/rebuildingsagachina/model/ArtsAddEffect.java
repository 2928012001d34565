/*
 * Identifies the extra effects an art can carry by a numeric id and a short text tag, and fromId
 * turns a stored id back into a constant. Ids fall into groups: 0 for the default, 10–13, 20–23,
 * 101–115 with tags ending in "1", and 201–215 with tags ending in "0". Each "0" id is the
 * matching "1" id plus 100, e.g. str1 is 101 and str0 is 201.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum ArtsAddEffect {
	arts_add_default(0,""),
	arts_add_poison(10,"poison"),
	arts_add_stun(11,"stun"),
	arts_add_break(12,"break"),
	arts_add_kill(13,"kill"),
	arts_add_cure_status(20,"cure"),
	arts_add_cure_param(21,"return"),
	arts_add_cure_status_param(22,"recover"),
	arts_add_rivaival(23,"revival"),
	arts_add_str_up(101,"str1"),
	arts_add_vit_up(102,"vit1"),
	arts_add_agi_up(103,"agi1"),
	arts_add_luk_up(104,"luk1"),
	arts_add_sun_up(105,"sun1"),
	arts_add_star_up(106,"star1"),
	arts_add_moon_up(107,"moon1"),
	arts_add_soul_up(108,"soul1"),
	arts_add_life_up(109,"life1"),
	arts_add_nature_up(110,"nature1"),
	arts_add_heaven_up(111,"heaven1"),
	arts_add_earth_up(112,"earth1"),
	arts_add_magic_up(113,"magic1"),
	arts_add_all_up(114,"all1"),
	arts_add_skill_up(115,"skill1"),
	arts_add_str_down(201,"str0"),
	arts_add_vit_down(202,"vit0"),
	arts_add_agi_down(203,"agi0"),
	arts_add_luk_down(204,"luk0"),
	arts_add_sun_down(205,"sun0"),
	arts_add_star_down(206,"star0"),
	arts_add_moon_down(207,"moon0"),
	arts_add_soul_down(208,"soul0"),
	arts_add_life_down(209,"life0"),
	arts_add_nature_down(210,"nature0"),
	arts_add_heaven_down(211,"heaven0"),
	arts_add_earth_down(212,"earth0"),
	arts_add_magic_down(213,"magic0"),
	arts_add_all_down(214,"all0"),
	arts_add_skill_down(215,"skill0"),
	;
	/**
	 * The -1 and "" defaults are overwritten by the constructor for every constant.
	 */
	private int id = -1;
	public int getId(){
		return this.id;
	}
	private String tag = "";
	public String getTag(){
		return this.tag;
	}



	ArtsAddEffect(int id, String tag) {
		this.id = id;
		this.tag = tag;
	}

	/**
	 * Scans linearly and returns the first constant whose id matches, or null for an unknown id
	 * such as 14. The ids are distinct, so declaration order does not change the result.
	 */
	public static ArtsAddEffect fromId(int id){
		ArtsAddEffect t = null;
		for(ArtsAddEffect x : ArtsAddEffect.values()){
			if(x.getId() == id){
				t = x;
				break;
			}
		}
		return t;
	}
}
