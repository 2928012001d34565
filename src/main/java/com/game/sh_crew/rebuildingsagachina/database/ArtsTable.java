/*
 * Loads art master data from MstArts, alone or joined with MstArtsAction for its animation cuts.
 * findArts and findArtsForCharactor both pass the join cursor to readArtsRows, which folds every
 * row into one Arts. loadArts and loadArtsText read MstArts alone and return an Arts without cuts.
 * The column array only serves BaseTable.insertRows when rows are imported.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.CutSize;
import com.game.sh_crew.rebuildingsagachina.model.RateLevel;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Arts関連テーブル操作
 *
 */
public class ArtsTable extends BaseTable {

    private Map<String, Arts> artsCache = new HashMap<>();

    public ArtsTable() {
        tableName = "MstArts";
        columns = new String[]{"arts_id", "name", "name_kana", "explain",
                "target", "range", "effects_param1", "effects_param2", "effects_param3", "effects_param4",
                "attr1", "attr2", "attr3", "attr4",
                "add1", "add2", "add3", "add4",
                "rate", "damageType", "stable",
        };
    }

    /**
     * Because of the inner join, an art with no MstArtsAction row yields no rows, and the method
     * returns null.
     */
    public static Arts findArts(ArtType artsType, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        Cursor cursor = mDb.rawQuery("select * from MstArts " +
                        "inner join MstArtsAction on MstArts.arts_id = MstArtsAction.arts_id where MstArts.arts_id = ?",
                new String[]{artsType.toString()});
        List<Arts> artsList = readArtsRows(cursor);
        if (artsList != null && !artsList.isEmpty()) {
            // Every element of the list is the same Arts, so index 0 already carries all the cuts.
            return artsList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same as findArts, but the charactor_id filter keeps only that character's action rows, so
     * the cuts belong to that character alone.
     */
    public static Arts findArtsForCharactor(ArtType artsType, CharactorType charactorType, Context context) {
        TraceLog.logDebug("artsId=" + artsType + ", charactorId=" + charactorType);
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        Cursor cursor = mDb.rawQuery("select * from MstArts " +
                "inner join MstArtsAction on MstArts.arts_id = MstArtsAction.arts_id where MstArts.arts_id = ? and MstArtsAction.charactor_id = ?",
                new String[]{artsType.toString(), charactorType.toString()});
        List<Arts> artsList = readArtsRows(cursor);
        if (artsList != null && !artsList.isEmpty()) {
            return artsList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Reads MstArts alone, so cuts stay empty and charactorId stays null. With no row the result
     * is a blank Arts whose artsId is null, not null itself.
     */
    public static Arts loadArts(String artsId, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        final Cursor cursor = mDb.rawQuery("select * from MstArts where arts_id = ? ", new String[]{artsId});
        Arts arts = new Arts();
        // If several rows match, the scalar fields keep the last row's values while effects and
        // attrs grow by four entries per row.
        while (cursor.moveToNext()) {
            // ArtType.valueOf throws IllegalArgumentException when the stored id names no
            // constant.
            arts.artsId = ArtType.valueOf(cursor.getString(cursor.getColumnIndex("arts_id")));
            arts.name = cursor.getString(cursor.getColumnIndex("name"));
            arts.target = cursor.getInt(cursor.getColumnIndex("target"));
            arts.range = cursor.getInt(cursor.getColumnIndex("range"));
            arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param1")));
            arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param2")));
            arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param3")));
            arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param4")));
            arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr1")));
            arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr2")));
            arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr3")));
            arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr4")));
            arts.add1 = cursor.getInt(cursor.getColumnIndex("add1"));
            arts.add2 = cursor.getInt(cursor.getColumnIndex("add2"));
            arts.add3 = cursor.getInt(cursor.getColumnIndex("add3"));
            arts.add4 = cursor.getInt(cursor.getColumnIndex("add4"));
            arts.rate = cursor.getInt(cursor.getColumnIndex("rate"));
            arts.damageType = cursor.getInt(cursor.getColumnIndex("damageType"));
            arts.stable = RateLevel.fromValue(cursor.getInt(cursor.getColumnIndex("stable")));
        }
        cursor.close();
        return arts;
    }

    /**
     * charactor_idの指定ありなし両方のArtsデータを取得
     */
    private static List<Arts> readArtsRows(Cursor cursor) {
        List<Arts> artsList = new ArrayList<>();
        Arts arts = new Arts();
        try {
            while (cursor.moveToNext()) {
                // A null artsId marks the first row, so the header columns are read only once.
                if (arts.artsId == null) {
                    arts.artsId = ArtType.valueOf(cursor.getString(cursor.getColumnIndex("arts_id")));
                    // An empty charactor_id maps to charactor_nothing rather than going through
                    // valueOf.
                    if(!cursor.getString(cursor.getColumnIndex("charactor_id")).isEmpty()) {
                        arts.charactorId = CharactorType.valueOf(cursor.getString(cursor.getColumnIndex("charactor_id")));
                    } else {
                        arts.charactorId = CharactorType.charactor_nothing;
                    }
                    arts.name = cursor.getString(cursor.getColumnIndex("name"));
                    arts.target = cursor.getInt(cursor.getColumnIndex("target"));
                    arts.range = cursor.getInt(cursor.getColumnIndex("range"));
                    arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param1")));
                    arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param2")));
                    arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param3")));
                    arts.effects.add(cursor.getInt(cursor.getColumnIndex("effects_param4")));
                    arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr1")));
                    arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr2")));
                    arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr3")));
                    arts.attrs.add(cursor.getInt(cursor.getColumnIndex("attr4")));
                    arts.add1 = cursor.getInt(cursor.getColumnIndex("add1"));
                    arts.add2 = cursor.getInt(cursor.getColumnIndex("add2"));
                    arts.add3 = cursor.getInt(cursor.getColumnIndex("add3"));
                    arts.add4 = cursor.getInt(cursor.getColumnIndex("add4"));
                    arts.rate = cursor.getInt(cursor.getColumnIndex("rate"));
                    arts.damageType = cursor.getInt(cursor.getColumnIndex("damageType"));
                    arts.stable = RateLevel.fromValue(cursor.getInt(cursor.getColumnIndex("stable")));
                }

                List<Arts.ArtsCut> artsCuts = new ArrayList<>();
                String cImage = cursor.getString(cursor.getColumnIndex("image"));
                String cActionType = cursor.getString(cursor.getColumnIndex("action_type"));
                // Width and height must be exact CutSize constant names, or valueOf throws.
                CutSize cWidthType = CutSize.valueOf(cursor.getString(cursor.getColumnIndex("width_type")));
                CutSize cHeightType = CutSize.valueOf(cursor.getString(cursor.getColumnIndex("height_type")));
                int cCutNo = cursor.getInt(cursor.getColumnIndex("cut_no"));

                // 行ごとのカットは同一のArtsに追加していく
                Arts.ArtsCut artsCut = new Arts.ArtsCut(cImage, cActionType, cWidthType, cHeightType, cCutNo);
                arts.cuts.add(artsCut);

                artsList.add(arts);
            }
        } finally {
            // Closing in finally releases the cursor even when an enum lookup throws.
            cursor.close();
        }

        return artsList;
    }

    /**
     * Only the display texts are selected, so every other field, including artsId, keeps its
     * default. With no row, all three texts stay null.
     */
    public static Arts loadArtsText(String artsId, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("id=" + artsId);
        Arts arts = new Arts();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        final Cursor cursor = mDb.rawQuery("select name,name_kana,explain from MstArts where MstArts.arts_id = ? ", new String[]{artsId});
        try {
            while (cursor.moveToNext()) {
                arts.name = cursor.getString(cursor.getColumnIndex("name"));
                arts.nameKana = cursor.getString(cursor.getColumnIndex("name_kana"));
                arts.explain = cursor.getString(cursor.getColumnIndex("explain"));
            }
        } finally {
            cursor.close();
        }
        TraceLog.logEnd();
        return arts;
    }
}
