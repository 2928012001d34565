/*
 * Maps numeric item-effect codes to named effects grouped by range: 0 is Heal, 10 to 19 the Up
 * stats and 20 to 29 the Down stats in the same order, 90 to 92 equip and sale flags, 100 to 112
 * the Use effects, 200 to 218 the Learn effects and 301 to 305 skill levels.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum ItemEffectType {

	Default(-1),
	Heal(0),
	UpStr(10),
	UpVit(11),
	UpAgi(12),
	UpLuk(13),
	UpLife(14),
	UpSoul(15),
	UpNature(16),
	UpStar(17),
	UpMoon(18),
	UpSun(19),
	DownStr(20),
	DownVit(21),
	DownAgi(22),
	DownLuk(23),
	DownLife(24),
	DownSoul(25),
	DownNature(26),
	DownStar(27),
	DownMoon(28),
	DownSun(29),
	EquipOK(90),
	EquipNG(91),
	SaleOnly(92),
	UseSoul(100),
	UseNature(101),
	UseLife(102),
	UseMoon(103),
	UseStar(104),
	UseSun(105),
	UseEarth(106),
	UseHeaven(107),
	UseEvel_1(108),
	UseEvel_2(109),
	UseEvel_3(110),
	UseOldEarth(111),
	UseOldHeaven(112),
	LearnAutoHeal(200),
	LearnNoChangeStatus(201),
	LearnRegistanceSoul(202),
	LearnRegistanceNature(203),
	LearnRegistanceSun(204),
	LearnRegistanceMoon(205),
	LearnRegistanceStar(206),
	LearnRegistanceEvel(207),
	LearnRegistanceHeaven(208),
	LearnRegistanceEarth(209),
	LearnRegistanceArts(210),
	LearnAvatar(211),
	LearnNoEffectArts(212),
	LearnNoEffectHeaven(213),
	LearnBreakBeast(214),
	LearnBreakSoul(215),
	LearnBreakDevel(216),
	LearnSnipe(217),
	LearnNoEffectEarth(218),
	SkillLv1(301),
	SkillLv2(302),
	SkillLv3(303),
	SkillLv4(304),
	SkillLv5(305);

	int code = -1;

	private ItemEffectType(int code) {
		this.code = code;
	}

	/**
	 * Each code appears once, so the linear scan finds at most one match: 12 gives UpAgi, -1 gives
	 * Default, and a gap such as 30 gives null.
	 */
	public static ItemEffectType fromCode(int code) {
		for(ItemEffectType effect : ItemEffectType.values()) {
			if (effect.getCode() == code) {
				return effect;
			}
		}
		return null;
	}

	public int getCode() {
		return code;
	}
}
