/*
 * Lists the town identifiers and resolves one from its exact, case-sensitive constant name.
 * fromName logs the input and returns null when no name matches; "Default" is itself a valid name.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 *  町ID
 */
public enum TownId {
    Default,
    town_id_fuchu,
    town_id_tioji,
    town_id_safun,
    town_id_gina,
    town_id_beast,
    ;

    /**
     * IDからの変換
     * @param id 列挙名
     * @return 変換結果(見つからない場合はnull)
     */
    public static TownId fromName(String id){
        TraceLog.logDebug("id=" + id);
        for(TownId data:TownId.values()){
            if(data.toString().equals(id)){
                return data ;
            }
        }
        return null ;
    }
}
