/*
 * Enumerates the passive abilities a character can hold, each with a built-in Japanese name and
 * description. fromName and fromLearnSkill turn a stored constant name or a learn-skill item
 * effect into a constant, and both return null when nothing matches. getKeyText and getValueText
 * look up the label and explanation in the Android string resources through the given Activity.
 * They fall back to the built-in text only when the lookup yields null.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.R;

public enum AbilityType {
	none("なし", "特殊能力なし"),
	autoHeal("自動HP回復", "ターン終了時、自動でHPを少し回復する"),
	noChangeStatus("状態異常無効", "毒・麻痺・即死・防御無視や\n　パラメータ変化などを無効化する"),
	registanceSoul("精霊術耐性", "精霊の術の効果を減少させる"),
	registanceNature("自然術耐性", "自然の術の効果を減少させる"),
	registanceSun("太陽術耐性", "太陽の術の効果を減少させる"),
	registanceMoon("月術耐性", "月の術の効果を減少させる"),
	registanceStar("星術耐性", "星の術の効果を減少させる"),
	registanceEvel("魔術耐性", "魔術の効果を減少させる"),
	registanceHeaven("天術耐性", "天術の効果を減少させる"),
	registanceEarth("地術耐性", "地術の効果を減少させる"),
	registanceArts("術耐性", "全ての術の効果を減少させる"),
	avatar("身かわしの術", "攻撃を無効化することがある"),
	noEffectArts("術無効", "全ての術の効果を無効化する"),
	noEffectHeaven("天術無効", "全ての天術の効果を無効化する"),
	noEffectEarth("地術無効", "全ての地術の効果を無効化する"),
	breakBeast("狩りの心得", "獣系モンスターに\n　防御力無視の攻撃を加えることがある"),
	breakSoul("精霊浄化", "精霊系モンスターに\n　防御力無視の攻撃を加えることがある"),
	breakDevel("悪魔殺し", "悪魔系モンスターに\n　防御力無視の攻撃を加えることがある"),
	snipe("精神統一", "必ず攻撃が命中する"),
	;

	/**
	 * Built-in label and explanation, read only as fallbacks by getKeyText and getValueText.
	 */
	private String displayName = "";
	private String description = "";

	AbilityType(String displayName, String description){
		this.displayName = displayName;
		this.description = description;
	}

	/**
	 * Matches enumStr exactly against each constant's name, because toString is not overridden
	 * here. "autoHeal" gives autoHeal, while "AutoHeal", an empty string or null give null instead
	 * of throwing, so callers must handle a null result.
	 */
	public static AbilityType fromName(String enumStr) {
		for(AbilityType item : AbilityType.values()) {
			if(item.toString().equals(enumStr)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Maps each Learn... item effect to the ability it teaches, e.g. LearnSnipe to snipe. Any
	 * other effect leaves t null, and none is never returned. A null effect throws
	 * NullPointerException at the switch, as Java does when switching on a null enum.
	 */
	public static AbilityType fromLearnSkill(ItemEffectType effect){
		AbilityType t = null;
		switch(effect){
			case LearnAutoHeal:
				t = autoHeal;
				break;
			case LearnNoChangeStatus:
				t = noChangeStatus;
				break;
			case LearnRegistanceSoul:
				t = registanceSoul;
				break;
			case LearnRegistanceNature:
				t = registanceNature;
				break;
			case LearnRegistanceSun:
				t = registanceSun;
				break;
			case LearnRegistanceMoon:
				t = registanceMoon;
				break;
			case LearnRegistanceStar:
				t = registanceStar;
				break;
			case LearnRegistanceEvel:
				t = registanceEvel;
				break;
			case LearnRegistanceHeaven:
				t = registanceHeaven;
				break;
			case LearnRegistanceEarth:
				t = registanceEarth;
				break;
			case LearnRegistanceArts:
				t = registanceArts;
				break;
			case LearnAvatar:
				t = avatar;
				break;
			case LearnNoEffectArts:
				t = noEffectArts;
				break;
			case LearnNoEffectHeaven:
				t = noEffectHeaven;
				break;
			case LearnNoEffectEarth:
				t = noEffectEarth;
				break;
			case LearnBreakBeast:
				t = breakBeast;
				break;
			case LearnBreakDevel:
				t = breakDevel;
				break;
			case LearnBreakSoul:
				t = breakSoul;
				break;
			case LearnSnipe:
				t = snipe;
				break;
		}

		return t;
	}

	/**
	 * Resolves the label through one resource id per constant; the switch covers all 20 constants.
	 * A new constant needs its own case and _key/_val resource ids here and in getValueText,
	 * otherwise it quietly gets the built-in text. activity must be non-null.
	 */
	public String getKeyText(Activity activity) {
		String str = null;
		switch(this) {
			case none:
				str = activity.getString(R.string.code_abilityid_none_key);
				break;
			case autoHeal:
				str = activity.getString(R.string.code_abilityid_autoHeal_key);
				break;
			case noChangeStatus:
				str = activity.getString(R.string.code_abilityid_noChangeStatus_key);
				break;
			case registanceSoul:
				str = activity.getString(R.string.code_abilityid_registanceSoul_key);
				break;
			case registanceNature:
				str = activity.getString(R.string.code_abilityid_registanceNature_key);
				break;
			case registanceSun:
				str = activity.getString(R.string.code_abilityid_registanceSun_key);
				break;
			case registanceMoon:
				str = activity.getString(R.string.code_abilityid_registanceMoon_key);
				break;
			case registanceStar:
				str = activity.getString(R.string.code_abilityid_registanceStar_key);
				break;
			case registanceEvel:
				str = activity.getString(R.string.code_abilityid_registanceEvel_key);
				break;
			case registanceHeaven:
				str = activity.getString(R.string.code_abilityid_registanceHeaven_key);
				break;
			case registanceEarth:
				str = activity.getString(R.string.code_abilityid_registanceEarth_key);
				break;
			case registanceArts:
				str = activity.getString(R.string.code_abilityid_registanceArts_key);
				break;
			case avatar:
				str = activity.getString(R.string.code_abilityid_avatar_key);
				break;
			case noEffectArts:
				str = activity.getString(R.string.code_abilityid_noEffectArts_key);
				break;
			case noEffectHeaven:
				str = activity.getString(R.string.code_abilityid_noEffectHeaven_key);
				break;
			case noEffectEarth:
				str = activity.getString(R.string.code_abilityid_noEffectEarth_key);
				break;
			case breakBeast:
				str = activity.getString(R.string.code_abilityid_breakBeast_key);
				break;
			case breakSoul:
				str = activity.getString(R.string.code_abilityid_breakSoul_key);
				break;
			case breakDevel:
				str = activity.getString(R.string.code_abilityid_breakDevel_key);
				break;
			case snipe:
				str = activity.getString(R.string.code_abilityid_snipe_key);
				break;
		}
		// Reached with null only if the resource lookup returned null or no case matched; the
		// built-in label is then used.
		if(str == null){
			str = this.displayName;
		}
		return str;
	}

	/**
	 * Same per-constant lookup as getKeyText, but reads the _val resources and falls back to
	 * description.
	 */
	public String getValueText(Activity activity) {
		String str = null;
		switch(this) {
			case none:
				str = activity.getString(R.string.code_abilityid_none_val);
				break;
			case autoHeal:
				str = activity.getString(R.string.code_abilityid_autoHeal_val);
				break;
			case noChangeStatus:
				str = activity.getString(R.string.code_abilityid_noChangeStatus_val);
				break;
			case registanceSoul:
				str = activity.getString(R.string.code_abilityid_registanceSoul_val);
				break;
			case registanceNature:
				str = activity.getString(R.string.code_abilityid_registanceNature_val);
				break;
			case registanceSun:
				str = activity.getString(R.string.code_abilityid_registanceSun_val);
				break;
			case registanceMoon:
				str = activity.getString(R.string.code_abilityid_registanceMoon_val);
				break;
			case registanceStar:
				str = activity.getString(R.string.code_abilityid_registanceStar_val);
				break;
			case registanceEvel:
				str = activity.getString(R.string.code_abilityid_registanceEvel_val);
				break;
			case registanceHeaven:
				str = activity.getString(R.string.code_abilityid_registanceHeaven_val);
				break;
			case registanceEarth:
				str = activity.getString(R.string.code_abilityid_registanceEarth_val);
				break;
			case registanceArts:
				str = activity.getString(R.string.code_abilityid_registanceArts_val);
				break;
			case avatar:
				str = activity.getString(R.string.code_abilityid_avatar_val);
				break;
			case noEffectArts:
				str = activity.getString(R.string.code_abilityid_noEffectArts_val);
				break;
			case noEffectHeaven:
				str = activity.getString(R.string.code_abilityid_noEffectHeaven_val);
				break;
			case noEffectEarth:
				str = activity.getString(R.string.code_abilityid_noEffectEarth_val);
				break;
			case breakBeast:
				str = activity.getString(R.string.code_abilityid_breakBeast_val);
				break;
			case breakSoul:
				str = activity.getString(R.string.code_abilityid_breakSoul_val);
				break;
			case breakDevel:
				str = activity.getString(R.string.code_abilityid_breakDevel_val);
				break;
			case snipe:
				str = activity.getString(R.string.code_abilityid_snipe_val);
				break;
		}
		if(str == null){
			str = this.description;
		}
		return str;
	}


}
