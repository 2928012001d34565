/*
 * Reads and writes the TrnSystem table defined by SchemaBuilder.createTrnSystemTable. findSystem
 * maps the table's rows into a SystemRecord and returns null when the table is empty. insertSystem
 * appends a row with version 1 and the current local time, working on the database passed in
 * rather than on the shared helper.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemDao extends BaseTable {
   /**
    * システム情報の読み込み
    *
    * <pre>
    * テーブル定義
    *    create table TrnSystem ( 
    *       _id integer primary key autoincrement 
    *       , version INTEGER
    *       ,updated_at TEXT
    *       )
    * </pre>
    */
   public static SystemRecord findSystem(Context context) {
      TraceLog.logStart();
      SystemRecord systemRecord = null;
      DatabaseHelper helper = DatabaseHelper.getInstance(context);
      SQLiteDatabase db = helper.getWritableDatabase();
      String sql = "select * from TrnSystem";
      // The query runs before the try block, so TrnSystem must already exist. Otherwise rawQuery
      // throws and there is no cursor to close.
      Cursor cursor = db.rawQuery(sql, null);
      try {
         // Each row replaces the previous record, so with two rows the second one read is
         // returned.
         while (cursor.moveToNext()) {
            systemRecord = new SystemRecord();
            systemRecord.version = cursor.getInt(cursor.getColumnIndex("version"));
            systemRecord.updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
         }
      } finally {
         cursor.close();
      }
      TraceLog.logEnd();
      return systemRecord;
   }

   /**
    * システム情報の登録。
    *
    * @param database システムデータ。
    */
   public static void insertSystem(SQLiteDatabase database) {

      try {

         // Works on the caller's database. If the caller is already in a transaction, this one
         // nests inside it and commits only with the outer one.
         database.beginTransaction();
         ContentValues values = new ContentValues();
         values.put("version", 1);
         // Produces zero-padded year/month/day and 24-hour time in the device's default time zone.
         SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
         String timeStamp = fmt.format(new Date(System.currentTimeMillis()));
         values.put("updated_at", timeStamp);
         database.insert("TrnSystem", null, values);
         database.setTransactionSuccessful();
         TraceLog.logInfo("DB登録正常終了");
      } catch (Exception e) {
         // DBアクセス系の例外をもれなくキャッチする
         TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
         // Rethrowing without setTransactionSuccessful makes endTransaction in the finally block
         // roll back the insert.
         throw e;
      } finally {
         TraceLog.logInfo("トランザクション解放");
         database.endTransaction();
      }
   }
}
