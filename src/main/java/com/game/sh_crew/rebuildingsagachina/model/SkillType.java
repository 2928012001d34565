/*
 * Defines every skill kind as an enum constant with a fixed long-range flag, plus the lookups and
 * per-skill rules that go with it. fromUseType maps an item effect that grants magic to its skill,
 * and fromId resolves a constant from its name; both return null when nothing matches. getIndex
 * picks which parameter a skill grows. rollHitCount calls Util.randomBelow twice on each call and
 * picks a count from per-skill tables. The only per-constant state is longRange, set once at
 * construction and not changed by any method here.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Constants are matched by exact name in fromId and by identity in the switches below, so renaming
 * a constant changes which string fromId accepts.
 */
public enum SkillType {
    /**
     * The boolean argument becomes the flag returned by getLongRange. True marks a ranged skill,
     * as with skill_throwing and every magic skill from skill_soul to skill_earth.
     */
    skill_default(false),
    skill_sword(false),
    skill_sword_heaven(false),
    skill_sword_earth(false),
    skill_spear(false),
    skill_katana(false),
    skill_throwing(true),
    skill_adventure(true),
    skill_hammer(false),
    skill_support(true),
    skill_summon(false),
    skill_whip(false),
    skill_old_sword(false),
    skill_short_sword(false),
    skill_rod(false),
    skill_headbutt(false),
    skill_knife(false),
    skill_fight(false),
    skill_ax(false),
    skill_soul(true),
    skill_nature(true),
    skill_life(true),
    skill_star(true),
    skill_moon(true),
    skill_sun(true),
    skill_heaven(true),
    skill_earth(true),
    skill_red_sword(false),
    skill_adv_sword(false),
    skill_aura(false),
    skill_evel(true),
    skill_enemy_hedoron(false),
    skill_enemy_ussa(false),
    skill_enemy_tombow(false),
    skill_enemy_simejin(false),
    skill_enemy_putidebi(false),
    skill_enemy_darkman(false),
    skill_enemy_smoke(false),
    skill_enemy_tsubo(false),
    skill_enemy_nagi_001(true),
    skill_enemy_akama(true),
    skill_enemy_udo(false),
    skill_enemy_purp(false),
    skill_enemy_hilhil(false),
    skill_enemy_redhat(false),
    skill_enemy_selmushi(false),
    skill_enemy_aousagi(false),
    skill_enemy_ussa_knight(false),
    skill_enemy_mimizu_box(false),
    skill_enemy_kagegumo(false),
    skill_enemy_kodai_knight(false),
    skill_enemy_gorotuki(false),
    skill_enemy_gang(false),
    skill_enemy_brono(false),
    skill_enemy_tuntutun(false),
    skill_enemy_ussa_woria(false),
    skill_enemy_tobiutubo(false),
    skill_enemy_guardian(false),
    skill_enemy_bluegolem(true),
    skill_enemy_postoto(true),
    skill_enemy_escap(false),
    skill_enemy_midorizyakusi(true),
    skill_enemy_karahururizen(true),
    skill_enemy_dekaaka(false),
    skill_enemy_hummergyo(false),
    skill_enemy_tada(true),
    skill_enemy_fighter_001(false),
    skill_bow(false),
    skill_enemy_nyaos(false),
    skill_enemy_asides(false),
    skill_enemy_kamek(false),
    skill_enemy_koromaru(false),
    skill_enemy_summnar(false),
    skill_enemy_doron(false),
    skill_enemy_nyaoknight(false),
    skill_enemy_nyaoboxer(false),
    skill_enemy_wankos(false),
    skill_enemy_hobnyaos(false),
    skill_enemy_nuigur(false),
    skill_enemy_tory(false),
    skill_enemy_matutaken(false),
    skill_enemy_goblin(false),
    skill_enemy_tedes(false),
    skill_enemy_mimides(false),
    skill_enemy_hizades(false),
    skill_enemy_hijides(false),
    skill_enemy_bansoko(true),
    skill_enemy_alphatee(true),
    skill_enemy_redeyes(true),
    skill_enemy_ise_001(false),
    skill_enemy_totugeki_banana(false),
    skill_enemy_gaburi_tomato(false),
    skill_enemy_cherrys(false),
    skill_enemy_ki(false),
    skill_enemy_girori(false),
    skill_enemy_teppekin(true),
    skill_enemy_mogurakko(true),
    skill_enemy_hedoron_uncle(false),
    skill_enemy_chobibatto(true),
    skill_enemy_swd_eater(false),
    skill_enemy_deamon_001(true),
    skill_old_earth(true),
    skill_old_heaven(true),
    skill_enemy_aniki(true),
    skill_enemy_morisa(true),
    skill_bk_2(false),
    skill_cat(false),
    skill_dog(false),
    skill_rabit(false),
    skill_black_sword(false),
    skill_bk_1_1(true),
    skill_evel_1(true),
    skill_evel_2(true),
    skill_evel_3(true),
    skill_enemy_haae(false),
    skill_enemy_hobgoblin(false),
    skill_enemy_mizgame(false),
    skill_enemy_nyaosubox(false),
    skill_enemy_smokemaker(false),
    skill_enemy_toto(true),
    skill_enemy_zenramonk(false),
    skill_enemy_black_magician(true),
    skill_enemy_cube(true),
    skill_enemy_ganko(false),
    skill_dorirun(false),
    skill_enpiturider(false),
    skill_evel_bird(false),
    skill_kuza(false),
    skill_sirousa(false),
    skill_aoman(false),
    skill_bulzon(false),
    skill_deamon_monk(false),
    skill_hedoron_highclass(true),
    skill_midoridairu(false),
    skill_ussa_master(false),
    skill_zombi(false),
    skill_deamon_knight(false),
    skill_deamon_mage(true),
    skill_deamon_ranser(false),
    skill_deamon_warrior(false),
    /**
     * The skill_eneny_ constants are separate from the skill_enemy_ constants with the same suffix
     * further down, and their flags can differ: skill_eneny_banken is ranged but
     * skill_enemy_banken is not. fromId finds each only by its exact spelling.
     */
    skill_eneny_banken(true),
    skill_eneny_bigsheep(true),
    skill_eneny_copparfield(true),
    skill_eneny_dragonhead(true),
    skill_eneny_hedronsky(true),
    skill_eneny_huyu(true),
    skill_eneny_icemonster(true),
    skill_eneny_longsippo(true),
    skill_eneny_perzyakusi(true),
    skill_eneny_potton(true),
    skill_eneny_reisiki(true),
    skill_eneny_selotep(true),
    skill_eneny_sheepknight(true),
    skill_eneny_syautsu(true),
    skill_eneny_watermelon(true),
    skill_eneny_yashi(true),
    skill_tarnar(false),
    skill_suya_1(true),
    skill_suya_2(true),
    skill_suya_3(false),
    skill_suya_4_1(true),
    skill_enemy_banken(false),
    skill_enemy_bigsheep(false),
    skill_enemy_copparfield(true),
    skill_enemy_dragonhead(false),
    skill_enemy_hedronsky(true),
    skill_enemy_huyu(false),
    skill_enemy_icemonster(true),
    skill_enemy_longsippo(false),
    skill_enemy_perzyakusi(false),
    skill_enemy_potton(true),
    skill_enemy_reisiki(false),
    skill_enemy_selotep(true),
    skill_enemy_sheepknight(false),
    skill_enemy_syautsu(false),
    skill_enemy_watermelon(true),
    skill_enemy_yashi(false),
    skill_enemy_onion(false),
    skill_enemy_retasunoko(true),
    skill_enemy_rizadora(false),
    skill_enemy_runrun(false),
    skill_enemy_syaboton(false),
    skill_enemy_tibimaho(true),
    skill_enemy_touzoku(false),
    skill_enemy_face(true),
    skill_enemy_faceapple(true),
    skill_enemy_faiba(false),
    skill_enemy_ga(false),
    skill_enemy_husibusi(false),
    skill_enemy_kurokosyo(false),
    skill_enemy_misidi(true),
    skill_enemy_iwao(false),
    skill_enemy_supido(false),
    skill_kata_earth(true),
    skill_kata_heaven(true),
    skill_yukimori(false),
    ;


    /**
     * Holds the constructor argument, so the false initializer is always replaced, since every
     * constant passes a value.
     */
    private boolean longRange = false;

    /**
     * コンストラクタ
     * @param _longRange 遠隔攻撃の場合true
     */
    SkillType(boolean _longRange){
        longRange = _longRange ;
    }
    /**
     * アイテムから収得できる魔法に相当するスキルを取得する
     * @param itemEffect アイテム効果
     * @return 変換されたスキル
     */
    public static SkillType fromUseType(ItemEffectType itemEffect){
        SkillType skill = null ;
        // Only the thirteen Use effects below have a case, and any other effect leaves skill null.
        // A null itemEffect throws NullPointerException from the switch itself. Example:
        // UseOldHeaven gives skill_old_heaven.
        switch (itemEffect){
            case UseSoul:
                skill = SkillType.skill_soul ;
                break;
            case UseNature:
                skill = SkillType.skill_nature ;
                break;
            case UseLife:
                skill = SkillType.skill_life ;
                break;
            case UseMoon:
                skill = SkillType.skill_moon ;
                break;
            case UseStar:
                skill = SkillType.skill_star ;
                break;
            case UseSun:
                skill = SkillType.skill_sun ;
                break;
            case UseEarth:
                skill = SkillType.skill_earth ;
                break;
            case UseHeaven:
                skill = SkillType.skill_heaven ;
                break;
            case UseEvel_1:
                skill = SkillType.skill_evel_1 ;
                break;
            case UseEvel_2:
                skill = SkillType.skill_evel_2 ;
                break;
            case UseEvel_3:
                skill = SkillType.skill_evel_3 ;
                break;
            case UseOldEarth:
                skill = SkillType.skill_old_earth ;
                break;
            case UseOldHeaven:
                skill = SkillType.skill_old_heaven ;
                break;

        }
        return skill ;
    }


    /**
     * IDからの変換
     * @param id 列挙名
     * @return 変換結果(見つからない場合はnull)
     */
    public static SkillType fromId(String id){
        // The id is logged before the search, so a null id is logged as id=null and then yields
        // null, because equals(null) is false.
        TraceLog.logDebug("id=" + id);
        // Linear scan of values(), comparing each constant's toString, which is its declared name
        // since this enum does not override it. The match is exact and case-sensitive: "skill_bow"
        // finds skill_bow, but "SKILL_BOW" returns null.
        for(SkillType data:SkillType.values()){
            if(data.toString().equals(id)){
                return data ;
            }
        }
        return null ;
    }

    /**
     * 遠隔攻撃可否を取得する
     * @return 遠隔攻撃の場合true,それ以外の場合はfalse
     */
    public boolean getLongRange(){
        return longRange ;
    }

    /**
     * スキルで成長するパラメータの番号を取得する
     * @return 0:力 1:体 2:速 3:運 4:陽 5:月 6:星 7:自然 8:生命 9:精神 それ以外(-1):HP
     */
    public int getIndex(){
        // Grouped cases fall through to a shared return. For example, skill_knife shares a branch
        // with skill_throwing and skill_bow and gives 2 (speed). skill_sword_heaven gives 0, but
        // skill_sword_earth and skill_katana have no case and give -1, which the javadoc maps to
        // HP. No skill returns 1 or 3.
        switch (this){
            case skill_sword:
            case skill_sword_heaven:
            case skill_spear:
            case skill_ax:
            case skill_hammer:
            case skill_fight:
            case skill_rod: return 0 ;
            case skill_throwing:
            case skill_knife:
            case skill_bow: return 2 ;
            case skill_sun: return 4 ;
            case skill_moon: return 5 ;
            case skill_star: return 6 ;
            case skill_nature: return 7 ;
            case skill_life: return 8 ;
            case skill_soul: return 9 ;
            default: return -1 ;
        }
    }

    /**
     * 必中スキルか取得する
     * @return 必中の場合true(必中のスキルは無い)
     */
    public boolean isSureHit(){
        // Returns false for every constant, because no constant overrides this method.
        return false ;
    }

    /**
     * スキルごとの発動回数決定する
     * @return 発動回数
     */
    public int rollHitCount() {
        int ret = 5 ;
        // Both draws happen on every call, even for skills whose branch reads neither. rnd drives
        // the weapon tables and rnd2 the magic and old-sword tables.
        int rnd = Util.randomBelow(4) ;
        int rnd2 = Util.randomBelow(10) ;

        TraceLog.logDebug("rnd = " + rnd);
        TraceLog.logDebug("rnd2 = " + rnd2);
        // Each outer case ends with a break after its inner switch, so no branch falls into the
        // next outer case and has its ret overwritten by another table.
        switch (this){
            case skill_sword_heaven:
            case skill_red_sword:
            case skill_rabit:{
                    // rnd values 1, 2 and 3 give 5, 6 and 4 hits, and any other value, such as 0,
                    // gives 0.
                    switch (rnd){
                    case 1: ret = 5 ; break ;
                    case 2: ret = 6 ; break ;
                    case 3: ret = 4 ; break ;
                    default: ret = 0 ;break;
                }
            }
            break;
            case skill_sword_earth:{
                // Same shape with higher counts: rnd 1, 2 and 3 give 9, 8 and 7, and anything else
                // gives 0.
                switch (rnd){
                    case 1: ret = 9 ; break ;
                    case 2: ret = 8 ; break ;
                    case 3: ret = 7 ; break ;
                    default: ret = 0 ;break;
                }
            }
            break;
            case skill_throwing:
                // A fixed count of 2, whatever either draw is.
                ret = 2 ;
                break;
            case skill_summon:{
                // rnd below 3 gives 9, and rnd of 3 or more gives 3.
                if(rnd < 3) {
                    ret = 9 ;
                } else {
                    ret = 3 ;
                }
            }
            break;
            // skill_old_earth rolls exactly like skill_earth; for example, rnd2 = 5 gives 7 hits.
            case skill_old_earth:
            case skill_earth:{
                // Each listed rnd2 value picks a count. Any value outside 1 to 9, including 10 if
                // Util.randomBelow can return it, gives a single hit.
                switch (rnd2){
                    case 1:case 2: ret = 9 ; break ;
                    case 3:case 4: ret = 8 ; break ;
                    case 5:case 6: ret = 7 ; break ;
                    case 7: ret = 5 ; break ;
                    case 8: ret = 6 ; break ;
                    case 9: ret = 4 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;
            case skill_old_heaven:
            case skill_heaven:{
                // Mirrors the earth table with the counts exchanged: rnd2 of 1 or 2 gives 5, 3 or
                // 4 gives 6, 5 or 6 gives 4, and 7, 8 and 9 give 9, 8 and 7. Any other value gives
                // 1.
                switch (rnd2){
                    case 1:case 2: ret = 5 ; break ;
                    case 3:case 4: ret = 6 ; break ;
                    case 5:case 6: ret = 4 ; break ;
                    case 7: ret = 9 ; break ;
                    case 8: ret = 8 ; break ;
                    case 9: ret = 7 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;
            case skill_soul:{
                // rnd2 values 4 to 8 all give this magic's main count of 9. Case 10 only takes
                // effect if Util.randomBelow(10) can return 10; otherwise 0 falls to the default of 1.
                switch (rnd2){
                    case 1: ret = 5 ; break ;
                    case 2: ret = 6 ; break ;
                    case 3: ret = 4 ; break ;
                    case 4:case 5:case 6:case 7:case 8:
                            ret = 9 ; break ;
                    case 9: ret = 8 ; break ;
                    case 10: ret = 7 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;
            case skill_nature:{
                // Same layout as the soul table, but rnd2 from 4 to 8 gives 7 and case 10 gives 9;
                // for example, rnd2 = 6 yields 7 hits.
                switch (rnd2){
                    case 1: ret = 5 ; break ;
                    case 2: ret = 6 ; break ;
                    case 3: ret = 4 ; break ;
                    case 4:case 5:case 6:case 7:case 8:
                        ret = 7 ; break ;
                    case 9: ret = 8 ; break ;
                    case 10: ret = 9 ; break ;
                    default: ret = 1   ;break;
                }

            }
            break;
            case skill_life:{
                // Here rnd2 from 4 to 8 gives 8, while 9 gives 7 and 10 gives 9.
                switch (rnd2){
                    case 1: ret = 5 ; break ;
                    case 2: ret = 6 ; break ;
                    case 3: ret = 4 ; break ;
                    case 4:case 5:case 6:case 7:case 8:
                        ret = 8 ; break ;
                    case 9: ret = 7 ; break ;
                    case 10: ret = 9 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;
            case skill_star:{
                // Here rnd2 from 4 to 8 gives 6, and rnd2 = 2 gives 8 instead of the 6 used by the
                // soul table.
                switch (rnd2){
                    case 1: ret = 5 ; break ;
                    case 2: ret = 8 ; break ;
                    case 3: ret = 4 ; break ;
                    case 4:case 5:case 6:case 7:case 8:
                        ret = 6 ; break ;
                    case 9: ret = 7 ; break ;
                    case 10: ret = 9 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;
            case skill_moon: {
                // Here rnd2 from 4 to 8 gives 5, while rnd2 = 1 gives 6 and rnd2 = 2 gives 8.
                switch (rnd2){
                    case 1: ret = 6 ; break ;
                    case 2: ret = 8 ; break ;
                    case 3: ret = 4 ; break ;
                    case 4:case 5:case 6:case 7:case 8:
                        ret = 5 ; break ;
                    case 9: ret = 7 ; break ;
                    case 10: ret = 9 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;
            case skill_sun:{
                // Here rnd2 from 4 to 8 gives 4, and rnd2 = 3 gives 5, where the other tables give
                // 4.
                switch (rnd2){
                    case 1: ret = 6 ; break ;
                    case 2: ret = 8 ; break ;
                    case 3: ret = 5 ; break ;
                    case 4:case 5:case 6:case 7:case 8:
                    ret = 4 ; break ;
                    case 9: ret = 7 ; break ;
                    case 10: ret = 9 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;


            case skill_hammer:
            case skill_katana:
            case skill_ax:
            case skill_sword:
            case skill_spear:
            case skill_headbutt:
            case skill_rod:
            case skill_short_sword:
            case skill_dog:{
                // rnd 1 or 2 gives 0 hits, and any other value gives 1.
                switch (rnd){
                    case 1:
                    case 2: ret = 0 ; break ;
                    default: ret = 1   ;break;
                }
            }
            break;

            case skill_bow:{
                // rnd 1 gives 1 and rnd 2 gives 2; anything else gives 0.
                switch (rnd){
                    case 1: ret = 1 ; break ;
                    case 2: ret = 2 ; break ;
                    default: ret = 0   ;break;
                }
            }
            break;
            case skill_fight:{
                // Like the weapon group, but the fallback is 2, so rnd = 3 gives 2 hits.
                switch (rnd){
                    case 1:
                    case 2: ret = 0 ; break ;
                    default: ret = 2   ;break;
                }
            }
            break;

            case skill_adventure:
            case skill_support:{
                // rnd 1 gives 1 and rnd 2 gives 0; anything else gives 3.
                switch (rnd){
                    case 1: ret = 1 ; break ;
                    case 2: ret = 0 ; break ;
                    default: ret = 3   ;break;
                }
            }
            break;

            case skill_old_sword:
            case skill_adv_sword:
            case skill_aura:
            case skill_cat:{
                // Mostly low counts from 0 to 2, with a rare 8 at rnd2 value 9. Values 0 and 10
                // depend on the range of Util.randomBelow.
                switch (rnd2){
                    case 1:case 2:case 3: ret = 0 ; break ;
                    case 4:case 5:case 6: ret = 1 ; break ;
                    case 7:case 8:ret = 2   ;break;
                    case 9: ret = 8 ; break ;
                    case 10: ret = 4 ; break ;
                    default: ret = 0 ; break ;
                }
            }
            break;
            case skill_black_sword: {
                // Only rnd = 1 gives 1; every other value gives 3.
                switch (rnd){
                    case 1: ret = 1 ; break ;
                    default: ret = 3   ;break;
                }
            }
            break;

            // Every constant without a case, including skill_default and each skill_enemy_ and
            // skill_eneny_ constant, gets exactly 1 hit.
            default:
                ret = 1 ;
                break;
        }
        return ret ;
    }
}
