/*
 * Result of a route lookup: the source town, the destination as the model Location type, and the
 * destination town, all null until filled. logFields writes each one to the debug trace.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class MapRoute {

	/**
	 * 移動前の街
	 */
	public TownId srcTown = null;
	
	/**
	 * 目的地
	 */
	public com.game.sh_crew.rebuildingsagachina.model.Location dstLocation = null;
	
	/**
	 * 目的地の街
	 */
	public TownId dstTown = null;

	public MapRoute() {

	}

	public void logFields() {
		TraceLog.logDebug("src_town_id = " + this.srcTown);
		TraceLog.logDebug("dst_location_id = " + this.dstLocation);
		TraceLog.logDebug("dst_town_id = " + this.dstTown);
	}

}
