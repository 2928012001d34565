/*
 * Reads the item master table MstItem, and its effect rows in MstItemAdd, through the shared
 * DatabaseHelper and turns the rows into ItemData objects. The constructor only sets the table
 * name and column list for BaseTable; every query is a static method. getItemById is the core
 * loader: most list queries first collect matching item_id values, close their cursor, and then
 * call it once per id, so each result carries its effects. The two cost-limited queries instead
 * build light ItemData holding only id and name with no effects, and two helpers return just ids
 * or a count.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.ItemEffect;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.model.ItemEffectType;
import com.game.sh_crew.rebuildingsagachina.model.Rank;

import java.util.ArrayList;
import java.util.List;

/**
 *  アイテムマスタ
 *  マスタから取得した設定値を保持
 */

public class ItemTable extends BaseTable {
    /**
     * The column names listed here are the ones the queries below read by name; sale_timing and
     * type are only filtered on and are never copied into ItemData.
     */
    public ItemTable() {
        tableName = "MstItem";
        columns = new String[]{
                "item_id",
                "name",
                "explain1",
                "explain2",
                "explain3",
                "explain4",
                "rank",
                "cost",
                "is_selling",
                "is_equip",
                "sell_town_id",
                "sale_timing",
                "type"
        };}


    /**
     * Returns one item with all its effect rows. The inner join yields one row per MstItemAdd
     * entry, so an item with no effect rows comes back as an empty ItemData with name still null
     * and no effects.
     */
    public static ItemData getItemById(String id, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("id=" + id);
        // ret starts empty and is returned even when no row matches, so callers get an object,
        // never null.
        ItemData ret = new ItemData();

        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // The helper instance and database handle are fetched again on each call and kept only in
        // locals.
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is bound through the ? parameter rather than spliced into the SQL text. Both
        // tables are selected with *, so item_id exists twice in the result, but the join
        // condition makes both copies equal, so either index read gives the same id.
        String sql = "select * from MstItem inner join MstItemAdd on MstItem.item_id = MstItemAdd.item_id where MstItem.item_id = ?";
        String[] param = new String[]{
                id
        };
        Cursor cursor = db.rawQuery(sql, param);

        try {
            while (cursor.moveToNext()) {
                // 基本情報は最初の行からのみ取得し、以降の行は効果のみ追加する
                if (ret.name == null) {
                    // Columns land in differently named fields: item_id goes to name, name to
                    // description, explain1 to explain4 to imageName, iconName, soundName and
                    // flavorText, cost to level, and sell_town_id to key.
                    ret.name = cursor.getString(cursor.getColumnIndex("item_id"));
                    ret.description = cursor.getString(cursor.getColumnIndex("name"));
                    ret.imageName = cursor.getString(cursor.getColumnIndex("explain1"));

                    ret.iconName = cursor.getString(cursor.getColumnIndex("explain2"));
                    ret.soundName = cursor.getString(cursor.getColumnIndex("explain3"));
                    ret.flavorText = cursor.getString(cursor.getColumnIndex("explain4"));
                    ret.rarity = Rank.fromLevel(cursor.getInt(cursor.getColumnIndex("rank")));
                    ret.level = cursor.getInt(cursor.getColumnIndex("cost"));
                    // Each flag is true only when the stored integer is exactly 1; any other
                    // value, such as 0 or 2, gives false.
                    ret.isLocked = cursor.getInt(cursor.getColumnIndex("is_selling")) == 1;
                    ret.isNew = cursor.getInt(cursor.getColumnIndex("is_equip")) == 1;

                    ret.key = cursor.getString(cursor.getColumnIndex("sell_town_id"));

                }
                // Every joined row, the first included, adds one effect, so an item with three
                // MstItemAdd rows ends with items.size() equal to 3.
                ItemEffectType effect = ItemEffectType.fromCode(cursor.getInt(cursor.getColumnIndex("effect")));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                TraceLog.logDebug("type=" + effect.toString() + ", val=" + value);

                ret.items.add(new ItemEffect(effect, value));
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup or a converter throws
            // part way through.
            cursor.close();
        }
        TraceLog.logDebug("itemEffectList Size = " + ret.items.size());
        TraceLog.logEnd();
        return ret;
    }

    /**
     * Returns every item whose type is 2, each fully loaded with its effects through getItemById.
     * An item that has no MstItemAdd row still appears, as an entry whose name is null and whose
     * effect list is empty.
     */
    public static List<ItemData> getType2Items(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem where MstItem.type = '2'";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        // Loading starts only after the id cursor is closed, so each nested getItemById query runs
        // with a single cursor open; the result keeps the id query's row order and costs one extra
        // query per item.
        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

           ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }


    /**
     * Returns light ItemData for rank-0 items of any type except 1 whose cost is strictly below
     * costMax: only name (the id) and description (the display name) are set, and items stays
     * empty. For costMax = 100 an item costing 99 qualifies and one costing 100 does not.
     */
    public static List<ItemData> getLowRankItemsUnderCost(Context context, int costMax) {
        TraceLog.logStart();
        TraceLog.logDebug("costMax = " + costMax);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id,name from MstItem where rank = '0' and type <> 1 and cost < ? ";
        String[] param = new String[]{
                String.valueOf(costMax)
        };
        Cursor cursor = db.rawQuery(sql, param);

        List<ItemData> itemList = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ItemData item = new ItemData();
                item.name = cursor.getString(cursor.getColumnIndex("item_id"));
                item.description = cursor.getString(cursor.getColumnIndex("name"));

                itemList.add(item);
            }
        } finally {
            cursor.close();
        }

        TraceLog.logEnd();
        // These per-item lines are written after logEnd, so in the trace they follow the end
        // marker.
        for (ItemData item : itemList) {
            TraceLog.logDebug("広告アイテム=" + item.description);
        }
        return itemList;
    }

    /**
     * Returns items sold in townId whose sale_timing lies between 1 and timing inclusive, cheapest
     * first, each loaded with its effects. With timing "3", items with sale_timing 1, 2 or 3
     * qualify, while sale_timing 0 is excluded outright and so never appears at any timing.
     */
    public static List<ItemData> getItemsByTimingAndTown(String timing,String townId, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("timing = " + timing);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem " +
                "where MstItem.sale_timing > 0 " +
                "AND MstItem.sale_timing <= ? " +
                "AND sell_town_id = ? "+
                "order by cost";
        String[] param = new String[]{
                timing,
                townId
        };
        Cursor cursor = db.rawQuery(sql, param);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        // The id list is already in cost order, and appending in loop order keeps the result
        // cheapest first.
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }
        TraceLog.logEnd();
        return ret;
    }

    /**
     * Same pattern as getType2Items but for type 6, including the null-named entry for an item
     * with no effect rows.
     */
    public static List<ItemData> getType6Items(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem where MstItem.type = '6'";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }


    /**
     * Builds light ItemData like getLowRankItemsUnderCost, but also requires is_selling = 1 and
     * accepts rank 0 or 1. With costMax = 50, a rank-1 item of type 3 costing 49 with is_selling 1
     * is returned; the same item with is_selling 0, with type 1, or costing 50 is not.
     */
    public static List<ItemData> getBattleDropItemsUnderCost(Context context, int costMax) {
        TraceLog.logStart();
        TraceLog.logDebug("costMax = " + costMax);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id,name from MstItem where type <> 1 and is_selling = 1 and cost < ? and ( rank = 0 or rank = 1 )";
        String[] param = new String[]{
                String.valueOf(costMax)
        };
        Cursor cursor = db.rawQuery(sql, param);

        List<ItemData> itemList = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ItemData item = new ItemData();
                item.name = cursor.getString(cursor.getColumnIndex("item_id"));
                item.description = cursor.getString(cursor.getColumnIndex("name"));

                itemList.add(item);
            }
        } finally {
            cursor.close();
        }

        TraceLog.logEnd();
        for (ItemData item : itemList) {
            TraceLog.logDebug("戦闘ドロップアイテム=" + item.description);
        }
        return itemList;
    }

    /**
     * Uses the same timing window as getItemsByTimingAndTown (1 to timing inclusive, cheapest
     * first), but limits to type 4 and applies no town filter.
     */
    public static List<ItemData> getItemsByTimingType4(String timing, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("timing = " + timing);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem " +
                "where MstItem.sale_timing > 0 " +
                "AND MstItem.sale_timing <= ? " +
                "AND MstItem.type == 4 "+
                "order by cost";
        String[] param = new String[]{
                timing
        };
        Cursor cursor = db.rawQuery(sql, param);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }

    /**
     * Loads every rank-2 item with its effects; with no order by, the list follows whatever row
     * order the database returns.
     */
    public static List<ItemData> getRank2Items(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem where rank = 2";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }


    /**
     * Same timing window and cost ordering as getItemsByTimingType4, limited to type 5.
     */
    public static List<ItemData> getItemsByTimingType5(String timing, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("timing = " + timing);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem " +
                "where MstItem.sale_timing > 0 " +
                "AND MstItem.sale_timing <= ? " +
                "AND MstItem.type == 5 "+
                "order by cost";
        String[] param = new String[]{
                timing
        };
        Cursor cursor = db.rawQuery(sql, param);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }


    /**
     * Same pattern as getType2Items, for type 7.
     */
    public static List<ItemData> getType7Items(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem where MstItem.type = '7'";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }

    /**
     * Same pattern as getRank2Items, for rank 3.
     */
    public static List<ItemData> getRank3Items(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem where rank = 3";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        List<ItemData> ret = new ArrayList<>();
        for(String id: ids) {

            ret.add( getItemById(id,context));
        }

        for(ItemData cd: ret) {
            TraceLog.logDebug(cd.name + " / " + cd.description + " / " + cd.items.size());
        }

        TraceLog.logEnd();
        return ret;
    }

    /**
     * Returns only the item_id strings of the whole table, without building ItemData or reading
     * effects; an empty table gives an empty list.
     */
    public static List<String> getAllItemIds(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select item_id from MstItem " ;
        Cursor cursor = db.rawQuery(sql, null);
        List<String> ids = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
        } finally {
            cursor.close();
        }

        TraceLog.logEnd();
        return ids;
    }

    /**
     * count() yields exactly one row, so the loop runs once and the preset 0 is only a fallback.
     * For example, 4 rank-2 and 2 rank-3 items give 6; items of rank 0 or 1 are not counted, and
     * count(item_id) skips rows whose item_id is NULL.
     */
    public static int countRank2Or3Items(Context context) {
        TraceLog.logStart();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select count(item_id) as count from MstItem where rank = 2 or rank = 3";
        Cursor cursor = db.rawQuery(sql, null);
        int count = 0;

        try {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } finally {
            cursor.close();
        }

        TraceLog.logEnd();
        return  count;
    }
}
