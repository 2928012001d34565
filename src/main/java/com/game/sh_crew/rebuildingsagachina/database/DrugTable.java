/*
 * Lists the drugs sold at one location up to a sale timing, cheapest first, copying each MstDrug
 * row into a Drug. The column array only serves BaseTable.insertRows.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 薬関連テーブル操作
 *
 */
public class DrugTable extends BaseTable {

    public DrugTable() {
        tableName = "MstDrug";
        columns = new String[]{"drug_id", "location_id", "kana", "name", "explain", "sale_timing", "cost",
        };
    }

    /**
     * timing is passed as a string and bound as the query parameter for the upper timing bound.
     */
    public static List<Drug> findDrugs(Location location, String timing, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("timing = " + timing);
        List<Drug> mstDrugDataList = new ArrayList<>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        // sale_timing 0 or less is never offered. For timing "3", rows with sale_timing 1, 2 and 3
        // are returned ordered by cost, and those with 4 or 0 are not.
        final Cursor cursor = mDb.rawQuery("select * from MstDrug where location_id = ? AND sale_timing > 0 AND sale_timing <= ? order by cost", new String[]{location.toString(), timing});
        try {
            while (cursor.moveToNext()) {
                Drug mstDrugData = new Drug();
                mstDrugData.drugId = cursor.getString(cursor.getColumnIndex("drug_id"));
                mstDrugData.locationId = cursor.getString(cursor.getColumnIndex("location_id"));
                mstDrugData.kana = cursor.getString(cursor.getColumnIndex("kana"));
                mstDrugData.name = cursor.getString(cursor.getColumnIndex("name"));
                mstDrugData.explain = cursor.getString(cursor.getColumnIndex("explain"));
                mstDrugData.saleTiming = cursor.getInt(cursor.getColumnIndex("sale_timing"));
                mstDrugData.cost = cursor.getInt(cursor.getColumnIndex("cost"));
                mstDrugDataList.add(mstDrugData);

            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        TraceLog.logDebug("mstDrugDataList Size = " + mstDrugDataList.size());
        TraceLog.logEnd();
        return mstDrugDataList;
    }
}
