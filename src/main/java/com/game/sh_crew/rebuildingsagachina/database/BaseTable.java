/*
 * Base for the master-table classes: a subclass sets tableName and the ordered columns array, and
 * insertRows loads tab-separated text rows into that table inside one transaction.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.List;

/**
 * テーブル操作基底クラス
 *
 */
public class BaseTable {

    protected String tableName = null;
    protected String[] columns = null;

    public void insertRows(SQLiteDatabase db, List<String> insertRows) {
        try {
            // トランザクションを開始
            db.beginTransaction();
            // INSERT用
            ContentValues contentValues = new ContentValues();
            for (String row : insertRows) {
                // The two-character sequence backslash-n becomes a real newline before the split
                // on tabs, so "a\tb\\nc" gives the cells "a" and "b" plus newline plus "c".
                // String.split drops trailing empty cells, so those columns stay unset.
                String[] cols = row.replace("\\n", "\n").split("\t");
                // A shorter row must not keep the previous row's values in its missing columns.
                contentValues.clear();

                // 1 Row分を登録
                for (int i = 0; i < cols.length; i++) {
                    // Cells map to columns by position. A row with more cells than columns throws
                    // ArrayIndexOutOfBoundsException.
                    contentValues.put(columns[i], cols[i]);
                }

                db.insert(tableName, null, contentValues);
            }
            // コミット
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
            // Because setTransactionSuccessful was never reached, endTransaction in finally rolls
            // back every row of the batch before the exception reaches the caller.
            throw e; // 呼び出し元に任せる
        } finally {
            // トランザクション終了
            db.endTransaction();
        }
    }
}
