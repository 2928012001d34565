/*
 * Holds one play session's changing progress and keeps its parts in step as members join or leave
 * and items are bought, sold or equipped; that progress covers the party list, current town and
 * area, running game event, learned strategies, held items, money, cleared events and story flags.
 * Party changes feed the item map: a joining member's equipment is registered through the session
 * role status, removeCharactor drops it through removeItem, and addItem recounts how many members
 * equip an item. restoreFromSave rebuilds the state from save records and puts the party leader
 * first, because getLevel and the join level-up read index 0 as the leader. setLocation always
 * overwrites the detailed location with the area, so a detail must be set after the area. Getters
 * return the live collections, so callers change this object's state directly.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessUtil;
import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.CharactorMasterTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.GameEvent;
import com.game.sh_crew.rebuildingsagachina.database.GameEventTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemRecord;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveRecord;
import com.game.sh_crew.rebuildingsagachina.database.StoryRecord;
import com.game.sh_crew.rebuildingsagachina.database.StrategyDao;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;
import com.game.sh_crew.rebuildingsagachina.model.Strategy;
import com.game.sh_crew.rebuildingsagachina.model.TownId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * GameProgressクラス
 *
 * このクラスはゲームの進行状態を保持します.
 *
 */
public class GameProgress{
    //現在の街
    private TownId town = TownId.Default;
    //所在地（エリア）
    private Location location = Location.location_default;
    //所在地（詳細）
    private Location locationDetail = Location.location_default;
    //街所在地マップ
    private Map<Integer, Location> townLocations = new HashMap<Integer, Location>();
    //表示ページ
    private int page = 1;
    //キャラクタ一覧
    private List<Charactor> charactors = new ArrayList<Charactor>(5);
    //実行中ゲームイベント
    private GameEventController currentGameEvent = null;
    //現在のストーリーID
    private String currentStoryId = null;
    //習得戦法IDリスト
    private List<Strategy> learningStrategyIds = new ArrayList<>();
    //所持アイテムマップ
    private Map<String, Item> itemMap = new TreeMap<String, Item>();
    //現在戦法データ
    private com.game.sh_crew.rebuildingsagachina.database.StrategyData strategyData = null;
    //所持金
    private int money = 0;
    //クリア済ゲームイベントIDリスト
    private Map<String, GameEvent> clearGameEventMap = new HashMap<String, GameEvent>();
    //ストーリークリア状況リスト
    private Map<String, Integer> trnStoryDataMap = new HashMap<>();
    //加入キャラIDリスト
    private List<CharactorType> charactorIds = new ArrayList<>();
    //広告クリック回数(セーブデータではbattleCountに使用している。)
    private int clickAdCount = 0;
    //ゲームクリーフラグ
    private boolean gameClear = false;

    /**
     * コンストラクタ
     */
    public GameProgress() {
        //習得戦法に初期戦法を設定しておく
        learningStrategyIds.add(Strategy.strategy_free);
    }

    /**
     * setMoney
     *
     * 所持金を設定する.<br><br>
     *
     * @param money
     */
    public void setMoney(int money){
        // Money is capped at 9,999,999 but not floored, so a negative argument is stored as given.
        // Example: 12,000,000 is stored as 9,999,999.
        this.money = money;
        if(this.money > 9999999){
            this.money = 9999999;
        }
    }

    /**
     * addCharactorId
     *
     * 加入キャラIDを追加する.<br>
     *
     * @param charactorType
     */
    public void addCharactorId(CharactorType charactorType){
        // No duplicate check is made, so adding the same type twice leaves two entries in the
        // list.
        charactorIds.add(charactorType);
    }

    /**
     * addCharactor
     *
     * 引数のキャラクタを一行に追加する.<br><br>
     *
     * @param cid
     * @param activity
     */
    public void addCharactor(CharactorType cid, Activity activity){
        // Joins a character in three steps: it first prunes duplicate ids, then refuses a
        // character that is already in the party, and finally builds the new member from save data
        // or, failing that, from master data.
        Charactor add = null;
        Map<String,Integer> map = new HashMap<String,Integer>();
        //重複したキャラクタがいる場合は重複したキャラクタを抜く
        for(Charactor tmp : new ArrayList<Charactor>(this.charactors)){
            if(map.get(tmp.getId()) != null){
                this.removeCharactor(CharactorType.fromName(tmp.getId()), activity);
            }
            map.put(tmp.getId(),1);
        }
        //すでにキャラクターを加入している場合は加入させない
        for(Charactor tmp : this.charactors){
            // Types are compared with ==, which works because CharactorType.fromName returns one
            // shared constant per id. A match returns before anything is loaded or added.
            if((CharactorType.fromName(tmp.getId())== cid)){
                TraceLog.logWarningMessage("すでにキャラクターは加入しています. charactorId="+cid);
                return;
            }
        }
        //キャラクタをトランデータから読み込む
        CharactorRecord saveData = CharactorTable.findCharactor(AppSession.getInstance().getSaveDataIndex(), cid, activity.getApplicationContext());
        if(saveData == null){
            //存在しない場合はマスタデータから生成
            TraceLog.logDebug("マスタデータからCharactorクラスを生成");
            // Only when the slot has no record for this character is the master definition used,
            // which gives a fresh member.
            com.game.sh_crew.rebuildingsagachina.database.Charactor tmp =  CharactorMasterTable.findCharactor(cid,activity.getApplicationContext());
            add = new Charactor(tmp, activity);
        }
        else{
            TraceLog.logDebug("トランデータからCharactorクラスを生成");
            //トランからデータを読み込んで生成
            add = new Charactor(saveData,activity);
        }
        // The stored member is the result of levelUpJoiningCharactor, which is either the built
        // character itself or a levelled copy of it, depending on the session's save state.
        this.charactors.add(levelUpJoiningCharactor(add,activity));
        // The new member's equipment is registered as one more held item in the session role
        // status, with the clicAd argument set to true.
        AppSession.getInstance().getRoleStatus().addItem(add.getEquip().getProfileId(),true);
    }

    /**
     * setLocationDetail
     *
     * 所在地（詳細）を設定する.<br><br>
     *
     * @param locationDetail
     */
    public void setLocationDetail(Location locationDetail) {
        // The old and new detail are logged together so that location changes can be traced.
        TraceLog.logInfo(String.format("%s -> %s",this.locationDetail,locationDetail));
        this.locationDetail = locationDetail;
    }

    /**
     * setTown
     *
     * 所在地を設定する.<br><br>
     *
     * @param town
     */
    public void setTown(TownId town) {
        // The town is stored before setLocation runs, and setLocation also resets locationDetail
        // to the town's area.
        this.town = town;
        //所在地も同時に変更する
        this.setLocation(Location.fromTown(this.town));
    }

    /**
     * setCurrentGameEvent
     *
     * 実行中ゲームイベントを設定する.<br><br>
     *
     * @param currentGameEvent
     */
    public void setCurrentGameEvent(GameEventController currentGameEvent) {
        // A null value is allowed here. resolveLocation and dumpState check for null, but
        // setLastBattleEventId does not.
        this.currentGameEvent = currentGameEvent;
    }

    /**
     * buyItem
     *
     * 所持金を減らし、アイテムを1つ追加する.<br><br>
     */
    public void buyItem(ItemData configData){
        //金銭を減らす
        this.money = this.money - configData.level;
        // A purchase never leaves money below 0. Example: 30 held, level 50, gives 0.
        if(this.money < 0){
            // After the money is deducted, one unit of the item is added under configData.name,
            // with the same equip recount that addItem does.
            this.money = 0;
        }
        //アイテムを1つ追加する
        this.addItem(configData.name, false);
    }

    /**
     * setStrategyData
     *
     * 装備戦法データを設定する.<br><br>
     *
     * @param strategyData
     */
    public void setStrategyData(com.game.sh_crew.rebuildingsagachina.database.StrategyData strategyData) {
        // This may be null; dumpState prints a placeholder in that case.
        this.strategyData = strategyData;
    }

    /**
     * restoreFromSave
     *
     * 引数のセーブデータからRoleStatusにデータを復元する.<br><br>
     *
     * @param saveGlobal
     * @param saveDataList
     * @param savedItems
     * @param clearedEvents
     * @param storyRecords
     * @param activity
     */
    public void restoreFromSave(SaveRecord saveGlobal,List<CharactorRecord> saveDataList, List<ItemRecord> savedItems,
                                List<GameEvent> clearedEvents, List<StoryRecord> storyRecords, Activity activity){
        // The leader's id must not be null, because equals is called on it. The leader is added
        // before the other members so that index 0 holds the leader.
        String partyCid = ProcessUtil.getCharactorId(saveGlobal);
        // The break stops at the first matching record, so the leader is added at most once here.
        for(CharactorRecord tmp: saveDataList){
            if(partyCid.equals(tmp.charactorId)){
                Charactor c = new Charactor(tmp,activity);
                TraceLog.logDebug("メインキャラ登録:"+c.getId());
                charactors.add(c);
                break;
            }
        }
        //キャラクタ一覧を取得
        for(String tmp : saveGlobal.charactorIds){
            // Other members follow the order of saveGlobal.charactorIds. The inner loop has no
            // break, so repeated records for one id add repeated members; these are removed at the
            // end of this method.
            if(!tmp.equals(partyCid)) {
                for (CharactorRecord s : saveDataList) {
                    if (tmp.equals(s.charactorId)) {
                        Charactor c = new Charactor(s, activity);
                        TraceLog.logDebug("サブキャラ登録:"+c.getId());
                        this.charactors.add(c);
                    }
                }
            }
        }

        //街
        this.town = TownId.fromName(saveGlobal.currentTownId);
        //エリア
        this.setLocation(Location.valueOf(saveGlobal.currentLocationId));
        //ストーリー
        this.currentStoryId = saveGlobal.stageId;
        //クリア済ゲームイベント
        for(GameEvent tmp : clearedEvents){
            // Cleared events are merged into the existing map, so a later record with the same id
            // replaces an earlier one. Nothing is cleared first.
            this.clearGameEventMap.put(tmp.gameEventId,tmp);
        }
        //現在ゲームイベント
        if("geid_charactor_select".equals(saveGlobal.currentGeid)){
            // The character-select event gets a controller holding only an event id and no event
            // data.
            TraceLog.logDebug("ニューゲーム画面へ遷移する");
            GameEventController gec = new GameEventController();
            gec.setCurrentEventId("geid_charactor_select");
            this.currentGameEvent =gec;
        }
        else if(saveGlobal.currentGeid != null){
            // Any other saved event id loads its event data from GameEventTable. A null
            // currentGeid leaves currentGameEvent unchanged.
            GameEventController gec = new GameEventController();
            GameEventTable ge = new GameEventTable();
            gec.setEventData(ge.loadEventById(saveGlobal.currentGeid, activity));
            this.currentGameEvent =gec;
            // The execution count is restored only after the controller is assigned, because it is
            // set through the getter.
            this.getCurrentGameEvent().setExeCount(saveGlobal.exeEventCount);
        }
        //現在の戦法
        this.strategyData = StrategyDao.findStrategy(saveGlobal.currentStrategy,activity.getApplicationContext());
        //お金
        this.money = saveGlobal.currentMoney;
        //フラグ
        this.learningStrategyIds.clear();
        // Learned strategies are rebuilt from the saved eventFlags strings with Strategy.valueOf,
        // so an unknown string throws IllegalArgumentException.
        for(String tmp : saveGlobal.eventFlags){
            this.learningStrategyIds.add(Strategy.valueOf(tmp));
        }
        //キャラクタID
        this.charactorIds.clear();
        // The joined-character id list is replaced wholesale by the saved partyMembers.
        for(CharactorType cid : saveGlobal.partyMembers){
            this.charactorIds.add(cid);
        }
        //クリック広告数（ここでいうbattage_countは広告をクリック数をさす。）
        this.clickAdCount = saveGlobal.clickAdCount;
        //ゲームクリアフラグ
        this.gameClear = Util.intToBool(saveGlobal.gameClear);

        // An empty saved list gets back the strategy_free default that the constructor adds, so
        // the learned list is never left empty after a restore.
        if(learningStrategyIds.isEmpty()){
            learningStrategyIds.add(Strategy.strategy_free);
        }
        //アイテム
        for(ItemRecord tmp : savedItems){
            // Each record becomes an Item with its saved count and equip count. Puts are keyed by
            // item id, so later duplicates win.
            this.itemMap.put(tmp.itemId, new Item(tmp.itemId,tmp.count,tmp.equipCount));
        }
        //ストーリークリアフラグ
        for(StoryRecord tmp : storyRecords){
            // Story clear flags are stored as the int that Util.boolToInt returns for the saved
            // boolean.
            this.trnStoryDataMap.put(tmp.storyId,Util.boolToInt(tmp.clear));
        }
        // The charactors list and the item and event maps were not cleared beforehand, so
        // restoring into an instance that already holds data merges into it.
        TraceLog.logDebug("itemMap Size = "+itemMap.size());

        //重複したキャラクタが存在するかチェック
        Map<String,Integer> map = new HashMap<String,Integer>();
        List<String> dupCharactorIds = new ArrayList<String>();
        // The scan reads the session role status list, while the removals below act on
        // this.charactors. Each repeat after the first adds the id again, so three copies of A put
        // A into the list twice.
        for(Charactor tmp : AppSession.getInstance().getRoleStatus().getCharactors()){
            if(map.get(tmp.getId()) !=null){
                TraceLog.logErrorMessage("重複したキャラクターが存在します:"+tmp.getId());
                dupCharactorIds.add(tmp.getId());
            }
            map.put(tmp.getId(),1);
        }
        TraceLog.logDebug("重複キャラクター数："+dupCharactorIds.size());
        for(String dup : dupCharactorIds){
            // Each recorded duplicate removes one member. Example: [A, B, A, A] records [A, A],
            // and two removals of the first A leave [B, A].
            CharactorType cid = CharactorType.fromName(dup);
            TraceLog.logErrorMessage("charactorList Size = "+this.charactors.size());
            int idx=0;
            for(;idx<this.charactors.size();idx++){
                TraceLog.logErrorMessage("charactorList cid="+this.charactors.get(idx).getId());
                if(cid == CharactorType.fromName(this.charactors.get(idx).getId())){
                    TraceLog.logErrorMessage("delete charactor id="+this.charactors.get(idx).getId());
                    break;
                }
            }
            //見つからない場合は先頭のキャラクタを削除
            if(idx >= this.charactors.size()){
                idx = 0;
            }
            //削除対象のキャラクタを削除
            this.charactors.remove(idx);
        }
    }

    /**
     * setCurrentStoryId
     *
     * currentStoryIdを設定する.<br><br>
     *
     * @param currentStoryId
     */
    public void setCurrentStoryId(String currentStoryId) {
        this.currentStoryId = currentStoryId;
    }

    /**
     * putItem
     *
     * 引数のアイテムをアイテムマップに格納する.<br><br>
     *
     * @param  itemId
     * @param  item
     */
    public void putItem(String itemId, Item item){
        TraceLog.logDebug("itemId = "+itemId);
        // Both branches end with item stored under itemId and any earlier entry replaced. The
        // TreeMap keeps the keys in sorted order.
        if(this.itemMap.get(itemId) == null){
            this.itemMap.put(itemId, item);
        }
        else{
            this.itemMap.remove(itemId);
            this.itemMap.put(itemId, item);
        }
    }

    /**
     * putClearGameEvent
     *
     * クリアしたゲームイベントを登録する.<br><br>
     *
     * @param geId
     * @param gameEvent
     */
    public void putClearGameEvent(String geId,GameEvent gameEvent){
        GameEvent tmp = this.clearGameEventMap.get(geId);
        // Either branch leaves gameEvent as the only entry for geId.
        if(tmp == null){
            //新規登録
            this.clearGameEventMap.put(geId,gameEvent);
        }
        else{
            this.clearGameEventMap.remove(geId);
            this.clearGameEventMap.put(geId,gameEvent);
        }
    }

    /**
     * setTrnStoryFlag
     *
     * TrnStoryのクリアフラグを設定する.<br><br>
     *
     * @param storyId	ストーリーID
     * @param flg		クリアフラグ
     */
    public void setTrnStoryFlag(String storyId, boolean flg){
        //クリアフラグをMapにセット
        this.trnStoryDataMap.put(storyId, Util.boolToInt(flg));
    }

    /**
     * setCharactors
     *
     * キャラクタ一覧を設定する.<br><br>
     *
     * @param charactors
     */
    public void setCharactors(List<Charactor> charactors) {
        // The list reference is kept, not copied, so later changes made by the caller show up
        // here.
        this.charactors = charactors;
    }

    /**
     * ゲームクリア状態を判定する
     *
     * @return true:クリア状態, false:未クリア状態
     */
    public boolean isGameClear(){
        // This flag is set only by restoreFromSave.
        return gameClear;
    }

    /**
     * getClickAdCount
     *
     * 広告クリック回数を返す.<br><br>
     *
     * @return clickAdCount 広告クリック回数
     */
    public int getClickAdCount(){
        // This counter is the value restoreFromSave loads from the save's clickAdCount field.
        return clickAdCount;
    }

    /**
     * addMoney
     *
     * 所持金に引数指定の金額を加える.<br><br>
     *
     * @param money
     */
    public void addMoney(int money){
        // Money is capped at 9,999,999. Example: 9,999,990 plus 50 gives 9,999,999.
        this.money = this.money + money;
        if(this.money > 9999999){
            this.money = 9999999;
        }
    }

    /**
     * removeCharactor
     *
     * ロールステータスのキャラクター群から引数指定のキャラを抜く.<br><br>
     *
     * @param cid
     * @param activity
     */
    public void removeCharactor(CharactorType cid, Activity activity){

        // Removes the first member whose type matches cid, then drops that member's equipment.
        Charactor del = null;
        TraceLog.logDebug("charactorList Size = "+this.charactors.size());
        int idx=0;
        for(;idx<this.charactors.size();idx++){
            TraceLog.logDebug("charactorList cid="+this.charactors.get(idx).getId());
            // The loop breaks on the first match, so idx points at the member to remove. If
            // nothing matches, del stays null and the next dereference throws
            // NullPointerException.
            if(cid == CharactorType.fromName(this.charactors.get(idx).getId())){
                del = this.charactors.get(idx);
                TraceLog.logDebug("delete charactor id="+del.getId());
                break;
            }
        }
        //削除キャラの装備アイテムを消す
        removeItem(del.getEquip().getProfileId());
        //削除対象のキャラクタを削除
        this.charactors.remove(idx);
    }

    /**
     * setLocation
     *
     * 所在地（エリア）を設定する.<br><br>
     *
     * @param location
     */
    public void setLocation(Location location) {
        // The area change is logged before both fields are overwritten.
        TraceLog.logInfo(String.format("%s -> %s",this.location,location));
        // locationDetail is reset to the area as well, so a caller that needs a finer position
        // must call setLocationDetail after this.
        this.location = location;
        //エリア、詳細に同値をセットしておく。
        this.locationDetail = location;
    }

    /**
     * sellItem
     *
     * 所持金を加え、アイテムを1つ減らす.<br><br>
     *
     * @param configData
     */
    public void sellItem(ItemData configData){
        //お金を加える
        this.money = this.money + (configData.level/2);
        if(this.money > 9999999){
            this.money = 9999999;
        }
        //アイテムを一つ減らす
        Item item = this.itemMap.get(configData.name);
        // Equipped units count as remaining stock. Example: count 1 with equip 1 gives 1 + 1 - 1 =
        // 1, so the count drops to 0 and the entry stays; count 1 with equip 0 gives 0, so the
        // entry is removed.
        if((item.getCount() + item.getEquip() - 1) > 0){
            //残りがある場合は所持数のみ減らす
            item.decrementCount();
        }
        else{
            //残りがない場合はマップから除去する
            this.itemMap.remove(configData.name);
        }
    }

    /**
     * removeClearGameEvent
     *
     * 引数geIdのゲームイベントをクリアゲームイベントMapから削除する。<br><br>
     *
     * @param geId
     */
    public void removeClearGameEvent(String geId){
        // Removing an id that is not in the map changes nothing.
        TraceLog.logCalled();
        TraceLog.logDebug("key = "+geId);
        this.clearGameEventMap.remove(geId);
    }

    /**
     * addItem
     *
     * アイテムマップに1つアイテムを追加する.<br><br>
     *
     * @param itemId
     * @param clicAd	未使用
     */
    public void addItem(String itemId, boolean clicAd){
        // Adds one unit of itemId and refreshes its equip count from the current party.
        TraceLog.logDebug("itemId = "+itemId);

        //装備しているキャラ数を取得
        int equipCount = countCharactorsWithId(itemId);

        if(this.itemMap.get(itemId) == null){
            //マップにアイテムIDを持っていない場合
            TraceLog.logDebug("アイテム新規登録.");
            // A new entry starts with count 1 and the current equip count.
            Item item = new Item(itemId,1,equipCount);
            this.itemMap.put(itemId, item);
        }
        else{
            //のすでにアイテムを所持している場合
            TraceLog.logDebug("アイテム既に保持。");
            Item item = this.itemMap.get(itemId);
            item.incrementCount();
            item.setEquip(equipCount);
        }
        TraceLog.logDebug("TrnItemから取得したアイテム数 = "+itemMap.size());
    }

    /**
     * getClearGameEvent
     *
     * 引数geIdのクリアゲームイベントを返す.<br><br>
     *
     * @param geId
     * @return
     */
    public GameEvent getClearGameEvent(String geId){
        // Returns null for an event id that has not been recorded as cleared.
        return this.clearGameEventMap.get(geId);
    }

    /**
     * incrementClickAd
     *
     * クリック広告数をカウントアップする.<br><br>
     *
     */
    public void incrementClickAd(){
        // Each call adds one; the value is restored from save data in restoreFromSave.
        this.clickAdCount++;
    }

    /**
     * reduceMoney
     *
     * 所持金から引数指定の金額を引く.<br><br>
     *
     * @param money
     */
    public void reduceMoney(int money){
        // There is no floor here, so money can go below zero, unlike in buyItem.
        this.money = this.money - money;
    }

    /**
     * 引数のアイテムを装備しているキャラの合計数を返す
     * @param itemId
     * @return
     */
    private int countCharactorsWithId(String itemId){
        //アイテムが装備されている件数を取得
        int equipCount = 0;
        // Each member whose equipment profile id equals itemId is counted once. Every member must
        // have a non-null equipment.
        for(Charactor c :this.charactors){
            if(c.getEquip().getProfileId().equals(itemId)){
                equipCount++;
            }
        }
        return equipCount;
    }

    /**
     * getCurrentStoryId
     *
     * 現在のストーリーIDを返す.<br>
     *
     * @return currentStoryId
     */
    public String getCurrentStoryId() {
        // May be null until it is set or restored from a save.
        return currentStoryId;
    }

    /**
     * setPage
     *
     * 表示ページを設定する.<br><br>
     *
     * @param page
     */
    public void setPage(int page) {
        // The value is stored as given, with no range check.
        this.page = page;
    }

    /**
     * removeItem
     *
     * アイテムマップから引数に指定されたアイテムIDのアイテムを削除する.<br><br>
     *
     * @param itemId
     */
    public void removeItem(String itemId){
        TraceLog.logDebug("itemId = "+itemId);

        // The item must be present. At count 1 the entry is dropped.
        if(this.itemMap.get(itemId).getCount()==1){
            TraceLog.logDebug("アイテム所持数が１のため、マップから除去します");
            this.itemMap.remove(itemId);
        }
        else{
            TraceLog.logDebug("アイテム所持数が複数のため、所持数と装備数をデクリメントします");
            // Otherwise both counts go down together. Example: count 3 with equip 2 becomes count
            // 2 with equip 1.
            this.itemMap.get(itemId).decrementCount();
            this.itemMap.get(itemId).decrementEquip();
        }
    }

    /**
     * getTrnStoryDataMap
     *
     * ストーリークリアフラグ一覧を返す.
     * @return the trnStoryDataMap
     */
    public Map<String, Integer> getTrnStoryDataMap() {
        // Returns the live map, keyed by story id.
        return trnStoryDataMap;
    }

    /**
     * getCharactorIds
     *
     * 加入キャラクタのID一覧を返す.
     * @return the charactorIds
     */
    public List<CharactorType> getCharactorIds() {
        // Returns the live list, so callers' edits affect this object.
        return charactorIds;
    }

    /**
     * getClearGameEventMap
     *
     * クリアしたゲームイベントのマップを返す.<br><br>
     *
     * @return
     */
    public Map<String, GameEvent> getClearGameEventMap() {
        // Returns the live map, so callers' edits affect this object.
        return clearGameEventMap;
    }

    /**
     * getMoney
     *
     * 所持金を返す.<br><br>
     *
     * @return money
     */
    public int getMoney() {
        // The value may be negative after reduceMoney.
        return money;
    }

    /**
     * getStrategyData
     *
     * 装備戦法データを返す.<br><br>
     *
     * @return strategyData
     */
    public com.game.sh_crew.rebuildingsagachina.database.StrategyData getStrategyData() {
        // May be null.
        return strategyData;
    }

    /**
     * getItemMap
     *
     * アイテムマップを返す.<br><br>
     *
     * @return itemMap
     */
    public Map<String, Item> getItemMap() {
        // Returns the live TreeMap, so iteration follows sorted item ids.
        return itemMap;
    }

    /**
     * getLearningStrategyIds
     *
     * 習得戦法IDリストを返す.<br><br>
     *
     * @return learningStrategyIds
     */
    public List<Strategy> getLearningStrategyIds() {
        // Returns the live list.
        return learningStrategyIds;
    }

    /**
     * getTownLocations
     *
     * 街ごとの所在地マップを返す.<br><br>
     *
     * @return townLocations
     */
    public Map<Integer, Location> getTownLocations() {
        // Nothing in this class writes to this map; it is only read by dumpState.
        return townLocations;
    }

    /**
     * getCurrentGameEvent
     *
     * 現在のゲームイベントを返す.<br><br>
     *
     * @return currentGameEvent
     */
    public GameEventController getCurrentGameEvent() {
        // May be null. restoreFromSave sets it only when the save names an event.
        return currentGameEvent;
    }

    public TownId getTown() {
        return town;
    }

    /**
     * getCharactors
     *
     * キャラクタ一覧を返す。
     * @return the charactors
     */
    public List<Charactor> getCharactors() {
        // Returns the live list; index 0 is read as the leader elsewhere.
        return charactors;
    }

    /**
     * getLocation
     *
     * 所在地（エリア）を返す.<br><br>
     *
     * @return
     */
    public Location getLocation() {
        // This is the area only; resolveLocation derives the effective detail.
        return location;
    }
    /**
     * 所在地 詳細を返す
     * @return
     */
    public Location resolveLocation() {
        // Returns the effective detailed location, resolving outdoor markers through the current
        // event.
        TraceLog.logInfo(String.format("Location=%s, LocationDetail=%s", location,locationDetail));
        Location ret = Location.location_default;
        // The switch is on locationDetail, not on the area, so it depends on the last
        // setLocationDetail or setLocation call.
        switch(locationDetail){
            //外出情報による所在地の場合
            case location_outdoor_in_fuchu:
            case location_outdoor_in_safun:
            case location_outdoor_in_gina:
            case location_outdoor_in_tioji:
                // The four outdoor details resolve to the current event's location id through
                // Location.valueOf. If any link in that chain is null, the result stays
                // location_default.
                if(this.currentGameEvent != null
                        && this.currentGameEvent.getEventData()!=null
                        && this.currentGameEvent.getEventData().location != null
                        && this.currentGameEvent.getEventData().location.locationId  != null
                ){
                    ret = Location.valueOf( this.currentGameEvent.getEventData().location.locationId);
                }
                break;
            default:
                // Every other detail is returned unchanged.
                ret = this.locationDetail;
                break;
        }
        TraceLog.logInfo(String.format("ret = %s", ret));
        return ret;
    }
    /**
     * getLevel
     *
     * レベル（リーダーキャラクタの戦闘レベル）を返す.<br><br>
     *
     * @return level
     */
    public int getLevel() {
        // The leader's battle level stands for the party level. An empty party list throws
        // IndexOutOfBoundsException.
        return this.charactors.get(0).getBattleLevel();
    }

    /**
     * setLastBattleEventId
     *
     * 選択したラストバトルのゲームイベントIDを現在のゲームイベントIDに設定する.<br><br>
     *
     * @param lastBattleEventId
     */
    public void setLastBattleEventId(String lastBattleEventId) {
        // currentGameEvent must be non-null here.
        this.currentGameEvent.setCurrentEventId(lastBattleEventId);
    }

    /**
     * getPage
     *
     * ページを返す.<br><br>
     *
     * @return page
     */
    public int getPage() {
        return page;
    }

    /**
     * dumpState
     *
     * dumpState文字列を返す。<br><br>
     *
     * @return
     */
    public String dumpState(){
        // Builds a multi-line text dump with one ■ header per field, for logging.
        StringBuilder str = new StringBuilder();
        str.append("■currenttown");
        str.append("\n");
        str.append(this.town);
        str.append("\n");

        str.append("■currentLocation");
        str.append("\n");;
        str.append(this.location);
        str.append("\n");

        str.append("■currentStoryId");
        str.append("\n");
        str.append(this.currentStoryId);
        str.append("\n");

        str.append("■currentTownItemMap");
        str.append("\n");
        for(Map.Entry<Integer, Location> tmp : this.townLocations.entrySet()){
            str.append("Key="+tmp.getKey()+" Val=" +tmp.getValue());
            str.append("\n");
        }

        str.append("■page");
        str.append("\n");
        str.append(this.page);
        str.append("\n");

        str.append("■charactorList");
        str.append("\n");
        for(Charactor tmp : this.charactors){
            str.append(tmp.toDetailString());
            str.append("\n");
        }

        str.append("■currentGameEvent");
        // Event details are written only when a controller exists, and each nested part is guarded
        // by its own null check.
        if(this.currentGameEvent != null){
            str.append("\n");
            str.append("CurrentQuestNumber = " +this.currentGameEvent.getQuestNumber());
            str.append("\n");
            str.append("ExeCount = "+this.currentGameEvent.getExeCount());
            str.append("\n");
            if(this.currentGameEvent.getEventData() != null){
                str.append("◆getMstGameEventData");
                str.append("\n");
                str.append("gameevent_id = "+this.currentGameEvent.getEventData().eventId);
                str.append("\n");
                str.append("name = "+this.currentGameEvent.getEventData().name);
                str.append("\n");
                str.append("explain = "+this.currentGameEvent.getEventData().explain);
                str.append("\n");
                str.append("type = "+this.currentGameEvent.getEventData().type);
                str.append("\n");
                str.append("total = "+this.currentGameEvent.getEventData().total);
                str.append("\n");
                str.append("next_geid = "+this.currentGameEvent.getEventData().nextEventId);
                str.append("\n");
                str.append("condtion1 = "+this.currentGameEvent.getEventData().condition1);
                str.append("\n");
                str.append("condtion2 = "+this.currentGameEvent.getEventData().condition2);
                str.append("\n");
                str.append("condtion3 = "+this.currentGameEvent.getEventData().condition3);
                str.append("\n");
                str.append("add_town_item = "+this.currentGameEvent.getEventData().addTownItem);
                str.append("\n");
                str.append("enableReturnFlg = "+this.currentGameEvent.getEventData().enableReturnFlg);
                str.append("\n");
                if(this.currentGameEvent.getEventData().location != null){
                    str.append("◆mstLocationData");
                    str.append("\n");
                    str.append("location_id = ");
                    str.append(this.currentGameEvent.getEventData().location.locationId);
                    str.append("\n");
                    str.append("name = ");
                    str.append(this.currentGameEvent.getEventData().location.name);
                    str.append("\n");
                    str.append("type = ");
                    str.append(this.currentGameEvent.getEventData().location.type);
                    str.append("\n");
                    if(this.currentGameEvent.getEventData().location.additionMap != null){
                        str.append("◆additionMap");
                        str.append("\n");
                        for(Map.Entry<LocationExtra,String> entry: this.currentGameEvent.getEventData().location.additionMap.entrySet()){
                            str.append("key="+entry.getKey()+", val="+entry.getValue());
                            str.append("\n");
                        }
                    }
                }
            }
        }
        else{
            str.append("\n");
            str.append("ゲームイベントなし");
        }
        str.append("\n");
        str.append("■learningStrategyIdList");
        str.append("\n");
        for(Strategy tmp : this.learningStrategyIds){
            str.append(tmp.toString());
            str.append("\n");
        }

        str.append("■itemMap");
        str.append("\n");
        for(Map.Entry<String,Item> tmp: this.itemMap.entrySet()){
            // Only the item's id is printed, not its counts.
            str.append("Key="+tmp.getKey() +" Val=" +tmp.getValue().getId());
            str.append("\n");

        }
        str.append("■strategyData");
        str.append("\n");
        // A null strategy is printed as a placeholder so the dump does not fail.
        if(this.strategyData ==null){
            str.append("strategyData is null");
        }
        else{
            str.append(this.strategyData.strategyId);
        }
        str.append("\n");
        str.append("■money");
        str.append("\n");
        str.append(this.money);
        str.append("\n");

        str.append("■clearGameEventIdMap");
        str.append("\n");
        for(Map.Entry<String,GameEvent> tmp: this.clearGameEventMap.entrySet()){
            // Each stored GameEvent must be non-null, because its fields are read.
            str.append("Key="+tmp.getKey() +" talkend="+tmp.getValue().talkEnd+" complete="+tmp.getValue().complete);
            str.append("\n");
        }

        str.append("■trnStoryDataMap");
        str.append("\n");
        for(Map.Entry<String,Integer> tmp: this.trnStoryDataMap.entrySet()){
            str.append("story_id="+tmp.getKey()+" is_clear="+tmp.getValue());
            str.append("\n");
        }
        str.append("■clickAd");
        str.append("\n");
        str.append(this.clickAdCount);
        str.append("\n");
        str.append("■gameclear");
        str.append("\n");
        str.append(this.gameClear);
        // The final gameclear value has no trailing newline.
        return str.toString();
    }

    /**
     * clearItems
     *
     * アイテムマップの中身を破棄する.<br><br>
     */
    public void clearItems(){
        // Held items are dropped but the party's equipment is kept, so a later addItem recounts
        // equip counts from the party.
        this.itemMap.clear();
    }

    /**
     * Moves to the top area of the current town using a fixed mapping, unlike setTown, which uses
     * Location.fromTown. An unmapped town logs a warning and falls back to location_default.
     */
    public void updateLocationFromTown() {
        Location loc = Location.location_default;
        switch(this.town){
            case town_id_fuchu:
                loc = Location.location_fuchu_top;
                break;
            case town_id_tioji:
                loc = Location.location_tioji_top;
                break;
            case town_id_safun:
                loc = Location.location_safun_top;
                break;
            case town_id_gina:
                loc = Location.location_gina_top;
                break;
            case town_id_beast:
                loc = Location.location_beast_top;
                break;
            default:
                TraceLog.logWarningMessage("未定義の街IDです");
                break;
        }
        // setLocation also resets locationDetail to the chosen area.
        this.setLocation(loc);
        TraceLog.logDebug("this.currentLocation="+this.location);
    }

    /**
     * ========================================================
     * 成長
     * ========================================================
     */

    /**
     * 引数のキャラクタにレベルアップ処理を施す.<br>
     *
     * <pre>
     *  最終章の場合のみ、リーダーキャラクタの戦闘回数を元にレベルアップさせる。
     *
     * (1) リーダーキャラを取得する
     *
     * (2) 加入キャラの戦闘回数を参照する
     *
     * (3) リーダーの戦闘回数よりも20少ない戦闘回数になるまで、5ずつ以下の処理を繰り返す。
     *
     *   - (4) 前衛、中衛、後衛のいずれかの戦闘回数を加算する。
     *
     *   - (5) 素養値を超えていないかチェックする。
     *
     *   -- (6) 超えているならステータスアップしない。
     *
     *   -- (7) 超えていないなら、10の乱数が3より大きい場合はスキルに応じて、
     *   --     それ以外はランダムにステータスをアップする。
     *
     *  最後にHPがリーダーの半分以下なら、リーダーの半分に補正する。
     * </pre>
     *
     * @param joining 加入キャラクタ
     * @param activity
     */
    private Charactor levelUpJoiningCharactor(Charactor joining, Activity activity){
        // Gives a joining member extra battle counts and stats so that it ends up within 20
        // battles of the leader.
        TraceLog.logStart();
        // Without complete save data, the member is returned unchanged.
        if(!AppSession.getInstance().isSaveDataComplete()){
            TraceLog.logDebug("最終章ではありません");
            TraceLog.logEnd();
            return joining;
        }
        // All changes are made to a new Charactor built from joining, and that new one is
        // returned.
        Charactor ret = new Charactor(joining);
        //(1)
        Charactor leader = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
        //(2)
        //(3)
        int bc = 0;
        // Growth happens only when the gap is more than 20. Example: leader 100 against member 85
        // gives 80 > 85, which is false, so nothing changes.
        if(leader.getBattleCountSum()-20 > ret.getBattleCountSum()){
            TraceLog.logDebug("仲間加入時レベルアップ:"+ret.getName());
            // bc が leader.bc -20まで繰り返す。
            bc = ret.getBattleCountSum();
            // bc advances by 5 until it reaches leader minus 20. Example: leader 100 and member 62
            // give passes at 62, 67, 72 and 77, which is 4 rounds and 20 battles added.
            while((leader.getBattleCountSum()-20)  > bc){
                bc = bc + 5;
                //(4)
                switch(Util.randomBelow(3)){
                    case 0:
                        TraceLog.logDebug("前衛アップ");
                        ret.addBattleCountFront(5);
                        break;
                    case 1:
                        TraceLog.logDebug("中衛アップ");
                        ret.addBattleCountMiddle(5);
                        break;
                    default:
                        TraceLog.logDebug("後衛アップ");
                        ret.addBattleCountBack(5);
                        break;
                }
                //(5)
                if(!ret.isParamSumUnderSense()){
                    //(6)
                    TraceLog.logDebug("素養値を超えているため、レベルアップ不可");
                    // A member already at its aptitude limit keeps the battles gained but gets no
                    // stat rise this round.
                    continue;
                }
                //(7)
                if(Util.randomBelow(10) > 3){
                    TraceLog.logDebug("スキルによるレベルアップ");
                    //該当スキルの保有者のステータスがアップする
                    switch(ret.getCurrentSkill(activity).getCategory().getIndex()){
                        case 0:
                            ret.addParamStr(2);
                            break;
                        case 1:
                            ret.addParamVit(2);;
                            break;
                        case 2:
                            ret.addParamAgi(2);
                            break;
                        case 3:
                            ret.addParamLuk(2);
                            break;
                        case 4:
                            ret.addParamMagicSun(2);
                            break;
                        case 5:
                            ret.addParamMagicMoon(2);
                            break;
                        case 6:
                            ret.addParamMagicStar(2);
                            break;
                        case 7:
                            ret.addParamMagicNature(2);
                            break;
                        case 8:
                            ret.addParamMagicLife(2);
                            break;
                        case 9:
                            ret.addParamMagicSoul(2);
                            break;
                        default:
                            ret.getHitPoint().raiseMaxLimit();
                            break;
                    }
                }
                else{
                    TraceLog.logDebug("ランダムレベルアップ");
                    // Ten outcomes are listed, each raising one parameter by 2, and any other
                    // value raises the HP limit.
                    switch(Util.randomBelow(10)){
                        case 0:
                            TraceLog.logDebug("力アップ");
                            ret.addParamStr(2);
                            break;
                        case 1:
                            TraceLog.logDebug("体力アップ");
                            ret.addParamVit(2);;
                            break;
                        case 2:
                            TraceLog.logDebug("素早さアップ");
                            ret.addParamAgi(2);
                            break;
                        case 3:
                            TraceLog.logDebug("生命術アップ");
                            ret.addParamMagicLife(2);
                            break;
                        case 4:
                            TraceLog.logDebug("精霊術アップ");
                            ret.addParamMagicSoul(2);
                            break;
                        case 5:
                            TraceLog.logDebug("自然術アップ");
                            ret.addParamMagicNature(2);
                            break;
                        case 6:
                            TraceLog.logDebug("太陽術アップ");
                            ret.addParamMagicSun(2);
                            break;
                        case 7:
                            TraceLog.logDebug("星術アップ");
                            ret.addParamMagicStar(2);
                            break;
                        case 8:
                            TraceLog.logDebug("月術アップ");
                            ret.addParamMagicMoon(2);
                            break;
                        default:
                            TraceLog.logDebug("HPアップ");
                            ret.getHitPoint().raiseMaxLimit();
                            break;
                    }
                }
            }
            //==============================
            // HP補正を得る
            //
            if(ret.getHitPoint().getMax() <= (leader.getHitPoint().getMax()/2)){
                ret.getHitPoint().setMax((leader.getHitPoint().getMax()/2));
            }
        }
        else {
            // With a gap of 20 or less, the member is returned as the copy, with no growth.
            TraceLog.logDebug("加入キャラのレベルアップは必要ありません");
        }
        TraceLog.logEnd();
        return ret;
    }
}
