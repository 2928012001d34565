/*
 * Reads and writes a save's rows in TrnItem, where each row is keyed by item_id together with
 * save_id. saveItem is the entry point for writing: it calls hasItem to look for an existing row,
 * then routes to updateItem or insertItem. Both of those write the same five columns and set
 * is_having to 1. findItems maps all rows of a save into ItemRecord objects. countRareItems joins
 * TrnItem to MstItem to count owned items of rank 2 or 3.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class ItemDao {

    /** アイテム更新 */
    public static int updateItem(final int saveID, final Item items, final Context context) {

        TraceLog.logStart();
        final SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();

        final ContentValues trnItemDataContentValues = new ContentValues();
        trnItemDataContentValues.put("item_id", items.getId());
        trnItemDataContentValues.put("is_having", 1);
        trnItemDataContentValues.put("count", items.getCount());
        trnItemDataContentValues.put("equip_count", items.getEquip());
        trnItemDataContentValues.put("save_id", saveID);
        // Returns the number of rows changed, and 0 means no row had this item_id and save_id.
        // item_id and save_id are rewritten with the same values they are matched on, so the row's
        // key does not change.
        final int count =
                sqLiteDatabase.update("TrnItem", trnItemDataContentValues, "item_id = ? and save_id = ?",
                        new String[]{items.getId(), String.valueOf(saveID)});

        TraceLog.logEnd();
        return count;
    }

    /** レア度が2または3のアイテム数を数える */
    public static int countRareItems(final Context context, final int saveID) {

        TraceLog.logStart();

        int cnt = 0;

        final SQLiteOpenHelper databaseHelper = DatabaseHelper.getInstance(context);
        final SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        // The inner join drops TrnItem rows with no matching MstItem row. count() tallies rows,
        // not the count column, so an item held 5 times adds 1.
        String query = "select count(TrnItem.item_id) as count from TrnItem inner join MstItem on TrnItem.item_id = MstItem.item_id"
                + " where save_id =? and (rank = 2 or rank = 3)";

        String[] args = {String.valueOf(saveID)};

        final Cursor cursor = sqLiteDatabase.rawQuery(query, args);
        try {
            // An aggregate count without group by yields exactly one row, so this loop runs once
            // and cnt becomes 0 when nothing matches.
            while (cursor.moveToNext()) {
                cnt = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } finally {
            cursor.close();
        }

        TraceLog.logEnd();
        return cnt;
    }

    /** アイテムの取得 */
    public static List<ItemRecord> findItems(final int save_id, final Context context) {

        final List<ItemRecord> trnItemDataList = new ArrayList<>();
        //　アイテムをロード
        final SQLiteOpenHelper databaseHelper = DatabaseHelper.getInstance(context);
        final SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        // Rows come back in whatever order SQLite returns them, since no order by is applied.
        String query = "select * from TrnItem where save_id = ?";

        String[] arg = {
                String.valueOf(save_id)
        };

        final Cursor cursor1 = sqLiteDatabase.rawQuery(query, arg);
        try {
            while (cursor1.moveToNext()) {
                final ItemRecord data = new ItemRecord();
                data.itemId = cursor1.getString(cursor1.getColumnIndex("item_id"));
                // saveItem stores the flag as 1.
                data.isHaving = cursor1.getInt(cursor1.getColumnIndex("is_having")) == 1;
                data.count = cursor1.getInt(cursor1.getColumnIndex("count"));
                data.equipCount = cursor1.getInt(cursor1.getColumnIndex("equip_count"));
                trnItemDataList.add(data);
            }
        } finally {
            cursor1.close();
        }
        TraceLog.logDebug("trnItemDataList Size = " + String.valueOf(trnItemDataList.size()));
        return trnItemDataList;
    }

    /** アイテム保有チェック */
    public static boolean hasItem(final int save_id, final String item_id, final Context context) {
        final SQLiteOpenHelper databaseHelper = DatabaseHelper.getInstance(context);
        final SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        String query = "select * from TrnItem where item_id = ? and save_id = ?";

        String[] args = {item_id, String.valueOf(save_id)};

        ItemRecord resultItemData = null;

        final Cursor cursor = sqLiteDatabase.rawQuery(query, args);
        try {
            // If several rows match, each one overwrites resultItemData; the result only depends
            // on whether any row was seen.
            while (cursor.moveToNext()) {
                resultItemData = new ItemRecord();

                resultItemData.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
                resultItemData.isHaving = cursor.getInt(cursor.getColumnIndex("is_having")) == 1;
                resultItemData.count = cursor.getInt(cursor.getColumnIndex("count"));
                resultItemData.equipCount = cursor.getInt(cursor.getColumnIndex("equip_count"));
            }
        } finally {
            cursor.close();
        }

        // True when at least one row exists for this item and save, whatever its is_having or
        // count values are.
        return resultItemData != null;
    }

    /** アイテム追加 */
    public static long insertItem(final int save_id, final Item items, final Context context) {

        TraceLog.logStart();
        final SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();

        final ContentValues trnItemDataContentValues = new ContentValues();
        trnItemDataContentValues.put("item_id", items.getId());
        trnItemDataContentValues.put("is_having", 1);
        trnItemDataContentValues.put("count", items.getCount());
        trnItemDataContentValues.put("equip_count", items.getEquip());
        trnItemDataContentValues.put("save_id", save_id);
        // Returns the new row ID, or -1 if the insert fails.
        final long count = sqLiteDatabase.insert("TrnItem", "", trnItemDataContentValues);

        TraceLog.logEnd();
        return count;
    }

    /** アイテム保存 */
    public static long saveItem(final int save_id, final Item data, final Context context) {

        TraceLog.logDebug("TrnItem data.item_id = " + data.getId());
        long result = -1;

        // The two branches return different kinds of numbers: the update gives a changed-row count
        // (widened from int), and the insert gives a row ID or -1. For example, saving an item
        // already held gives 1, while saving a new item gives its new row ID.
        if (hasItem(save_id, data.getId(), context)) {
            // アイテム更新
            result = updateItem(save_id, data, context);
        } else {
            // アイテム追加
            result = insertItem(save_id, data, context);
        }

        return result;
    }

}
