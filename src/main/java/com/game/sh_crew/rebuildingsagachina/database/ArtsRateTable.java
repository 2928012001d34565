/*
 * Reads the MstArtsRate rows for one rate id into an ArtsRate, mapping each row's skill value to
 * its five level rates. The column array only serves BaseTable.insertRows.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class ArtsRateTable extends BaseTable {

    public ArtsRateTable() {
        tableName = "MstArtsRate";
        columns = new String[]{"arts_rate_id", "skill", "lv1_rates", "lv2_rates", "lv3_rates", "lv4_rates", "lv5_rates"};
    }


    public static ArtsRate loadArtsRates(String artsRateId, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("id=" + artsRateId);
        ArtsRate artsRate = new ArtsRate();
        artsRate.id = artsRateId;
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        final Cursor cursor = mDb.rawQuery("select * from MstArtsRate where arts_rate_id = ? ", new String[]{artsRateId});
        try {
            // With no matching row the loop never runs, and an ArtsRate with its id set and an
            // empty map is still returned.
            while (cursor.moveToNext()) {
                // Rates go in level order, so index 0 is lv1_rates and index 4 is lv5_rates.
                List<Integer> lvRates = new ArrayList<>();
                lvRates.add(cursor.getInt(cursor.getColumnIndex("lv1_rates")));
                lvRates.add(cursor.getInt(cursor.getColumnIndex("lv2_rates")));
                lvRates.add(cursor.getInt(cursor.getColumnIndex("lv3_rates")));
                lvRates.add(cursor.getInt(cursor.getColumnIndex("lv4_rates")));
                lvRates.add(cursor.getInt(cursor.getColumnIndex("lv5_rates")));
                // A later row with the same skill value replaces the earlier list for that key.
                artsRate.levelRates.put(cursor.getInt(cursor.getColumnIndex("skill")), lvRates);
            }
        } finally {
            // The cursor is closed even when a column read throws.
            cursor.close();
        }
        TraceLog.logDebug("artsRateMap Size = " + artsRate.levelRates.size());
        TraceLog.logEnd();
        return artsRate;
    }

}
