/*
 * Chooses the last-battle event from the party and the cleared events, then hands out the ending
 * events one at a time and turns how many were earned into a rank text. startLastBattle picks the
 * Ise front until one of its outpost events shows up among the cleared events, and the main front
 * after that. nextEndingEvent builds its queue on its first call and counts earned endings in
 * endingCount, which buildEndingText reads, so the rank only means something after that first call
 * on the same instance.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.database.GameEventData;
import com.game.sh_crew.rebuildingsagachina.database.GameEventTable;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdventureEnding {
	/** 表示されていないエンディングイベントID.*/
	private List<String> pendingEndingIds = null;

	/** エンディングランク判定用のエンディング数.*/
	int endingCount = 0;

	/** ラストバトルメインバトルのイベントIDを選択する.
	 * @return イベントID */
	private String selectMainBattleEvent() {
		boolean iseFound = false;
		boolean yakiFound = false;

		// イセとヤキが参加しているか判断
		List<Charactor> list = AppSession.getInstance().getRoleStatus().getCharactors();
		// Both flags are needed together, so the whole party is scanned instead of stopping at the
		// first match.
		for (Charactor presenceCharactor : list) {

			if (CharactorType.charactor_ise == CharactorType
					.fromName(presenceCharactor.getId())) {
				iseFound = true;
			}
			if (CharactorType.charactor_yaki == CharactorType
					.fromName(presenceCharactor.getId())) {
				yakiFound = true;
			}
		}

		// イセとヤキがパーティーに参加？
		if (iseFound && yakiFound
				&& AppSession.getInstance().getRoleStatus().getCharactors().size() >= 3) {
			return "geid_last_battle_main_1";
		}
		// イセがパーティーに参加
		else if (iseFound) {
			return "geid_last_battle_main_2";
		} else {
			return "geid_last_battle_main_3";
		}
	}

	/** ラストバトルイセ戦線のイベントIDを選択する.
	 * @return イベントID */
	private String selectIseBattleEvent() {
		boolean rogionFound = false;
		boolean phiroFound = false;

		// ロギオンとフィロが参加しているか判断
		List<Charactor> list = AppSession.getInstance().getRoleStatus().getCharactors();
		for (Charactor presenceCharactor : list) {

			if (CharactorType.charactor_phiro == CharactorType
					.fromName(presenceCharactor.getId())) {
				phiroFound = true;
			}

			if (CharactorType.charactor_rogion == CharactorType
					.fromName(presenceCharactor.getId())) {
				rogionFound = true;
			}
		}

		// Every special case needs a party of at most four; for example, Phiro and Rogion in a
		// party of five fall through all three tests to ise_1. Phiro together with Rogion outranks
		// either one alone.
		if (phiroFound && rogionFound
				&& AppSession.getInstance().getRoleStatus().getCharactors().size() <= 4) {
			return "geid_last_battle_ise_4";
		} else if (rogionFound
				&& AppSession.getInstance().getRoleStatus().getCharactors().size() <= 4) {
			return "geid_last_battle_ise_2";
		} else if (phiroFound
				&& AppSession.getInstance().getRoleStatus().getCharactors().size() <= 4) {
			return "geid_last_battle_ise_3";
		}

		return "geid_last_battle_ise_1";
	}

	private boolean isLastBattleFinished() {

		boolean result = false;

		// ラストバトル前哨戦のイベントを既に通過しているかのチェック
		Map<String, ?> answerList = AppSession.getInstance()
				.getRoleStatus().getClearGameEventMap();
		Set<String> answerSet = answerList.keySet();

		// Stops at the first cleared event key that matches any of the five outpost markers by
		// Util.containsPattern; one match is enough to treat the Ise front as done.
		for (String key : answerSet) {
			if (Util.containsPattern(key, "geid_last_battle_ise_1_start_2")
					|| Util.containsPattern(key, "geid_last_battle_ise_2_start_2")
					|| Util.containsPattern(key, "geid_last_battle_ise_3_start_1")
					|| Util.containsPattern(key, "geid_last_battle_ise_4_start_2")
					|| Util.containsPattern(key, "geid_last_battle_ise_5_start_2")) {
				TraceLog.logDebug("ラストバトル前哨戦が終了しています（イセと出会っています）");

				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * ラストバトルを開始します.
	 * <br>前哨戦が終了していない場合は、イセ戦線のイベントを選択.
	 * <br>前哨戦が終了している場合は、ラストバトルのメイン戦線のイベントを選択.
	 *
	 * @param activity the activity
	 */
	public GameEventData startLastBattle(Activity activity) {
		TraceLog.logCalled();

		GameEventData event = null;

		// Refuses to start while another event with an id is running; the last battle begins only
		// when there is no current event, no event data, no id, or the idle id "geid_last_idle".
		if (AppSession.getInstance().getRoleStatus().getCurrentGameEvent() != null
				&& AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getEventData() != null
				&& AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getEventData().eventId != null
				&& !"geid_last_idle".equals(AppSession.getInstance()
						.getRoleStatus().getCurrentGameEvent().getEventData().eventId)) {
			TraceLog.logDebug("ラストバトル判定NG");
			return null;
		}

		// イベントを選択
		String eventId;

		if (this.isLastBattleFinished()) {

			eventId = selectMainBattleEvent();
		} else {

			eventId = selectIseBattleEvent();
		}

		event = GameEventTable.loadEventById(eventId, activity);

		// Resets the current game event's run count to zero and records the chosen id as the
		// last-battle id before the loaded event is returned.
		AppSession.getInstance().getRoleStatus().getCurrentGameEvent()
				.setExeCount(0);

		AppSession.getInstance().getRoleStatus().setLastBattleEventId(eventId);

		TraceLog.logInfo("ラストバトルイベント =" + eventId);

		return event;
	}

	/**
	 * エンディングランクのテキストを作成します.
	 * @param activityAdventure
	 */
	public String buildEndingText(ActivityAdventure activityAdventure) {
		StringBuilder sb = new StringBuilder();
		sb.append("\n");

		// Thresholds are checked from the top, so each count lands in the first rank it reaches: 9
		// gives Perfect, 8 GREAT, 6–7 GOOD, 4–5 NORMAL, 2–3 BAD and 0–1 TERRIBLE; for example,
		// five earned endings give NORMAL END.
		if (endingCount >= 9){
			sb.append("\n");
			sb.append("　Ending Rank : Perfect End");
		}else if (endingCount >= 8){
			sb.append("\n");
			sb.append("　Ending Rank : GREAT END");
		}else if (endingCount >= 6){
			sb.append("\n");
			sb.append("　Ending Rank : GOOD END");
		}else if (endingCount >= 4){
			sb.append("\n");
			sb.append("　Ending Rank : NORMAL END");
		}else if (endingCount >= 2){
			sb.append("\n");
			sb.append("　Ending Rank : BAD END");
		}else{
			sb.append("\n");
			sb.append("　Ending Rank : TERRIBLE END");
		}

		// The party level is formatted into the code_last_battle_1 string resource below the rank
		// line.
		int lv = AppSession.getInstance().getRoleStatus().getLevel();

		sb.append("\n")
				.append(activityAdventure.getString(R.string.code_last_battle_1,
						lv))
				.append("\n");

		return sb.toString();
	}

	/**
	 * 次のエンディングイベントを選択します.
	 * @param activity the activity <br>
	 */
	public String nextEndingEvent(Activity activity) {
		String id = null;

		// Runs on the first call only: it builds the whole queue, counts the earned endings and
		// returns the opening id "geid_end_start" without taking anything from the queue.
		if (pendingEndingIds == null) {
			pendingEndingIds = new ArrayList<String>();

			boolean iseFound = false;
			boolean yakiFound = false;

			// イセとヤキが参加しているか判断
			List<Charactor> list = AppSession.getInstance().getRoleStatus()
					.getCharactors();
			for (Charactor presenceCharactor : list) {

				if (CharactorType.charactor_ise == CharactorType
						.fromName(presenceCharactor.getId())) {
					iseFound = true;
				}
				if (CharactorType.charactor_yaki == CharactorType
						.fromName(presenceCharactor.getId())) {
					yakiFound = true;
				}
			}

			// エンディングを追加する
			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_fuchu_00005") != null) {
				TraceLog.logInfo("タウのエンディングを追加");
				pendingEndingIds.add("geid_end_1_tau");

				endingCount++;
			}

			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_gina_00005") != null) {
				TraceLog.logInfo("ナスターシアのエンディングを追加");
				pendingEndingIds.add("geid_end_1_nastasia");

				endingCount++;
			}

			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_tioji_00005") != null) {
				TraceLog.logInfo("フロルのエンディングを追加");
				pendingEndingIds.add("geid_end_1_frol");

				endingCount++;
			}

			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_safun_00005") != null) {
				TraceLog.logInfo("ファイロのエンディングを追加");
				pendingEndingIds.add("geid_end_1_phiro");

				endingCount++;
			}

			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_black_knight") != null) {
				TraceLog.logInfo("ユスポフのエンディングを追加");
				pendingEndingIds.add("geid_end_2_yuspof");

				endingCount++;
			}

			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_calvi") != null) {
				TraceLog.logInfo("カルヴィ兄弟のエンディングを追加");
				pendingEndingIds.add("geid_end_3_calvi");

				endingCount++;
			}

			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get("story_sql") != null) {
				TraceLog.logInfo("シーケル四姉妹のエンディングを追加");
				pendingEndingIds.add("geid_end_4_sql");

				endingCount++;
			}

			// Yaki's ending needs both Yaki in the party and the same calvi story entry that
			// queued the brothers' ending.
			if (yakiFound) {
				if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
						.get("story_calvi") != null) {
					TraceLog.logInfo("ヤキの墓参りのエンディングを追加");
					pendingEndingIds.add("geid_end_5_yaki");

					endingCount++;
				}
			}
			if (iseFound) {
				TraceLog.logInfo("イセとスーヤ共に生きるのエンディングを追加");
				pendingEndingIds.add("geid_end_6_ise_suya_1");

				endingCount++;
			}

			// Exactly one of the two Ise endings is queued, and only the one with Ise present
			// counts toward the rank.
			if (!iseFound) {
				TraceLog.logInfo("イセとスーヤ共に眠るのエンディングを追加");
				pendingEndingIds.add("geid_end_7_ise_suya_2");
			}

			// Needs the black-knight story and a count above two. That story has already added
			// one, so at least two other earned endings are required; yuspof plus Ise gives 2 and
			// falls back to geid_end_8_black_knight.
			if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap()
					.get("story_black_knight") != null
					&& endingCount > 2) {
				TraceLog.logInfo("メイン主人公のエンディングを追加");
				pendingEndingIds.add("geid_end_9_main");
			} else {
				TraceLog.logInfo("黒騎士健在のエンディングを追加");
				pendingEndingIds.add("geid_end_8_black_knight");
			}

			// The staff ending is always queued last.
			pendingEndingIds.add("geid_end_staff");

			TraceLog.logDebug("id = " + "geid_end_start");
			id = "geid_end_start";
		} else if (pendingEndingIds.isEmpty()) {
			id = null;
		} else {
			// Takes from the front, so endings come out in the order they were queued.
			id = pendingEndingIds.remove(0);
			TraceLog.logInfo("次のエンディングのゲームイベントID=" + id);
		}

		return id;
	}

}
