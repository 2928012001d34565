/*
 * Reads character master rows from MstCharactor. findCharactor queries by the enum's string form
 * and hands the cursor to readCharactors, which copies every column into a new Charactor per row.
 * The column array only serves BaseTable.insertRows, where its order decides which tab-separated
 * cell each column receives; for example, the third cell goes to age.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * キャラ関連テーブル操作
 *
 */
public class CharactorMasterTable extends BaseTable {

    private Map<String, Charactor> charactorCache = new HashMap<>();

    public CharactorMasterTable() {
        tableName = "MstCharactor";
        columns = new String[]{"charactor_id", "name", "age", "sex", "type", "formation", "skill_f", "skill_m", "skill_b",
                "hp", "str", "vit", "agi", "luk", "sense",
                "magic_sun", "magic_moon", "magic_star", "magic_nature", "magic_life", "magic_soul",
                "ability_fix", "ability_learn", "ability_item", "battle_cnt_f", "battle_cnt_m", "battle_cnt_b",
                "equip", "guarantee", "frinendship", "img_name_l_nml", "img_name_r_nml", "img_name_l_btl",
                "img_name_r_btl", "img_name_dead", "priority"};
    }

    /**
     * Returns the first matching row. With no match, get(0) on the empty list throws
     * IndexOutOfBoundsException instead of returning null.
     */
    public static Charactor findCharactor(CharactorType id, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        // The enum's toString value must equal the stored charactor_id text for a row to match.
        Cursor cursor = mDb.rawQuery("select * from MstCharactor where charactor_id = ?", new String[]{id.toString()});
        return readCharactors(cursor).get(0);
    }

    /**
     * Builds one Charactor per cursor row, in cursor order, and closes the cursor when done.
     */
    private static List<Charactor> readCharactors(Cursor cursor) {
        List<Charactor> charactorList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Charactor charactor = new Charactor();
                // _id is read here but is not among the insert columns listed in the constructor.
                charactor.id = cursor.getInt(cursor.getColumnIndex("_id"));
                charactor.charactorId = cursor.getString(cursor.getColumnIndex("charactor_id"));
                charactor.name = cursor.getString(cursor.getColumnIndex("name"));
                charactor.age = cursor.getInt(cursor.getColumnIndex("age"));
                charactor.sex = cursor.getInt(cursor.getColumnIndex("sex"));
                charactor.formation = cursor.getInt(cursor.getColumnIndex("formation"));
                charactor.type = cursor.getString(cursor.getColumnIndex("type"));
                // The _f, _m and _b columns fill skillFront, skillMiddle and skillBack.
                charactor.skillFront = cursor.getString(cursor.getColumnIndex("skill_f"));
                charactor.skillMiddle = cursor.getString(cursor.getColumnIndex("skill_m"));
                charactor.skillBack = cursor.getString(cursor.getColumnIndex("skill_b"));
                charactor.hp = cursor.getInt(cursor.getColumnIndex("hp"));
                charactor.str = cursor.getInt(cursor.getColumnIndex("str"));
                charactor.vit = cursor.getInt(cursor.getColumnIndex("vit"));
                charactor.agi = cursor.getInt(cursor.getColumnIndex("agi"));
                charactor.luk = cursor.getInt(cursor.getColumnIndex("luk"));
                charactor.sense = cursor.getInt(cursor.getColumnIndex("sense"));
                charactor.magicSun = cursor.getInt(cursor.getColumnIndex("magic_sun"));
                charactor.magicMoon = cursor.getInt(cursor.getColumnIndex("magic_moon"));
                charactor.magicStar = cursor.getInt(cursor.getColumnIndex("magic_star"));
                charactor.magicNature = cursor.getInt(cursor.getColumnIndex("magic_nature"));
                charactor.magicLife = cursor.getInt(cursor.getColumnIndex("magic_life"));
                charactor.magicSoul = cursor.getInt(cursor.getColumnIndex("magic_soul"));
                charactor.abilityFix = cursor.getString(cursor.getColumnIndex("ability_fix"));
                charactor.abilityLearn = cursor.getString(cursor.getColumnIndex("ability_learn"));
                charactor.abilityItem = cursor.getString(cursor.getColumnIndex("ability_item"));
                // The battle counts follow the same f, m, b to Front, Middle, Back mapping as the
                // skills.
                charactor.battleCountFront = cursor.getInt(cursor.getColumnIndex("battle_cnt_f"));
                charactor.battleCountMiddle = cursor.getInt(cursor.getColumnIndex("battle_cnt_m"));
                charactor.battleCountBack = cursor.getInt(cursor.getColumnIndex("battle_cnt_b"));
                charactor.equip = cursor.getString(cursor.getColumnIndex("equip"));
                charactor.guarantee = cursor.getInt(cursor.getColumnIndex("guarantee"));
                // The column name must keep this exact spelling, or getColumnIndex cannot find it.
                charactor.friendship = cursor.getInt(cursor.getColumnIndex("frinendship"));
                charactor.imgNameLeftNormal = cursor.getString(cursor.getColumnIndex("img_name_l_nml"));
                charactor.imgNameRightNormal = cursor.getString(cursor.getColumnIndex("img_name_r_nml"));
                charactor.imgNameLeftBattle = cursor.getString(cursor.getColumnIndex("img_name_l_btl"));
                charactor.imgNameRightBattle = cursor.getString(cursor.getColumnIndex("img_name_r_btl"));
                charactor.imgNameDead = cursor.getString(cursor.getColumnIndex("img_name_dead"));
                charactor.priority = cursor.getInt(cursor.getColumnIndex("priority"));
                charactorList.add(charactor);
            }
        } finally {
            // The finally block closes the cursor even when a column read throws.
            cursor.close();
        }

        // Logs the row count, so a zero here shows that no row matched.
        TraceLog.logDebug("MstCharactorData リストサイズ = " + charactorList.size());
        return charactorList;
    }
}
