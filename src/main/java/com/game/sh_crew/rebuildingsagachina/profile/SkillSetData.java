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
    /**
     * The TreeMap keeps the keys 1 to 5 in skill level order, and each key maps to that level's
     * art.
     */
    private Map<Integer, ArtType> levelEffects = new TreeMap<>();
    private String description = null;

    public SkillSetData(Skill skill) {
        this.type = SkillType.fromId(skill.type);
        this.name = skill.name;
        this.levelEffects.put(1, ArtType.fromValue(skill.art1));
        this.levelEffects.put(2, ArtType.fromValue(skill.art2));
        this.levelEffects.put(3, ArtType.fromValue(skill.art3));
        this.levelEffects.put(4, ArtType.fromValue(skill.art4));
        this.levelEffects.put(5, ArtType.fromValue(skill.art5));
        this.description = skill.description;
    }

    public String getDescription() {
        return description;
    }

    public SkillType getType() {
        return type;
    }

    public Map<Integer, ArtType> getLevelEffects() {
        return levelEffects;
    }
    
    public String getName() {
    	return name;
    }

}
