/*
 * Maps each screen event to the class that handles it, and builds a new handler for the event that
 * a launch configuration carries. One instance is built eagerly, and its private constructor fills
 * a HashMap from ScreenEvent to Class once. getInstance hands out that instance. createProcess
 * reads the mode from the LaunchConfig, looks up the class for it, creates an object through the
 * class's no-argument constructor and casts it to DataResolver. Only the class table is kept, so
 * each call yields a fresh handler, and any failure along the way is logged and becomes a null
 * return.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdShopCloseMovieAd;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdShopCloseNormalAd;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdShopCompleteMovieAd;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdShopItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdShopOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdShopOpenNormalAd;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdventureNo;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdventureQuest;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdventureReturn;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdventureStatus;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickAdventureYes;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickBattleChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickBattleStart;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickChangeEquipmentCharactor;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickChangeEquipmentOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickCommonReturn;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickCreditItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickDrugItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickDrugNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickDrugOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickDrugPrev;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickFellowAddCharactor;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickFellowAddEquipRelease;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickFellowAddOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGameStartItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGameStartOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildInfoBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildInfoItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildInfoNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildInfoPrev;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickGuildOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickMapBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickMapItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickMapNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickMapPrev;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickNewgameBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickNewgameCharactor;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickNewgameOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickOpeningContinue;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickOpeningNewGame;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickOpeningOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickOpeningSettings;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickSettingListItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickSettingListOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopDetailItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopDetailNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopDetailOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopDetailPrev;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickShopOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickSquareBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickSquareItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickSquareSure;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusAbilityBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusCharactor;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusDetailAbility;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusDetailBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusDetailEquip;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusDetailSkill;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusEquipItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusEquipNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusEquipOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusEquipPrev;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusFormation;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusFormationCharactor;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusFormationCheck;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusFormationOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusItemItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusItemNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusItemPrev;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusItemReturn;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusSkillBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusSkillFormationBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusSkillFormationFront;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickStatusSkillFormationMiddle;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickTownBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickTownItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickTownNext;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickTownOk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickTownStatus;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessClickWalkBack;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayAdShop;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayAdventure;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayBattle;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayCredit;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayDebugMode;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayDrug;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayFellowAdd;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayFormation;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayGameStart;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayGuild;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayGuildInfo;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayMap;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayNewgame;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayOpening;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplaySettingList;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayShop;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayShopDetail;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplaySquare;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayStatus;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayStatusAbility;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayStatusDetail;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayStatusEquip;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayStatusItem;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayStatusSkill;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayTown;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessDisplayWalk;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessTouchAdventureTalking;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-call state. After construction, the only field it reads is the class table, and no
 * method here writes to that table once the constructor has returned.
 */
public class ProcessFactory {

	/**
	 * Created while the class initializes, which finishes before getInstance can first return. So
	 * the table is fully filled before any caller can reach createProcess. The JVM runs class
	 * initialization once, so this is the only instance ever given out.
	 */
	private static ProcessFactory instance = new ProcessFactory();
	/**
	 * Holds raw Class values, so the compiler cannot check that a registered class implements
	 * DataResolver. A wrong entry shows up only when createProcess casts the new object; the
	 * ClassCastException is caught there and logged as a failed creation. Each class also needs a
	 * no-argument constructor this code can reach, or newInstance throws. Keys are matched by
	 * equals and hashCode, and a second put with the same key would silently replace the earlier
	 * class.
	 */
	private Map<ScreenEvent, Class> processClasses = new HashMap<>();

	/**
	 * Private, so the static field is the only way to obtain a factory. The trace calls bracket
	 * the whole registration, so its start and end appear in the log around every put below.
	 */
	private ProcessFactory() {
		TraceLog.logStart();
		// These two entries belong to none of the screen groups below. Like every entry, they are
		// found only by the event value, and nothing checks which screen is currently shown.
		this.processClasses.put(ScreenEvent.RS_COMMON_00001, ProcessClickCommonReturn.class);
		this.processClasses.put(ScreenEvent.DEBUG, ProcessDisplayDebugMode.class);

		//オープニング生成
		this.processClasses.put(ScreenEvent.RS_OPENING_00001, ProcessClickOpeningNewGame.class);
		// Registration order does not matter. Each put only adds one key, and lookups never depend
		// on the order of the entries.
		this.processClasses.put(ScreenEvent.RS_OPENING_00002, ProcessClickOpeningOk.class);
		this.processClasses.put(ScreenEvent.RS_OPENING_00003, ProcessClickOpeningContinue.class);
		// In most groups, the 00001 event maps to the ProcessDisplay class. The opening group
		// differs: its display class sits at 00004, and its click handlers fill 00001 to 00003 and
		// 00005.
		this.processClasses.put(ScreenEvent.RS_OPENING_00004, ProcessDisplayOpening.class);
		this.processClasses.put(ScreenEvent.RS_OPENING_00005, ProcessClickOpeningSettings.class);

		//ゲーム開始生成
		this.processClasses.put(ScreenEvent.RS_CONTINUE_00001, ProcessDisplayGameStart.class);
		// This group's numbering goes from 00001 straight to 00003. Any event with no entry makes
		// the map lookup return null, so createProcess logs a failure and returns null for it.
		this.processClasses.put(ScreenEvent.RS_CONTINUE_00003, ProcessClickGameStartOk.class);
		this.processClasses.put(ScreenEvent.RS_CONTINUE_00004, ProcessClickGameStartItem.class);

		//街画面生成
		this.processClasses.put(ScreenEvent.RS_TOWN_00001, ProcessDisplayTown.class);
		this.processClasses.put(ScreenEvent.RS_TOWN_00002, ProcessClickTownItem.class);
		this.processClasses.put(ScreenEvent.RS_TOWN_00003, ProcessClickTownOk.class);
		this.processClasses.put(ScreenEvent.RS_TOWN_00004, ProcessClickTownNext.class);
		this.processClasses.put(ScreenEvent.RS_TOWN_00005, ProcessClickTownBack.class);
		// The town group registers six events, 00001 to 00006, with no gaps. Adding a seventh
		// action needs both a new ScreenEvent constant and a new put here, or that event resolves
		// to null.
		this.processClasses.put(ScreenEvent.RS_TOWN_00006, ProcessClickTownStatus.class);

		//ギルド
		this.processClasses.put(ScreenEvent.RS_GUILD_00001, ProcessDisplayGuild.class);
		this.processClasses.put(ScreenEvent.RS_GUILD_00002, ProcessClickGuildBack.class);
		this.processClasses.put(ScreenEvent.RS_GUILD_00003, ProcessClickGuildOk.class);
		this.processClasses.put(ScreenEvent.RS_GUILD_00004, ProcessClickGuildItem.class);

		//ギルド紹介
		this.processClasses.put(ScreenEvent.RS_GUILD_INFO_00001, ProcessDisplayGuildInfo.class);
		this.processClasses.put(ScreenEvent.RS_GUILD_INFO_00002, ProcessClickGuildInfoItem.class);
		this.processClasses.put(ScreenEvent.RS_GUILD_INFO_00003, ProcessClickGuildInfoBack.class);
		this.processClasses.put(ScreenEvent.RS_GUILD_INFO_00004, ProcessClickGuildInfoNext.class);
		// Next and Prev are separate classes here, as in the shop detail, drug, equip, item and
		// map groups. Paging in one direction is a different event and creates a different
		// handler.
		this.processClasses.put(ScreenEvent.RS_GUILD_INFO_00005, ProcessClickGuildInfoPrev.class);

		//道具屋
		this.processClasses.put(ScreenEvent.RS_SHOP_00001, ProcessDisplayShop.class);
		this.processClasses.put(ScreenEvent.RS_SHOP_00002, ProcessClickShopBack.class);
		this.processClasses.put(ScreenEvent.RS_SHOP_00003, ProcessClickShopItem.class);
		this.processClasses.put(ScreenEvent.RS_SHOP_00004, ProcessClickShopOk.class);

		//道具屋の商品詳細
		this.processClasses.put(ScreenEvent.RS_SHOP_DETAIL_00001, ProcessDisplayShopDetail.class);
		this.processClasses.put(ScreenEvent.RS_SHOP_DETAIL_00002, ProcessClickShopDetailNext.class);
		this.processClasses.put(ScreenEvent.RS_SHOP_DETAIL_00003, ProcessClickShopDetailPrev.class);
		this.processClasses.put(ScreenEvent.RS_SHOP_DETAIL_00004, ProcessClickShopDetailItem.class);
		// For example, a mode of RS_SHOP_DETAIL_00004 selects ProcessClickShopDetailItem.class,
		// and each call with that mode builds a new ProcessClickShopDetailItem object.
		this.processClasses.put(ScreenEvent.RS_SHOP_DETAIL_00005, ProcessClickShopDetailOk.class);

		//フィールド散策
		this.processClasses.put(ScreenEvent.RS_WALK_00001, ProcessDisplayWalk.class);
		this.processClasses.put(ScreenEvent.RS_WALK_00002, ProcessClickWalkBack.class);

		//どこかの店
		this.processClasses.put(ScreenEvent.RS_DRUG_00001, ProcessDisplayDrug.class);
		this.processClasses.put(ScreenEvent.RS_DRUG_00002, ProcessClickDrugItem.class);
		this.processClasses.put(ScreenEvent.RS_DRUG_00003, ProcessClickDrugNext.class);
		this.processClasses.put(ScreenEvent.RS_DRUG_00004, ProcessClickDrugPrev.class);
		this.processClasses.put(ScreenEvent.RS_DRUG_00005, ProcessClickDrugOk.class);

		//街広場
		this.processClasses.put(ScreenEvent.RS_SQUARE_00001, ProcessDisplaySquare.class);
		this.processClasses.put(ScreenEvent.RS_SQUARE_00002, ProcessClickSquareBack.class);
		this.processClasses.put(ScreenEvent.RS_SQUARE_00003, ProcessClickSquareItem.class);
		this.processClasses.put(ScreenEvent.RS_SQUARE_00004, ProcessClickSquareSure.class);

		//ステータス画面
		this.processClasses.put(ScreenEvent.RS_STATUS_00001, ProcessDisplayStatus.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_00002, ProcessClickStatusCharactor.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_00003, ProcessClickStatusBack.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_00004, ProcessClickStatusFormation.class);
		// This group's numbering goes from 00004 to 00006. As elsewhere, an event with no entry in
		// the map ends in a logged failure and a null return.
		this.processClasses.put(ScreenEvent.RS_STATUS_00006, ProcessClickStatusItem.class);

		//ステータスの隊列編成画面
		this.processClasses.put(ScreenEvent.RS_FORMATION_00001, ProcessDisplayFormation.class);
		this.processClasses.put(ScreenEvent.RS_FORMATION_00002, ProcessClickStatusFormationCharactor.class);
		this.processClasses.put(ScreenEvent.RS_FORMATION_00003, ProcessClickStatusFormationOk.class);
		// The formation handlers carry the StatusFormation name but sit under the FORMATION keys,
		// not the STATUS keys. When tracing an event, follow the key constant, not the class name.
		this.processClasses.put(ScreenEvent.RS_FORMATION_00004, ProcessClickStatusFormationCheck.class);

		//ステータス明細
		this.processClasses.put(ScreenEvent.RS_STATUS_DETAIL_00001, ProcessDisplayStatusDetail.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_DETAIL_00002, ProcessClickStatusDetailBack.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_DETAIL_00003, ProcessClickStatusDetailSkill.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_DETAIL_00004, ProcessClickStatusDetailEquip.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_DETAIL_00005, ProcessClickStatusDetailAbility.class);

		//ステータスタイプ能力
		this.processClasses.put(ScreenEvent.RS_ABILITY_00001, ProcessDisplayStatusAbility.class);
		this.processClasses.put(ScreenEvent.RS_ABILITY_00002, ProcessClickStatusAbilityBack.class);

		//ステータスタイプ装備
		this.processClasses.put(ScreenEvent.RS_EQUIP_00001, ProcessDisplayStatusEquip.class);
		this.processClasses.put(ScreenEvent.RS_EQUIP_00002, ProcessClickStatusEquipOk.class);
		this.processClasses.put(ScreenEvent.RS_EQUIP_00003, ProcessClickStatusEquipItem.class);
		this.processClasses.put(ScreenEvent.RS_EQUIP_00004, ProcessClickStatusEquipNext.class);
		this.processClasses.put(ScreenEvent.RS_EQUIP_00005, ProcessClickStatusEquipPrev.class);

		//アドベンチャー画面
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00001, ProcessDisplayAdventure.class);
		// ProcessTouchAdventureTalking is the only Touch-named class in the table; the others are
		// named Click or Display. The factory treats them all alike: look up by key, then create
		// through the no-argument constructor.
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00002, ProcessTouchAdventureTalking.class);
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00003, ProcessClickAdventureQuest.class);
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00004, ProcessClickAdventureStatus.class);
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00005, ProcessClickAdventureReturn.class);
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00006, ProcessClickAdventureYes.class);
		this.processClasses.put(ScreenEvent.RS_ADVENTURE_00007, ProcessClickAdventureNo.class);

		//バトル画面
		this.processClasses.put(ScreenEvent.RS_BATTLE_00001, ProcessDisplayBattle.class);
		this.processClasses.put(ScreenEvent.RS_BATTLE_00002, ProcessClickBattleStart.class);
		// The battle group registers three events, and the change-equipment group below has its
		// own display and click classes. Each screen's events are resolved only through its own
		// keys.
		this.processClasses.put(ScreenEvent.RS_BATTLE_00003, ProcessClickBattleChangeEquipment.class);

		//装備持ち替え画面
		this.processClasses.put(ScreenEvent.RS_CHANGE_EQUIPMENT_00001, ProcessDisplayChangeEquipment.class);
		this.processClasses.put(ScreenEvent.RS_CHANGE_EQUIPMENT_00002, ProcessClickChangeEquipmentCharactor.class);
		this.processClasses.put(ScreenEvent.RS_CHANGE_EQUIPMENT_00003, ProcessClickChangeEquipmentOk.class);

		//スキル画面
		this.processClasses.put(ScreenEvent.RS_STATUS_SKILL_00001, ProcessDisplayStatusSkill.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_SKILL_00002, ProcessClickStatusSkillBack.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_SKILL_00003, ProcessClickStatusSkillFormationFront.class);
		this.processClasses.put(ScreenEvent.RS_STATUS_SKILL_00004, ProcessClickStatusSkillFormationMiddle.class);
		// The three skill formation handlers (Front, Middle and Back) are separate classes under
		// 00003 to 00005. Each key yields its own class, and no parameter is passed to tell them
		// apart.
		this.processClasses.put(ScreenEvent.RS_STATUS_SKILL_00005, ProcessClickStatusSkillFormationBack.class);

		//新規作成
		this.processClasses.put(ScreenEvent.RS_NEWGAME_00001, ProcessDisplayNewgame.class);
		this.processClasses.put(ScreenEvent.RS_NEWGAME_00002, ProcessClickNewgameBack.class);
		this.processClasses.put(ScreenEvent.RS_NEWGAME_00003, ProcessClickNewgameCharactor.class);
		this.processClasses.put(ScreenEvent.RS_NEWGAME_00004, ProcessClickNewgameOk.class);

		//ステータス画面からのアイテム画面
		this.processClasses.put(ScreenEvent.RS_ITEM_00001, ProcessDisplayStatusItem.class);
		this.processClasses.put(ScreenEvent.RS_ITEM_00002, ProcessClickStatusItemItem.class);
		this.processClasses.put(ScreenEvent.RS_ITEM_00003, ProcessClickStatusItemReturn.class);
		this.processClasses.put(ScreenEvent.RS_ITEM_00004, ProcessClickStatusItemNext.class);
		this.processClasses.put(ScreenEvent.RS_ITEM_00005, ProcessClickStatusItemPrev.class);

		//仲間加入画面
		this.processClasses.put(ScreenEvent.RS_FELLOW_ADD_00001, ProcessDisplayFellowAdd.class);
		this.processClasses.put(ScreenEvent.RS_FELLOW_ADD_00002, ProcessClickFellowAddCharactor.class);
		this.processClasses.put(ScreenEvent.RS_FELLOW_ADD_00003, ProcessClickFellowAddOk.class);
		// The fellow-add group adds an EquipRelease handler at 00004 next to its character and OK
		// handlers. Like every entry, it is created with no arguments, so any data it needs cannot
		// come from this factory.
		this.processClasses.put(ScreenEvent.RS_FELLOW_ADD_00004, ProcessClickFellowAddEquipRelease.class);

		//設定一覧画面
		this.processClasses.put(ScreenEvent.RS_SETTING_LIST_00001, ProcessDisplaySettingList.class);
		this.processClasses.put(ScreenEvent.RS_SETTING_LIST_00002, ProcessClickSettingListItem.class);
		this.processClasses.put(ScreenEvent.RS_SETTING_LIST_00003, ProcessClickSettingListOk.class);

		//広告屋画面
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00001, ProcessDisplayAdShop.class);
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00002, ProcessClickAdShopItem.class);
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00003, ProcessClickAdShopOk.class);
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00004, ProcessClickAdShopOpenNormalAd.class);
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00005, ProcessClickAdShopCloseNormalAd.class);
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00006, ProcessClickAdShopCompleteMovieAd.class);
		// Normal ads have open and close handlers, and movie ads have complete and close handlers,
		// each a separate class. A new ad outcome therefore needs both a new ScreenEvent constant
		// and a new put in this group.
		this.processClasses.put(ScreenEvent.RS_AD_SHOP_00007, ProcessClickAdShopCloseMovieAd.class);

		//クレジット表示画面
		this.processClasses.put(ScreenEvent.RS_CREDIT_00001, ProcessDisplayCredit.class);
		this.processClasses.put(ScreenEvent.RS_CREDIT_00002, ProcessClickCreditItem.class);

		//マップ画面
		this.processClasses.put(ScreenEvent.RS_MAP_00001, ProcessDisplayMap.class);
		this.processClasses.put(ScreenEvent.RS_MAP_00002, ProcessClickMapItem.class);
		this.processClasses.put(ScreenEvent.RS_MAP_00003, ProcessClickMapBack.class);
		this.processClasses.put(ScreenEvent.RS_MAP_00004, ProcessClickMapNext.class);
		this.processClasses.put(ScreenEvent.RS_MAP_00005, ProcessClickMapPrev.class);

		// Reached only when every put has run, so the map then holds every registration, and
		// nothing in this class adds to it again. An exception during registration would instead
		// surface as a failure of class initialization.
		TraceLog.logEnd();
	}

	/**
	 * Returns the eagerly built instance with no locking or lazy creation. The two trace calls
	 * only mark entry and exit and do not change the result.
	 */
	public static ProcessFactory getInstance() {
		TraceLog.logStart();
		TraceLog.logEnd();
		return instance;
	}

	/**
	 * Expects a non-null launchConfig whose getMode returns a registered event. Each of these
	 * lands in the catch: a null config, a null mode, an unregistered mode, a class without a
	 * reachable no-argument constructor, an exception thrown by that constructor, or a class that
	 * is not a DataResolver. The caller then gets null instead of an exception and must check for
	 * it. Errors, such as a failure in the handler class's static initializer, are not caught and
	 * propagate.
	 */
	public DataResolver createProcess(final LaunchConfig launchConfig) {
		// Starts as null, so the return after the catch yields null whenever the lookup,
		// construction or cast throws before the assignment completes.
		DataResolver dataResolver = null;
		try {
			// This log line is built inside the try, and getMode().getDescription() is evaluated
			// before the map is consulted. So a null config or null mode already fails here and is
			// reported as a failed creation. The same mode value is then used as the lookup key.
			TraceLog.logDebug("処理クラス生成[eventId = " + launchConfig.getMode() + ", action = " + launchConfig.getMode().getDescription() + "]");
			// The lookup comes first: for an unregistered mode, get returns null, and calling
			// newInstance on it throws NullPointerException. For a registered mode, newInstance
			// runs the no-argument constructor, and the cast to DataResolver is checked at run
			// time. For example, mode RS_TOWN_00003 finds ProcessClickTownOk.class and returns a
			// new ProcessClickTownOk as a DataResolver.
			dataResolver = (DataResolver)this.processClasses.get(launchConfig.getMode()).newInstance();
		} catch (Exception e) {
			// Logs the message together with the throwable, then falls through. The exception is
			// not rethrown, so the caller sees only the null result.
			TraceLog.logErrorWithThrowable("インスタンス生成失敗", e);
		}

		// Either a new handler object, not shared with earlier calls, or null after a logged
		// failure.
		return dataResolver;
	}
}
