/*
 * Keeps one process-wide SQLiteOpenHelper for the database file "rebuildingsaga" at schema version
 * 91. The helper's own onCreate creates no tables. When an existing file has an older version,
 * onUpgrade drops and recreates every master table through SchemaBuilder and refills them with
 * MasterDataLoader. The trn tables are left as they are.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * データベースアクセスを担うヘルパークラス
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

   /**
    * コンテキスト
    */
   private static Context appContext = null;

   /**
    * インスタンス
    */
   private static DatabaseHelper instance = null;

   /**
    * コンストラクタ
    * 
    */
   private DatabaseHelper(Context context) {
      // Version 91 is compared with the version stored in the file; raising it makes the next open
      // call onUpgrade.
      super(context, "rebuildingsaga", null, 91);
      // Stored statically so onUpgrade, which receives only the database, can pass a context to
      // MasterDataLoader.
      appContext = context;
   }
   
   /**
    * このヘルパークラスのインスタンスを取得する
    * 
    * @param context
    * @return
    */
   public static synchronized DatabaseHelper getInstance(Context context) {

      // Only the first call builds the helper, so its context is the one kept; contexts passed on
      // later calls are ignored.
      if (instance == null) {
         instance = new DatabaseHelper(context);
      }
      return instance;
   }

   /**
    * データベース作成時の処理。ここでは何もしない。
    * 
    */
   @Override
   public void onCreate(SQLiteDatabase database) {
      TraceLog.logStart();
      TraceLog.logEnd();
   }

   /**
    * DBのバージョンアップ時の処理を記載する。ここではマスタデータは毎回つくり直すので、マイグレーションなどの必要はなし。
    */
   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVer, int newVer) {
      TraceLog.logStart();

      SchemaBuilder schemaBuilder = new SchemaBuilder();
      schemaBuilder.recreateMasterTables(database);
      // SQLiteOpenHelper runs onUpgrade inside its own transaction, so a failure here rolls back
      // both the rebuild and the refill, and the stored version stays old.
      MasterDataLoader.populateDatabase(appContext, database);

      TraceLog.logEnd();
   }
}
