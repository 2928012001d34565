/*
 * Copies one database Skill row into a SkillSetData: the SkillType is found from skillId, and the
 * ArtType for each skill level 1 to 5 is looked up by name from arts1Id to arts5Id and kept in a
 * TreeMap ordered by level. getType and getCategory return the same field.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.database.Skill;
import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.SkillType;

import java.util.Map;
import java.util.TreeMap;

public class SkillSetData {
    private SkillType type = SkillType.skill_default;
    private String name = "";
    private int  level = 1;  // スキルLv 1 - 5
    private Map<Integer, ArtType> levelEffects = new TreeMap<>();
    private String artsRateId = null;

    public SkillSetData(Skill skill) {
        this.type = SkillType.fromId(skill.skillId);
        this.name = skill.name;
        this.levelEffects.put(1, ArtType.findByName(skill.arts1Id));
        this.levelEffects.put(2, ArtType.findByName(skill.arts2Id));
        this.levelEffects.put(3, ArtType.findByName(skill.arts3Id));
        this.levelEffects.put(4, ArtType.findByName(skill.arts4Id));
        this.levelEffects.put(5, ArtType.findByName(skill.arts5Id));
        this.artsRateId = skill.artsRateId;
    }

    public String getArtsRateId() {
        return artsRateId;
    }

    public SkillType getType() {
        return type;
    }

    /**
     * 成長するパラメータの分類（スキル種別が持つ）
     */
    public SkillType getCategory() {
        return type;
    }

    /**
     * Returns the map held by this object itself, so any change a caller makes to it changes this
     * object.
     */
    public Map<Integer, ArtType> getLevelEffects() {
        return levelEffects;
    }
    
    public String getName() {
    	return name;
    }

}
