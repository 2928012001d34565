package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.StatType;

import java.util.ArrayList;
import java.util.List;

/** 戦法（MstStrategy/MstStrategyAdd）のデータ */
public class StrategyData {
    /**
     * Filled by StrategyDao.findStrategy; effects holds one StatType (with its level) per
     * MstStrategyAdd row.
     */
    public String strategyId            = null;     // 戦法ID		text,
    public String name                  = null;     // 名前		text,
    public String explain               = null;     // 説明		text,
    public int cost                     = 0;        // 費用		integer
    public String sellTownId            = null;     // 販売街ID	text,
    /**
     * Starts as an empty list rather than null, so a strategy with no MstStrategyAdd rows can be
     * iterated without a check.
     */
    public List<StatType> effects       = new ArrayList<StatType>();  // 効果
}
