/*
 * Holds one location: an id, a name, a type that is -1 until set, and a map from LocationExtra
 * keys to string values. A copy constructor duplicates it, and describe builds a multi-line debug
 * string.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;

import java.util.HashMap;
import java.util.Map;

/**
 * MstLocation/MstLocationAddのデータ
 *
 */
public class Location {

    /**
     * location_id
     */
    public String locationId = null;

    /**
     * name
     */
    public String name = null;

    /**
     * type
     */
    public int type = -1;

    /**
     * LocationExtraとString値のマップ
     */
    public Map<LocationExtra, String> additionMap = new HashMap<>();


    /**
     * コンストラクタ
     */
    public Location() {
    }

    /**
     * コピーコンストラクタ
     */
    public Location(Location locationData) {
        this.locationId = locationData.locationId;
        this.name = locationData.name;
        this.type = locationData.type;
        // putAll copies the entries into this object's own HashMap, so a later put or remove on
        // the copy leaves the source map unchanged; the keys and String values are shared. A null
        // argument throws NullPointerException.
        this.additionMap.putAll(locationData.additionMap);
    }

    /**
     * @return デバッグ用の文字列表現
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("location_id = ");
        builder.append(this.locationId);
        builder.append("\n");
        builder.append("name = ");
        builder.append(this.name);
        builder.append("\n");
        builder.append("type = ");
        builder.append(this.type);
        builder.append("\n");
        // The map section is written only when additionMap is non-null and has entries; HashMap
        // gives the key=..., val=... lines no fixed order.
        if (additionMap != null && !additionMap.isEmpty()) {
            builder.append("◆additionMap◆");
            builder.append("\n");
            for (Map.Entry<LocationExtra, String> entry : additionMap.entrySet()) {
                builder.append("key=" + entry.getKey() + ", val=" + entry.getValue());
                builder.append("\n");
            }
        }
        return builder.toString();
    }
}
