/*
 * Runs the adventure screen's scripted and random events: it loads event data by id, steps through
 * the event's dialogue one step per call and types each line into the talk view through a handler.
 * When the last step has been shown, it applies the event's numbered "adds": joining or leaving
 * members, battles, money, items, story flags, endings and town moves. It then moves to the next
 * event in the chain or saves and leaves the screen. When a final-chapter location is set it works
 * in a free-exploration mode instead, where each call rolls a battle, item, trap or progress
 * event. Progress toward clearing the area is kept in questNumber.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMain;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.database.EventStep;
import com.game.sh_crew.rebuildingsagachina.database.GameEvent;
import com.game.sh_crew.rebuildingsagachina.database.GameEventData;
import com.game.sh_crew.rebuildingsagachina.database.GameEventTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.database.LastBattleMsg;
import com.game.sh_crew.rebuildingsagachina.database.LastBattleMsgDao;
import com.game.sh_crew.rebuildingsagachina.database.LocationDao;
import com.game.sh_crew.rebuildingsagachina.database.MapDao;
import com.game.sh_crew.rebuildingsagachina.database.MapRoute;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.database.SessionListener;
import com.game.sh_crew.rebuildingsagachina.database.Story;
import com.game.sh_crew.rebuildingsagachina.database.StoryAddEntry;
import com.game.sh_crew.rebuildingsagachina.database.StoryDao;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.ExecResult;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;
import com.game.sh_crew.rebuildingsagachina.model.SkillType;
import com.game.sh_crew.rebuildingsagachina.model.TownId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance holds all event state for the adventure screen. The adventure activity is passed
 * into most methods and is also cached in a field, which the save and percentage code uses.
 */
public class GameEventController {
	/** ゲームイベントデータ */
	private GameEventData eventData = null;

	/** 現在のゲームイベント ID */
	private String currentEventId = "";

	/** 実行回数 */
	private int exeCount = 0;

	/** 冒険画面 */
	private ActivityAdventure adventureActivity = null;

	/** イベント終了フラグ */
	private boolean eventEnded = false;

	/** 戦闘画面遷移済み */
	private boolean pendingBattleReturn = false;

	/** 探索数 */
	private int questNumber = 0;

	private boolean pending = false;

	/**
	 * Non-null only during final-chapter free exploration. runEvent, initEventView,
	 * getQuestProgress, triggerRandomEvent and getBattleImage all switch to location-based
	 * behaviour when it is set.
	 */
	private Location location = null;

	private boolean ready = false;

	/** 移動フラグ */
	private int moveFlag = 0;

	/** セッションリスナー */
	public SessionListener listener = null;

	/**
	 * 会話文描画用ハンドラ。
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// typeNextChar receives this handler and the talk text view. Per the log below, a true
			// result means the whole string has been drawn. Only then is the player's next input
			// allowed.
			if (TalkController.getInstance().typeNextChar(this,
					adventureActivity.getTalkText())) {
				TraceLog.logDebug("会話の描画終了");
				// Mid-event, touch is re-enabled so the next tap asks runEvent for the next step.
				// After the event has ended, the three navigation buttons appear instead and get
				// focus.
				if (!eventEnded) {
					adventureActivity.setTouchEnabled(true);
				} else {
					// 会話終了後、終了処理実行
					TraceLog.logDebug("会話終了。タッチイベントは無効です");
					adventureActivity.getBackButton().setVisibility(View.VISIBLE);
					adventureActivity.getStatusButton().setVisibility(View.VISIBLE);
					adventureActivity.getQuestButton().setVisibility(View.VISIBLE);
					Util.focusView(adventureActivity.getBackButton());
					Util.focusView(adventureActivity.getQuestButton());
					Util.focusView(adventureActivity.getStatusButton());
				}
			}
		}
	};

	/**
	 * 最後のコメントを作成します。
	 * 
	 * @param activity
	 * @param eventStep
	 * @return
	 */
	private LastBattleMsg createLastMessage(Activity activity, EventStep eventStep) {
		// 対象となる仲間セット（先頭のジョバンニは含めない）
		List<Charactor> charactorList = new ArrayList<Charactor>();
		// The party list is copied so that removing the leader below does not change the session's
		// own list.
		List<Charactor> partyList = AppSession.getInstance().getRoleStatus().getCharactors();
		for (Charactor eachCharactor : partyList) {
			charactorList.add(eachCharactor);
		}
		// With a party of exactly one, the leader stays as the only candidate. With a party of
		// three, the leader is dropped and one of the other two is picked at random.
		if (partyList.size() != 1) {
			// 1人のみの場合はジョバンニ
			charactorList.remove(0);
		}
		// どの仲間？
		int targetIndex = Util.randomBelow(charactorList.size());
		Charactor charactor = charactorList.get(targetIndex);
		// The step's sentences act as the lookup key together with the picked member's id.
		// runEvent then replaces the step's sentences with the returned message.
		LastBattleMsg lastBattleMsg = LastBattleMsgDao.findLastBattleMsg(eventStep.sentences, charactor
				.getId(), activity);
		// The member's normal image name is stored in text, and runEvent copies it into the step's
		// right-hand image.
		lastBattleMsg.text = charactor.getNormalImageName();
		return lastBattleMsg;
	}

	/**
	 * Picks a reward pool from the location: the forest monument uses rank-3 items and the unknown
	 * monument type-7 items. Other monuments use rank-2 items and every other location type-6
	 * items. One random item is added to the inventory, and its two-line announcement is returned.
	 */
	private String rollLocationItem(ActivityAdventure adventureActivity, Location location) {
		StringBuilder sb = new StringBuilder();

		List<ItemData> itemList = null;
		// The two named monuments are tested before isMonument, so they get their own pools even
		// though they are monuments too.
		if (location == Location.location_forest_monument) {
			itemList = ItemTable.getRank3Items(adventureActivity.getApplicationContext());
		} else if (location == Location.location_unknown_monument) {
			itemList = ItemTable.getType7Items(adventureActivity.getApplicationContext());
		} else if (location.isMonument()) {
			itemList = ItemTable.getRank2Items(adventureActivity.getApplicationContext());
		} else {
			itemList = ItemTable.getType6Items(adventureActivity.getApplicationContext());
		}

		int itemIndex = Util.randomBelow(itemList.size());
		ItemData itemData = itemList.get(itemIndex);

		// アイテム獲得処理
		sb.append("\n");
		sb.append(adventureActivity.getString(R.string.code_adv_get_001));
		sb.append("\n");
		sb.append(adventureActivity.getString(R.string.code_adv_get_002, itemData.description));
		// The inventory is changed here, at the time the text is built, not when the text is
		// shown.
		AppSession.getInstance().getRoleStatus().addItem(itemData.name, false);
		return sb.toString();
	}

	/**
	 * イベントの開始。
	 * 
	 * @param adventureActivity
	 */
	private void startEvent(ActivityAdventure adventureActivity, String gameEventId) {
		// ゲームイベントデータ取得
		this.eventData = GameEventTable.loadEventById(gameEventId, adventureActivity);
		this.exeCount = 0;
		this.questNumber = 0;
		adventureActivity.getBackButton().setVisibility(View.INVISIBLE);
		adventureActivity.getStatusButton().setVisibility(View.INVISIBLE);
		adventureActivity.getQuestButton().setVisibility(View.INVISIBLE);
		// Resets the index that case 8 of runEvent sets to 1 while a yes/no choice is on screen.
		TalkController.getInstance().setStateIndex(0);
		runEvent(adventureActivity);
	}

	/**
	 * Formats the exploration percentage through getQuestProgress and caps it at 100 for display.
	 * For example, 13 progress against a total of 10 gives 130, which is shown as 100.
	 */
	private String getRatesText(Activity activity) {
		TraceLog.logStart();
		TraceLog.logDebug("currentQuestNumber = " + this.questNumber);
		TraceLog.logDebug("this.mstGameEventData.total = " + this.eventData.total);
		StringBuilder sb = new StringBuilder();
		int rate = getQuestProgress();
		sb.append(activity.getString(R.string.code_adv_rates, (rate <= 100 ? rate : 100)));
		TraceLog.logEnd();
		return sb.toString();
	}

	/**
	 * 次のイベントに切り替える。
	 */
	private void switchToNextEvent(ActivityAdventure adventureActivity) {
		// Ends the current chain link after a town move (add key 0). An event of type 0 also
		// deletes the save and makes leaveActivity return to the title.
		boolean isTitleBackFlg = false;
		// type が 0 の場合はセーブデータ削除
		if (this.eventData.type == 0) {
			isTitleBackFlg = true;
			SaveDatabase.deleteSave(AppSession.getInstance().getSaveDataIndex(),
					adventureActivity.getApplicationContext());
		}

		// With a next id, the next event is loaded now so that the save written below records it.
		// Without one, both the data and the id are cleared.
		if (this.eventData.nextEventId != null && !this.eventData.nextEventId.isEmpty()) {
			TraceLog.logDebug("nextIdが設定されています");
			new GameEventTable();
			// 次のイベント ID の設定
			TraceLog.logDebug("ゲームイベントID変更[" + this.getCurrentEventId() + " -> "
					+ this.eventData.nextEventId + "]");
			this.currentEventId = this.eventData.nextEventId;
			this.eventData = GameEventTable.loadEventById(this.eventData.nextEventId, adventureActivity);
		} else {
			this.eventData = null;
			this.currentEventId = null;
		}
		this.exeCount = 0;
		this.questNumber = 0;

		// セーブ
		SaveDatabase.saveGame(AppSession.getInstance().getSaveDataIndex(), this.adventureActivity);
		SaveRecord saveData = SaveDatabase.loadSave(AppSession.getInstance().getSaveDataIndex(),
				this.adventureActivity);
		Map<Integer, SaveRecord> saveDataMap = AppSession.getInstance().getSaveDataMap(this.adventureActivity);
		saveDataMap.put(AppSession.getInstance().getSaveDataIndex(), saveData);

		Util.leaveActivity(isTitleBackFlg, this.adventureActivity);
	}

	/**
	 * 【冒険】イベント（探索）
	 * 
	 * @return
	 */
	private String getQuestEventText(ActivityAdventure adventureActivity) {
		// A progress roll. Values 0–4 add 1 and 5–9 add 3, while 10–14 subtract 3 and anything
		// else subtracts 5. For example, progress 2 with the last branch gives 2-5=-3, which is
		// clamped to 0.
		StringBuilder sb = new StringBuilder();

		int rate = Util.randomBelow(20);
		if (rate >= 0 && rate < 5) {
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_001));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_002));
			// 探索数加算
			questNumber++;
		} else if (5 <= rate && rate < 10) {
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_003));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_004));
			// 探索数加算
			questNumber += 3;
		} else if (10 <= rate && rate < 15) {
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_005));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_006));
			// 探索数減算
			questNumber -= 3;
			if (questNumber < 0) {
				questNumber = 0;
			}
		} else {
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_007));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_008));
			// 探索数減算
			questNumber -= 5;
			if (questNumber < 0) {
				questNumber = 0;
			}
		}
		return sb.toString();
	}

	/**
	 * イベントクリア（mstGameEventData）
	 * @return
	 */
	private boolean isEventCompleted(ActivityAdventure adventureActivity) {
		// イベントクリア
		GameEvent mstGameEvent = AppSession.getInstance().getRoleStatus().getClearGameEvent(this.eventData.eventId);
		TraceLog.logDebug("this.mstGameEventData.gameevent_id = " + this.eventData.eventId);
		// A missing record counts as not completed. Any talkEnd value other than 1 also counts as
		// not completed.
		if (mstGameEvent != null && mstGameEvent.talkEnd == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 会話終了状態ON
	 */
	private void markEventCleared() {
		// Sets talkEnd on the shared per-event record, creating a record if none exists. runEvent
		// then skips the dialogue on later visits and goes straight to the end actions.
		GameEvent mstGameEvent = AppSession.getInstance().getRoleStatus()
				.getClearGameEvent(this.eventData.eventId);
		if (mstGameEvent == null) {
			mstGameEvent = new GameEvent();
		}
		mstGameEvent.talkEnd = 1;
		// The record is put back under the same id, so a complete flag already set by
		// markEventFinished is kept.
		AppSession.getInstance().getRoleStatus().putClearGameEvent(this.eventData.eventId, mstGameEvent);
	}

	/**
	 * 次のイベントに切り替える。
	 */
	private void advanceEventChain(ActivityAdventure adventureActivity) {
		// イベント完了状態ON
		markEventFinished();

		new GameEventTable();
		// 次のイベント ID の設定
		TraceLog.logDebug("ゲームイベントID変更[" + this.getCurrentEventId() + " -> "
				+ this.eventData.nextEventId + "]");
		this.currentEventId = this.eventData.nextEventId;
		// The next event's dialogue is shown at once: the view is re-initialised, exeCount is
		// reset and runEvent runs again. questNumber is not reset in this path when no location is
		// set.
		this.eventData = GameEventTable.loadEventById(this.eventData.nextEventId, adventureActivity);
		// イベントの切り替わり（作った後の処理）
		initEventView(adventureActivity);
		// アドベンチャー部一旦リセット
		this.exeCount = 0;
		runEvent(adventureActivity);
	}

	/**
	 * Draws one random type-2 item, adds it to the inventory and returns a two-line message. A
	 * separate roll picks one of several wordings for the same item description.
	 */
	private String getItemDropText(ActivityAdventure adventureActivity) {
		StringBuilder sb = new StringBuilder();
		ItemData itemData = null;
		// アイテム処理（種類を抽選）
		int typeRate = Util.roll(3);
		typeRate = 1;
		switch (typeRate) {
		case 1:
			// アイテム
			TraceLog.logDebug("アイテム種別：ドロップ");
			List<ItemData> itemList = ItemTable.getType2Items(adventureActivity.getApplicationContext());
			int itemIndex = Util.randomBelow(itemList.size());
			itemData = itemList.get(itemIndex);
			int rate = Util.roll(3);
			// Rolls 1 to 3 pick one of three flavour texts; any other value uses the default
			// wording.
			switch (rate) {
			case 1:
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_003));
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_004, itemData.description));
				break;
			case 2:
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_005));
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_006, itemData.description));
				break;
			case 3:
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_007));
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_008, itemData.description));
				break;
			default:
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_009));
				sb.append("\n");
				sb.append(adventureActivity.getString(R.string.code_adv_get_010, itemData.description));
			}
			break;
		}
		// The item is added whatever wording was chosen, using the item picked in case 1.
		AppSession.getInstance().getRoleStatus().addItem(itemData.name, false);
		return sb.toString();
	}

	/**
	 * イベント完了状態ON
	 */
	private void markEventFinished() {
		GameEvent mstGameEvent = AppSession.getInstance().getRoleStatus()
				.getClearGameEvent(this.eventData.eventId);
		if (mstGameEvent == null) {
			mstGameEvent = new GameEvent();
		}
		mstGameEvent.complete = 1;
		AppSession.getInstance().getRoleStatus().putClearGameEvent(this.eventData.eventId, mstGameEvent);
	}

	/**
	 * 【冒険】イベント用：フリー探索クリア率を取得します。
	 * 
	 * @return
	 */
	private int getQuestProgress() {
		// Returns progress as an integer percentage that is not capped. For example, 7 against a
		// total of 20 gives 7*100/20 = 35. getRatesText caps the value only for display.
		int ret = 0;

		TraceLog.logInfo("this.currentQuestNumber=" + this.questNumber);
		// In the final chapter, the denominator is the location's ClearBattleCount value, stored
		// as a string and parsed here. Otherwise it is the event's total.
		if (this.location != null) {
			// 最終章専用
			com.game.sh_crew.rebuildingsagachina.database.Location mstLocation = LocationDao.findLocation(
					this.location.toString(), this.adventureActivity);
			// Zero or negative progress skips the division and reports 0.
			if (this.questNumber > 0) {
				ret = this.questNumber * 100
						/ Integer.valueOf(mstLocation.additionMap
								.get(LocationExtra.ClearBattleCount));
			}
		} else {
			if (this.questNumber > 0) {
				ret = this.questNumber * 100 / this.eventData.total;
			}
		}
		return ret;
	}

	/**
	 * 【冒険】イベント
	 * 
	 * @return
	 */
	private String getTrapEventText(ActivityAdventure adventureActivity) {
		// Rolls one of 15 trap or blessing outcomes. Cases 0–8 take 5–80 percent of each member's
		// current HP. Cases 9 and 10 fully heal, and case 10 also clears HP counters. Cases 11–14
		// add 1 to strength, vitality, agility or luck of every member. The chosen outcome's text
		// is returned.
		StringBuilder sb = new StringBuilder();
		// ダメージ：　0以外の場合はHPに対する%ダメージ（負の値）
		int damage = 0;

		// ステータス上昇：	0以外の上昇
		int str = 0;
		int vit = 0;
		int agi = 0;
		int luk = 0;

		int allHeal = 0;
		int resetPartyHate = 0;

		// ダメージ量を抽選（+ステータス上昇量を抽選）
		int typeRate = Util.randomBelow(15);
		switch (typeRate) {
		case 0:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_001));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_002));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_003));
			damage = -5;
			break;
		case 1:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_004));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_005));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_006));
			damage = -10;
			break;
		case 2:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_007));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_008));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_009));
			damage = -20;
			break;
		case 3:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_010));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_011));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_012));
			damage = -30;
			break;
		case 4:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_013));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_014));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_015));
			damage = -40;
			break;
		case 5:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_016));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_017));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_018));
			damage = -50;
			break;
		case 6:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_019));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_020));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_021));
			damage = -60;
			break;
		case 7:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_022));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_023));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_024));
			damage = -70;
			break;
		case 8:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_025));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_026));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_027));
			damage = -80;
			break;
		case 9:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_028));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_029));
			allHeal = 1;
			break;
		case 10:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_030));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_031));
			allHeal = 1;
			resetPartyHate = 1;
			break;
		case 11:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_032));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_033));
			str = 1;
			break;
		case 12:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_034));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_035));
			vit = 1;
			break;
		case 13:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_036));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_037));
			agi = 1;
			break;
		case 14:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_038));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_039));
			luk = 1;
			break;
		default:
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_040));
			sb.append("\n");
			sb.append(adventureActivity.getString(R.string.code_adv_trap_041));
			break;
		}

		// The counter reset for case 10 runs before the heal. Both loops cover the whole party.
		if (resetPartyHate != 0) {
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				charactor.getHitPoint().clearCounter();
			}
		}

		// 回復とダメージは別
		if (allHeal != 0) {
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				charactor.getHitPoint().restoreFull();
			}
		} else if (damage != 0) {
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				TraceLog.logDebug("hp rate=" + damage);
				// The damage is the given percent of the current HP. For example, 200 HP with
				// damage -30 loses 200*30/100 = 60 and becomes 140.
				int hpDamage = charactor.getHitPoint().getCurrent() * damage * -1 / 100;
				TraceLog.logDebug("damage=" + hpDamage);
				charactor.getHitPoint().consume(hpDamage);
				// A member whose current HP ends at exactly 0 after the loss has its value set to
				// -1.
				if (charactor.getHitPoint().getCurrent() == 0) {
					charactor.getHitPoint().setValue(-1);
				}
				TraceLog.logDebug("hp=" + charactor.getHitPoint().getCurrent());
			}
		}

		// Each stat loop runs only for the case that set its value. Only one of str, vit, agi or
		// luk is non-zero per roll.
		if (str != 0) {
			// ステータス増加
			// main and subcharactors
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				charactor.addParamStr(str);
			}
		}

		if (vit != 0) {
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				charactor.addParamVit(vit);
			}
		}

		if (agi != 0) {
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				charactor.addParamAgi(agi);
			}
		}

		if (luk != 0) {
			for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
				charactor.addParamLuk(luk);
			}
		}

		return sb.toString();
	}

	/**
	 * Starts typing whatever string is currently set in TalkController. The message's what value
	 * is not read by dialogHandler.
	 */
	private void sendDialogMessage(ActivityAdventure adventureActivity) {
		TraceLog.logStart();

		if (TalkController.getInstance().getTalkString() == null) {
			TraceLog.logDebug("会話文字列なし");
			TraceLog.logEnd();
		}

		// The message is sent even when the log above reports no talk string.
		this.dialogHandler.sendEmptyMessage(5);

		TraceLog.logEnd();
	}

	/**
	 * クエストの終了判定。
	 */
	private boolean isQuestComplete() {
		// Works like getQuestProgress but counts one extra step. With ClearBattleCount 10,
		// progress 9 gives (9+1)*100/10 = 100, so the area counts as complete one step before the
		// percentage reaches 100.
		boolean ret = false;
		// Reads this.location and this.adventureActivity, so it is only meaningful in
		// final-chapter mode after runEvent has cached the activity.
		com.game.sh_crew.rebuildingsagachina.database.Location mstLocation = LocationDao.findLocation(
				this.location.toString(), this.adventureActivity);
		int rate = 0;
		if (this.questNumber > 0) {
			rate = (this.questNumber + 1) * 100
					/ Integer.valueOf(mstLocation.additionMap
							.get(LocationExtra.ClearBattleCount));
		}
		TraceLog.logDebug("rate=" + rate);
		if (rate >= 100) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 最終章戦闘後（フリー戦闘）のクリア後処理
	 */
	private void returnToTownAfterFinal(ActivityAdventure adventureActivity) {
		// Picks the destination town after final-chapter exploration is cleared. In Tamama, once
		// the story flag is present, the route goes to the beast town from Fuchu and to Fuchu from
		// anywhere else. All other cases use the route table.
		MapRoute mapRoute = new MapRoute();
		// story_fuchu_00002 のフラグをチェック
		if (this.location == Location.location_tamama
				&& AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get("story_fuchu_00002") != null) {
			TraceLog.logDebug("亜獣族の集落が出現している");
			if (AppSession.getInstance().getRoleStatus().getTown() == TownId.town_id_fuchu) {
				TraceLog.logDebug("亜獣族の集落へ移動");
				mapRoute.dstTown = TownId.town_id_beast;
				mapRoute.dstLocation = this.location;
				mapRoute.srcTown = AppSession.getInstance().getRoleStatus().getTown();
			} else {
				// フチュー以外の場合はフチューへ移動
				TraceLog.logDebug("フチューの街へ移動");
				mapRoute.dstTown = TownId.town_id_fuchu;
				mapRoute.dstLocation = this.location;
				mapRoute.srcTown = AppSession.getInstance().getRoleStatus().getTown();
			}
		} else {
			mapRoute = MapDao.findDestTown(AppSession.getInstance().getRoleStatus().getTown(),
					this.location, adventureActivity);
		}
		TraceLog.logInfo("最終章のフリー戦闘クリアでの街へ移動");
		AppSession.getInstance().getRoleStatus().setTown(mapRoute.dstTown);

		// Clearing location ends free-exploration mode, so later calls use the scripted event path
		// again.
		this.exeCount = 0;
		this.questNumber = 0;
		this.location = null;

		// セーブ
		SaveDatabase.saveGame(AppSession.getInstance().getSaveDataIndex(), this.adventureActivity);

		// false means leaveActivity does not go back to the title.
		Util.leaveActivity(false, this.adventureActivity);
	}

	/**
	 * Returns EXE_OK when the event's first condition holds and EXE_NG when it fails or no event
	 * is loaded. It returns NONE when the event has no condition. runEvent stops only on EXE_NG,
	 * so NONE lets the event run.
	 */
	public ExecResult checkEventCondition(Activity activity) {
		TraceLog.logStart();
		ExecResult ret = ExecResult.NONE;
		if (this.eventData == null) {
			TraceLog.logDebug("現在進行中のイベントはありません");
			ret = ExecResult.EXE_NG;
			// プログラム的に不正なのだが、処理を進められないので
			// NG判断しておく。
		} else {
			if (this.eventData.condition1 != null) {
				// Starts as NG, so any condition type without a matching case below, or a check
				// that fails, leaves the result NG.
				ret = ExecResult.EXE_NG;
				TraceLog.logDebug(this.eventData.condition1.toString());
				// 判定
				Location location = Location.location_default;
				TraceLog.logDebug("condtion1 = " + this.eventData.condition1);
				switch (this.eventData.condition1) {
				case visit_outdoor:
					// 街の外にいるかチェック
					location = AppSession.getInstance().getRoleStatus().getLocation();
					// Only these four outdoor locations count as being outside a town.
					if (location == Location.location_outdoor_in_fuchu
							|| location == Location.location_outdoor_in_gina
							|| location == Location.location_outdoor_in_safun
							|| location == Location.location_outdoor_in_tioji) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_square:
					if (AppSession.getInstance().getRoleStatus().getLocation().isSquare()) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case adventure_parcents:
					// condition2 is the percentage threshold. For example, 35 percent progress
					// meets a threshold of 30 but not one of 40.
					if (getQuestProgress() >= this.eventData.condition2) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_shop:
					if (AppSession.getInstance().getRoleStatus().getLocation().isShopTown()) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_fuchu_top:
					if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_fuchu_top) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_gina_top:
					if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_gina_top) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_safun_top:
					if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_safun_top) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_tioji_top:
					if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_tioji_top) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_guild:
					if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_guild) {
						ret = ExecResult.EXE_OK;
					}
					break;
				case visit_location:
					location = AppSession.getInstance().getRoleStatus().getLocation();
					TraceLog.logDebug("now location = " + location);
					TraceLog.logDebug("location_id = " + this.eventData.location.locationId);
					// Compares the enum's name string with the location id stored in the event
					// data.
					if (location.toString().equals(this.eventData.location.locationId)) {
						ret = ExecResult.EXE_OK;
					}
					break;
				default:
					break;
				}
			}
			TraceLog.logDebug(ret.toString());
			TraceLog.logEnd();
		}
		return ret;
	}

	/**
	 * 現在の進行中のゲームイベントデータを取得する。
	 * 
	 * @return
	 */
	public GameEventData getEventData() {
		return this.eventData;
	}

	/**
	 * Sets progress directly, without clamping.
	 */
	public void setQuestNumber(int questNumber) {
		TraceLog.logCalled();
		this.questNumber = questNumber;
	}

	/**
	 * A non-null value switches the controller into final-chapter free exploration.
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * イベント画面を初期化する。
	 * 
	 * @param adventureActivity
	 */
	public void initEventView(ActivityAdventure adventureActivity) {
		// In final-chapter mode, the view shows the location's top image and name and progress
		// restarts from zero. Otherwise it shows the event location's name and the first step's
		// main image, and clears the talk text and navigation buttons. The otherwise branch needs
		// at least one detail step.
		TraceLog.logStart();
		// 章の冒頭イベントの初期化
		if (this.location != null) {
			TraceLog.logInfo("ゲームイベント初期化（最終章）");
			com.game.sh_crew.rebuildingsagachina.database.Location mstLocation = LocationDao.findLocation(
					this.location.toString(), adventureActivity);
			adventureActivity.getImage().setImageResource(
					Util.getImageResourceId(mstLocation.additionMap.get(LocationExtra.ImageTop)));
			adventureActivity.getTitleText().setText(mstLocation.name);
			adventureActivity.getLeftImage().setImageBitmap(null);
			adventureActivity.getRightImage().setImageBitmap(null);
			this.exeCount = 0;
			this.questNumber = 0;
		} else {
			TraceLog.logInfo("ゲームイベント初期化");
			adventureActivity.getTitleText().setText(this.eventData.location.name);
			adventureActivity.getImage().setImageResource(Util.getImageResourceId(this.eventData.details.get(0).imgMain));
			adventureActivity.getLeftImage().setImageBitmap(null);
			adventureActivity.getRightImage().setImageBitmap(null);
			adventureActivity.getTalkText().setText("");
			adventureActivity.getBackButton().setVisibility(View.INVISIBLE);
			adventureActivity.getStatusButton().setVisibility(View.INVISIBLE);
			adventureActivity.getQuestButton().setVisibility(View.INVISIBLE);
		}
		TraceLog.logEnd();
	}

	/**
	 * ゲームイベントデータを設定する。
	 * 
	 * @param gameEventData
	 */
	public void setEventData(GameEventData gameEventData) {
		// Taking the id from the data keeps currentEventId and eventData in step.
		this.currentEventId = gameEventData.eventId;
		this.eventData = gameEventData;
	}

	public void setCurrentEventId(String gameEventId) {
		this.currentEventId = gameEventId;
	}

	/**
	 * Sets exeCount to the index of the final step, so the next runEvent shows only that step
	 * before the end actions. The count is left unchanged when there is no data or no step list.
	 */
	public void setExeCountToLast() {
		if(this.eventData != null && this.eventData.details != null) {
			this.exeCount = this.eventData.details.size() - 1;
		}
	}

	public void setExeCount(int exeCount) {
		TraceLog.logDebug("exeCount = " + exeCount);
		this.exeCount = exeCount;
	}

	/**
	 * Picks the next scripted adventure from the stories that fit the leader's total battle count,
	 * the current town and 5 minus the party size. Stories already cleared or failing an added
	 * condition are removed, and one remaining story is loaded at random. When none remain, a
	 * fixed no-jobs event for the town is loaded.
	 */
	public void chooseEvent(Activity activity) {
		TraceLog.logStart();
		Map<String, Story> stories = StoryDao.listStories(
				AppSession.getInstance().getRoleStatus().getCharactors().get(0).getBattleCountSum(),
				AppSession.getInstance().getRoleStatus().getTown(),
				5 - AppSession.getInstance().getRoleStatus().getCharactors().size(), activity);

		List<Story> choicedStory = new ArrayList<Story>();
		// 既にクリアしていたらイベントは選択しない
		for (Map.Entry<String, Story> story : stories.entrySet()) {
			// A story counts as cleared only when its flag is 1. Flags of 0 or no entry keep it
			// selectable.
			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get(story.getKey()) != null
					&& AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get(story.getKey()) == 1) {
				TraceLog.logInfo("既にクリア済みのストーリーです。スキップします");
			} else {
				if (story.getValue().additions.isEmpty()) {
					choicedStory.add(story.getValue());
				} else {
					boolean isSkip = false;
					// Every added condition must pass. A single failure sets isSkip, and the loop
					// still runs through the rest of the list.
					for (StoryAddEntry additionalCondition : story.getValue().additions) {
						switch (additionalCondition.type) {
						case clearStory:
							// 条件：値のストーリーIDをクリアしているか？
							TraceLog.logInfo("条件：値のストーリーIDをクリアしているか？");
							// The required story must have a flag other than 0 or no entry.
							if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
									.get(additionalCondition.value) == null
									|| AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
											.get(additionalCondition.value) == 0) {
								// 選択しない
								TraceLog.logDebug("選択不可");
								isSkip = true;
							}
							break;
						case clearGameEvent:
							// 条件：値のゲームイベントIDをクリアしているか？
							TraceLog.logInfo("条件：値のゲームイベントIDをクリアしているか？");
							// Any record for the required event, whatever its flags, counts as
							// cleared here.
							if (AppSession.getInstance().getRoleStatus().getClearGameEventMap()
									.get(additionalCondition.value) == null) {
								// 選択しない
								TraceLog.logDebug("選択不可");
								isSkip = true;
							}
							break;
						case haveItem:
							// 条件：値のアイテムを持っているか？
							break;
						case notHaveItem:
							// 条件：値のアイテムを持っていない場合のみ、選択可
							break;
						case joiningCharactor:
							// 条件：値のキャラクターがパーティにいる場合のみ、選択可
							break;
						case notJoinningCharactor:
							// 条件：値のキャラクターがパーティにいる場合、選択不可
							TraceLog.logInfo("条件：値のキャラクターがパーティにいる場合、選択不可");
							TraceLog.logDebug("値のキャラクターID = " + additionalCondition.value);
							for (Charactor charactor : AppSession.getInstance().getRoleStatus()
									.getCharactors()) {
								// The inner break leaves only the party loop; the switch's break
								// follows.
								if (additionalCondition.value.equals(charactor.getId())) {
									// 選択しない
									TraceLog.logDebug("選択不可");
									isSkip = true;
									break;
								}
							}
							break;
						default:
							break;
						}
					}
					if (!isSkip) {
						choicedStory.add(story.getValue());
					}
				}
			}
		}
		
		if(choicedStory.isEmpty() == true) {
			TraceLog.logInfo("選択できる冒険はありません");
			String gameEventId = null;
			// 街毎にイベント用意
			switch (AppSession.getInstance().getRoleStatus().getTown()) {
				case town_id_fuchu:
					gameEventId = "geid_last_fuchu_no_jobs";
					break;
				case town_id_tioji:
					gameEventId = "geid_last_tioji_no_jobs";
					break;
				case town_id_safun:
					gameEventId = "geid_last_safun_no_jobs";
					break;
				case town_id_gina:
					gameEventId = "geid_last_gina_no_jobs";
					break;
				case town_id_beast:
					gameEventId = "geid_last_beast_no_jobs";
					break;
				default:
					break;
			}
			this.eventData = GameEventTable.loadEventById(gameEventId, activity);
		} else {
			// Every surviving story has the same chance. With three candidates, each is picked one
			// time in three.
			int randomIndex = Util.randomBelow(choicedStory.size());
			this.eventData = GameEventTable.loadEventById(choicedStory.get(randomIndex).gameeventId,
					activity);
		}
		TraceLog.logEnd();
	}

	/**
	 * 現在の会話行の次の会話行をエンジンに持たせておく。
	 */
	public void runEvent(ActivityAdventure adventureActivity) {
		// Shows the next dialogue step, or runs the end actions once every step has been shown. It
		// is called again after each tap while dialogue is in progress.
		TraceLog.logStart();
		// In final-chapter mode, the call only shows the progress percentage and marks the event
		// as ended, so the navigation buttons appear once typing finishes.
		if (this.location != null) {
			TraceLog.logDebug("フリー探索（最終章）");
			// 最終章フリー探索時
			this.adventureActivity = adventureActivity;

			// パーセンテージ出力
			TalkController.getInstance().setTalkString(getRatesText(this.adventureActivity));
			sendDialogMessage(adventureActivity);

			// バックボタンへフォーカス
			Util.focusView(this.adventureActivity.getBackButton());

			this.eventEnded = true;
			return;
		} else if (TalkController.getInstance().getTalkString() != null) {
			TraceLog.logWarningMessage("会話文字列を画面へ出力中です");
			TraceLog.logEnd();
			return;
		} else if (checkEventCondition(adventureActivity) == ExecResult.EXE_NG) {
			TraceLog.logDebug("イベント発動条件をみたしていません");
			TraceLog.logEnd();
			return;
		}

		this.adventureActivity = adventureActivity;

		TraceLog.logDebug("exeCount = " + this.exeCount);

		// An event whose talk already ended (talkEnd 1) jumps straight past its dialogue to the
		// end actions.
		if (isEventCompleted(adventureActivity)) {
			TraceLog.logInfo("すでに会話は終了しています");
			this.exeCount = this.eventData.details.size();
		}

		// イベント終了の判断
		this.eventEnded = false;

		if (this.exeCount <= this.eventData.details.size() - 1) {
			EventStep eventStep = this.eventData.details.get(this.exeCount);

			// Steps whose sentences contain these markers are replaced before display. last_msg
			// becomes a random party member's message and image. ending_rank becomes the ending
			// text built by the session's ending helper.
			if (Util.containsPattern(eventStep.sentences, "last_msg")) {
				// ランダムメッセージを取得
				TraceLog.logDebug("ラストバトルメッセージを取得します");
				LastBattleMsg lastBattleMsg = createLastMessage(adventureActivity, eventStep);
				eventStep.sentences = lastBattleMsg.message;
				eventStep.imgRight = lastBattleMsg.text;
			} else if (Util.containsPattern(eventStep.sentences, "ending_rank")) {
				eventStep.sentences = AppSession.getInstance().getAdventureEnding().buildEndingText(adventureActivity);
				SaveDatabase.ensureSpeedSetting(adventureActivity, AppSession.getInstance()
						.getSaveDataIndex());
			}

			// 左の画像。
			if (eventStep.imgLeft != null && !eventStep.imgLeft.isEmpty()) {
				adventureActivity.getLeftImage().setImageResource(
						Util.getImageResourceId(eventStep.imgLeft));
			}
			if (eventStep.imgLeft == null || eventStep.imgLeft.isEmpty()) {
				adventureActivity.getLeftImage().setImageBitmap(null);
			}

			// 右画像
			if (eventStep.imgRight != null && !eventStep.imgRight.isEmpty()) {
				adventureActivity.getRightImage().setImageResource(
						Util.getImageResourceId(eventStep.imgRight));
			}
			if (eventStep.imgRight == null || eventStep.imgRight.isEmpty()) {
				adventureActivity.getRightImage().setImageBitmap(null);
			}

			// 背景 画像
			adventureActivity.getImage().setImageResource(Util.getImageResourceId(eventStep.imgMain));
			adventureActivity.getTitleText().setText(eventStep.title);

			TalkController.getInstance().setTalkString(eventStep.sentences);

			// The index advances before typing starts, so the next tap asks for the following
			// step.
			this.exeCount++;

			TraceLog.logInfo("イベントでのdetail_location_id変更. locationId=" + eventStep.detailLocationId);
			// Each step's detailLocationId must match a Location enum name, because valueOf is
			// given the string directly. The BGM update that follows comes after this location
			// change.
			AppSession.getInstance().getRoleStatus().setLocation(Location.valueOf(eventStep.detailLocationId));

			// BGM変更
			BgmManager.getInstance().updateBgm(adventureActivity);

			sendDialogMessage(adventureActivity);
		} else {
			// 文章終了後に実行
			this.eventEnded = true;

			// On return from the event's own battle, the chain moves on to the next event instead
			// of running the end actions again.
			if (this.pendingBattleReturn) {
				advanceEventChain(adventureActivity);
				this.pendingBattleReturn = false;
				return;
			}

			boolean startBattle = false;

			// 追加項目の実行
			for(Map.Entry<Integer, List<String>> child : this.eventData.adds.entrySet()) {
				TraceLog.logInfo("type = " + child.getKey() + " , value = " + child.getValue());
				switch (child.getKey()) {
				case 1:
					TraceLog.logInfo("仲間を加える");
					for(String charactorId : child.getValue()){	
						TraceLog.logDebug("仲間が参加します[charactorId=" + charactorId + "]");
						CharactorType charactorType;
						// Once the save data is complete, the placeholder sub character becomes
						// whichever of Giovanni and Campanella is not the current leader.
						if(AppSession.getInstance().isSaveDataComplete() 
								&& CharactorType.fromName(charactorId) == CharactorType.charactor_sub) {
							// サブキャラは先頭キャラに応じて入れ替える
							if(CharactorType.fromName(AppSession.getInstance().getRoleStatus().getCharactors().get(0).getId()) == CharactorType.charactor_giovanni) {
								charactorType = CharactorType.charactor_campanella;
							} else {
								charactorType = CharactorType.charactor_giovanni;
							}
						} else {
							charactorType = CharactorType.fromName(charactorId);
						}
						AppSession.getInstance().getRoleStatus().addCharactor(charactorType, adventureActivity);
					}
					break;
				case 2:
					TraceLog.logInfo("仲間をはずす");
					for(String charactorId : child.getValue()){	
						TraceLog.logDebug("仲間が離脱します[charactorId=" + charactorId + "]");
						CharactorType charactorType;
						if(AppSession.getInstance().isSaveDataComplete() 
								&& CharactorType.fromName(charactorId) == CharactorType.charactor_sub) {
							// サブキャラは先頭キャラに応じて入れ替える
							if(CharactorType.fromName(AppSession.getInstance().getRoleStatus().getCharactors().get(0).getId()) == CharactorType.charactor_giovanni) {
								charactorType = CharactorType.charactor_campanella;
							} else {
								charactorType = CharactorType.charactor_giovanni;
							}
						} else {
							charactorType = CharactorType.fromName(charactorId);
						}
						AppSession.getInstance().getRoleStatus().removeCharactor(charactorType, adventureActivity);
					}
					break;
				case 3:
					TraceLog.logInfo("戦闘します");
					// Monsters are only queued here. The battle screen starts after the loop, so
					// other adds in the same event still run first.
					for(String monsterId : child.getValue()){	
						AppSession.getInstance().getBattle().addPendingMonster(monsterId);
					}
					startBattle = true;
					break;
				case 4:
					TraceLog.logInfo("探索状態へ");
					// Marks the talk as ended so the event skips its dialogue on later visits. The
					// screen then changes to the exploration view with the progress percentage.
					markEventCleared();
					adventureActivity.getLeftImage().setImageBitmap(null);
					adventureActivity.getRightImage().setImageBitmap(null);
					TalkController.getInstance().setTalkString(getRatesText(this.adventureActivity));
					sendDialogMessage(adventureActivity);
					// バックボタンへフォーカス
					if (this.eventData.enableReturnFlg == 1) {
						Util.focusView(this.adventureActivity.getBackButton());
					}
					break;
				case 5:
					// Only the first value is used and is parsed as an integer amount of money.
					int gold = Integer.parseInt(child.getValue().get(0));
					TraceLog.logDebug("所持金＋" + gold);
					AppSession.getInstance().getRoleStatus().addMoney(gold);
					break;
				case 6:
					for(String itemId : child.getValue()){	
						TraceLog.logDebug("アイテムが増えます[item_id=" + itemId + "]");
						AppSession.getInstance().getRoleStatus().addItem(itemId, false);
					}
					break;
				// Records the leader's type, marks the event finished and points currentEventId at
				// the next event. After saving, it closes every activity and resets the session
				// and talk controller singletons.
				case 7: {
					CharactorType leaderType = CharactorType.fromName(
							AppSession.getInstance().getRoleStatus().getCharactors().get(0).getId());
					AppSession.getInstance().getRoleStatus().addCharactorId(leaderType);
					markEventFinished();
					this.currentEventId = this.eventData.nextEventId;
					this.exeCount = 0;
					SaveDatabase.saveGame(AppSession.getInstance().getSaveDataIndex(), this.adventureActivity);
					AppSession.getInstance().finishAllActivities();
					AppSession.reset();
					TalkController.reset();
					break;
				}
				case 8:
					// 選択肢ボタンを表示する。
					adventureActivity.getBackButton().setVisibility(View.VISIBLE);
					adventureActivity.getStatusButton().setVisibility(View.VISIBLE);
					adventureActivity.getBackButton().setText(adventureActivity.getString(R.string.code_gameevent_yes));
					adventureActivity.getStatusButton().setText(adventureActivity.getString(R.string.code_gameevent_no));
					Util.focusView(adventureActivity.getBackButton());
					Util.focusView(adventureActivity.getStatusButton());
					TalkController.getInstance().setStateIndex(1);
					return;
				case 90:
					String nextStory = child.getValue().get(0);
					// Sets the given story as current with its clear flag false; case 91 clears
					// the current story and sets that story's flag true.
					AppSession.getInstance().getRoleStatus().setCurrentStoryId(nextStory);
					AppSession.getInstance().getRoleStatus().setTrnStoryFlag(nextStory, false);
					break;
				case 91:
					String clearStory = child.getValue().get(0);
					AppSession.getInstance().getRoleStatus().setCurrentStoryId(null);
					AppSession.getInstance().getRoleStatus().setTrnStoryFlag(clearStory, true);
					break;
				case 92:
					TraceLog.logDebug("ロジオンがパワーアップします");
					// Changes the stored record for Rogion in the current save slot: +15 to three
					// stats, new middle and back skills and higher magic values. The change is
					// written straight to the database.
					CharactorRecord saveData = CharactorTable.findCharactor(AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_rogion,
							adventureActivity);
					saveData.str += 15;
					saveData.vit += 15;
					saveData.agi += 15;
					saveData.skillMiddle = SkillType.skill_sword_heaven.toString();
					saveData.skillBack = SkillType.skill_old_heaven.toString();
					saveData.magicSun += 10;
					saveData.magicStar += 10;
					saveData.magicMoon += 10;
					saveData.magicSoul += 5;
					saveData.magicLife += 5;
					saveData.magicNature += 5;

					Charactor newCharactor = new Charactor(saveData, adventureActivity);
					SQLiteDatabase db = DatabaseHelper.getInstance(adventureActivity)
							.getWritableDatabase();
					CharactorTable.update(AppSession.getInstance().getSaveDataIndex(), 
							newCharactor, db, adventureActivity);
					break;
				case 93:
					TraceLog.logDebug("エンディングを取得します");
					String endingId = AppSession.getInstance().getAdventureEnding().nextEndingEvent(adventureActivity);
					// Only sets the next event id to the next ending. The switch to it happens
					// later through the town move, if the event has one.
					this.eventData.nextEventId = endingId;
					break;
				case 94:
					TraceLog.logDebug("エンディングを引き続き実行します");
					// When another ending exists, the chain moves to it immediately. A null result
					// leaves the current event as it is.
					String ending = AppSession.getInstance().getAdventureEnding().nextEndingEvent(adventureActivity);
					if (ending == null) {
						break;
					}
					this.eventData.nextEventId = ending;
					advanceEventChain(adventureActivity);
					break;
				case 99:
					AppSession.getInstance().finishAllActivities();
					adventureActivity.startActivity(new Intent(adventureActivity, ActivityMain.class));
					break;
				default:
					break;
				}
			}

			if (startBattle) {
				TraceLog.logInfo("戦闘します");
				// The current location is kept in the session before the player's location is set
				// to battle, so it can be restored after the battle.
				AppSession.getInstance().setLocation(AppSession.getInstance().getRoleStatus().getLocation());
				AppSession.getInstance().getRoleStatus().setLocation(Location.location_battle);
				BgmManager.setBossBattle(true);
				// Set before starting the battle screen, so the runEvent that follows the battle
				// continues the chain.
				this.pendingBattleReturn = true;
				adventureActivity.startActivity(new Intent(adventureActivity, ActivityBattle.class));
			}

			// Key 0 holds a town id. When present, the player is moved there, the event is marked
			// finished and the chain moves on with a save.
			if (this.eventData.adds.get(0) != null) {
				TraceLog.logInfo("街へ移動");
				AppSession.getInstance().getRoleStatus().setTown(TownId.fromName(this.eventData.adds.get(0).get(0)));
				// イベント完了状態ON
				markEventFinished();
				switchToNextEvent(adventureActivity);
			}
		}
		TraceLog.logEnd();
	}

	/**
	 * イベントハンドラを取得する。
	 * 
	 * @return
	 */
	public GameEventController getEventHandler() {
		return this;
	}

	/**
	 * 移動フラグを設定する。
	 * 
	 * @param moveFlag
	 */
	public void setMoveFlag(int moveFlag) {
		TraceLog.logDebug("moveFlag = " + moveFlag);
		this.moveFlag = moveFlag;
	}

	/**
	 * May be null after a chain ends with no next event.
	 */
	public String getCurrentEventId() {
		return currentEventId;
	}

	/**
	 * Adds to progress with no lower bound, so a negative argument can take questNumber below
	 * zero.
	 */
	public void addQuestProgress(int questProgress) {
		TraceLog.logCalled();
		this.questNumber += questProgress;
	}

	/**
	 * ランダムなイベントを発生する。
	 */
	public void triggerRandomEvent(ActivityAdventure adventureActivity) {
		// Runs one step of exploration. Progress at 100 or more ends the area. Cleared
		// final-chapter areas in the listed locations always give a location item. Otherwise a
		// roll picks a battle, progress change, item, trap or nothing.
		TraceLog.logStart();

		// 冒険クリアゲージを判定
		if (getQuestProgress() >= 100) {
			// Final-chapter mode goes back to a town. Scripted exploration moves on to the next
			// event in the chain.
			if (this.location != null) {
				// 最終章専用
				returnToTownAfterFinal(adventureActivity);
			} else {
				advanceEventChain(adventureActivity);
			}
			TraceLog.logEnd();
			// イベント終了
			return;
		}

		// フリー探索時の宝箱判定
		if (this.location != null) {
			TraceLog.logDebug("フリー探索");
			if (this.location == Location.location_meou
					|| this.location == Location.location_rayama
					|| this.location == Location.location_katao
					|| this.location == Location.location_uriran
					|| this.location == Location.location_unknown_monument
					|| this.location == Location.location_forest_monument
					|| this.location == Location.location_muraha
					|| this.location == Location.location_east_monument
					|| this.location == Location.location_west_monument
					|| this.location == Location.location_south_monument
					|| this.location == Location.location_north_monument
					|| this.location == Location.location_higasiv) {
				// クリア済みの場合はアイテムを獲得
				if (isQuestComplete()) {
					// eventEnded false makes the handler re-enable touch after typing, so
					// exploration can go on.
					this.eventEnded = false;
					TalkController.getInstance().setTalkString(
							rollLocationItem(adventureActivity, this.location));
					sendDialogMessage(this.adventureActivity);
					TraceLog.logEnd();
					return;
				}
			}
		}

		// Roll values 0–74 start a battle and 75–79 change progress. Values 80–89 give an item,
		// 90–98 spring a trap and anything else gives a no-event message.
		int rate = Util.roll(99);
		if (rate >= 0 && rate < 75) {
			// 戦場へ移動
			AppSession.getInstance().setLocation(AppSession.getInstance().getRoleStatus().getLocation());
			// This random battle does not set pendingBattleReturn, so returning from it does not
			// advance the event chain.
			adventureActivity.startActivity(new Intent(adventureActivity, ActivityBattle.class));
		} else if (75 <= rate && rate < 80) {
			// フリー探索
			this.eventEnded = false;
			TalkController.getInstance().setTalkString(getQuestEventText(adventureActivity));
			sendDialogMessage(this.adventureActivity);
		} else if (80 <= rate && rate < 90) {
			// アイテム取得
			this.eventEnded = false;
			TalkController.getInstance().setTalkString(getItemDropText(adventureActivity));
			sendDialogMessage(this.adventureActivity);
		} else if (90 <= rate && rate < 99) {
			// 罠イベント
			this.eventEnded = false;
			TalkController.getInstance().setTalkString(getTrapEventText(adventureActivity));
			sendDialogMessage(this.adventureActivity);
		} else {
			// 何も起こらない
			this.eventEnded = false;
			TalkController.getInstance().setTalkString(
					adventureActivity.getString(R.string.code_gameevent_no_event));
			sendDialogMessage(this.adventureActivity);
		}
		TraceLog.logEnd();
	}

	public int getQuestNumber() {
		return questNumber;
	}

	public void startOkEvent(ActivityAdventure adventureActivity) {
		// The follow-up event for a "yes" answer has the current event id with an "_ok" suffix.
		String gameEventId = this.eventData.eventId + "_ok";
		startEvent(adventureActivity, gameEventId);
	}

	public int getExeCount() {
		TraceLog.logDebug("exeCount = " + this.exeCount);
		return this.exeCount;
	}

	public void startNgEvent(ActivityAdventure adventureActivity) {
		// Each listed town has its own "no" follow-up event id; any other town keeps the empty id.
		String gameEventId = "";
		// 街毎にイベント用意
		switch (AppSession.getInstance().getRoleStatus().getTown()) {
		case town_id_fuchu:
			gameEventId = "geid_last_fuchu_ng";
			break;
		case town_id_tioji:
			gameEventId = "geid_last_tioji_ng";
			break;
		case town_id_safun:
			gameEventId = "geid_last_safun_ng";
			break;
		case town_id_gina:
			gameEventId = "geid_last_gina_ng";
			break;
		default:
			break;
		}
		startEvent(adventureActivity, gameEventId);
	}

	public void incrementQuestNumber() {
		TraceLog.logCalled();
		this.questNumber++;
	}

	public Location getLocation() {
		// Returns the current event's addTownItem location, or location_default when no event or
		// value is set.
		Location retLocation = Location.location_default;
		if (this.eventData != null && this.eventData.addTownItem != null) {
			retLocation = this.eventData.addTownItem;
		}
		return retLocation;
	}

	public String getBattleImage() {
		TraceLog.logStart();
		String imageName;
		// Precedence: an image named under add key 95 comes first. Next is the final-chapter
		// location's battle image, then the event location's battle image.
		if ((this.eventData.adds != null) && (this.eventData.adds.get(95) != null) && (this.eventData.adds.get(95).get(0) != null)) {
			imageName = this.eventData.adds.get(95).get(0);
		} else if (this.location != null) {
			// 最終章
			imageName = LocationDao.findLocation(this.location.toString(), this.adventureActivity).additionMap.get(LocationExtra.ImageBattle);
		} else {
			imageName = this.eventData.location.additionMap.get(LocationExtra.ImageBattle);
		}
		TraceLog.logDebug("image=" + imageName);
		TraceLog.logEnd();
		return imageName;
	}
}
