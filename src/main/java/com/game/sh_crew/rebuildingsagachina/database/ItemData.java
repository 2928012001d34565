/*
 * Plain holder for one item's display and state values, all in public fields with defaults: null
 * texts and key, rarity Rank.B, level 0, both flags false, and an empty ItemEffect list.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.Rank;
import com.game.sh_crew.rebuildingsagachina.profile.ItemEffect;

import java.util.ArrayList;
import java.util.List;

public class ItemData {

    public String name = null;
    public String description = null;
    public String imageName = null;
    public String iconName = null;
    public String soundName = null;
    public String flavorText = null;
    public Rank rarity = Rank.B;
    public int level = 0;
    public boolean isLocked = false;
    public boolean isNew = false;
    public String key = null;
    public List<ItemEffect> items = new ArrayList<>();
}
