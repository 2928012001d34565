/*
 * Rates for one rate id, keyed by skill value, each list holding the level 1 to 5 rates.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtsRate {
    public String id = null;
    public Map<Integer, List<Integer>> levelRates = new HashMap<>();
}
