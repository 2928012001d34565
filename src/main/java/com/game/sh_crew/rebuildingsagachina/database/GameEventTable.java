/*
 * Loads one game event from the master tables into a GameEventData. Both public loaders join
 * MstGameEvent with MstGameEventDetail for the requested id and hand the cursor to readEvents.
 * readEvents takes the header from the first row, builds one EventStep per row and swaps hero
 * placeholders in images and text according to a character id. The loaders then call loadEventAdds
 * to group MstGameEventAdd values by type. When the join yields no rows, they return a
 * GameEventData holding only the id.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.VisitType;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * マスタデータのゲームイベントの情報を保持します。
 */
public class GameEventTable extends BaseTable {

	/**
	 * Sets the inherited tableName and columns; the static loaders below use their own SQL and do
	 * not read these fields.
	 */
	public GameEventTable() {
		tableName = "MstGameEvent";
		columns = new String[] { "gameevent_id", "name", "explain", "type", "total", "location_id", "next_geid", "conditions1", "conditions2", "conditions3", "add_town_item", "enableReturnFlg" };
	}

	/**
	 * ゲームイベントを復帰の場合に読み込みます。
	 * 
	 * @param saveData
	 *            復帰用のゲームイベント
	 */
	public static GameEventData loadEventByRecord(SaveRecord saveData, Context context) {
		// Restores the event named by saveData.currentGeid and resolves placeholders for the first
		// id in saveData.charactorIds, so that list must not be empty (get(0) throws). Unlike
		// loadEventById, it does not dump the result.
		TraceLog.logStart();

		String gameEventId = saveData.currentGeid;

		TraceLog.logDebug("id=" + gameEventId);

		Cursor cursor1 = null;
		cursor1 = DatabaseHelper.getInstance(context).getWritableDatabase()
			.rawQuery("select * from MstGameEvent inner join MstGameEventDetail on MstGameEvent.gameevent_id = MstGameEventDetail.gameevent_id where MstGameEvent.gameevent_id = ?", new String[] { gameEventId });

		// readEvents closes cursor1 in its finally block, so no close is needed here.
		GameEventData gameEventData = readEvents(saveData.charactorIds.get(0), cursor1, context);

		TraceLog.logDebug(gameEventData.name);
		TraceLog.logDebug("mstGameEventDetailDataMap Size = " + gameEventData.details.size());

		TraceLog.logEnd();

		// eventId stays null only when the inner join returned no rows, because the id is absent
		// or has no detail rows. The caller then gets an event with just the requested id, no
		// steps and no adds.
		if (gameEventData.eventId != null) {
			loadEventAdds(gameEventData, context);
		} else {
			GameEventData newGameEventData = new GameEventData();
			newGameEventData.eventId = gameEventId;
			gameEventData = newGameEventData;
		}

		return gameEventData;
	}

	/**
	 * ゲームイベントを読み込みます。
	 * 
	 * @param id
	 *            ゲームイベントID
	 */
	public static GameEventData loadEventById(String id, Context context) {
		// Same flow and same empty-result fallback as loadEventByRecord, but the hero is the first
		// character in the session's role status, and the result is written to the log through
		// dump().
		TraceLog.logStart();

		TraceLog.logDebug("id=" + id);

		Cursor cursor1 = null;
		cursor1 = DatabaseHelper.getInstance(context).getWritableDatabase()
			.rawQuery("select * from MstGameEvent inner join MstGameEventDetail on MstGameEvent.gameevent_id = MstGameEventDetail.gameevent_id where MstGameEvent.gameevent_id = ?", new String[] { id });

		GameEventData gameEventData = null;

		// With no characters in the role status, null is passed as the character id; readEvents
		// then fills the placeholders as for any hero other than giovanni.
		if (!AppSession.getInstance().getRoleStatus().getCharactors().isEmpty()) {
			TraceLog.logDebug("キャラクターが存在する");
			gameEventData = readEvents(AppSession.getInstance().getRoleStatus().getCharactors().get(0).getId(), cursor1, context);
		} else {
			TraceLog.logDebug("キャラクターが存在しない");
			gameEventData = readEvents(null, cursor1, context);
		}

		TraceLog.logDebug(gameEventData.name);
		TraceLog.logDebug("mstGameEventDetailDataMap Size = " + gameEventData.details.size());

		TraceLog.logEnd();

		if (gameEventData.eventId != null) {
			loadEventAdds(gameEventData, context);
		} else {
			GameEventData newGeData = new GameEventData();
			newGeData.eventId = id;
			gameEventData = newGeData;
		}


		gameEventData.dump();

		return gameEventData;
	}

	/**
	 * イベント本体と詳細の結合結果を読み込み、キャラクターに応じて画像名と文章を置き換えます。
	 */
	private static GameEventData readEvents(String charactorId, Cursor cursor, Context context) {
		// Reads every row of the joined cursor and closes it whatever happens. The header comes
		// from the first row only; every row, the first included, becomes one EventStep.
		TraceLog.logCalled();
		GameEventData gameEventData = new GameEventData();
		try {
			while (cursor.moveToNext()) {

				EventStep gameEventDetailData = new EventStep();

				// eventId is null only before the first row, so the header is filled once; later
				// rows repeat the same header and skip this block.
				if (gameEventData.eventId == null) {
					// Both joined tables supply gameevent_id, and the join condition makes them
					// equal, so either column index reads the same value.
					gameEventData.eventId = cursor.getString(cursor.getColumnIndex("gameevent_id"));
					gameEventData.name = cursor.getString(cursor.getColumnIndex("name"));
					gameEventData.explain = cursor.getString(cursor.getColumnIndex("explain"));
					gameEventData.type = cursor.getInt(cursor.getColumnIndex("type"));
					gameEventData.total = cursor.getInt(cursor.getColumnIndex("total"));
					gameEventData.location = LocationDao.findLocation(cursor.getString(cursor.getColumnIndex("location_id")), context);
					gameEventData.nextEventId = cursor.getString(cursor.getColumnIndex("next_geid"));
					// conditions1 is stored as an integer code and mapped to a VisitType by
					// fromCode.
					gameEventData.condition1 = VisitType.fromCode(cursor.getInt(cursor.getColumnIndex("conditions1")));
					gameEventData.condition2 = cursor.getInt(cursor.getColumnIndex("conditions2"));
					gameEventData.condition3 = cursor.getString(cursor.getColumnIndex("conditions3"));
					// Location.valueOf throws if add_town_item is null or not an enum constant
					// name.
					gameEventData.addTownItem = com.game.sh_crew.rebuildingsagachina.model.Location.valueOf(cursor.getString(cursor.getColumnIndex("add_town_item")));
					gameEventData.enableReturnFlg = cursor.getInt(cursor.getColumnIndex("enableReturnFlg"));
				}

				gameEventDetailData.detailId = cursor.getString(cursor.getColumnIndex("gameeventdetail_id"));
				gameEventDetailData.eventId = cursor.getString(cursor.getColumnIndex("gameevent_id"));
				gameEventDetailData.no = cursor.getString(cursor.getColumnIndex("no"));
				gameEventDetailData.imgMain = cursor.getString(cursor.getColumnIndex("img_main"));

				gameEventDetailData.imgLeft = cursor.getString(cursor.getColumnIndex("img_left"));
				// Placeholder names pick a hero: __main_right becomes the player's hero facing
				// right, __sub_right the other one. The hero counts as giovanni only when
				// charactorId equals the string form of CharactorType.charactor_giovanni; any
				// other id, null included, counts as campanella. Example: with giovanni,
				// __sub_right gives campanella_right; with null it gives giovanni_right. Other
				// names pass through unchanged.
				if (gameEventDetailData.imgLeft.equals("__main_right")) {
					if (CharactorType.charactor_giovanni.toString().equals(charactorId)) {
						gameEventDetailData.imgLeft = "giovanni_right";
					} else {
						gameEventDetailData.imgLeft = "campanella_right";
					}
				} else if (gameEventDetailData.imgLeft.equals("__sub_right")) {
					if (CharactorType.charactor_giovanni.toString().equals(charactorId)) {
						gameEventDetailData.imgLeft = "campanella_right";
					} else {
						gameEventDetailData.imgLeft = "giovanni_right";
					}
				}

				gameEventDetailData.imgRight = cursor.getString(cursor.getColumnIndex("img_right"));
				// The right slot follows the same rule with the _left names: __main_left becomes
				// giovanni_left for giovanni and campanella_left otherwise, and __sub_left is the
				// opposite.
				if (gameEventDetailData.imgRight.equals("__main_left")) {
					if (CharactorType.charactor_giovanni.toString().equals(charactorId)) {
						gameEventDetailData.imgRight = "giovanni_left";
					} else {
						gameEventDetailData.imgRight = "campanella_left";
					}
				} else if (gameEventDetailData.imgRight.equals("__sub_left")) {
					if (CharactorType.charactor_giovanni.toString().equals(charactorId)) {
						gameEventDetailData.imgRight = "campanella_left";
					} else {
						gameEventDetailData.imgRight = "giovanni_left";
					}
				}

				gameEventDetailData.sentences = cursor.getString(cursor.getColumnIndex("sentences"));

				// Every occurrence of the text main, even inside a longer word, becomes the hero's
				// name resource; Matcher.replaceAll treats $ and backslash in that text as group
				// references and escapes.
				Pattern p1 = Pattern.compile("main");
				Matcher m1 = p1.matcher(gameEventDetailData.sentences);
				if (m1.find()) {
					if (CharactorType.charactor_giovanni.toString().equals(charactorId)) {
						gameEventDetailData.sentences = m1.replaceAll(context.getString(R.string.code_mstgameevent_giovanni));
					} else {
						gameEventDetailData.sentences = m1.replaceAll(context.getString(R.string.code_mstgameevent_campanelra));
					}
				}

				// Runs after the main swap, so sub becomes the other hero's name; because it runs
				// second, it also rewrites any sub that the first swap inserted.
				Pattern p2 = Pattern.compile("sub");
				Matcher m2 = p2.matcher(gameEventDetailData.sentences);
				if (m2.find()) {
					if (CharactorType.charactor_giovanni.toString().equals(charactorId)) {
						gameEventDetailData.sentences = m2.replaceAll(context.getString(R.string.code_mstgameevent_campanelra));
					} else {
						gameEventDetailData.sentences = m2.replaceAll(context.getString(R.string.code_mstgameevent_giovanni));
					}
				}

				gameEventDetailData.title = cursor.getString(cursor.getColumnIndex("title"));
				gameEventDetailData.detailLocationId = cursor.getString(cursor.getColumnIndex("detail_location_id"));

				// Steps are keyed by no parsed as an integer, so no must be numeric (parseInt
				// throws otherwise), and a repeated no keeps only the last row read.
				gameEventData.details.put(Integer.parseInt(gameEventDetailData.no), gameEventDetailData);
			}
		} finally {
			cursor.close();
		}
		return gameEventData;
	}

	/**
	 * ゲームイベントの追加情報を種別ごとにまとめて読み込みます。
	 */
	public static void loadEventAdds(GameEventData gameEventData, Context context) {
		// Groups the event's add values into gameEventData.adds by type, appending in cursor
		// order, and uses eventId as the query argument. Example: rows (2, a), (1, b), (2, c) give
		// {1: [b], 2: [a, c]}. adds is never cleared, so a second call on the same object appends
		// the values again.
		TraceLog.logStart();
		TraceLog.logDebug("gameEventData.gameevent_id = " + gameEventData.eventId);

		Cursor cursor = null;
		cursor = DatabaseHelper.getInstance(context).getWritableDatabase()
			.rawQuery("select * from MstGameEvent LEFT OUTER JOIN MstGameEventAdd on MstGameEvent.gameevent_id = MstGameEventAdd.gameevent_id where MstGameEvent.gameevent_id = ?", new String[] { gameEventData.eventId });
		try {
			while (cursor.moveToNext()) {

				// An event with no add rows still gives one joined row, whose add columns are null.
				if (cursor.isNull(cursor.getColumnIndex("value"))) {
					continue;
				}
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				TraceLog.logDebug("type = " + type + ", value = " + value);

				// The first value of a type creates its list; later values append to that list, so
				// the put in the else branch stores the same list again.
				if (gameEventData.adds.get(type) == null) {
					List<String> addValue = new ArrayList<String>();
					addValue.add(value);
					gameEventData.adds.put(type, addValue);
				} else {
					List<String> addValue = gameEventData.adds.get(type);
					addValue.add(value);
					gameEventData.adds.put(type, addValue);
				}
			}
		} finally {
			cursor.close();
		}
	}

}
