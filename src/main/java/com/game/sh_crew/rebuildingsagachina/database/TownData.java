/*
 * Holds one town read from MstTown and MstTownAdd: its id, name and main image, plus either
 * locations keyed by step or steps carrying clear stories.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class TownData
{
	/** ゲーム中に取得する情報群 */
	public String townId = null;
	public String townName = null;
	public String imgMain = null;
	/**
	 * A TreeMap keeps its keys sorted, so iteration and logKeys visit step numbers in ascending
	 * order.
	 */
	public Map<Integer,Location> locations = new TreeMap<Integer,Location>();
	public List<TownStep> steps = new ArrayList<TownStep>();
	
	public static class TownStep
	{
		public int stepNo = -1;
		public Location location = Location.location_default;
		public String clearStory = null;
	}

	public void logKeys()
	{
		StringBuilder strBuilder = new StringBuilder();
		if (locations != null)
		{
			for (Map.Entry<Integer,Location> e : locations.entrySet())
			{
				TraceLog.logDebug("key=" + e.getKey());
			}
		}
	}
}
