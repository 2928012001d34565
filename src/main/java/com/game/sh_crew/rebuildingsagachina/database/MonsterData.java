/*
 * Carries one monster's stored values as public fields. Strings start as null and the boxed stats
 * start at -1, so a stat still at -1 was never assigned by whatever filled the object; value
 * starts at 0.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * One MstMonster row, filled by MonsterDao. value comes from MstMonsterAdd.
 */
public class MonsterData {

    public String monsterId = null;
    public String name = null;
    public String skillFront = null;
    public String skillMiddle = null;
    public String skillBack = null;
    /**
     * The stats are boxed Integer, so whoever fills them may also store null; -1 is only the
     * starting value.
     */
    public Integer hp = -1;
    public Integer str = -1;
    public Integer vit = -1;
    public Integer agi = -1;
    public Integer luk = -1;
    public Integer sense = -1;
    public Integer magicSun = -1;
    public Integer magicMoon = -1;
    public Integer magicStar = -1;
    public Integer magicNature = -1;
    public Integer magicLife = -1;
    public Integer magicSoul = -1;
    public String abilityFix = null;
    public String abilityLearn = null;
    public String abilityItem = null;
    public Integer battleCountFront = -1;
    public Integer battleCountMiddle = -1;
    public Integer battleCountBack = -1;
    public String imgNameRBtl = null;
    /**
     * Unlike the stats above, value is a primitive int, so it can never be null.
     */
    public int value = 0;

}
