/*
 * Describes the MstStory table and reads stories in two ways. findStory fetches only a story's id
 * and blank_charactor_count. listStories selects the stories of one town whose
 * blank_charactor_count and battle_count are at most the given numbers, and left-joins their
 * MstStoryAdd rows. It then folds the one-row-per-condition result into one Story per id with its
 * conditions listed, returned in a TreeMap keyed by story id.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.StoryCondition;
import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.Map;
import java.util.TreeMap;

public class StoryDao extends BaseTable {

	/**
	 * {@link String}
	 */
	private static final String STORY_ID = "story_id";

	/**
	 * {@link String}
	 */
	private static final String NAME = "name";

	/**
	 * {@link Integer}
	 */
	private static final String BATTLE_COUNT = "battle_count";

	/**
	 * {@link TownId}
	 */
	private static final String TOWN_ID = "town_id";

	/**
	 * {@link Integer}
	 */
	private static final String BLANK_CHARACTOR_COUNT = "blank_charactor_count";

	/**
	 * {@link String}
	 */
	private static final String GAMEEVENT_ID = "gameevent_id";

	public StoryDao() {

		// テーブル名
		this.tableName = "MstStory";

		// フィールドリスト生成
		this.columns = new String[] { STORY_ID, NAME, BATTLE_COUNT, TOWN_ID,
				BLANK_CHARACTOR_COUNT, GAMEEVENT_ID };

	}

	/**
	 * StoryIdをキーとしてMstStoryに登録されたStoryIdとBlankCharctorCountを取得する
	 * @param storyId
	 * @param context
	 * @return
	 */
	public static Story findStory(String storyId,	Context context) {
		TraceLog.logDebug("storyId = " + storyId);
		// Only story_id and blank_charactor_count are selected, so name, battleCount, townId and
		// gameeventId keep their defaults. With no matching row the Story still comes back, with a
		// null id and a count of 0; with several rows the last one wins.
		Story story = new Story();

		// クエリ作成
		String query = "select " + StoryDao.STORY_ID + ","
				+ StoryDao.BLANK_CHARACTOR_COUNT + " from "
				+ "MstStory" + " where " + StoryDao.STORY_ID
				+ " = ?";
		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance((Context) context);
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(query, new String[] { storyId });

		try {
			while (cursor.moveToNext()) {
				story.storyId = cursor.getString(cursor
						.getColumnIndex(StoryDao.STORY_ID));
				story.blankCharactorCount = cursor.getInt(cursor
						.getColumnIndex(StoryDao.BLANK_CHARACTOR_COUNT));
			}
		} finally {
			cursor.close();
		}
		return story;
	}

	public static Map<String, Story> listStories(int battleCount,
			TownId currentTown,
			int blankCharactorCount, Context context) {
		TraceLog.logStart();
		TraceLog.logDebug("battleCount=" + battleCount +
				", townId=" +	currentTown +
				", blankCharactorCount=" + blankCharactorCount);

		// TreeMap keeps its keys in String order, so iteration is lexicographic: an id "S10" comes
		// before "S2".
		Map<String, Story>	 mstStoryDataMap = new TreeMap<>();

		StoryAddEntry sdata = null;
		Story mstStoryData = null;
		Cursor cursor;
		// クエリ作成
		String query = "select MstStory.story_id,"
				+" MstStory.name,"
				+" MstStory.gameevent_id,"
				+" MstStoryAdd.type,"
				+" MstStoryAdd.value"
				+" from MstStory left outer join MstStoryAdd"
				+" on MstStory.story_id = MstStoryAdd.story_id"
				+" where MstStory.town_id = ?"
				+" and MstStory.blank_charactor_count <= ?"
				+" and MstStory.battle_count <= ? order by MstStory.story_id";

		// クエリ実行
		DatabaseHelper helper = DatabaseHelper.getInstance((Context) context);
		// The arguments bind in order to the three placeholders: town, blank character count,
		// battle count. Both counts are inclusive upper bounds. A null currentTown throws
		// NullPointerException here.
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();		cursor = sqliteDatabase.rawQuery(query,
				new String[] { currentTown.toString(),
						String.valueOf(blankCharactorCount),
						String.valueOf(battleCount)
		});

		try {
			// カーソルからのフィールドを流し込む
			while (cursor.moveToNext()) {
				// A story with k MstStoryAdd rows arrives as k rows, one per condition. A story
				// with none arrives once, with a null type and value because of the left outer
				// join.
				mstStoryData = new Story();
				mstStoryData.storyId = cursor.getString(cursor
						.getColumnIndex(StoryDao.STORY_ID));
				mstStoryData.name = cursor.getString(cursor
						.getColumnIndex(StoryDao.NAME));
				mstStoryData.gameeventId = cursor.getString(cursor
						.getColumnIndex(StoryDao.GAMEEVENT_ID));

				// AddエントリはValueがnullならば存在しない
				if (cursor.getString(cursor.getColumnIndex("value")) != null) {
					// Entryを生成し、Listに追加
					sdata = new StoryAddEntry();
					// StoryCondition.fromCode turns the integer type column into a condition. The
					// entry's storyId is not set; the map key identifies the owning story. A
					// condition row whose value column is null is skipped, the same as a missing
					// one.
					sdata.type = StoryCondition.fromCode(cursor
							.getInt(cursor.getColumnIndex("type")));
					sdata.value = cursor.getString(cursor.getColumnIndex("value"));
					mstStoryData.additions.add(sdata);
				}

				// For a story id already in the map, only the current row's entry, if it has one, is
				// added to the stored story; this row's new Story object is dropped.
				if (mstStoryData.storyId != null) {
					// Example: rows (S1, value a) and then (S1, value b) first store S1 with [a]
					// and then append [b], giving one S1 with two entries.
					if (mstStoryDataMap.get(mstStoryData.storyId) != null) {
						//リストに追加する
						mstStoryDataMap.get(mstStoryData.storyId).additions.addAll(mstStoryData.additions);
					}else{
						//Mapに格納する
						mstStoryDataMap.put(mstStoryData.storyId, mstStoryData);
					}
				}
			}

		} finally {
			cursor.close();
		}

		// Debug trace only: one line per story and one per condition, in key order.
		for (Map.Entry<String, Story> entry : mstStoryDataMap.entrySet()) {
			TraceLog.logDebug("storyId=" + entry.getKey());
			for( StoryAddEntry data : entry.getValue().additions) {
				TraceLog.logDebug("type=" + data.type +
						", value=" + data.value);
			}

		}
		TraceLog.logDebug("mstStoryDataMap Size = " + mstStoryDataMap.size());

		TraceLog.logEnd();
		return mstStoryDataMap;
	}

}
