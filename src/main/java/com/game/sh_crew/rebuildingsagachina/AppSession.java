/*
 * Holds the game's shared session state behind one replaceable instance: game progress, a
 * key-value data map, battle and combat state, cached save records, registered activities, two log
 * buffers, the current location and the text-speed settings. startApp wipes that state through
 * clearState and then reads the first-launch flag and speed level from SaveDatabase. loadSaveData
 * fills the progress object for one save id from the save, character, item, event and story
 * tables. The battle controller, combat state and ending are built on first get and dropped again
 * by clearState. reset swaps in a fresh instance, so a reference taken from getInstance before it
 * keeps the old state.
 */
package com.game.sh_crew.rebuildingsagachina;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.GameEvent;
import com.game.sh_crew.rebuildingsagachina.database.GameEventDao;
import com.game.sh_crew.rebuildingsagachina.database.ItemRecord;
import com.game.sh_crew.rebuildingsagachina.database.ItemDao;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.database.SessionListener;
import com.game.sh_crew.rebuildingsagachina.database.StoryRecordDao;
import com.game.sh_crew.rebuildingsagachina.database.StoryRecord;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.ActivityTracker;
import com.game.sh_crew.rebuildingsagachina.profile.AdventureEnding;
import com.game.sh_crew.rebuildingsagachina.profile.BattleController;
import com.game.sh_crew.rebuildingsagachina.profile.CombatState;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 各画面間のバインダークラス
 */
public class AppSession {
	/**
	 * Replaced by reset, so read it through getInstance each time instead of keeping a reference.
	 */
	private static AppSession instance = new AppSession();
	/** ロールステータス */
	private GameProgress roleStatus = new GameProgress();
	/** 一時データ*/
	private Map<String,Object> tempData = null;
	/** データコンテナ*/
	private Map<String,Object> dataMap = new HashMap<String,Object>();
	/** 戦闘システム */
	private BattleController battle = null;
	/** セーブデータのインデックス */
	private int saveDataIndex = -1;
	/** セーブデータのマップ */
	private Map<Integer,SaveRecord> saveDataMap = null;
	/** アクティビティのマップ */
	private Map<String,Activity> activities = new LinkedHashMap<String,Activity>();
	private StringBuilder logBuilder = new StringBuilder();
	private StringBuilder subLogBuilder = new StringBuilder();
	private Location locationState = Location.location_default;
	AdventureEnding adventureEnding = null;
	CombatState combatState = null;
	boolean firstLaunch = true;
	ActivityTracker activityTracker = new ActivityTracker();
	long lastSaveTime = System.currentTimeMillis() - 45000;
	private int speedLevel = 0;
	/**
	 * These defaults equal the values that setSpeedLevel gives level 0.
	 */
	int baseSpeed = 200;
	int baseDelay = 40;
	private boolean busy = false;
	private SessionListener listener = null;
	public static AppSession getInstance(){
		return instance;
	}
	public static void reset(){
		TraceLog.logStart();
		instance = new AppSession();
		TraceLog.logEnd();
	}
	
	/**
	 * Each level up to 2 lowers baseSpeed by 50 and baseDelay by 10, so level 1 gives 150 and 30.
	 * Any other value, negative ones included, falls to the default branch and gives 50 and 10.
	 */
	public void setSpeedLevel(int speedLevel) {
		this.speedLevel = speedLevel;
		switch (speedLevel) {
			case 0:
				baseSpeed = 200;
				baseDelay = 40;
				break;
			case 1:
				baseSpeed = 150;
				baseDelay = 30;
				break;
			case 2:
				baseSpeed = 100;
				baseDelay = 20;
				break;
			default:
				baseSpeed = 50;
				baseDelay = 10;
				break;
		}
	}
	/**
	 * The local map hides the field, so the cached saveDataMap read by getSaveDataMap and
	 * isSaveDataComplete is left as it was. If id has no save, data is null, and reading
	 * spareCount throws NullPointerException unless restoreFromSave has already failed.
	 */
	public void loadSaveData(int id,Activity targetActivity){
		TraceLog.logInfo("データをロードします[save_id = " + id + "]");
		Map<Integer,SaveRecord> saveDataMap = SaveDatabase.loadAllSaves(targetActivity);
		SaveRecord data = saveDataMap.get(id);
		List<CharactorRecord> characters = CharactorTable.findCharactorsBySave(id, targetActivity);
		List<ItemRecord> items = ItemDao.findItems(id,targetActivity);
		List<GameEvent> events = GameEventDao.findGameEvents(id,targetActivity);
		List<StoryRecord> stories = StoryRecordDao.findStories(id,targetActivity);
		roleStatus.restoreFromSave(data, characters, items, events, stories,targetActivity);
		// The field is set directly rather than through setSpeedLevel, so baseSpeed and baseDelay
		// keep their values from before the load.
		speedLevel = data.spareCount;
	}
	public void startApp(Activity startActivity){
		TraceLog.logStart();
		TraceLog.printInfo("アプリケーション起動開始");
		long startTime = System.currentTimeMillis();
		// Clears the session first, so the flag and speed loaded next are not overwritten.
		clearState();
		this.activityTracker.initFirebase(startActivity);
		this.firstLaunch = SaveDatabase.loadVivEnabled(startActivity);
		setSpeedLevel(SaveDatabase.loadGameSpeed(startActivity));
		long currentTime = System.currentTimeMillis();
		TraceLog.printInfo("アプリケーション起動終了[起動処理時間 = " + (currentTime - startTime) + " ms]");
		TraceLog.logEnd();
	}
	public void setLocation(Location location) {
		TraceLog.logDebug(location.toString());
		this.locationState = location;
	}
	public void setListener(SessionListener listener) {
		this.listener = listener;
	}
	public void removeActivity(String key){
		TraceLog.logStart();
		TraceLog.logDebug("Key = " + key);
		this.activities.remove(key);
		TraceLog.logEnd();
	}
	/**
	 * Removing before putting moves an existing key to the end of the LinkedHashMap order.
	 * finishAllActivities and dump therefore walk activities in the order they were last
	 * registered.
	 */
	public void putActivity(String key,Activity activity){
		TraceLog.logStart();
		TraceLog.logDebug("key = " + key + ", Activity Name = " + activity.getLocalClassName());
		this.activities.remove(key);
		this.activities.put(key, activity);
		TraceLog.logEnd();
	}
	
	public void putValue(String id,Object obj){
		TraceLog.logStart();
		TraceLog.logDebug("id = " +id);
		if(this.dataMap.get(id) == null){
			this.dataMap.put(id, obj);	
		} else {
			this.dataMap.remove(id);
			this.dataMap.put(id, obj);
		}
		// Calls toString on the stored value, so passing a null obj throws NullPointerException
		// here.
		TraceLog.logDebug("key = " + id + " val = " + this.dataMap.get(id).toString());
		TraceLog.logEnd();
	}
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	public boolean isBusy() {
		return busy;
	}
	public SessionListener getListener() {
		return listener;
	}
	public Object getValue(String id){
		TraceLog.logStart();
		TraceLog.logDebug("id = " +id);
		TraceLog.logEnd();
		return this.dataMap.get(id);
	}
	/**
	 * The cache is reloaded when it is null or empty, so a device with no saves queries the
	 * database on every call. The activity is used only for that reload.
	 */
	public Map<Integer,SaveRecord> getSaveDataMap(Activity activity){
		if(this.saveDataMap == null || this.saveDataMap.isEmpty()){
			this.saveDataMap = SaveDatabase.loadAllSaves(activity);
		}
		return this.saveDataMap;
	}
	public void setSaveDataIndex(int saveDataIndex){
		TraceLog.logInfo("saveDataIndex = " + saveDataIndex);
		this.saveDataIndex = saveDataIndex;
	}
	public void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}
	public int getBaseSpeed() {
		return baseSpeed;
	}
	public int getBaseDelay() {
		return baseDelay;
	}
	public int getSpeedLevel() {
		return speedLevel;
	}
	public boolean isFirstLaunch() {
		return firstLaunch;
	}
	public CombatState getCombatState() {
		if(this.combatState == null){
			this.combatState = new CombatState();
		}
		return combatState;
	}
	public AdventureEnding getAdventureEnding() {
		if(adventureEnding == null){
			this.adventureEnding = new AdventureEnding();
		}
		return adventureEnding;
	}
	public Location getLocation() {
		TraceLog.logDebug(locationState.toString());
		return this.locationState;
	}
	public StringBuilder getLogBuilder() {
		return logBuilder;
	}
	public StringBuilder getSubLogBuilder() {
		return subLogBuilder;
	}
	public void resetLogs(){
		this.logBuilder = new StringBuilder();
		this.subLogBuilder = new StringBuilder();
	}
	/**
	 * Logs, speed settings, firstLaunch, busy, listener and activityTracker survive this.
	 * Registered activities are dropped without being finished. The progress location is set to
	 * the title while locationState goes back to the default.
	 */
	public void clearState(){
		roleStatus = new GameProgress();
		tempData = null;
		dataMap = new HashMap<String,Object>();
		battle = null;
		saveDataIndex = -1;
		saveDataMap = null;
		activities = new LinkedHashMap<String,Activity>();
		locationState = Location.location_default;
		adventureEnding = null;
		combatState = null;
		this.roleStatus.setLocation(Location.location_title);
	}
	/**
	 * Finishes every registered activity in map order, then empties the map so a second call does
	 * nothing.
	 */
	public void finishAllActivities(){
		TraceLog.logStart();
		for(Map.Entry<String, Activity> entry : activities.entrySet()){
			TraceLog.logDebug("delete Activity [Key = " + entry.getKey() + "]");
			entry.getValue().finish();
		}
		activities.clear();
		TraceLog.logEnd();
	}
	public int getSaveDataIndex(){
		return saveDataIndex;
	}
	/**
	 * Needs saveDataMap to be loaded first, for example by getSaveDataMap, because a null map
	 * throws here. With the default index of -1 and no such key, this returns false. A party of
	 * four or more members returns true.
	 */
	public boolean isSaveDataComplete(){
		SaveRecord data = saveDataMap.get(this.saveDataIndex);
		return data != null && data.partyMembers != null && data.partyMembers.size() >= 4;
	}
	/** 戦闘コントローラを取得します */
	public BattleController getBattle(){
		if(battle == null){
			TraceLog.logDebug("Battleクラスを生成します");
			battle = new BattleController();
		}
		return battle;
	}
	public void newTempData(){
		// Replaces any earlier map. clearTempData, by contrast, keeps the same map and empties it.
		tempData = new HashMap<String,Object>();
	}
	public void clearTempData(){
		if(tempData != null){
			tempData.clear();
		}
	}
	public GameProgress getRoleStatus() {
		return roleStatus;
	}
	public void clearDataMap(){
		if(dataMap != null){
			dataMap.clear();
		}
	}
	/** セッションのスナップショット取得 */
	public String dump(){
		StringBuilder builder = new StringBuilder();
		builder.append("■ActivityMap");
		builder.append("\n");
		for(Map.Entry<String, Activity> entry : activities.entrySet()){
			builder.append("key=" + entry.getKey() + ", value=" + entry.getValue().getLocalClassName());
			builder.append("\n");
		}
		builder.append("■saveDataIndex");
		builder.append("\n");
		builder.append("saveDataIndex=" + saveDataIndex);
		builder.append("\n");
		builder.append("■RoleStatus");
		builder.append("\n");
		if(roleStatus == null){
			builder.append("RoleStatus is null");
		} else{
			builder.append(roleStatus.dumpState());
		}
		builder.append("\n");
		return builder.toString();
	}
}
