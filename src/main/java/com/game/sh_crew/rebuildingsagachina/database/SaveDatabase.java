/*
 * Saves and restores game save slots in SQLite. One TrnSave row per slot holds the party slots,
 * position, money and current event. TrnSaveAdd rows hold typed extras as text values, and
 * TrnItem, TrnGameEvent, TrnStory and TrnCharactor hold the rest of the state. saveGame and
 * saveGameForEntity open a transaction and hand it to writeSave, which deletes the slot's rows and
 * rewrites them from AppSession's role status; loadSave reads them back into a SaveRecord. save_id
 * 10 is kept apart for type 3 and type 5 settings rows, which the Viv and speed methods read and
 * upsert, and each method gets its database from DatabaseHelper.getInstance.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.Strategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state: every method is static and takes its Context or Activity on each call.
 */
public class SaveDatabase {
    public SaveDatabase() {
    }

    /**
     * Returns null when no TrnSave row has this save_id. If several rows match, the last one read
     * wins. TrnSaveAdd rows are then read by type: 0 adds an event flag, 1 adds a party member, 2
     * sets the stage, 4 sets clickAdCount and 5 sets gameClear. Any other type is ignored.
     */
    public static SaveRecord loadSave(int saveId, Context context) {
        TraceLog.logStart();
        // データベースから取得
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // A writable handle is used even for this read. Each cursor is closed in finally, so an
        // exception thrown while reading columns still releases it.
        SQLiteDatabase db = helper.getWritableDatabase();
        SaveRecord saveData = null;

        // The slot id is bound as a selection argument here, while the delete statements elsewhere
        // build the int into the SQL text.
        Cursor cursor = db
                .rawQuery("select * from TrnSave" + " where save_id"
                        + " = ?", new String[] { String.valueOf(saveId) });
        try {
            while (cursor.moveToNext()) {
                saveData = new SaveRecord();
                saveData.saveId = cursor.getString(cursor
                        .getColumnIndex("save_id"));

                // The five slot columns are added in order, so index 0 is charactor_id_1.
                // writeSave stores an empty string for unused slots, so each record read gets
                // exactly five entries.
                saveData.charactorIds.add(cursor.getString(cursor
                        .getColumnIndex("charactor_id_1")));
                saveData.charactorIds.add(cursor.getString(cursor
                        .getColumnIndex("charactor_id_2")));
                saveData.charactorIds.add(cursor.getString(cursor
                        .getColumnIndex("charactor_id_3")));
                saveData.charactorIds.add(cursor.getString(cursor
                        .getColumnIndex("charactor_id_4")));
                saveData.charactorIds.add(cursor.getString(cursor
                        .getColumnIndex("charactor_id_5")));
                saveData.currentTownId = cursor.getString(cursor
                        .getColumnIndex("current_town_id"));
                saveData.currentLocationId = cursor.getString(cursor
                        .getColumnIndex("current_location_id"));
                saveData.currentGeid = cursor.getString(cursor
                        .getColumnIndex("current_geid"));
                saveData.currentStrategy = cursor.getString(cursor
                        .getColumnIndex("current_strategy"));
                saveData.currentMoney = cursor.getInt(cursor
                        .getColumnIndex("current_money"));
                saveData.exeEventCount = cursor.getInt(cursor
                        .getColumnIndex("exe_event_count"));
                saveData.updateTime = cursor.getString(cursor
                        .getColumnIndex("update_time"));
            }
        } finally {
            cursor.close();
        }

        // Without a TrnSave row the TrnSaveAdd rows are never queried, even if some exist for this
        // slot.
        if (saveData == null) {
            TraceLog.logEnd();
            return null;
        }

        // The second query uses the saveId text just read from the row, which came from the same
        // int, so both queries address the same slot.
        cursor = db.rawQuery("select * from TrnSaveAdd" + " where save_id"
                + " = ?", new String[] { saveData.saveId });

        try {
            while (cursor.moveToNext()) {
                // type is written as an integer, and getString returns its text form, so a stored
                // 1 compares equal to "1".
                String type = cursor.getString(cursor.getColumnIndex("type"));
                if (type.equals("0")) {
                    saveData.eventFlags.add(cursor.getString(cursor
                            .getColumnIndex("value")));
                }  else if (type.equals("1")) {
                    // Type 1 values are CharactorType names written with toString() in writeSave
                    // and initNewSave; fromName turns them back into CharactorType values.
                    saveData.partyMembers.add(CharactorType.fromName(cursor.getString(cursor
                            .getColumnIndex("value"))));
                }  else if (type.equals("2")) {
                    saveData.stageId =cursor.getString(cursor
                            .getColumnIndex("value"));
                 }  else if (type.equals("4")) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text; the
                    // finally block still closes the cursor before it propagates.
                    saveData.clickAdCount =Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("value")));
                 }  else if (type.equals("5")) {
                    saveData.gameClear =Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("value")));
                 }
            }
        } finally {
            cursor.close();
        }
        TraceLog.logEnd();
        return saveData;
    }

    /**
     * Probes slots 0 through 3 with one loadSave each, so it runs at least four TrnSave queries.
     * Empty slots are left out of the map rather than stored as null, and the settings slot 10 is
     * never included.
     */
    public static Map<Integer, SaveRecord> loadAllSaves(Context context) {
        Map<Integer, SaveRecord> saveList = new HashMap<Integer, SaveRecord>();
        for (int i = 0; i < 4; i++) {
            SaveRecord saveData = loadSave(i, context);
            if (saveData != null) {
                TraceLog.logDebug("index = " + i + "is exist");
                saveList.put(i, saveData);
            }
        }
        return saveList;
    }

    /**
     * Wraps writeSave in a single transaction, so the deletes and every reinsert commit together
     * or not at all.
     */
    public static void saveGame(int saveId, Activity activity) {
        TraceLog.logInfo("データをセーブします[save_id = " + String.valueOf(saveId) + "]");

        // データベースを取得
        DatabaseHelper dh = DatabaseHelper.getInstance(activity);
        SQLiteDatabase db = dh.getWritableDatabase();

        try {
            // トランザクション開始
            db.beginTransaction();
            
            writeSave(saveId, activity, db);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
            // setTransactionSuccessful was skipped, so the endTransaction in finally rolls back
            // all of writeSave's work before the rethrown exception reaches the caller.
            throw e;
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
        TraceLog.logEnd();
    }
    
    /**
     * Runs inside the caller's transaction and neither begins nor ends one itself. It rebuilds the
     * slot by deleting its rows in five tables and reinserting them from AppSession's role status,
     * so a save replaces the slot rather than merging into it. TrnCharactor is not deleted here;
     * CharactorTable.save is called per character instead.
     */
    public static void writeSave(int saveId, Activity activity, SQLiteDatabase db)
    {
        TraceLog.logInfo("データをセーブします[save_id = " + String.valueOf(saveId) + "]");

    	SaveDatabase.loadSave(AppSession.getInstance()
    			.getSaveDataIndex(), activity);
        
        //////////////////////////////////////////////////
    	// セーブデータを削除
        //////////////////////////////////////////////////
        db.execSQL("delete from TrnSave where save_id = " + saveId);
        // Clearing TrnSaveAdd first means the fixed type 2, 4 and 5 rows inserted below occur once
        // per save instead of piling up.
        db.execSQL("delete from TrnSaveAdd where save_id = " + saveId);
    	db.execSQL("delete from TrnItem where save_id = " + saveId);
        db.execSQL("delete from TrnGameEvent where save_id = " + saveId);
        db.execSQL("delete from TrnStory where save_id = " + saveId);
        
        // キャラクタ
        List<Charactor> charactorList = AppSession.getInstance().getRoleStatus().getCharactors();
        // ロールステータス
        GameProgress roleStatus = AppSession.getInstance().getRoleStatus();
                
        // charactor_id_1 to charactor_id_5 are filled from getCharactors; characters past the
        // fifth get no TrnSave column.
        ContentValues cvalues = new ContentValues();
        cvalues.put("save_id", saveId);
        for (int i = 0; i < 5; i++) {
            // The test i > size - 1 means i >= size. With three characters, i = 3 and 4 take "",
            // so charactor_id_4 and charactor_id_5 are empty strings.
            cvalues.put("charactor_id_" + String.valueOf(i + 1), i > charactorList
                    .size() - 1 ? "" : charactorList.get(i).getId());
        }
        // Town and location are stored through toString(), and loadSave hands them back only as
        // strings in currentTownId and currentLocationId.
        cvalues.put("current_town_id", roleStatus.getTown().toString());
        cvalues.put("current_location_id", roleStatus.getLocation().toString());
        cvalues.put("current_strategy", roleStatus.getStrategyData().strategyId);
        cvalues.put("current_money", roleStatus.getMoney());
        // When the current event id contains "last_battle", the slot records geid_last_idle with
        // an execution count of 0, so a load resumes there and not inside that event.
        if (Util.containsPattern(roleStatus.getCurrentGameEvent().getCurrentEventId(),
                "last_battle")) {
        	cvalues.put("current_geid", "geid_last_idle");
        	cvalues.put("exe_event_count", 0);
        } else {
            cvalues.put("exe_event_count", roleStatus.getCurrentGameEvent().getExeCount());
            cvalues.put("current_geid", roleStatus.getCurrentGameEvent().getCurrentEventId());
        }
        // SimpleDateFormat uses the device's default time zone. loadSave returns this text
        // unchanged in updateTime.
        cvalues.put("update_time", (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
                .format(new Date(System.currentTimeMillis())));
        // 挿入
        db.insert("TrnSave", null, cvalues);
        
        ContentValues saveAddValues = new ContentValues();
        // saveAddValues is reused across inserts. Each loop pass overwrites save_id, type and
        // value, so no stale column leaks between rows.
        for (Strategy strategy: roleStatus.getLearningStrategyIds()) {
            // Each learned Strategy becomes a type 0 row, which loadSave reads back into
            // eventFlags.
            saveAddValues.put("save_id", saveId);
            saveAddValues.put("type", 0);
            saveAddValues.put("value", strategy.toString());
            db.insert("TrnSaveAdd", null, saveAddValues);
        }
        
        // Type 1 rows come from getCharactorIds, a separate source from the charactor_id_N columns
        // filled from getCharactors. loadSave turns them into partyMembers.
        for (CharactorType ct: AppSession.getInstance().getRoleStatus().getCharactorIds()) {
            saveAddValues.put("save_id", saveId);
            saveAddValues.put("type", 1);
            saveAddValues.put("value", ct.toString());
            db.insert("TrnSaveAdd", null, saveAddValues);  
        }
        
        // Type 2 stores the current story id, and loadSave reads it into stageId.
        saveAddValues.put("save_id", saveId);
        saveAddValues.put("type", 2);
        saveAddValues.put("value", AppSession.getInstance().getRoleStatus().getCurrentStoryId());
        db.insert("TrnSaveAdd", null, saveAddValues);
        
        // Type 4 stores the ad click count, and loadSave reads it back into clickAdCount.
        saveAddValues.put("save_id", saveId);
        saveAddValues.put("type", 4);
        saveAddValues.put("value", String.valueOf(AppSession.getInstance().getRoleStatus().getClickAdCount()));
        db.insert("TrnSaveAdd", null, saveAddValues);
        
        // Type 5 here stores the game-clear flag string. loadSave parses type 5 with
        // Integer.parseInt into gameClear, so the value from boolToString must be numeric text.
        saveAddValues.put("save_id", saveId);
        saveAddValues.put("type", 5);
        saveAddValues.put("value", Util.boolToString(AppSession.getInstance().getRoleStatus().isGameClear()));
        db.insert("TrnSaveAdd", null, saveAddValues);
        
        // CharactorTable gets the same db handle, so each character commits or rolls back with the
        // rest of the save.
        for (Charactor charactor: charactorList) {
        	CharactorTable.save(saveId, charactor, db, activity);
        }
        
        // アイテムの情報をDBに登録
        for (Map.Entry<String, Item> itemEntry: AppSession.getInstance().getRoleStatus().getItemMap().entrySet()) {
            // ItemDao and StoryRecordDao receive the activity, not db. Whether they join this
            // transaction depends on DatabaseHelper returning the same connection.
            ItemDao.saveItem(saveId, itemEntry.getValue(), activity);
        }
        
        // クリアしたイベントをDBに登録
        Map<String, GameEvent> clearGameEventMap = AppSession.getInstance().getRoleStatus().getClearGameEventMap();
        ContentValues gameEventValues = new ContentValues();
        // Only events in the clear map are written. The map key becomes gameevent_id, and complete
        // and talk_end come from the GameEvent's fields.
        for(Map.Entry<String, GameEvent> entry: clearGameEventMap.entrySet()){
        	gameEventValues.put("gameevent_id", entry.getKey());
            // gameEventValues is reused across loop passes. All four columns are set on every
            // pass, so each row is complete.
            gameEventValues.put("complete", entry.getValue().complete);
        	gameEventValues.put("talk_end", entry.getValue().talkEnd);
			gameEventValues.put("save_id", saveId);
        	db.insert("TrnGameEvent", null, gameEventValues);
        }
 
        // StoryのフラグをDBに保存
        for (Map.Entry<String, Integer> storyData: AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().entrySet()) {
            // This slot's TrnStory rows were deleted above, so the whole story flag map is
            // inserted again on each save.
            StoryRecordDao.insertStory(storyData.getKey(), saveId, storyData.getValue(), activity);
        }

        TraceLog.logInfo("DB登録正常終了");
        TraceLog.logEnd();
    }
    
    /**
     * Saves entity through CharactorTable and then runs writeSave, both in one transaction. The
     * entity goes under AppSession's current slot index while writeSave uses saveId, so the two
     * writes hit the same slot only when the caller passes that index.
     */
    public static void saveGameForEntity(int saveId, Activity activity, Charactor entity) {

		TraceLog.logInfo("データをセーブします[save_id = " + String.valueOf(saveId) + "]");

		// データベースを取得
		DatabaseHelper dh = DatabaseHelper.getInstance(activity);
		SQLiteDatabase db = dh.getWritableDatabase();

		try {
			// トランザクション開始
			db.beginTransaction();
            
            // キャラクターを最新の状態に更新しておく
			CharactorTable.save(AppSession.getInstance()
				.getSaveDataIndex(), entity, db, activity);
			
			writeSave(saveId, activity, db);
			
			// Reached only when both the character save and writeSave returned without throwing.
			db.setTransactionSuccessful();
		} catch (Exception e) {
            TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
            throw e;
		} finally {
            // トランザクションの解放
			TraceLog.logInfo("トランザクション解放");
			db.endTransaction();
		}
        TraceLog.logEnd();
    }

    /**
     * Seeds a new game for AppSession's current slot with four fixed type 1 party rows and sets
     * current_geid to geid_charactor_select. The update changes only an existing TrnSave row; when
     * the slot has none, it matches nothing. Exceptions are logged and not rethrown, so the caller
     * isn't told of a rollback.
     */
    public static void initNewSave(Activity activity) {
        DatabaseHelper dHelper = DatabaseHelper.getInstance(activity.getApplicationContext());
        SQLiteDatabase db = dHelper.getWritableDatabase();
        
        try {
            // トランザクション開始
            db.beginTransaction();

			ContentValues cvalues = new ContentValues();
			cvalues.put("save_id", AppSession
					.getInstance().getSaveDataIndex());
			cvalues.put("type", 1);
			cvalues.put("value", CharactorType.charactor_tau.toString());
			db.insert("TrnSaveAdd", null, cvalues);

			ContentValues cvalues1 = new ContentValues();
			cvalues1.put("save_id", AppSession
					.getInstance().getSaveDataIndex());
			cvalues1.put("type", 1);
			cvalues1.put("value", CharactorType.charactor_frol.toString());
			db.insert("TrnSaveAdd", null, cvalues1);

			ContentValues cvalues2 = new ContentValues();
			cvalues2.put("save_id", AppSession
					.getInstance().getSaveDataIndex());
			cvalues2.put("type", 1);
			cvalues2.put("value", CharactorType.charactor_phiro.toString());
			db.insert("TrnSaveAdd", null, cvalues2);

			ContentValues cvalues3 = new ContentValues();
			cvalues3.put("save_id", AppSession
					.getInstance().getSaveDataIndex());
			cvalues3.put("type", 1);
			cvalues3.put("value", CharactorType.charactor_nastasia.toString());
			db.insert("TrnSaveAdd", null, cvalues3);

        	ContentValues cvalues4 = new ContentValues();
        	cvalues4.put("current_geid", "geid_charactor_select");
            // The where clause is built by joining the int slot index into the text, so no
            // selection arguments are passed.
            db.update("TrnSave", cvalues4, "save_id = " + String.valueOf(AppSession
    				.getInstance().getSaveDataIndex()), null);

            // Reached only if all four inserts and the update ran without throwing.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DB Access Error", e);
            // throwしない
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
    }
    
    /**
     * Inserts a type 5 row with value "1" without checking for an existing row. ensureSpeedSetting
     * calls it only after getSpeedValue found none.
     */
    public static void insertDefaultSpeed(Activity activity, int saveId) {
        DatabaseHelper dHelper = DatabaseHelper.getInstance(activity);
        SQLiteDatabase db = dHelper.getWritableDatabase();

        try {
            // トランザクション開始
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("save_id", saveId);
            cv.put("type", 5); // 戦闘速度
            cv.put("value", "1"); // 文字列だけど1を設定
            db.insert("TrnSaveAdd", null, cv);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DB Access Error", e);
            // throwしない
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
    }

	/**
	 * Upserts the type 3 row of settings slot 10. A read outside the transaction decides between
	 * update and insert, and then the write runs in its own transaction. The value is the text of
	 * Util.boolToInt(flag), and failures are logged but not rethrown.
	 */
	public static void saveVivFlag(boolean flag, Context context) {
        TraceLog.logStart();

        // データベースから取得
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        int saveId = 10; // フラグ保存用saveID
        boolean isRecordExist = false;
        
        Cursor cursor = db
                .rawQuery("select * from TrnSaveAdd" + " where save_id"
                        + " = 10"
                        + " and type = 3", null);
        try {
            // The loop only checks whether any row exists. If several match, the update below
            // changes all of them at once.
            while (cursor.moveToNext()) {
                isRecordExist = true;
            }
        } finally {
            cursor.close();
        }
        
        try {
            // トランザクション開始
            db.beginTransaction();
            
            ContentValues cvalues = new ContentValues();
            if (isRecordExist) {
                TraceLog.logDebug("update");
                cvalues.put("value", String.valueOf(Util.boolToInt(flag)));
                int updateCount = db.update("TrnSaveAdd", cvalues, "save_id = " + saveId
                		+ " and type = " + "3", null);
                TraceLog.logDebug("updateCount=" + updateCount);
            } else {
                TraceLog.logDebug("insert");
                cvalues.put("save_id", saveId);
                cvalues.put("type", 3);
                cvalues.put("value", String.valueOf(Util.boolToInt(flag)));
                db.insert("TrnSaveAdd", null, cvalues);      
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DB Access Error", e);
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
        TraceLog.logEnd();
    }

    /**
     * Works like saveVivFlag, but for the type 5 row of slot 10, storing gameSpeed as decimal
     * text; for example, 2 is stored as "2".
     */
    public static void saveGameSpeed(int gameSpeed, Context context) {
        TraceLog.logStart();

        // データベースから取得
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        int saveId = 10; // セーブが10がフラグ保存用
        boolean isRecordExist = false;

        Cursor cursor = db
                .rawQuery("select * from TrnSaveAdd" + " where save_id"
                        + " = 10"
                        + " and type = 5", null);
        try {
            while (cursor.moveToNext()) {
                isRecordExist = true;
            }
        } finally {
            cursor.close();
        }

        try {
            // トランザクション開始
            db.beginTransaction();

            ContentValues cvalues = new ContentValues();
            if (isRecordExist) {
                TraceLog.logDebug("update");
                cvalues.put("value", String.valueOf(gameSpeed));
                int updateCount = db.update("TrnSaveAdd", cvalues, "save_id = " + saveId
                        + " and type = " + "5", null);
                TraceLog.logDebug("updateCount=" + updateCount);
            } else {
                TraceLog.logDebug("insert");
                cvalues.put("save_id", saveId);
                cvalues.put("type", 5);// 戦闘速度
                cvalues.put("value", String.valueOf(gameSpeed));
                db.insert("TrnSaveAdd", null, cvalues);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DB Access Error", e);
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
        TraceLog.logEnd();
    }

    /**
     * Sets the value of every type 5 row of saveId to "1". When no such row exists, the update
     * changes nothing and does not insert one.
     */
    public static void resetGameSpeed(Activity activity, int saveId) {
        DatabaseHelper dHelper = DatabaseHelper.getInstance(activity);
        SQLiteDatabase db = dHelper.getWritableDatabase();

        try {
            // トランザクション開始
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("value", "1"); // 文字列だけど1を設定
            db.update("TrnSaveAdd", cv, "save_id = "+ saveId
					+ " and type = 5", null);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DB Access Error", e);
            // throwしない
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
    }

    /**
     * Scans every slot 10 row and keeps the value of the last type 3 row read. getInt reads the
     * stored text as a number.
     */
    public static boolean loadVivEnabled(Context context) {
        TraceLog.logStart();

        // データベースから取得
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Used when slot 10 has no type 3 row, so with no stored setting the result comes from
        // Util.intToBool(1).
        int enableVivFlg = 1;

        Cursor cursor = db
                .rawQuery("select * from TrnSaveAdd" + " where save_id"
                        + " = 10", null);
        try {
            while (cursor.moveToNext()) {
					String type = cursor.getString(cursor.getColumnIndex("type"));
					if (type.equals("3")) {
						enableVivFlg = cursor.getInt(cursor
								.getColumnIndex("value"));
						TraceLog.logDebug("enableVivFlg=" + enableVivFlg);
					}
            }
        } finally {
            cursor.close();
        }
        TraceLog.logEnd();
        return Util.intToBool(enableVivFlg);
    }

    /**
     * Follows the same scan as loadVivEnabled, for type 5 rows of slot 10. It returns 0 when there
     * is no such row, and the last row read when there are several.
     */
    public static int loadGameSpeed(Context context) {
        TraceLog.logStart();

        // データベースから取得
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        int gamePlaySpeed = 0;

        Cursor cursor = db
                .rawQuery("select * from TrnSaveAdd" + " where save_id"
                        + " = 10", null);
        try {
            while (cursor.moveToNext()) {
                String type = cursor.getString(cursor.getColumnIndex("type"));
                if (type.equals("5")) {
                    gamePlaySpeed = cursor.getInt(cursor
                            .getColumnIndex("value"));
                    TraceLog.logDebug("gamespeed=" + gamePlaySpeed);
                }
            }
        } finally {
            cursor.close();
        }
        TraceLog.logEnd();
        return gamePlaySpeed;
    }

    /**
     * Returns the raw text of the type 5 row for saveId, or null when none exists; with several
     * rows the last one read wins. ensureSpeedSetting relies on null to mean that no row exists.
     */
    public static String getSpeedValue(Activity activity, int saveId) {
        DatabaseHelper dHelper = DatabaseHelper.getInstance(activity);
        SQLiteDatabase db = dHelper.getWritableDatabase();
        String value = null;

        Cursor cursor = db.rawQuery("select * from TrnSaveAdd"
                + " where save_id" + " = ?" + " and type = 5",
                new String[] { String.valueOf(saveId) });
        try {
            while (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        } finally {
            cursor.close();
        }
        return value;
    }
    
    /**
     * Deletes one slot's rows from TrnSave, TrnSaveAdd, TrnItem and TrnGameEvent in a single
     * transaction.
     */
    public static void deleteSave(int saveId, Context context) {
        TraceLog.logStart();
        TraceLog.logInfo("セーブデータを削除します[save_id = " + String.valueOf(saveId) + "]");

        // データベースを取得
        DatabaseHelper dh = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dh.getWritableDatabase();
        
        try {
            // トランザクション開始
            db.beginTransaction();

            // セーブデータを削除
            db.execSQL("delete from TrnSave where save_id = " + saveId);
            db.execSQL("delete from TrnSaveAdd where save_id = " + saveId);
            db.execSQL("delete from TrnItem where save_id = " + saveId);
            db.execSQL("delete from TrnGameEvent where save_id = " + saveId);
            // In any other game mode, this slot's TrnCharactor rows are kept.
            if (TalkController.getInstance().getGameMode() == 0) {
                db.execSQL("delete from TrnCharactor where save_id = " + saveId);
            }
            
            db.setTransactionSuccessful();

            TraceLog.logInfo("DB登録正常終了");
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
			// Rethrown after logging. The finally block ends the transaction without a commit, so
			// none of the deletes take effect.
			throw e;
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
        TraceLog.logEnd();
    }


	/**
	 * Makes sure saveDataIndex has a type 5 value. A missing row gets "1" through
	 * insertDefaultSpeed, and a stored "0" is reset to "1" through resetGameSpeed. Any other text
	 * is left as it is. The read and the write run in separate calls, each with its own handle and
	 * transaction.
	 */
	public static void ensureSpeedSetting(Activity activity, int saveDataIndex) {
        TraceLog.logStart();
		String speedValue = getSpeedValue(activity, saveDataIndex);
		if (speedValue == null) {
			// レコード無いなら新規に作成
			TraceLog.logDebug("insert");
			insertDefaultSpeed(activity, saveDataIndex);
		} else if ("0".equals(speedValue)) {
			// レコードあってもゴミ値(0)なら修正
			TraceLog.logDebug("update");
			resetGameSpeed(activity, saveDataIndex);
		}
        TraceLog.logEnd();
	}
	
    /**
     * Empties all six save tables for every slot in one transaction, including the slot 10
     * settings rows in TrnSaveAdd. If any delete throws, the whole transaction rolls back.
     */
    public static void deleteAllSaves(Context context) {
        TraceLog.logStart();

        // データベースを取得
        DatabaseHelper dh = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dh.getWritableDatabase();

        try {
            // トランザクション開始
            db.beginTransaction();

            // セーブデータを削除
            db.execSQL("delete from TrnSave");
            db.execSQL("delete from TrnSaveAdd");
            db.execSQL("delete from TrnCharactor");
            db.execSQL("delete from TrnItem");
            db.execSQL("delete from TrnGameEvent");
            db.execSQL("delete from TrnStory");

            db.setTransactionSuccessful();

            TraceLog.logInfo("DB登録正常終了");
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
            throw e;
        } finally {
            // トランザクションの解放
            TraceLog.logInfo("トランザクション解放");
            db.endTransaction();
        }
        TraceLog.logEnd();
    }

}
