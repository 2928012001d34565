/*
 * Plain holder for one MstCharactor row, filled field by field by
 * CharactorMasterTable.readCharactors. Unread fields keep -1 or null.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class Charactor {

    /**
     * Comes from the _id column, not from the text id.
     */
    public Integer id = -1;
    public String charactorId = null;
    public String name = null;
    public Integer age = -1;
    public String type = null;
    /**
     * Starts as null, unlike the other numeric fields, which start at -1.
     */
    public Integer formation = null;
    public Integer sex = -1;
    /**
     * The suffixes _f, _m and _b in the column names map to Front, Middle and Back here.
     */
    public String skillFront = null;
    public String skillMiddle = null;
    public String skillBack = null;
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
    public String equip = null;
    public Integer guarantee = -1;
    /**
     * Read from the column spelled frinendship.
     */
    public Integer friendship = -1;
    public String imgNameLeftNormal = null;
    public String imgNameRightNormal = null;
    public String imgNameLeftBattle = null;
    public String imgNameRightBattle = null;
    public String imgNameDead = null;
    public Integer priority = -1;

}
