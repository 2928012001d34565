/*
 * Plain holder for one save slot as loadSave builds it. TrnSave columns fill the scalar fields and
 * charactorIds, and TrnSaveAdd rows fill eventFlags, partyMembers, stageId, clickAdCount and
 * gameClear.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.CharactorType;

import java.util.ArrayList;
import java.util.List;

public class SaveRecord {
    public String   saveId              = null;
    public List<String>   charactorIds        = new ArrayList<String>();
    public String   currentTownId       = null;
    public String   currentLocationId   = null;
    public String   currentGeid         = null;
    public String   currentStrategy     = null;
    /**
     * Boxed types, so these stay null until a TrnSave row is read.
     */
    public Integer  currentMoney        = null;
    public Integer  exeEventCount       = null;
    public List<String>   eventFlags          = new ArrayList<String>();
    public List<CharactorType>   partyMembers       = new ArrayList<CharactorType>();
    public String   updateTime          = null;
    public String   stageId = null;
    public int clickAdCount = 0;
    public int spareCount = 0;
    public int gameClear = 0;
}
