/*
 * Reads and writes the selected save id in TrnSaveSelect, which this code keeps as a single-row
 * table. getSaveId reads the row, and setSaveId uses that read to decide between inserting the
 * first row and updating every row. The id goes in as an int but comes back as text, because
 * SQLite stores it in the TEXT column save_id.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

// TrnSaveSelectのデータの取り回しのみを行う。
public class SaveSelectDao {
   /**
    * セーブIDを取得
    *
    * @param context
    * @return セーブID
    */
   public static String getSaveId(Context context) {
      TraceLog.logStart();

      // The empty string stands for "no row yet"; setSaveId depends on it to choose insert over
      // update.
      String saveId = "";

      Cursor cursor = null;
      try {
         DatabaseHelper helper = DatabaseHelper.getInstance(context);
         SQLiteDatabase db = helper.getWritableDatabase();

         String sql = "select * from TrnSaveSelect";
         cursor = db.rawQuery(sql, null);
         // If several rows exist, each overwrites saveId, so the value from the last row returned
         // is used.
         while (cursor.moveToNext()) {
            saveId = cursor.getString(cursor.getColumnIndex("save_id"));
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      TraceLog.logDebug("saveId = " + saveId);
      TraceLog.logEnd();
      return saveId;
   }

   /**
    * セーブIDを格納
    * @param saveId
    * @param context
    */
   public static void setSaveId(int saveId, Context context) {
      TraceLog.logStart();

      // Example: on an empty table, setSaveId(2) reads "" and inserts a row. A later setSaveId(5)
      // reads "2" and updates it to "5". The read and the write are not in one transaction.
      if (getSaveId(context).isEmpty()) {
         insertSaveId(saveId, context);
      } else {
         updateSaveId(saveId, context);
      }

      TraceLog.logEnd();
   }

   /**
    * セーブIDの更新
    */
   public static int updateSaveId(int saveId, Context context) {
      TraceLog.logStart();
      DatabaseHelper helper = DatabaseHelper.getInstance(context);
      SQLiteDatabase db = helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("save_id", saveId);

      // A null where clause updates every row in TrnSaveSelect; the returned count is the number
      // of rows changed.
      int count = db.update("TrnSaveSelect", values, null, null);

      TraceLog.logEnd();
      return count;
   }

   /**
    * セーブIDの登録
    */
   public static long insertSaveId(int saveId, Context context) {
      TraceLog.logStart();
      DatabaseHelper helper = DatabaseHelper.getInstance(context);
      SQLiteDatabase db = helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("save_id", saveId);

      // Returns the new row id, or -1 if the insert fails. Because values always holds save_id,
      // the nullColumnHack argument has no effect.
      long rowId = db.insert("TrnSaveSelect", "", values);

      TraceLog.logEnd();
      return rowId;
   }
}
