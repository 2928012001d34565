/*
 * Builds a character's stats, stone values, skill slots and learned ability from one item-table
 * record. The constructor looks the record up by id through ItemTable, then walks its item effects
 * once in list order. Each effect's type picks which public field it sets, lowers or fills.
 * Because assignments and subtractions mix, the final values depend on the order in which the
 * effects arrive.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.model.AbilityType;
import com.game.sh_crew.rebuildingsagachina.model.SkillType;

public class CharacterProfile {

    private String profileId = null;
    /**
     * Record fetched in the constructor; its items list drives every field below, and
     * getProfileData returns this same instance.
     */
    private ItemData profileData = null;
    //Stats
    public int strength = 0;
    /**
     * Stats and stones start at 0 and stay 0 when no matching effect appears in the record.
     */
    public int vitality = 0;
    public int agility = 0;
    public int luck = 0;
    //Stone
    public int sun = 0;
    public int star = 0;
    public int moon = 0;
    public int nature = 0;
    public int life = 0;
    public int soul = 0;
    //Skill
    public SkillType frontSkillType = null;
    /**
     * Skill slots stay null unless a Use effect names slot index 0, 1 or 2 for them.
     */
    public SkillType middleSkillType = null;
    public SkillType backSkillType = null;
    //Ability
    public AbilityType learnedSkill = null;

    /**
     * Any Up, Down or Use effect whose value is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException, so construction fails.
     */
    public CharacterProfile(String profileId, Activity activity) {
        this.profileId = profileId;
        this.profileData = ItemTable.getItemById(profileId, activity);
        //override value
        for (ItemEffect value : this.profileData.items) {
            // Logs each effect's type and raw string value before it is applied.
            TraceLog.logDebug(value.getItemEffectType().toString());
            TraceLog.logDebug(value.getValue());
            switch (value.getItemEffectType()) {
                //Stats
                case UpStr:
                    // Up effects replace the field with the given value instead of adding to it,
                    // so a later Up of the same kind discards earlier changes.
                    this.strength = Integer.parseInt(value.getValue());
                    break;
                case UpVit:
                    this.vitality = Integer.parseInt(value.getValue());
                    break;
                case UpAgi:
                    this.agility = Integer.parseInt(value.getValue());
                    break;
                case UpLuk:
                    this.luck = Integer.parseInt(value.getValue());
                    break;
                //Stones
                case UpLife:
                    this.life = Integer.parseInt(value.getValue());
                    break;
                case UpSoul:
                    this.soul = Integer.parseInt(value.getValue());
                    break;
                case UpNature:
                    this.nature = Integer.parseInt(value.getValue());
                    break;
                case UpStar:
                    this.star = Integer.parseInt(value.getValue());
                    break;
                case UpMoon:
                    this.moon = Integer.parseInt(value.getValue());
                    break;
                case UpSun:
                    this.sun = Integer.parseInt(value.getValue());
                    break;
                //Stats
                case DownStr:
                    // Down effects subtract from whatever the field holds at that point, so order
                    // counts: UpStr 10 then DownStr 3 gives 7, but DownStr 3 then UpStr 10 gives
                    // 10, since the Up overwrites the -3.
                    this.strength = this.strength - Integer.parseInt(value.getValue());
                    break;
                case DownVit:
                    this.vitality = this.vitality - Integer.parseInt(value.getValue());
                    break;
                case DownAgi:
                    this.agility = this.agility - Integer.parseInt(value.getValue());
                    break;
                case DownLuk:
                    this.luck = this.luck - Integer.parseInt(value.getValue());
                    break;
                //Stones
                case DownLife:
                    this.life = this.life - Integer.parseInt(value.getValue());
                    break;
                case DownSoul:
                    this.soul = this.soul - Integer.parseInt(value.getValue());
                    break;
                case DownNature:
                    this.nature = this.nature - Integer.parseInt(value.getValue());
                    break;
                case DownStar:
                    this.star = this.star - Integer.parseInt(value.getValue());
                    break;
                case DownMoon:
                    this.moon = this.moon - Integer.parseInt(value.getValue());
                    break;
                case DownSun:
                    this.sun = this.sun - Integer.parseInt(value.getValue());
                    break;
                case UseSoul:
                case UseNature:
                case UseLife:
                case UseMoon:
                case UseStar:
                case UseSun:
                case UseEarth:
                case UseHeaven:
                case UseEvel_1:
                case UseEvel_2:
                case UseEvel_3:
                case UseOldEarth:
                case UseOldHeaven:
                    // For Use effects the value is a slot index, not an amount: 0 fills the front
                    // slot, 1 the middle and 2 the back, with the SkillType mapped from the effect
                    // type; any other index is ignored, and a second Use for the same slot
                    // overwrites the first.
                    final int inUse = Integer.parseInt(value.getValue());
                    if (inUse == 0) {
                        this.frontSkillType = SkillType.fromUseType(value.getItemEffectType());
                    } else if (inUse == 1) {
                        this.middleSkillType = SkillType.fromUseType(value.getItemEffectType());
                    } else if (inUse == 2) {
                        this.backSkillType = SkillType.fromUseType(value.getItemEffectType());
                    }
                    break;
                case LearnAutoHeal:
                case LearnNoChangeStatus:
                case LearnRegistanceSoul:
                case LearnRegistanceNature:
                case LearnRegistanceSun:
                case LearnRegistanceMoon:
                case LearnRegistanceStar:
                case LearnRegistanceEvel:
                case LearnRegistanceHeaven:
                case LearnRegistanceEarth:
                case LearnRegistanceArts:
                case LearnAvatar:
                case LearnNoEffectArts:
                case LearnNoEffectHeaven:
                case LearnNoEffectEarth:
                case LearnBreakBeast:
                case LearnBreakSoul:
                case LearnBreakDevel:
                case LearnSnipe:
                    // Only one learned ability is kept, so the last Learn effect in the list wins;
                    // its value string is never read.
                    this.learnedSkill = AbilityType.fromLearnSkill(value.getItemEffectType());
                    break;
                // Effect types not listed above leave the profile unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * @return the learnedSkill
     */
    public AbilityType getLearnedSkill() {
        return learnedSkill;
    }

    public String getProfileId() {
        return profileId;
    }

    public ItemData getProfileData() {
        return profileData;
    }
}
