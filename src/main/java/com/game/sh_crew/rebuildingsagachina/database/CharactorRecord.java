package com.game.sh_crew.rebuildingsagachina.database;

/*  セーブデータクラス（TrnCharactorの1行） */
public class CharactorRecord {
    /**
     * Mirrors one TrnCharactor row. A value of -1 or null means the field has not been loaded or
     * set yet.
     */
    public Integer id                       = -1;   // _id
    /**
     * charactorId is the character's text key; id holds the row's numeric _id.
     */
    public String charactorId               = null; // キャラクターID       charactor_id
    public String name                      = null; // 名前                 name
    /**
     * These are boxed Integers, so compare them with equals. == compares object identity and can
     * fail outside the small cached range, and unboxing a null throws NullPointerException.
     */
    public Integer age                      = -1;   // 年齢                 age
    public Integer sex                      = -1;   // 性別                 sex
    public Integer formation                = -1;   // 隊列                 formation
    public String type                      = null; // 職業（表示名）       type
    public String skillFront                = null; // 前衛スキル           skill_f
    public String skillMiddle               = null; // 中衛スキル           skill_m
    public String skillBack                 = null; // 後衛スキル           skill_b
    public Integer hp                       = -1;   // HP                   hp
    public Integer str                      = -1;   // 腕力                 str
    public Integer vit                      = -1;   // 体力                 vit
    public Integer agi                      = -1;   // 素早さ               agi
    public Integer luk                      = -1;   // 運                   luk
    public Integer sense                    = -1;   // 感覚                 sense
    public Integer magicSun                 = -1;   // 太陽                 magic_sun
    public Integer magicMoon                = -1;   // 月                   magic_moon
    public Integer magicStar                = -1;   // 星                   magic_star
    public Integer magicNature              = -1;   // 自然                 magic_nature
    public Integer magicLife                = -1;   // 生命                 magic_life
    public Integer magicSoul                = -1;   // 魂                   magic_soul
    public String abilityFix                = null; // 固定アビリティ       ability_fix
    public String abilityLearn              = null; // 習得アビリティ       ability_learn
    public String abilityItem               = null; // アイテムアビリティ   ability_item
    /**
     * There is one battle count per formation position, and each is kept separately rather than
     * derived from the others.
     */
    public Integer battleCountFront         = -1;   // 前衛戦闘回数         battle_cnt_f
    public Integer battleCountMiddle        = -1;   // 中衛戦闘回数         battle_cnt_m
    public Integer battleCountBack          = -1;   // 後衛戦闘回数         battle_cnt_b
    public String equip                     = null; // 装備                 equip
    public Integer guarantee                = -1;   // 保証                 guarantee
    public Integer friendship               = -1;   // 友好度               frinendship
    /**
     * A character has five separate image names: left and right for normal and for battle, plus
     * one for the dead state.
     */
    public String imgNameLeftNormal         = null; // 画像名（左・通常）   img_name_l_nml
    public String imgNameRightNormal        = null; // 画像名（右・通常）   img_name_r_nml
    public String imgNameLeftBattle         = null; // 画像名（左・戦闘）   img_name_l_btl
    public String imgNameRightBattle        = null; // 画像名（右・戦闘）   img_name_r_btl
    public String imgNameDead               = null; // 画像名（戦闘不能）   img_name_dead
    /**
     * priority stores the guarantee level; findCharactorsBySave orders its results by it.
     */
    public Integer priority                 = -1;   // 優先度               priority

}
