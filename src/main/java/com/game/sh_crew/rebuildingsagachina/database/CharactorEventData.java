/*
 * Holds one character's master-data entry: the character type, a key string, and lists of strings
 * grouped under integer keys.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.CharactorType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * マスタデータのキャラクター個別の情報を保持します。
 *
 */
public class CharactorEventData extends BaseTable {

	public CharactorType charactor = null;

	public String key = null;

	public Map<Integer, List<String>> dataMap = new HashMap<Integer, List<String>>();



}
