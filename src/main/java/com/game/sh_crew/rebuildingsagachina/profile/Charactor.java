/*
 * Models one combatant, either a party member or a monster, built from monster master data, a save
 * record or a database row, or copied from another instance. It holds raw stats, a formation row,
 * a skill slot per row, an action count per row and an equipment profile. In battle, performSkill
 * picks the current row's skill slot, which equipment may override, and chooseArts turns that
 * row's action count into a rank. The rank selects a rate row, and a random roll against that row
 * picks which level's art fires. The calc methods combine a raw stat with equipment, the row's
 * percentage bonus and the strategy effects held in the global AppSession. The text methods build
 * status screens from string resources, so they need an Activity for lookups.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusSkill;
import com.game.sh_crew.rebuildingsagachina.database.Arts;
import com.game.sh_crew.rebuildingsagachina.database.ArtsRate;
import com.game.sh_crew.rebuildingsagachina.database.ArtsRateTable;
import com.game.sh_crew.rebuildingsagachina.database.ArtsTable;
import com.game.sh_crew.rebuildingsagachina.database.MonsterData;
import com.game.sh_crew.rebuildingsagachina.database.CharactorMasterTable;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.SkillDao;
import com.game.sh_crew.rebuildingsagachina.model.AbilityType;
import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.model.ItemEffectType;
import com.game.sh_crew.rebuildingsagachina.model.JobType;
import com.game.sh_crew.rebuildingsagachina.model.SkillType;
import com.game.sh_crew.rebuildingsagachina.model.StatType;

import java.util.List;
import java.util.Map;

/**
 * Each constructor assigns equip and all three skill slots, because most calc, skill and text
 * methods dereference them without a null check.
 */
public class Charactor {

    /**
     * Used as the key into the battle status map in getStatusText, and passed to
     * CharactorType.fromName to find master data and character-specific arts, so it has to match
     * those naming schemes.
     */
    private String id = "";
    /**
     * Left empty for monsters built from MonsterData, which supply only a right-facing battle
     * image.
     */
    private String normalImageName = "";
    private String battleImageName = "";
    /**
     * Dead-state image name. The MonsterData constructor leaves it empty, and the other
     * constructors copy it from imgNameDead.
     */
    private String battleImageDeadName = "";
    private String name;
    private int age;
    private int sex;

    /** 戦闘時x座標 */
    private int battleLocateX = 0;
    /** 戦闘時y座標 */
    private int battleLocateY = 0;
    /** ダメージ */
    private int damage = 0;
    /** 死亡フラグ */
    private boolean dead = false;

    /** 職 */
    private JobType type = JobType.Default;
    /** 配置状態 */
    private FormationRow formation = FormationRow.Front;

    /** 体力ゲージ */
    private ValueGauge hitPoint = null;

    /** 力 */
    private int paramStr = 0;
    /** 体 */
    private int paramVit = 0;
    /** 速 */
    private int paramAgi = 0;
    /** 運 */
    private int paramLuk = 0;
    /** センス */
    private int paramSense = 0;
    /** 陽魔 */
    private int paramMagicSun = 0;
    /** 星魔 */
    private int paramMagicStar = 0;
    /** 月魔 */
    private int paramMagicMoon = 0;
    /** 自然魔 */
    private int paramMagicNature = 0;
    /** 生命魔 */
    private int paramMagicLife = 0;
    /** 精神魔 */
    private int paramMagicSoul = 0;

    /** 親密度 */
    private int friendship = 0;

    /** 前衛Skill */
    private SkillSetData frontSkill = null;
    /** 中衛Skill */
    private SkillSetData middleSkill = null;
    /** 後衛Skill */
    private SkillSetData backSkill = null;

    /** 固有能力 */
    private AbilityType abilityFix = null;
    /** 裏能力 */
    private AbilityType abilityLearn = null;
    /** 装飾品能力 */
    private AbilityType abilityAccesary = null;

    /** 前衛での行動回数 */
    private int battleCountFront = 0;
    /** 中衛での行動回数 */
    private int battleCountMiddle = 0;
    /** 後衛での行動回数 */
    private int battleCountBack = 0;

    /** 装備 */
    private CharacterProfile equip = null;

    /** 保証残り */
    private int guarantee = 0;
    /**
     * Filled from the source's priority column rather than a field of the same name. The copy
     * constructor carries it over unchanged.
     */
    private int guaranteeLevel = 0;

    /**
     * Builds a monster from master data. The type is forced to Monster, the same hp value is
     * passed for both gauge arguments, and age, sex, friendship and guarantee keep their defaults.
     * The equipment profile is built from an empty id so that later code reading equip finds an
     * object. The formation row is rolled at random rather than read from the data.
     */
    public Charactor(MonsterData charactorData, Activity activity) {
        this.id = charactorData.monsterId;
        this.normalImageName = "";
        this.battleImageName = charactorData.imgNameRBtl;
        this.battleImageDeadName = "";
        this.name = charactorData.name;
        this.type = JobType.Monster;
        this.hitPoint = new ValueGauge(charactorData.hp ,charactorData.hp);
        this.paramStr = charactorData.str;
        this.paramVit = charactorData.vit;
        this.paramAgi = charactorData.agi;
        this.paramLuk = charactorData.luk;
        this.paramSense = charactorData.sense;
        this.paramMagicSun = charactorData.magicSun;
        this.paramMagicStar = charactorData.magicStar;
        this.paramMagicMoon = charactorData.magicMoon;
        this.paramMagicNature = charactorData.magicNature;
        this.paramMagicLife = charactorData.magicLife;
        this.paramMagicSoul = charactorData.magicSoul;
        // Each row's skill is looked up by the id stored for that row, and the DAO needs the
        // application context.
        this.frontSkill = new SkillSetData(SkillDao.findSkillById(charactorData.skillFront,activity.getApplicationContext()));
        this.middleSkill = new SkillSetData(SkillDao.findSkillById(charactorData.skillMiddle,activity.getApplicationContext()));
        this.backSkill = new SkillSetData(SkillDao.findSkillById(charactorData.skillBack,activity.getApplicationContext()));
        this.abilityFix = AbilityType.fromName(charactorData.abilityFix);
        this.battleCountFront = charactorData.battleCountFront;
        this.battleCountMiddle = charactorData.battleCountMiddle;
        this.battleCountBack = charactorData.battleCountBack;

        this.equip = new CharacterProfile("",activity);

        /** 配置状態 */
        int rnd = Util.randomBelow(3);
        // A roll of 0 maps to Front, 1 maps to Middle, and any other value falls through the
        // default branch to Back.
        switch (rnd) {
            case 0:
                this.formation = FormationRow.Front;
                break;
            case 1:
                this.formation = FormationRow.Middle;
                break;
            default:
                this.formation = FormationRow.Back;
                break;
        }
    }

    /**
     * コンストラクタ
     */
    public Charactor(CharactorRecord save , Activity activity) {
        // Restores a saved character record. It mirrors the database-row constructor below, except
        // that it does not swap in right-facing images for monsters.
        this.id = save.charactorId;
        this.normalImageName = save.imgNameLeftNormal;
        this.battleImageName = save.imgNameLeftBattle;
        this.battleImageDeadName = save.imgNameDead;
        this.name = save.name;
        this.age = save.age;
        this.sex = save.sex;
        // findByDisplayName and findByIndex are called through the fields' initial values,
        // JobType.Default and FormationRow.Front, as receivers. The saved type is stored as a
        // display name, so the lookup is handed the activity.
        this.type = type.findByDisplayName(save.type,activity);
        this.formation = formation.findByIndex(save.formation);
        // The record's single hp value is passed for both gauge arguments, so the gauge is rebuilt
        // from that one number rather than restoring a separate current value.
        this.hitPoint = new ValueGauge(save.hp ,save.hp);
        this.paramStr = save.str;
        this.paramVit = save.vit;
        this.paramAgi = save.agi;
        this.paramLuk = save.luk;
        this.paramSense = save.sense;
        this.paramMagicSun = save.magicSun;
        this.paramMagicStar = save.magicStar;
        this.paramMagicMoon = save.magicMoon;
        this.paramMagicNature = save.magicNature;
        this.paramMagicLife = save.magicLife;
        this.paramMagicSoul = save.magicSoul;
        this.friendship = save.friendship;
        this.frontSkill = new SkillSetData(SkillDao.findSkillById(save.skillFront,activity.getApplicationContext()));
        this.middleSkill = new SkillSetData(SkillDao.findSkillById(save.skillMiddle,activity.getApplicationContext()));
        this.backSkill = new SkillSetData(SkillDao.findSkillById(save.skillBack,activity.getApplicationContext()));
        this.abilityFix = AbilityType.fromName(save.abilityFix);
        this.battleCountFront = save.battleCountFront;
        this.battleCountMiddle = save.battleCountMiddle;
        this.battleCountBack = save.battleCountBack;

        // The equipment profile is rebuilt from the saved profile id, so its stat bonuses come
        // from that lookup and not from the record itself.
        this.equip = new CharacterProfile(save.equip,activity);
        this.guarantee = save.guarantee;
        // The record's priority column becomes guaranteeLevel.
        this.guaranteeLevel = save.priority;
    }

    /**
     * The database type is written fully qualified because it shares its simple name with this
     * class. Apart from the monster image swap, the mapping matches the save-record constructor.
     */
    public Charactor(com.game.sh_crew.rebuildingsagachina.database.Charactor charactor, Activity activity) {
        this.id = charactor.charactorId;
        this.normalImageName = charactor.imgNameLeftNormal;
        this.battleImageName = charactor.imgNameLeftBattle;
        this.battleImageDeadName = charactor.imgNameDead;
        this.name = charactor.name;
        this.age = charactor.age;
        this.sex = charactor.sex;
        this.type = type.findByDisplayName(charactor.type,activity);

        // モンスターの場合は、画像のソースを変更
        if(this.type == JobType.Monster) {
            // The left-facing names are assigned first and replaced here. A monster row therefore
            // needs its right-facing columns filled, while its dead image still comes from
            // imgNameDead.
            this.normalImageName = charactor.imgNameRightNormal;
            this.battleImageName = charactor.imgNameRightBattle;
        }

        this.formation = formation.findByIndex(charactor.formation);
        this.hitPoint = new ValueGauge(charactor.hp ,charactor.hp);
        this.paramStr = charactor.str;
        this.paramVit = charactor.vit;
        this.paramAgi = charactor.agi;
        this.paramLuk = charactor.luk;
        this.paramSense = charactor.sense;
        this.paramMagicSun = charactor.magicSun;
        this.paramMagicStar = charactor.magicStar;
        this.paramMagicMoon = charactor.magicMoon;
        this.paramMagicNature = charactor.magicNature;
        this.paramMagicLife = charactor.magicLife;
        this.paramMagicSoul = charactor.magicSoul;
        this.friendship = charactor.friendship;
        this.frontSkill = new SkillSetData(SkillDao.findSkillById(charactor.skillFront,activity.getApplicationContext()));
        this.middleSkill = new SkillSetData(SkillDao.findSkillById(charactor.skillMiddle,activity.getApplicationContext()));
        this.backSkill = new SkillSetData(SkillDao.findSkillById(charactor.skillBack,activity.getApplicationContext()));
        this.abilityFix = AbilityType.fromName(charactor.abilityFix);
        this.battleCountFront = charactor.battleCountFront;
        this.battleCountMiddle = charactor.battleCountMiddle;
        this.battleCountBack = charactor.battleCountBack;
        // The profile id in the row decides which equipment bonuses and skill overrides apply from
        // here on.
        this.equip = new CharacterProfile(charactor.equip,activity);
        this.guarantee = charactor.guarantee;
        this.guaranteeLevel = charactor.priority;
    }

    /**
     * Copyコンストラクタ
     */
    public Charactor(Charactor charactor) {
        // Copies field by field. The hit-point gauge, the three skill slots and the equipment
        // profile are assigned by reference, so damage applied to the copy's gauge also shows on
        // the source. damage, dead and the battle coordinates are not copied and start at their
        // defaults.
        this.id = charactor.getId();
        this.normalImageName = charactor.getNormalImageName();
        this.battleImageName = charactor.getBattleImageName();
        this.battleImageDeadName = charactor.getBattleImageDeadName();
        this.name = charactor.getName();
        this.age = charactor.getAge();
        this.sex = charactor.getSex();
        this.type = charactor.getType();
        this.formation = charactor.getFormation();
        this.hitPoint = charactor.getHitPoint();
        // These getters return raw values without equipment. Using the private WithEquip
        // getters here would add the equipment bonus twice.
        this.paramStr = charactor.getParamStr();
        this.paramVit = charactor.getParamVit();
        this.paramAgi = charactor.getParamAgi();
        this.paramLuk = charactor.getParamLuk();
        this.paramSense = charactor.getParamSense();
        this.paramMagicSun = charactor.getParamMagicSun();
        this.paramMagicStar = charactor.getParamMagicStar();
        this.paramMagicMoon = charactor.getParamMagicMoon();
        this.paramMagicNature = charactor.getParamMagicNature();
        this.paramMagicLife = charactor.getParamMagicLife();
        this.paramMagicSoul = charactor.getParamMagicSoul();
        this.friendship = charactor.getFriendship();
        this.battleCountFront = charactor.getBattleCountFront();
        this.battleCountMiddle = charactor.getBattleCountMiddle();
        this.battleCountBack = charactor.getBattleCountBack();
        // Slots are copied raw through the getters, not through the ForEquip variants, so any
        // equipment overrides keep coming from the shared profile.
        this.frontSkill = charactor.getFrontSkillSlot();
        this.middleSkill = charactor.getMiddleSkillSlot();
        this.backSkill = charactor.getBackSkillSlot();
        // abilityFix takes getSkillOrDefault, so an ability learned through the source's equipment
        // becomes the copy's fixed ability. A later setEquip call resets it from master data.
        this.abilityFix = charactor.getSkillOrDefault();

        this.equip = charactor.getEquip();
        this.guarantee = charactor.guarantee;
        this.guaranteeLevel = charactor.guaranteeLevel;
    }

    /**
     * Returns whatever the table lookup yields. performSkill checks for a null result and retries
     * with the level-1 art. The slot parameter is not read here; only artType and the character's
     * identity decide the lookup.
     */
    private Arts loadArts(SkillSetData currentSkill, ArtType artType, ActivityBattle battle) {
        Arts arts;
        // Monsters look up arts by type alone. Others also key on the character type derived
        // from this id.
        if (this.isMonster()) {
            // モンスター技
            arts = ArtsTable.findArts(artType, battle.getApplicationContext());
        }
        else {
            arts = ArtsTable.findArtsForCharactor(artType, CharactorType.fromName(this.getId()), battle.getApplicationContext());
        }
        return arts;
    }

    /**
     * Each WithEquip getter adds the profile's bonus to the raw stat and floors the total at 0.
     * For example, paramStr 3 with strength -5 gives -2, which is returned as 0. getStatusText
     * uses these and then adds battle buffs on top.
     */
    private int getParamStrWithEquip() {
        return (this.paramStr + this.getEquip().strength) > 0 ? this.paramStr + this.getEquip().strength : 0;
    }

    private int getParamVitWithEquip() {
        return (this.paramVit + this.getEquip().vitality) > 0 ? this.paramVit + this.getEquip().vitality : 0;
    }

    private int getParamAgiWithEquip() {
        return (this.paramAgi + this.getEquip().agility) > 0 ? this.paramAgi + this.getEquip().agility : 0;
    }

    private int getParamLukWithEquip() {
        return (this.paramLuk + this.getEquip().luck) > 0 ? this.paramLuk + this.getEquip().luck : 0;
    }

    private int getParamMagicSunWithEquip() {
        return (this.paramMagicSun + this.getEquip().sun) > 0 ? this.paramMagicSun + this.getEquip().sun : 0;
    }

    private int getParamMagicMoonWithEquip() {
        return (this.paramMagicMoon + this.getEquip().moon) > 0 ? this.paramMagicMoon + this.getEquip().moon : 0;
    }

    private int getParamMagicStarWithEquip() {
        return (this.paramMagicStar + this.getEquip().star) > 0 ? this.paramMagicStar + this.getEquip().star : 0;
    }

    private int getParamMagicSoulWithEquip() {
        return (this.paramMagicSoul + this.getEquip().soul) > 0 ? this.paramMagicSoul + this.getEquip().soul : 0;
    }

    private int getParamMagicLifeWithEquip() {
        return (this.paramMagicLife + this.getEquip().life) > 0 ? this.paramMagicLife + this.getEquip().life : 0;
    }

    private int getParamMagicNatureWithEquip() {
        return (this.paramMagicNature + this.getEquip().nature) > 0 ? this.paramMagicNature + this.getEquip().nature : 0;
    }

    /**
     * The skill type shown for a row. A type set on the equipment profile replaces the character's
     * own slot, and a null profile type means no override. Only the type is resolved here;
     * getSkillDescription looks up the name.
     */
    private SkillType getFrontSkillData() {
        return this.equip.frontSkillType == null ? this.frontSkill.getType() : this.equip.frontSkillType;
    }

    private SkillType getMiddleSkillData() {
        return this.equip.middleSkillType == null ? this.middleSkill.getType() : this.equip.middleSkillType;
    }

    private SkillType getBackSkillData() {
        return this.equip.backSkillType == null ? this.backSkill.getType() : this.equip.backSkillType;
    }

    /**
     * Same override rule as the SkillData methods, but returns a whole slot. When an override is
     * set, a new SkillSetData is built from a DAO lookup on every call, so repeated calls return
     * distinct objects with the same type.
     */
    private SkillSetData getFrontSkillSlotForEquip(Activity activity) {
        return this.equip.frontSkillType == null ? this.frontSkill : new SkillSetData(SkillDao.findSkill(this.equip.frontSkillType,activity.getApplicationContext()));
    }

    private SkillSetData getMiddleSkillSlotForEquip(Activity activity) {
        return this.equip.middleSkillType == null ? this.middleSkill : new SkillSetData(SkillDao.findSkill(this.equip.middleSkillType,activity.getApplicationContext()));
    }

    private SkillSetData getBackSkillSlotForEquip(Activity activity) {
        return this.equip.backSkillType == null ? this.backSkill : new SkillSetData(SkillDao.findSkill(this.equip.backSkillType,activity.getApplicationContext()));
    }

    /**
     * Maps an action count to a rank from 0 to 9. The rank indexes the rate row in chooseArts and
     * getFormationSkillText, and rank plus one is the displayed skill level. Bands widen with the
     * count: 0–24 gives 0, 25–49 gives 1, 50–99 gives 2, 100–199 gives 3, then steps of 100 up to
     * 500 and 150 up to 800. A count of 120 gives rank 3, and 800 or more gives 9.
     */
    private int getRank(int count) {
        int rank = 0;
        if(0 <= count && count < 25) {
            rank = 0;
        }
        else if(25 <= count && count < 50) {
            rank = 1;
        }
        else if(50 <= count && count < 100) {
            rank = 2;
        }
        else if(100 <= count && count < 200) {
            rank = 3;
        }
        else if(200 <= count && count < 300) {
            rank = 4;
        }
        else if(300 <= count && count < 400) {
            rank = 5;
        }
        else if(400 <= count && count < 500) {
            rank = 6;
        }
        else if(500 <= count && count < 650) {
            rank = 7;
        }
        else if(650 <= count && count < 800) {
            rank = 8;
        }
        else {
            rank = 9;
        }

        TraceLog.logDebug("rank = " + rank);
        return rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public JobType getType() {
        return type;
    }

    public FormationRow getFormation() {
        return formation;
    }

    public ValueGauge getHitPoint() {
        return hitPoint;
    }

    /**
     * The raw stored stat, with no equipment, formation or buff applied. The calc methods and
     * getStatusText derive effective values from these.
     */
    public int getParamStr() {
        return this.paramStr;
    }

    public int getParamVit() {
        return this.paramVit;
    }

    public int getParamAgi() {
        return this.paramAgi;
    }

    public int getParamLuk() {
        return this.paramLuk;
    }

    public int getParamSense() {
        return this.paramSense;
    }

    public int getParamMagicSun() {
        return this.paramMagicSun;
    }

    public int getParamMagicStar() {
        return this.paramMagicStar;
    }

    public int getParamMagicMoon() {
        return this.paramMagicMoon;
    }

    public int getParamMagicNature() {
        return this.paramMagicNature;
    }

    public int getParamMagicLife() {
        return this.paramMagicLife;
    }

    public int getParamMagicSoul() {
        return this.paramMagicSoul;
    }

    /**
     * Kept between 0 and 100 by addFriendship. The constructors copy the stored value unchecked.
     */
    public int getFriendship() { return this.friendship; }

    public AbilityType getAbilityFix() {
        return abilityFix;
    }

    public int getDamage() {
        return damage;
    }

    public String getBlank() {
        return new StringBuilder().toString();
    }

    public int getBattleLocateX() {
        return battleLocateX;
    }

    public int getBattleLocateY() {
        return battleLocateY;
    }

    public String getNormalImageName() {
        return normalImageName;
    }

    public String getBattleImageName() {
        return battleImageName;
    }

    public String getBattleImageDeadName() { return battleImageDeadName; }

    /**
     * Plain total of the three row counts with no banding. getBattleLevel computes the same sum
     * itself before applying its own bands.
     */
    public int getBattleCountSum() {
        return battleCountFront + battleCountMiddle + battleCountBack;
    }

    public int getBattleCountMiddle() {
        return battleCountMiddle;
    }

    public int getBattleCountBack() {
        return battleCountBack;
    }

    public int getBattleCountFront() {
        return battleCountFront;
    }

    /**
     * Returns the count for the row currently occupied. chooseArts and getDescription feed it to
     * getRank, so a row change switches which count sets the skill level.
     */
    public int getBattleCountForFormation(){
        int count = 0;

        switch (this.formation) {
            case Front:
                count = this.battleCountFront;
                break;
            case Middle:
                count = this.battleCountMiddle;
                break;
            case Back:
                count = this.battleCountBack;
                break;
        }

        return count;
    }

    /**
     * Returns two display lines: the name, then HP as "current / max". When no gauge exists, the
     * second entry keeps its initial value.
     */
    public String[] getSummaryLines() {
        String[] result = new String[]{
                name,
                "",
        };
        StringBuilder d = new StringBuilder();

        if (hitPoint != null) {
            result[1] = d.append(hitPoint.getCurrent() + " / " + this.getHitPoint().getMax()).toString();
        }
        return result;
    }

    /** 配置状態をランダム化する */
    public void randomizeFormation() {
        // Nothing excludes the current index, so the character may stay in the same row after the
        // call.
        int rnd = Util.randomBelow(3);
        this.formation = formation.findByIndex(rnd);
        TraceLog.logDebug("キャラクター：" + this.name + " フォーメーション変更：" + this.formation.toString());
    }

    public void rotateFormation() {
        // Cycles Front to Middle to Back and back to Front. Three calls return the character to
        // its starting row.
        switch (this.formation) {
            case Front:
                this.formation = FormationRow.Middle;
                break;
            case Middle:
                this.formation = FormationRow.Back;
                break;
            case Back:
                this.formation = FormationRow.Front;
                break;
        }
    }

    /**
     * Effective attack value. The raw stat plus equipment is scaled by the row's attack bonus,
     * then by each attack strategy effect in turn. For example, 50 plus 10 from equipment is 60; a
     * bonus of 20 gives 72; one attack effect of level 10 gives 79.
     */
    public int calcStr() {
        TraceLog.logDebug("キャラクター = " + this.name);
        int value = this.paramStr;
        TraceLog.logDebug("基本値 = " + value);
        // Equipment bonuses are added only when the profile has data behind it. With an empty
        // profile the raw stat is scaled as it is.
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().strength;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        // The bonus is a percentage applied with integer division, which truncates: 60 × 120 / 100
        // = 72, and 61 × 115 / 100 = 70.
        value = value * (100 + this.formation.getAttackBonus()) / 100;

        // 攻撃力が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            // Each matching effect multiplies in turn, so effects compound. Two attack effects of
            // level 10 take 72 to 79 and then to 86, truncating at each step.
            if(type == StatType.attack) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }
        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    /**
     * Effective defence value, computed the same way as calcStr but scaled by the row's hit bonus
     * and by defence strategy effects.
     */
    public int calcVit() {
        TraceLog.logDebug("キャラクター = " + this.name);
        int value = this.paramVit;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().vitality;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getHitBonus()) / 100;

        // 防御力が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.defence) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcAgi() {
        TraceLog.logDebug("キャラクター = " + this.name);
        int value = this.paramAgi;
        TraceLog.logDebug("基本値 = " + value);
        // This is the only calc method that also checks equip itself for null before reading its
        // profile data.
        if (this.getEquip() != null && this.getEquip().getProfileData() != null) {
            value += this.getEquip().agility;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        // Agility is scaled by the row's defense bonus and boosted by agility strategy effects.
        value = value * (100 + this.formation.getDefenseBonus()) / 100;

        // 回避が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.agility) {
                value = value * (100 + type.getLevel()) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    /**
     * Luck adds equipment only. No row bonus and no strategy effect applies, so the result changes
     * only with the raw stat or the profile.
     */
    public int calcLuk() {
        TraceLog.logDebug("キャラクター = " + this.name);
        int value = this.paramLuk;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().luck;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicSoul() {
        TraceLog.logDebug("キャラクター = " + this.name);
        int value = this.paramMagicSoul;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().soul;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        // Every magic calc method scales by the row's evade bonus, using the same truncating
        // percentage as calcStr.
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            // Soul counts as earth magic: it is boosted both by earth-specific effects and by
            // general attack-magic effects, and each matching entry compounds.
            if(type == StatType.attack_magic_earth || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicEarth() {
        TraceLog.logDebug("キャラクター = " + this.name);
        // Sums soul, nature and life before any bonus, so the percentages apply once to the total.
        // For example, 10 + 20 + 30 = 60, then equipment is added, then 60 with an evade bonus of
        // 10 becomes 66.
        int value = this.paramMagicSoul + this.paramMagicNature + this.paramMagicLife;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            // The three equipment bonuses are added together, matching the three raw stats summed
            // above.
            value += this.getEquip().soul + this.getEquip().nature + this.getEquip().life;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.attack_magic_earth || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicCombined() {
        TraceLog.logDebug("キャラクター = " + this.name);
        // Sums sun, moon and star, with their three equipment bonuses, before scaling by the row's
        // evade bonus.
        int value = this.paramMagicSun + this.paramMagicMoon + this.paramMagicStar;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().sun + this.getEquip().moon + this.getEquip().star;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.attack_magic_earth || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicNature() {
        TraceLog.logDebug("キャラクター = " + this.name);
        // Single-element earth value, computed as in calcMagicSoul but starting from nature.
        int value = this.paramMagicNature;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().nature;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.attack_magic_earth || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicLife() {
        TraceLog.logDebug("キャラクター = " + this.name);
        // Single-element earth value, computed as in calcMagicSoul but starting from life.
        int value = this.paramMagicLife;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().life;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.attack_magic_earth || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicSun() {
        TraceLog.logDebug("キャラクター = " + this.name);
        int value = this.paramMagicSun;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().sun;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            // Sun counts as heaven magic: both heaven-specific and general attack-magic effects
            // apply and compound.
            if(type == StatType.attack_magic_heaven || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicStar() {
        TraceLog.logDebug("キャラクター = " + this.name);
        // Heaven-element value, computed as in calcMagicSun but starting from star.
        int value = this.paramMagicStar;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().star;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.attack_magic_heaven || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    public int calcMagicMoon() {
        TraceLog.logDebug("キャラクター = " + this.name);
        // Heaven-element value, computed as in calcMagicSun but starting from moon.
        int value = this.paramMagicMoon;
        TraceLog.logDebug("基本値 = " + value);
        if (this.getEquip().getProfileData() != null) {
            value += this.getEquip().moon;
            TraceLog.logDebug("装備品反映値 = " + value);
        }
        value = value * (100 + this.formation.getEvadeBonus()) / 100;

        // 攻撃魔法が上がる戦略で値増加
        for(StatType type : AppSession.getInstance().getRoleStatus().getStrategyData().effects) {
            if(type == StatType.attack_magic_heaven || type == StatType.attack_magic) {
                value = value * (100 + type.getLevel() ) / 100;
            }
        }

        TraceLog.logDebug("返却値 = " + value);
        return value;
    }

    /**
     * Stores the value as given. dead is a separate flag and is not changed here.
     */
    public void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * Overwrites all three counts without clamping, so ranks and skill levels derived from them
     * change on the next call.
     */
    public void setBattleCounts(int front, int middle, int back){
        this.battleCountFront = front;
        this.battleCountMiddle = middle;
        this.battleCountBack = back;
    }

    public void setEquip(CharacterProfile equip,Activity activity) {
        // Resets abilityFix from the master table, looked up through the type derived from id,
        // before swapping the profile. This discards any ability taken from a save, a database row
        // or a copied learned skill.
        this.abilityFix = AbilityType.fromName(CharactorMasterTable.findCharactor(CharactorType.fromName(this.id), activity).abilityFix);
        this.equip = equip;
    }

    /**
     * The direct setters store the value as given with no floor at 0, unlike the add methods
     * below.
     */
    public void setStr(int value) {
        this.paramStr = value;
    }

    public void setVit(int value) {
        this.paramVit = value;
    }

    public void setAgi(int value) {
        this.paramAgi = value;
    }

    public void setMagicSun(int value) {
        this.paramMagicSun = value;
    }

    public void setMagicStar(int value) {
        this.paramMagicStar = value;
    }

    public void setMagicMoon(int value) {
        this.paramMagicMoon = value;
    }

    public void setMagicNature(int value) {
        this.paramMagicNature = value;
    }

    public void setMagicLife(int value) {
        this.paramMagicLife = value;
    }

    public void setMagicSoul(int value) {
        this.paramMagicSoul = value;
    }

    public int getGuarantee() {
        return guarantee;
    }

    public int getGuaranteeLevel() {
        return guaranteeLevel;
    }

    /**
     * Adds a delta and floors the result at 0. For example, paramStr 5 with -8 becomes 0, not -3.
     */
    public void addParamStr(int value) {
        this.paramStr += value;
        if (this.paramStr < 0) {
            this.paramStr = 0;
        }
    }

    public void addParamVit(int value) {
        this.paramVit += value;
        if (this.paramVit < 0) {
            this.paramVit = 0;
        }
    }

    public void addParamAgi(int value) {
        this.paramAgi += value;
        if (this.paramAgi < 0) {
            this.paramAgi = 0;
        }
    }

    public void addParamLuk(int value) {
        this.paramLuk += value;
        if (this.paramLuk < 0) {
            this.paramLuk = 0;
        }
    }

    /**
     * Sense has no floor, unlike the other stats, so repeated negative deltas leave it below zero.
     */
    public void addParamSense(int value) {
        this.paramSense += value;
    }

    public void addParamMagicSun(int value) {
        this.paramMagicSun += value;
        if (this.paramMagicSun < 0) {
            this.paramMagicSun = 0;
        }
    }

    public void addParamMagicStar(int value) {
        this.paramMagicStar += value;
        if (this.paramMagicStar < 0) {
            this.paramMagicStar = 0;
        }
    }

    public void addParamMagicMoon(int value) {
        this.paramMagicMoon += value;
        if (this.paramMagicMoon < 0) {
            this.paramMagicMoon = 0;
        }
    }

    public void addParamMagicNature(int value) {
        this.paramMagicNature += value;
        if (this.paramMagicNature < 0) {
            this.paramMagicNature = 0;
        }
    }

    public void addParamMagicLife(int value) {
        this.paramMagicLife += value;
        if (this.paramMagicLife < 0) {
            this.paramMagicLife = 0;
        }
    }

    public void addParamMagicSoul(int value) {
        this.paramMagicSoul += value;
        if (this.paramMagicSoul < 0) {
            this.paramMagicSoul = 0;
        }
    }

    /**
     * Keeps friendship within 0 to 100, the range covered by the getFriendshipText bands. For
     * example, 95 + 10 gives 100, and 3 - 5 gives 0.
     */
    public void addFriendship(int value) {
        this.friendship += value;
        if (this.friendship < 0) {
            this.friendship = 0;
        }
        else if(this.friendship > 100) {
            this.friendship = 100;
        }
    }

    /**
     * Row counts have no cap. Any count of 800 or more already yields the top rank, so further
     * increments change only the displayed count.
     */
    public void addBattleCountFront(int value) {
        this.battleCountFront += value;
    }

    public void addBattleCountMiddle(int value) {
        this.battleCountMiddle += value;
    }

    public void addBattleCountBack(int value) {
        this.battleCountBack += value;
    }

    /**
     * Returns the live profile object. Changes to it affect this character's effective stats and
     * skills.
     */
    public CharacterProfile getEquip() {
        return equip;
    }

    public SkillSetData getFrontSkillSlot() {
        return frontSkill;
    }

    public SkillSetData getMiddleSkillSlot() { return middleSkill; }

    public SkillSetData getBackSkillSlot() { return backSkill; }

    /**
     * A skill learned through the equipment profile takes precedence; when there is none, the
     * fixed ability is returned.
     */
    public AbilityType getSkillOrDefault() {
        return this.equip.getLearnedSkill() == null ? abilityFix : this.equip.getLearnedSkill();
    }

    /**
     * Picks which level's art fires for the current row's skill. An item effect forcing a level
     * wins outright. Otherwise a roll from Util.randomBelow(100) is compared against cumulative
     * rates taken from the row of the rate table that matches the action-count rank. The returned
     * ArtType comes from the skill's level map, keyed 1 to 5.
     */
    public ArtType chooseArts(Activity activity) {
        TraceLog.logStart();
        ArtType chooseArts = ArtType.arts_nothing;

        // The rate table is loaded before the item check, even though a forcing item returns
        // before the table is used.
        ArtsRate artsRate = ArtsRateTable.loadArtsRates(this.getCurrentSkill(activity).getArtsRateId(),activity.getApplicationContext());

        // アイテム効果を確認
        for(ItemEffect effect : this.equip.getProfileData().items) {
            // Items are checked in list order, and the first one carrying a SkillLv1 to SkillLv5
            // effect returns that level's art without a roll. Items with other effect types are
            // passed over.
            if(effect.getItemEffectType() == ItemEffectType.SkillLv1) {
                chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(1);
                TraceLog.logDebug("レベル１の技固定で返却します");
                TraceLog.logEnd();
                return chooseArts;
            }
            else if(effect.getItemEffectType() == ItemEffectType.SkillLv2) {
                chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(2);
                TraceLog.logDebug("レベル２の技固定で返却します");
                TraceLog.logEnd();
                return chooseArts;
            }
            else if(effect.getItemEffectType() == ItemEffectType.SkillLv3) {
                chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(3);
                TraceLog.logDebug("レベル３の技固定で返却します");
                TraceLog.logEnd();
                return chooseArts;
            }
            else if(effect.getItemEffectType() == ItemEffectType.SkillLv4) {
                chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(4);
                TraceLog.logDebug("レベル４の技固定で返却します");
                TraceLog.logEnd();
                return chooseArts;
            }
            else if(effect.getItemEffectType() == ItemEffectType.SkillLv5) {
                chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(5);
                TraceLog.logDebug("レベル５の技固定で返却します");
                TraceLog.logEnd();
                return chooseArts;
            }
        }

        // 確率確認
        int rnd = Util.randomBelow(100);

        // The rank comes from the count for the occupied row only. For example, 60 actions in the
        // back row give rank 2, so rate row 2 is used while in the back, even if the front count
        // is higher.
        int rank = this.getRank(this.getBattleCountForFormation());
        // Thresholds are cumulative: each level's rate is added to the previous sum. With rates
        // 40,30,20,8,2 the bounds are 40,70,90,98,100. A roll below boundLv1 gives level 1, one in
        // [boundLv1,boundLv2) gives level 2, and so on.
        int boundLv1 = artsRate.levelRates.get(rank).get(0);
        int boundLv2 = boundLv1 + artsRate.levelRates.get(rank).get(1);
        int boundLv3 = boundLv2 + artsRate.levelRates.get(rank).get(2);
        int boundLv4 = boundLv3 + artsRate.levelRates.get(rank).get(3);
        int boundLv5 = boundLv4 + artsRate.levelRates.get(rank).get(4);

        TraceLog.logDebug("rnd = " + rnd);
        TraceLog.logDebug("boundLv1 = " + boundLv1);
        TraceLog.logDebug("boundLv2 = " + boundLv2);
        TraceLog.logDebug("boundLv3 = " + boundLv3);
        TraceLog.logDebug("boundLv4 = " + boundLv4);
        TraceLog.logDebug("boundLv5 = " + boundLv5);

        // The five ranges follow the cumulative bounds above. Only the last range includes its
        // upper bound. A roll past boundLv5, possible when the row's rates sum to under 100, drops
        // to the level-1 fallback below.
        if(0 <= rnd && rnd < boundLv1) {
            // レベル１の技を発動
            chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(1);
        }
        else if(boundLv1 <= rnd && rnd < boundLv2) {
            // レベル２の技を発動
            chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(2);
        }
        else if(boundLv2 <= rnd && rnd < boundLv3) {
            // レベル３の技を発動
            chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(3);
        }
        else if(boundLv3 <= rnd && rnd < boundLv4) {
            // レベル４の技を発動
            chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(4);
        }
        else if(boundLv4 <= rnd && rnd <= boundLv5) {
            // レベル５の技を発動
            chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(5);
        }
        else {
            // 返却ただし異常なのでとりあえずレベル１の技を発動
            chooseArts = this.getCurrentSkill(activity).getLevelEffects().get(1);
        }

        TraceLog.logDebug("発動するArts = " + chooseArts);
        TraceLog.logEnd();
        return chooseArts;
    }

    /** 技発動 */
    public Arts performSkill(ActivityBattle battle) {
        // getCurrentSkill, chooseArts and loadArts run in that order: slot, level, then the art
        // record. chooseArts calls getCurrentSkill again, so with an equipment override several
        // slot objects of the same type are built for one action.
        Arts arts;

        // 発動技要求
        SkillSetData currentSkill = this.getCurrentSkill(battle);
        TraceLog.logInfo("発動Skill = " + currentSkill.getName());

        // SkillからArtType取得
        ArtType artType = this.chooseArts(battle);
        // ArtTypeからArt取得
        arts = this.loadArts(currentSkill, artType, battle);
        // 見つからない場合
        if(arts == null) {
            // ログ出力してレベル１の技としてArtを取得
            TraceLog.logWarningMessage("DBに技のデータが存在しません。Lv1の技で再取得します");
            // The retry uses level 1 of the same current skill and goes through the same table
            // lookup.
            artType = this.getCurrentSkill(battle).getLevelEffects().get(1);
            // ArtTypeからArt取得
            arts = this.loadArts(currentSkill, artType, battle);
        }
        TraceLog.logInfo("発動Arts = " + arts.name);
        return arts;
    }


    /**
     * Picks the slot for the occupied row, replaced by the equipment's override slot when one is
     * set. Monsters built from MonsterData get their row from the random roll in their
     * constructor.
     */
    public SkillSetData getCurrentSkill(Activity activity) {
        SkillSetData currentSkill = null;
        switch (this.formation) {
            case Front:
                currentSkill = this.getFrontSkillSlotForEquip(activity);
                break;
            case Middle:
                currentSkill = this.getMiddleSkillSlotForEquip(activity);
                break;
            case Back:
                currentSkill = this.getBackSkillSlotForEquip(activity);
                break;
        }

        TraceLog.logDebug("currentSkill id = " + currentSkill.getType());

        return currentSkill;
    }

    /**
     * Maps friendship to one of eight text resources. 0 gives text 1, 1–9 gives 2, 10–19 gives 3,
     * 20–29 gives 4, 30–59 gives 5, 60–69 gives 6, 70–79 gives 7, and 80 or more gives 8. For
     * example, 45 falls in the 30–59 band. Only the argument is read, not the field.
     */
    public String getFriendshipText(int friendShipNum,ActivityStatusDetail context) {
        String result = "";

        if(friendShipNum == 0){
            result = context.getString(R.string.code_charactor_friendship_1);
        }
        else if(friendShipNum < 10){
            result = context.getString(R.string.code_charactor_friendship_2);
        }
        else if(friendShipNum < 20){
            result = context.getString(R.string.code_charactor_friendship_3);
        }
        else if(friendShipNum < 30){
            result = context.getString(R.string.code_charactor_friendship_4);
        }
        else if(friendShipNum < 60){
            result = context.getString(R.string.code_charactor_friendship_5);
        }
        else if(friendShipNum < 70){
            result = context.getString(R.string.code_charactor_friendship_6);
        }
        else if(friendShipNum < 80){
            result = context.getString(R.string.code_charactor_friendship_7);
        }
        else{
            result = context.getString(R.string.code_charactor_friendship_8);
        }

        return result;
    }

    /**
     * Four lines, each indented with a full-width space: name, job display name, current and
     * maximum HP from the gauge, and the skill name of the occupied row.
     */
    public String getStatusSummary(Activity activity) {
        String name = "　" + this.name;
        String job = "　" + this.type.getDisplayName(activity);
        int hp = this.hitPoint.getCurrent();
        int hpMax = this.hitPoint.getMax();
        String formation = "　" + this.formation.getSkillName(activity);
        return name + "\n" + job + "\n" + "　HP " + hp + " / " + hpMax + "\n" + formation;
    }

    /** ステータス詳細データを返却するよ */
    public String getStatusDetailText(ActivityStatusDetail context){
        // Builds the status screen text from numbered resources. Each stat line shows raw plus
        // equipment, floored at 0, followed by the equipment delta in parentheses when it is
        // nonzero.
        StringBuilder d = new StringBuilder();

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_001));

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_002));
        // %2s right-aligns the total in two characters. For example, paramStr 12 with strength 3
        // prints "15 (3)", and a total of 0 or below prints " 0".
        d.append((paramStr + this.getEquip().strength) > 0 ? String.format("%2s", paramStr + this.getEquip().strength) : " 0");
        if(this.getEquip().strength != 0) { d.append(" (" + this.getEquip().strength + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_003));
        d.append((paramVit + this.getEquip().vitality) > 0 ? String.format("%2s", paramVit + this.getEquip().vitality) : " 0");
        if(this.getEquip().vitality != 0) { d.append(" (" + this.getEquip().vitality + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_004));
        d.append((paramAgi + this.getEquip().agility) > 0 ? String.format("%2s", paramAgi + this.getEquip().agility) : " 0");
        if(this.getEquip().agility != 0) { d.append(" (" + this.getEquip().agility + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_005));
        d.append((paramLuk + this.getEquip().luck) > 0 ? String.format("%2s", paramLuk + this.getEquip().luck) : " 0");
        if(this.getEquip().luck != 0) { d.append(" (" + this.getEquip().luck + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_006));
        // Sense is printed raw, with no equipment bonus and no padding.
        d.append(paramSense);

        d.append("\n");
        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_007));

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_008));
        d.append((paramMagicSun + this.getEquip().sun) > 0 ? String.format("%2s", paramMagicSun + this.getEquip().sun) : " 0");
        if(this.getEquip().sun != 0) { d.append(" (" + this.getEquip().sun + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_009));
        d.append((paramMagicStar + this.getEquip().star) > 0 ? String.format("%2s", paramMagicStar + this.getEquip().star) : " 0");
        if(this.getEquip().star != 0) { d.append(" (" + this.getEquip().star + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_010));
        d.append((paramMagicMoon + this.getEquip().moon) > 0 ? String.format("%2s", paramMagicMoon + this.getEquip().moon) : " 0");
        if(this.getEquip().moon != 0) { d.append(" (" + this.getEquip().moon + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_011));

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_012));
        d.append((paramMagicNature + this.getEquip().nature) > 0 ? String.format("%2s", paramMagicNature + this.getEquip().nature) : " 0");
        if(this.getEquip().nature != 0) { d.append(" (" + this.getEquip().nature + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_013));
        d.append((paramMagicLife + this.getEquip().life) > 0 ? String.format("%2s", paramMagicLife + this.getEquip().life) : " 0");
        if(this.getEquip().life != 0) { d.append(" (" + this.getEquip().life + ")"); }

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_status_014));
        d.append((paramMagicSoul + this.getEquip().soul) > 0 ? String.format("%2s", paramMagicSoul + this.getEquip().soul) : " 0");
        if(this.getEquip().soul != 0) { d.append(" (" + this.getEquip().soul + ")"); }

        d.append("\n");
        // 先頭のキャラクターと種類が異なる場合のみ親密度を表示
        if (AppSession.getInstance().isSaveDataComplete()
                && CharactorType.fromName(AppSession.getInstance().getRoleStatus().getCharactors().get(0).getId()) != CharactorType.fromName(this.id)) {
            d.append("\n");
            d.append(context.getString(R.string.code_charactor_status_015));
            d.append("\n");
            d.append("　" + getFriendshipText(this.friendship, context));
        }

        TraceLog.logDebug(d.toString().replaceAll("\n",","));
        return d.toString();
    }

    /** スキル詳細データを返却するよ */
    public String getSkillDescription(ActivityStatusDetail context) {
        // Lists each row's skill name with level rank plus one, so levels 1 to 10. It then shows
        // the ability from getSkillOrDefault and the raw per-row action counts.
        StringBuilder d = new StringBuilder();

        d.append("\n");
        d.append(context.getString(R.string.code_charactor_skill_001));

        d.append("\n");
        d.append("　" + context.getString(R.string.code_charactor_skill_002) + "　");
        // Names come from the SkillData methods, so equipment overrides show here as they would in
        // battle.
        d.append(SkillDao.findSkill(this.getFrontSkillData(), context).name);
        d.append(" Lv");
        d.append(this.getRank(this.battleCountFront) + 1);

        d.append("\n");
        d.append("　" + context.getString(R.string.code_charactor_skill_003) + "　");
        d.append(SkillDao.findSkill(this.getMiddleSkillData(), context).name);
        d.append(" Lv");
        d.append(this.getRank(this.battleCountMiddle) + 1);

        d.append("\n");
        d.append("　" + context.getString(R.string.code_charactor_skill_004) + "　");
        d.append(SkillDao.findSkill(this.getBackSkillData(), context).name);
        d.append(" Lv");
        d.append(this.getRank(this.battleCountBack) + 1);

        d.append("\n");
        d.append("\n");

        d.append(context.getString(R.string.code_charactor_skill_005));

        d.append("\n");
        d.append("　" + this.getSkillOrDefault().getValueText(context));

        d.append("\n");
        d.append("\n");

        d.append(context.getString(R.string.code_charactor_skill_006));

        d.append("\n");
        d.append("　" + context.getString(R.string.code_charactor_skill_002) + "　");
        d.append(this.battleCountFront);
        d.append(context.getString(R.string.code_charactor_skill_007));

        d.append("\n");
        d.append("　" + context.getString(R.string.code_charactor_skill_003) + "　");
        d.append(this.battleCountMiddle);
        d.append(context.getString(R.string.code_charactor_skill_007));

        d.append("\n");
        d.append("　" + context.getString(R.string.code_charactor_skill_004) + "　");
        d.append(this.battleCountBack);
        d.append(context.getString(R.string.code_charactor_skill_007));

        TraceLog.logDebug(d.toString().replaceAll("\n",","));
        return d.toString();
    }

    /** 技詳細データを返却するよ */
    public String getFormationSkillText(FormationRow row, ActivityStatusSkill context){
        // Describes one row's skill. It shows the row label, the skill name with its level, then
        // each level's art with its roll chance and effect list. Arts whose chance at the current
        // rank is zero are masked.
        StringBuilder d = new StringBuilder();
        new ArtsTable();

        String option = "";
        SkillSetData skillSetData = null;
        int level = -1;

        switch (row) {
            case Front:
                option = "　■" + context.getString(R.string.code_charactor_skill_002);
                skillSetData = this.getFrontSkillSlotForEquip(context);
                // The rank from this row's own count also chooses the rate row used below.
                level = this.getRank(this.battleCountFront);
                break;
            case Middle:
                option = "　■" + context.getString(R.string.code_charactor_skill_003);
                skillSetData = this.getMiddleSkillSlotForEquip(context);
                level = this.getRank(this.battleCountMiddle);
                break;
            case Back:
                option = "　■" + context.getString(R.string.code_charactor_skill_004);
                skillSetData = this.getBackSkillSlotForEquip(context);
                level = this.getRank(this.battleCountBack);
                break;
        }

        // 最初の２行
        d.append("\n");
        d.append("\n");

        d.append(option);

        // 選択したフォーメーションのスキル名
        d.append("\n");
        d.append("\n");
        d.append("　" + skillSetData.getName() + " Lv" + (level+1));
        d.append("\n");
        d.append("\n");

        Map<Integer, ArtType> levelEffects = skillSetData.getLevelEffects();

        // Rates are loaded from the row's slot, including any equipment override, so the chances
        // shown match what chooseArts would use for that row.
        ArtsRate artsRate = ArtsRateTable.loadArtsRates(skillSetData.getArtsRateId(),context.getApplicationContext());
        // rateList is indexed by display order, not by the map key. rateIndex advances once per
        // entry, so a zero entry hides only its own level.
        List<Integer> rateList = artsRate.levelRates.get(level);
        // 確率リスト用Index(0～4)
        int rateIndex = 0;
        for (Map.Entry<Integer, ArtType> entry : levelEffects.entrySet()) {
            // Each entry reads the table twice: loadArtsText supplies the name and explanation,
            // and loadArts supplies the effect list.
            Arts arts = ArtsTable.loadArtsText(entry.getValue().toString(),context.getApplicationContext());

            if(rateList.get(rateIndex) != 0) {
                d.append("　■" + arts.name);
                d.append("\n");

                // The explanation is split on newlines, and only its first two lines are shown,
                // each skipped when empty.
                String[] explains = arts.explain.split("\n");
                if(!explains[0].isEmpty()) {
                    d.append("　" + explains[0]);
                    d.append("\n");
                }
                if(!explains[1].isEmpty()) {
                    d.append("　" + explains[1]);
                    d.append("\n");
                }

                // The rate resource takes the percentage value, and a literal "%" is appended
                // after it.
                d.append(context.getString(R.string.code_charactor_arts_rates, rateList.get(rateIndex)) + "%");

                arts = ArtsTable.loadArts(entry.getValue().toString(),context.getApplicationContext());
                StringBuilder esb = new StringBuilder();

                // Effect codes 0 to 11 map to param resources 1 to 12, each followed by "・". A
                // code outside that range adds nothing.
                for(Integer param : arts.effects) {
                    switch (param) {
                        case 0:esb.append(context.getString(R.string.code_charactor_param_1)); esb.append("・"); break;
                        case 1:esb.append(context.getString(R.string.code_charactor_param_2)); esb.append("・"); break;
                        case 2:esb.append(context.getString(R.string.code_charactor_param_3)); esb.append("・"); break;
                        case 3:esb.append(context.getString(R.string.code_charactor_param_4)); esb.append("・"); break;
                        case 4:esb.append(context.getString(R.string.code_charactor_param_5)); esb.append("・"); break;
                        case 5:esb.append(context.getString(R.string.code_charactor_param_6)); esb.append("・"); break;
                        case 6:esb.append(context.getString(R.string.code_charactor_param_7)); esb.append("・"); break;
                        case 7:esb.append(context.getString(R.string.code_charactor_param_8)); esb.append("・"); break;
                        case 8:esb.append(context.getString(R.string.code_charactor_param_9)); esb.append("・"); break;
                        case 9:esb.append(context.getString(R.string.code_charactor_param_10)); esb.append("・"); break;
                        case 10:esb.append(context.getString(R.string.code_charactor_param_11)); esb.append("・"); break;
                        case 11:esb.append(context.getString(R.string.code_charactor_param_12)); esb.append("・"); break;
                    }
                }

                String value = esb.toString();
                // Drops the final separator. For example, codes [0, 2] build "p1・p3・", which
                // becomes "p1・p3".
                value = value.substring(0, value.length() - 1);

                d.append(context.getString(R.string.code_charactor_param_effect));
                d.append(value);
                d.append("\n");
                d.append("\n");
            }
            else {
                // Five newlines, the same count a shown entry emits when both explanation lines
                // are present, so the layout keeps its spacing.
                d.append("　■？？？");
                d.append("\n");
                d.append("\n");
                d.append("\n");
                d.append("\n");
                d.append("\n");
            }
            rateIndex++;
        }

        return d.toString();
    }

    /** ステータスデータを返却するよ */
    public String getStatusText(Activity activity) {
        // Builds the battle status text. It sums any buff stored for this id in the battle's
        // status map with the equipment-inclusive stats, floors each at 0 and formats them with
        // resources.
        int str = 0;
        int vit = 0;
        int agi = 0;
        int luk = 0;
        int magicSoul = 0;
        int magicNature = 0;
        int magicLife = 0;
        int magicSun = 0;
        int magicStar = 0;
        int magicMoon = 0;

        // The buff map may be absent, and this id may have no entry in it; either way the buff
        // contributes nothing.
        if(AppSession.getInstance().getBattle().getStatusMap() != null){
            BuffState buffState = AppSession.getInstance().getBattle().getStatusMap().get(this.getId());
            if(buffState != null) {
                str += buffState.getParamStr();
                vit += buffState.getParamVit();
                agi += buffState.getParamAgi();
                luk += buffState.getParamLuk();
                magicSoul += buffState.getParamMagicSoul();
                magicNature += buffState.getParamMagicNature();
                magicLife += buffState.getParamMagicLife();
                magicSun += buffState.getParamMagicSun();
                magicStar += buffState.getParamMagicStar();
                magicMoon += buffState.getParamMagicMoon();
            }
        }

        // The WithEquip values are already floored at 0, but a negative buff can push the sum
        // below zero, which the second clamp handles. For example, 5 + 2 from equipment = 7, and a
        // buff of -10 gives -3, shown as 0.
        str += this.getParamStrWithEquip();
        vit += this.getParamVitWithEquip();
        agi += this.getParamAgiWithEquip();
        luk += this.getParamLukWithEquip();
        magicSoul += this.getParamMagicSoulWithEquip();
        magicNature += this.getParamMagicNatureWithEquip();
        magicLife += this.getParamMagicLifeWithEquip();
        magicSun += this.getParamMagicSunWithEquip();
        magicStar += this.getParamMagicStarWithEquip();
        magicMoon += this.getParamMagicMoonWithEquip();

        // マイナス値になった場合は全て０とする
        str    = str < 0 ? 0 : str;
        vit    = vit < 0 ? 0 : vit;
        agi    = agi < 0 ? 0 : agi;
        luk    = luk < 0 ? 0 : luk;
        magicSoul   = magicSoul < 0 ? 0 : magicSoul;
        magicNature = magicNature < 0 ? 0 : magicNature;
        magicLife   = magicLife < 0 ? 0 : magicLife;
        magicSun    = magicSun < 0 ? 0 : magicSun;
        magicStar   = magicStar < 0 ? 0 : magicStar;
        magicMoon   = magicMoon < 0 ? 0 : magicMoon;

        String equipLabel = activity.getString(R.string.code_charactor_003);
        String equipName = "：" + this.getEquip().getProfileData().description;
        // Argument order matters to the resources. The earth line takes life, soul, nature, and
        // the heaven line takes sun, star, moon, which differs from the order the fields are
        // declared in.
        String paramLine = activity.getString(R.string.code_charactor_param_all_001, str, vit, agi, luk);
        String earthMagicLine = activity.getString(R.string.code_charactor_param_all_002, magicLife, magicSoul, magicNature);
        String heavenMagicLine = activity.getString(R.string.code_charactor_param_all_003, magicSun, magicStar, magicMoon);
        return   "\n" + "　" + equipLabel + equipName + "\n"
                +         paramLine + "\n"
                +         earthMagicLine + "\n"
                +         heavenMagicLine + "\n";
    }

    /**
     * Returns the equipment resource label and the profile's description on the following line.
     */
    public String getEquipText(ActivityStatusDetail context) {
        StringBuilder d = new StringBuilder();

        d.append(context.getString(R.string.code_charactor_equip));

        d.append("\n");
        d.append("　" + this.getEquip().getProfileData().description);
        d.append("\n");

        TraceLog.logDebug( d.toString() );
        return d.toString();
    }

    /**
     * Uses the occupied row for both the name and the level. The level is the rank of that row's
     * count plus one, and the skill includes any equipment override.
     */
    public String getDescription(Activity activity) {
        String formationName = this.formation.getSkillName(activity);
        String formationLabel = activity.getString(R.string.code_charactor_001);
        String skillLabel = activity.getString(R.string.code_charactor_002);
        int level = this.getRank(this.getBattleCountForFormation()) + 1;
        SkillSetData currentSkill = this.getCurrentSkill(activity);

        return "\n"
                + "　■" + formationLabel + "　：　" + formationName + "\n"
                + "\n"
                + "　■" + skillLabel + "　：　" + currentSkill.getName() + " Lv" + level + "\n";
    }

    /**
     * Debug dump of all fields. Only the gauge's maximum is printed, and equipment is shown by its
     * profile's name.
     */
    public String toDetailString() {
        return "id = " + id + "\n"
                + "name = " + name + "\n"
                + "age = " + age + "\n"
                + "sex = " + sex + "\n"
                + "type = " + type + "\n"
                + "formation = " + formation + "\n"
                + "hitPoint = " + hitPoint.getMax() + "\n"
                + "paramStr = " + paramStr + "\n"
                + "paramVit = " + paramVit + "\n"
                + "paramAgi = " + paramAgi + "\n"
                + "paramLuk = " + paramLuk + "\n"
                + "paramSense = " + paramSense + "\n"
                + "paramMagicLvSun = " + paramMagicSun + "\n"
                + "paramMagicLvStar = " + paramMagicStar + "\n"
                + "paramMagicLvMoon = " + paramMagicMoon + "\n"
                + "paramMagicLvNature = " + paramMagicNature + "\n"
                + "paramMagicLvLife = " + paramMagicLife + "\n"
                + "paramMagicLvSoul = " + paramMagicSoul + "\n"
                + "paramFriendship = " + friendship + "\n"
                + "frontSkill = " + frontSkill.getType() + "\n"
                + "middleSkill = " + middleSkill.getType() + "\n"
                + "backSkill = " + backSkill.getType() + "\n"
                + "abilityFix = " + abilityFix + "\n"
                + "abilityLearn = " + abilityLearn + "\n"
                + "abilityAccesary = " + abilityAccesary + "\n"
                + "battleCountFront = " + battleCountFront + "\n"
                + "battleCountMiddle = " + battleCountMiddle + "\n"
                + "battleCountBack = " + battleCountBack + "\n"
                + "equip = " + equip.getProfileData().name + "\n"
                + "guarantee = " + guarantee + "\n"
                + "normalImageName = " + normalImageName + "\n"
                + "battleImageName = " + battleImageName + "\n"
                + "battleImageDeadName = " + battleImageDeadName + "\n"
                + "battleLocateX = " + battleLocateX + "\n"
                + "battleLocateY = " + battleLocateY + "\n"
                + "damage = " + damage + "\n"
                + "dieFlg = " + dead + "\n";
    }

    /**
     * Shorter dump without friendship, abilities, equipment, images, position, damage or the dead
     * flag.
     */
    public String toSummaryString() {
        return "id = " + id + "\n"
                + "name = " + name + "\n"
                + "age = " + age + "\n"
                + "sex = " + sex + "\n"
                + "type = " + type + "\n"
                + "formation = " + formation + "\n"
                + "hitPoint = " + hitPoint.getMax() + "\n"
                + "paramStr = " + paramStr + "\n"
                + "paramVit = " + paramVit + "\n"
                + "paramAgi = " + paramAgi + "\n"
                + "paramLuk = " + paramLuk + "\n"
                + "paramSense = " + paramSense + "\n"
                + "paramMagicLvSun = " + paramMagicSun + "\n"
                + "paramMagicLvStar = " + paramMagicStar + "\n"
                + "paramMagicLvMoon = " + paramMagicMoon + "\n"
                + "paramMagicLvNature = " + paramMagicNature + "\n"
                + "paramMagicLvLife = " + paramMagicLife + "\n"
                + "paramMagicLvSoul = " + paramMagicSoul + "\n"
                + "frontSkill = " + frontSkill.getType() + "\n"
                + "middleSkill = " + middleSkill.getType() + "\n"
                + "backSkill = " + backSkill.getType() + "\n"
                + "battleCountFront = " + battleCountFront + "\n"
                + "battleCountMiddle = " + battleCountMiddle + "\n"
                + "battleCountBack = " + battleCountBack + "\n";
    }

    /** 現在の配置での行動回数を加算する */
    public void countUpBattle() {
        // Adds one action to the occupied row. Crossing a band boundary, such as 24 to 25, raises
        // the rank used for the next roll and display.
        switch (this.formation) {
            case Front:
                this.battleCountFront++;
                break;
            case Middle:
                this.battleCountMiddle++;
                break;
            case Back:
                this.battleCountBack++;
                break;
        }
    }

    /**
     * Compares the job type. Monsters look up arts by type alone in loadArts.
     */
    public boolean isMonster() {
        return this.getType() == JobType.Monster;
    }

    /**
     * 種族を返却する(1:獣 2:霊 3:悪魔)
     * 種族のデータは無いため、どの種族でもない0を返却する
     */
    public int getRace() {
        return 0;
    }

    /** 行動回数の合計からレベル(1～5)を返却する */
    public int getBattleLevel() {
        // Overall level from 1 to 5 over the summed row counts, with bands separate from
        // getRank's: 0–49 gives 1, 50–149 gives 2, 150–299 gives 3, 300–499 gives 4, and 500 or
        // more gives 5. For example, a total of 200 gives level 3.
        TraceLog.logStart();
        int count = battleCountFront + battleCountMiddle + battleCountBack;
        int level;
        if(0 <= count && count < 50) {
            level = 1;
        }
        else if(50 <= count && count < 150) {
            level = 2;
        }
        else if(150 <= count && count < 300) {
            level = 3;
        }
        else if(300 <= count && count < 500) {
            level = 4;
        }
        else {
            level = 5;
        }
        TraceLog.logDebug("ret = " + level);
        TraceLog.logEnd();
        return level;
    }

    /** 装備アイテムに応じた割合で体力を回復する */
    public void recoverHitPointByItem() {
        // Picks the divisor passed to the gauge's recover method from the equipment profile id.
        // Three listed ids use 5, 3 or 2; any other id, including an empty profile, keeps 10.
        int divisor = 10;
        if (this.equip.getProfileId().equals("item_heal_stone")) {
            divisor = 5;
        }
        else if (this.equip.getProfileId().equals("item_heal_ball")) {
            divisor = 3;
        }
        else if (this.equip.getProfileId().equals("item_heal_juel")) {
            divisor = 2;
        }
        this.hitPoint.recover(divisor);
    }

    public boolean isParamSumUnderSense() {
        // Sums the ten raw stats, excluding sense and friendship and without equipment, and
        // compares strictly. A sum of 40 against sense 40 returns false.
        int sum = paramStr + paramVit + paramAgi + paramLuk + paramMagicSun + paramMagicMoon + paramMagicStar
                + paramMagicSoul + paramMagicLife + paramMagicNature;
        TraceLog.logDebug("parameter sum = " + sum);
        return sum < paramSense;
    }

    public void addBonusBattleCount() {
        // Adds 20 to each row count. For example, a front count of 10 becomes 30, raising that
        // row's rank from 0 to 1.
        this.battleCountBack += 20;
        this.battleCountFront += 20;
        this.battleCountMiddle += 20;
    }

    /**
     * Sets the flag only. The gauge and damage are left as they are.
     */
    public void setDead(boolean dieFlg) {
        TraceLog.logDebug("dieFlg = " + dieFlg);
        this.dead = dieFlg;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Battle-screen coordinates start at 0 and are not carried over by the copy constructor.
     */
    public void setBattleLocateX(int locateX) {
        this.battleLocateX = locateX;
    }

    public void setBattleLocateY(int locateY) {
        this.battleLocateY = locateY;
    }
}
