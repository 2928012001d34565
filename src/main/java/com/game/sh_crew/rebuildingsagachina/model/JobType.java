/*
 * Gives each job constant a display name read from an Android string resource, and finds a
 * constant from such a name. getDisplayName switches on the constant and calls getString on the
 * supplied Activity with that constant's resource id. findByDisplayName walks values() and
 * compares each constant's display name with the argument, so both methods depend on the same
 * Activity and its resources. Lookup matches against the resource text, not against the label
 * given to each constant.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public enum JobType {
    Default(""),
    Lancer("槍術士"),
    LightWarrior("軽装戦士"),
    HeavyWarrior("重装戦士"),
    MagicWarrior("術戦士"),
    Adventurer("冒険者"),
    EmperorKnight("皇帝代理騎士"),
    MoonArtist("月術士"),
    SunArtist("太陽術士"),
    SoulArtist("精霊術士"),
    LifeArtist("生命術士"),
    NatureArtist("自然術士"),
    OldSwordsMan("古代剣士"),
    Headbutter("頭突き士"),
    StarArtist("星術士"),
    CourtArtist("宮廷術士"),
    Mafia("マフィア"),
    YiaFighter("イーアの戦士"),
    MagicScholar("術学者"),
    Swordian("剣士"),
    Monster("モンスター"),
    RoyalWarrior("王族の戦士"),
    RoyalArtist("王族の術士"),
    threeBeasts("三獣士"),
    blackSwordian("黒剣士"),
    KnightOfLiving("リビング帝国騎士")
    ;

    /**
     * Stores the text given in each constant's declaration; the field initializer runs first and
     * is then overwritten here.
     */
    private JobType(String label){
        this.label = label;
    }

    private String label = "";

    /**
     * Does not read this, so any constant can be the receiver. The scan stops at the first
     * constant whose resource text equals name and returns null when none does, including when
     * name is null, because equals is called on the resource text.
     */
    public JobType findByDisplayName(String name,Activity a){
        // Logs the requested name on every call, before searching.
        TraceLog.logDebug("name="+name);
        JobType result = null;
        for(JobType top: JobType.values()){
            // Each iteration fetches a resource string, so a miss costs one getString call for
            // each of the 26 constants.
            if(top.getDisplayName(a).equals(name)){
                result = top;
                break;
            }
        }
        return result;
    }

    /**
     * Requires a non-null Activity, since every case calls getString on it.
     */
    public String getDisplayName(Activity a) {
        // Stays null only for a constant without a case; each of the 26 constants has one, so the
        // result is whatever getString returns.
        String displayName = null;
        switch (this){
            // Default reads its own resource id rather than using its empty label.
            case Default:
                displayName =  a.getString(R.string.code_charactor_type_Default);
                break;
            case Lancer:
                displayName =  a.getString(R.string.code_charactor_type_Lancer);
                break;
            case LightWarrior:
                displayName =  a.getString(R.string.code_charactor_type_LightWarrior);
                break;
            case HeavyWarrior:
                displayName =  a.getString(R.string.code_charactor_type_HeavyWarrior);
                break;
            case MagicWarrior:
                displayName =  a.getString(R.string.code_charactor_type_MagicWarrior);
                break;
            case Adventurer:
                displayName =  a.getString(R.string.code_charactor_type_Adventurer);
                break;
            case EmperorKnight:
                displayName =  a.getString(R.string.code_charactor_type_EmperorKnight);
                break;
            case MoonArtist:
                displayName =  a.getString(R.string.code_charactor_type_MoonArtist);
                break;
            case SunArtist:
                displayName =  a.getString(R.string.code_charactor_type_SunArtist);
                break;
            case SoulArtist:
                displayName =  a.getString(R.string.code_charactor_type_SoulArtist);
                break;
            case LifeArtist:
                displayName =  a.getString(R.string.code_charactor_type_LifeArtist);
                break;
            case NatureArtist:
                displayName =  a.getString(R.string.code_charactor_type_NatureArtist);
                break;
            case OldSwordsMan:
                displayName =  a.getString(R.string.code_charactor_type_OldSwordsMan);
                break;
            case Headbutter:
                displayName =  a.getString(R.string.code_charactor_type_Headbutter);
                break;
            case StarArtist:
                displayName =  a.getString(R.string.code_charactor_type_StarArtist);
                break;
            case CourtArtist:
                displayName =  a.getString(R.string.code_charactor_type_CourtArtist);
                break;
            case Mafia:
                displayName =  a.getString(R.string.code_charactor_type_Mafia);
                break;
            case YiaFighter:
                displayName =  a.getString(R.string.code_charactor_type_YiaFighter);
                break;
            case MagicScholar:
                displayName =  a.getString(R.string.code_charactor_type_MagicScholar);
                break;
            case Swordian:
                displayName =  a.getString(R.string.code_charactor_type_Swordian);
                break;
            case Monster:
                displayName =  a.getString(R.string.code_charactor_type_Monster);
                break;
            case RoyalWarrior:
                displayName =  a.getString(R.string.code_charactor_type_RoyalWarrior);
                break;
            case RoyalArtist:
                displayName =  a.getString(R.string.code_charactor_type_RoyalArtist);
                break;
            case threeBeasts:
                displayName =  a.getString(R.string.code_charactor_type_threeBeasts);
                break;
            case blackSwordian:
                displayName =  a.getString(R.string.code_charactor_type_blackSwordian);
                break;
            case KnightOfLiving:
                displayName =  a.getString(R.string.code_charactor_type_KnightOfLiving);
                break;
        }
        return displayName;
    }


}
