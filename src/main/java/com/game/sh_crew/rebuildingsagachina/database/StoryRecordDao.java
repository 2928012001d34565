/*
 * Reads and inserts TrnStory rows, which record per-save story clear flags. findStories maps every
 * row with a matching save_id into a StoryRecord. insertStory adds one row inside its own
 * transaction. Both methods turn the int save id into text with String.valueOf, so rows written by
 * insertStory are found by findStories with the same id.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.ArrayList;
import java.util.List;

public class StoryRecordDao {

   /**
    * [機能]ストーリー情報の取得処理<br>
    *
    */
   public static List<StoryRecord> findStories(int saveId, Context context) {
      TraceLog.logStart();
      List<StoryRecord> trnStoryDataList = new ArrayList<StoryRecord>();
      DatabaseHelper helper = DatabaseHelper.getInstance(context);
      SQLiteDatabase db = helper.getWritableDatabase();
      Cursor cursor = null;
      String sql = "select * from TrnStory where save_id = ?";
      // Example: saveId 4 becomes the argument "4", which matches the TEXT value insertStory
      // stored for save 4.
      String[] args = new String[] { String.valueOf(saveId) };
      try {
         cursor = db.rawQuery(sql, args);
         // The query has no order by, so rows come back in no guaranteed order. When nothing
         // matches, the result is an empty list, not null.
         while (cursor.moveToNext()) {

            StoryRecord record = new StoryRecord();
            record.saveId = cursor.getString(cursor.getColumnIndex("save_id"));
            record.storyId = cursor.getString(cursor.getColumnIndex("story_id"));
            // is_clear is stored as an integer and turned into a boolean through Util.
            record.clear = Util.intToBool(cursor.getInt(cursor.getColumnIndex("is_clear")));
            trnStoryDataList.add(record);
         }

      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      TraceLog.logDebug("trnStoryDataList Size = " + trnStoryDataList.size());
      TraceLog.logEnd();
      return trnStoryDataList;
   }

   /**
    * 
    * [機能]ストーリー情報登録処理
    * 
    * @param story_id
    * @param save_id
    * @param isClearInt
    * @param context
    * 
    */
   public static void insertStory(String story_id, int save_id, int isClearInt,
      Context context) {
      TraceLog.logStart();

      DatabaseHelper helper = DatabaseHelper.getInstance(context);
      SQLiteDatabase db = helper.getWritableDatabase();
      try {
         // 明示的なトランザクション開始
         db.beginTransaction();
         ContentValues values = new ContentValues();
         values.put("story_id", story_id);
         values.put("is_clear", isClearInt);
         // Stored as text so that the string argument used in findStories compares equal.
         values.put("save_id", String.valueOf(save_id));
         // No check is made for an existing story_id. Inserting the same story twice leaves two
         // rows, and findStories returns both.
         db.insert("TrnStory", null, values);
         // トランザクションが成功したことを示す
         db.setTransactionSuccessful();
         TraceLog.logInfo("DB登録正常終了");
      } catch (Exception e) {
         TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
         // Rethrowing after logging hands the error to the caller. Because
         // setTransactionSuccessful was not reached, the finally block rolls the insert back.
         throw e;
      } finally {
         TraceLog.logInfo("トランザクション解放");
         // トランザクション解放
         db.endTransaction();
      }
      TraceLog.logEnd();
   }

}
