/*
 * Holds one game event as GameEventTable builds it: header fields from MstGameEvent, its steps
 * from MstGameEventDetail in details, and its MstGameEventAdd values in adds grouped by type.
 * dump() writes the header fields and the step count to the debug log.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.VisitType;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * マスタデータから取得したゲームイベントデータを保持します。
 * 
 */
public class GameEventData {
	
	public String eventId = null;
	
	public String name = null;
	
	public String explain = null;
	
	public Integer type = null;
	
	public Integer total = null;
	
	/**
	 * Keyed by the step's no column parsed as an integer; as a HashMap it does not iterate in step
	 * order.
	 */
	public Map<Integer, EventStep> details = new HashMap<Integer, EventStep>();
	
	public Location location = null;
	
	public String nextEventId = null;
	
	public VisitType condition1 = null;
	
	public Integer condition2 = null;
	
	public String condition3 = null;

	/**
	 * The model Location looked up by constant name, unlike the location field, which is the
	 * database Location printed through describe().
	 */
	public com.game.sh_crew.rebuildingsagachina.model.Location addTownItem = null;
	
	/** 復帰可能/不可フラグ **/
	public Integer enableReturnFlg = null;
	
	/**
	 * The TreeMap keeps add types in ascending order; it stays empty until loadEventAdds runs.
	 */
	public Map<Integer, List<String>> adds = new TreeMap<Integer, List<String>>();
	
	
	/**
	 * Logging only, and adds is not logged; an exception while building the lines is caught and
	 * reported as a warning instead of reaching the caller.
	 */
	public void dump() {
		try {
		TraceLog.logDebug("gameevent_id = " + this.eventId);
		TraceLog.logDebug("name = " + this.name);
		TraceLog.logDebug("explain = " + this.explain);
		TraceLog.logDebug("type = " + this.type);
		TraceLog.logDebug("total = " + this.total);
		TraceLog.logDebug("mstGameEventDetailDataMap Size = " + this.details.size());
		if(this.location != null) {
			TraceLog.logDebug("mstLocationData = " + this.location.describe());			
		} else {
			TraceLog.logDebug("mstLocationData = null");			
		}
		TraceLog.logDebug("next_geid = " + this.nextEventId);
		TraceLog.logDebug("condtion1 = " + this.condition1);
		TraceLog.logDebug("condtion2 = " + this.condition2);
		TraceLog.logDebug("condtion3 = " + this.condition3);
		TraceLog.logDebug("add_town_item = " + this.addTownItem);
		TraceLog.logDebug("enableReturnFlg = " + this.enableReturnFlg);
		} catch (Exception e ){
			TraceLog.logWarningWithThrowable("dump error." ,e);
		}
	}
}
