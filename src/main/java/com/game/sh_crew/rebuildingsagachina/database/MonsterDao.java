/*
 * Describes the MstMonster table and reads monster rows into MonsterData. findMonster fetches one
 * monster by id. findMonstersNear and findMonstersUpTo join the MstMonsterAdd rows whose key is
 * '1', read each monster's value from that join and keep the monsters whose value falls in a
 * range; when none does, they return every joined monster instead. Two private readers map cursors
 * to lists, readMonsters without value and readMonstersWithValue with it. Both close the cursor
 * they are given, so callers hand it over and never reuse it.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * MstMonsterのDAO
 *
 */
public class MonsterDao extends BaseTable {

    /**
     * {@link String}
     */
    private static final String MONSTER_ID = "monster_id";

    /**
     * {@link String}
     */
    private static final String NAME = "name";

    /**
     * {@link String}
     */
    private static final String SKILL_F = "skill_f";

    /**
     * {@link String}
     */
    private static final String SKILL_M = "skill_m";

    /**
     * {@link String}
     */
    private static final String SKILL_B = "skill_b";

    /**
     * {@link Integer}
     */
    private static final String HP = "hp";

    /**
     * {@link Integer}
     */
    private static final String STR = "str";

    /**
     * {@link Integer}
     */
    private static final String VIT = "vit";

    /**
     * {@link Integer}
     */
    private static final String AGI = "agi";

    /**
     * {@link Integer}
     */
    private static final String LUK = "luk";

    /**
     * {@link Integer}
     */
    private static final String SENSE = "sense";

    /**
     * {@link Integer}
     */
    private static final String MAGIC_SUN = "magic_sun";

    /**
     * {@link Integer}
     */
    private static final String MAGIC_MOON = "magic_moon";

    /**
     * {@link Integer}
     */
    private static final String MAGIC_STAR = "magic_star";

    /**
     * {@link Integer}
     */
    private static final String MAGIC_NATURE = "magic_nature";
    /**
     * {@link Integer}
     */
    private static final String MAGIC_LIFE = "magic_life";

    /**
     * {@link Integer}
     */
    private static final String MAGIC_SOUL = "magic_soul";

    /**
     * {@link String}
     */
    private static final String ABILITY_FIX = "ability_fix";

    /**
     * {@link String}
     */
    private static final String ABILITY_LEARN = "ability_learn";

    /**
     * {@link String}
     */
    private static final String ABILITY_ITEM = "ability_item";

    /**
     * {@link Integer}
     */
    private static final String BATTLE_CNT_F = "battle_cnt_f";

    /**
     * {@link Integer}
     */
    private static final String BATTLE_CNT_M = "battle_cnt_m";

    /**
     * {@link Integer}
     */
    private static final String BATTLE_CNT_B = "battle_cnt_b";

    /**
     * {@link String}
     */
    private static final String IMG_NAME_R_BTL = "img_name_r_btl";

    /**
     * コンストラクタ<br>
     * フィールドの初期化
     */
    public MonsterDao() {

        // テーブル名
        this.tableName = "MstMonster";

        // フィールドリスト生成
        this.columns = new String[]{MONSTER_ID, NAME, SKILL_F, SKILL_M, SKILL_B, HP, STR, VIT, AGI, LUK, SENSE,
                MAGIC_SUN, MAGIC_MOON, MAGIC_STAR, MAGIC_NATURE, MAGIC_LIFE, MAGIC_SOUL, ABILITY_FIX, ABILITY_LEARN,
                ABILITY_ITEM, BATTLE_CNT_F, BATTLE_CNT_M, BATTLE_CNT_B, IMG_NAME_R_BTL};
    }

    /**
     * @param monsterName
     * @param context
     * @return {@link MonsterData}
     */
    public static MonsterData findMonster(CharactorType monsterName, Context context) {
        // Builds a parameterized query on monster_id and hands the cursor to readMonsters, which
        // reads every matching row and closes the cursor; the first MonsterData is returned.
        TraceLog.logDebug("id=" + monsterName);

        // クエリ作成
        String query = "select * from " + "MstMonster" + " where " + MONSTER_ID + " = ?";

        // クエリ実行
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // The database handle comes from the DatabaseHelper instance for this context, and only a
        // read is issued through it.
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        // The CharactorType's toString is bound as the id, so it must match the stored monster_id
        // exactly; a null monsterName throws NullPointerException here.
        Cursor cursor = sqliteDatabase.rawQuery(query, new String[]{monsterName.toString()});

        // With no matching row the list is empty and get(0) throws IndexOutOfBoundsException; with
        // several rows only the first in cursor order is returned. The value field is not read on
        // this path.
        return readMonsters(cursor).get(0);
    }

    /**
     * valueが(指定値-60)から指定値までのモンスターを取得する<br>
     * 該当がなければ全件を返す
     *
     * @param value
     * @param context
     * @return
     */
    public static List<MonsterData> findMonstersNear(int value, Context context) {
        // Returns the monsters whose value lies from 60 below the given value up to the value
        // itself, inclusive at both ends. When none qualifies it falls back to every joined
        // monster.
        MonsterData monster = new MonsterData();

        // クエリ作成
        String query = "select * from MstMonster inner join MstMonsterAdd on MstMonster.monster_id = MstMonsterAdd.monster_id where MstMonsterAdd.key = '1';";

        // クエリ実行
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        // The selection arguments are null because the query has no placeholders and filters on
        // the fixed key '1'.
        Cursor cursor = sqliteDatabase.rawQuery(query, null);

        // The reader closes the cursor. The list holds one MonsterData per joined row, so a
        // monster with several key '1' rows appears once per row.
        List<MonsterData> monsterList = readMonstersWithValue(cursor);

        List<MonsterData> returnList = new ArrayList<>();
        for (MonsterData m : monsterList) {
            // Example: a value of 100 keeps monsters valued 40 through 100, and drops those valued
            // 39 and 101. If value - 60 overflows below Integer.MIN_VALUE, it wraps to a large
            // positive bound, no monster passes, and the fallback below applies.
            if (m.value >= value - 60 && m.value <= value) {
                TraceLog.logDebug("returnList Add [name=" + m.name + "]");
                returnList.add(m);
            }
        }
        // Because of the fallback, the result is empty only when the join itself returned no rows;
        // otherwise callers always get at least one monster.
        if (returnList.isEmpty()) {
            returnList.addAll(monsterList);
        }

        return returnList;
    }

    /**
     * カーソルからレコード分の{@link MonsterData}を生成し、<br>
     * {@link List}に格納(valueカラムも読み込む)
     *
     * @param cursor
     * @return {@link List<MonsterData>}
     */
    private static List<MonsterData> readMonstersWithValue(Cursor cursor) {
        // Reads every joined row into a new MonsterData, copying the same columns as readMonsters
        // plus value; one row never updates another row's object.
        List<MonsterData> mstMonsterDataList = new ArrayList<>();

        try {
            // カーソルからのフィールドを流し込む
            while (cursor.moveToNext()) {
                MonsterData mstMonsterData = new MonsterData();
                if (mstMonsterData.monsterId == null) {
                    mstMonsterData.monsterId = cursor.getString(cursor.getColumnIndex(MONSTER_ID));
                    mstMonsterData.name = cursor.getString(cursor.getColumnIndex(NAME));
                    mstMonsterData.skillFront = cursor.getString(cursor.getColumnIndex(SKILL_F));
                    mstMonsterData.skillMiddle = cursor.getString(cursor.getColumnIndex(SKILL_M));
                    mstMonsterData.skillBack = cursor.getString(cursor.getColumnIndex(SKILL_B));
                    mstMonsterData.hp = cursor.getInt(cursor.getColumnIndex(HP));
                    mstMonsterData.str = cursor.getInt(cursor.getColumnIndex(STR));
                    mstMonsterData.vit = cursor.getInt(cursor.getColumnIndex(VIT));
                    mstMonsterData.agi = cursor.getInt(cursor.getColumnIndex(AGI));
                    mstMonsterData.luk = cursor.getInt(cursor.getColumnIndex(LUK));
                    mstMonsterData.sense = cursor.getInt(cursor.getColumnIndex(SENSE));
                    mstMonsterData.magicSun = cursor.getInt(cursor.getColumnIndex(MAGIC_SUN));
                    mstMonsterData.magicMoon = cursor.getInt(cursor.getColumnIndex(MAGIC_MOON));
                    mstMonsterData.magicStar = cursor.getInt(cursor.getColumnIndex(MAGIC_STAR));
                    mstMonsterData.magicNature = cursor.getInt(cursor.getColumnIndex(MAGIC_NATURE));
                    mstMonsterData.magicLife = cursor.getInt(cursor.getColumnIndex(MAGIC_LIFE));
                    mstMonsterData.magicSoul = cursor.getInt(cursor.getColumnIndex(MAGIC_SOUL));
                    mstMonsterData.abilityFix = cursor.getString(cursor.getColumnIndex(ABILITY_FIX));
                    mstMonsterData.abilityLearn = cursor.getString(cursor.getColumnIndex(ABILITY_LEARN));
                    mstMonsterData.abilityItem = cursor.getString(cursor.getColumnIndex(ABILITY_ITEM));
                    mstMonsterData.battleCountFront = cursor.getInt(cursor.getColumnIndex(BATTLE_CNT_F));
                    mstMonsterData.battleCountMiddle = cursor.getInt(cursor.getColumnIndex(BATTLE_CNT_M));
                    mstMonsterData.battleCountBack = cursor.getInt(cursor.getColumnIndex(BATTLE_CNT_B));
                    mstMonsterData.imgNameRBtl = cursor.getString(cursor.getColumnIndex(IMG_NAME_R_BTL));
                    // value is read by name from the joined row; it is the number that the range
                    // filters in findMonstersNear and findMonstersUpTo compare against.
                    mstMonsterData.value = cursor.getInt(cursor.getColumnIndex("value"));
                }
                // 1つのリストに格納
                mstMonsterDataList.add(mstMonsterData);
            }
        } finally {
            // The cursor is closed in finally even if a column read throws, so the caller must not
            // use it afterwards.
            cursor.close();
        }

        TraceLog.logDebug("MstMonsterData リストサイズ = " + mstMonsterDataList.size());
        return mstMonsterDataList;
    }


    /**
     * valueが指定値以下のモンスターを取得する<br>
     * 該当がなければ全件を返す
     *
     * @param value
     * @param context
     * @return {@link List<MonsterData>}
     */
    public static List<MonsterData> findMonstersUpTo(int value, Context context) {
        // Returns the monsters whose value is at most the given value. It runs the same joined
        // query as findMonstersNear and falls back to every joined monster when none qualifies.
        MonsterData monster = new MonsterData();

        // クエリ作成
        String query = "select * from MstMonster inner join MstMonsterAdd on MstMonster.monster_id = MstMonsterAdd.monster_id where MstMonsterAdd.key = '1';";

        // クエリ実行
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
        Cursor cursor = sqliteDatabase.rawQuery(query, null);

        // This uses the same reader as findMonstersNear: the cursor is closed and each joined row
        // becomes one MonsterData with its value.
        List<MonsterData> monsterList = readMonstersWithValue(cursor);

        List<MonsterData> returnList = new ArrayList<>();
        for (MonsterData m : monsterList) {
            // Example: with values 30, 50 and 80 and a limit of 50, the result holds the monsters
            // valued 30 and 50, in cursor order; a limit of 20 matches none, so all three come
            // back.
            if (m.value <= value) {
                TraceLog.logDebug("returnList Add [name=" + m.name + "]");
                returnList.add(m);
            }
        }
        // As in findMonstersNear, an empty result here means the join returned nothing.
        if (returnList.isEmpty()) {
            returnList.addAll(monsterList);
        }
        return returnList;
    }

    /**
     * カーソルからレコード分の{@link MonsterData}を生成し、<br>
     * {@link List}に格納
     *
     * @param cursor
     * @return {@link List<MonsterData>}
     */
    private static List<MonsterData> readMonsters(Cursor cursor) {
        // Maps each row to a new MonsterData without value. The caller depends on this closing
        // the cursor.
        List<MonsterData> mstMonsterDataList = new ArrayList<>();

        // The try wraps the whole loop, so a read failure on any row still reaches cursor.close.
        try {
            // カーソルからのフィールドを流し込む
            while (cursor.moveToNext()) {
                // Each row gets its own fresh MonsterData, so duplicate ids produce separate
                // objects rather than merged ones.
                MonsterData mstMonsterData = new MonsterData();
                if (mstMonsterData.monsterId == null) {
                    // These column reads mirror readMonstersWithValue except for value; a column
                    // added to MstMonster needs reading in both.
                    mstMonsterData.monsterId = cursor.getString(cursor.getColumnIndex(MONSTER_ID));
                    mstMonsterData.name = cursor.getString(cursor.getColumnIndex(NAME));
                    mstMonsterData.skillFront = cursor.getString(cursor.getColumnIndex(SKILL_F));
                    mstMonsterData.skillMiddle = cursor.getString(cursor.getColumnIndex(SKILL_M));
                    mstMonsterData.skillBack = cursor.getString(cursor.getColumnIndex(SKILL_B));
                    mstMonsterData.hp = cursor.getInt(cursor.getColumnIndex(HP));
                    mstMonsterData.str = cursor.getInt(cursor.getColumnIndex(STR));
                    mstMonsterData.vit = cursor.getInt(cursor.getColumnIndex(VIT));
                    mstMonsterData.agi = cursor.getInt(cursor.getColumnIndex(AGI));
                    mstMonsterData.luk = cursor.getInt(cursor.getColumnIndex(LUK));
                    mstMonsterData.sense = cursor.getInt(cursor.getColumnIndex(SENSE));
                    mstMonsterData.magicSun = cursor.getInt(cursor.getColumnIndex(MAGIC_SUN));
                    mstMonsterData.magicMoon = cursor.getInt(cursor.getColumnIndex(MAGIC_MOON));
                    mstMonsterData.magicStar = cursor.getInt(cursor.getColumnIndex(MAGIC_STAR));
                    mstMonsterData.magicNature = cursor.getInt(cursor.getColumnIndex(MAGIC_NATURE));
                    mstMonsterData.magicLife = cursor.getInt(cursor.getColumnIndex(MAGIC_LIFE));
                    mstMonsterData.magicSoul = cursor.getInt(cursor.getColumnIndex(MAGIC_SOUL));
                    mstMonsterData.abilityFix = cursor.getString(cursor.getColumnIndex(ABILITY_FIX));
                    mstMonsterData.abilityLearn = cursor.getString(cursor.getColumnIndex(ABILITY_LEARN));
                    mstMonsterData.abilityItem = cursor.getString(cursor.getColumnIndex(ABILITY_ITEM));
                    mstMonsterData.battleCountFront = cursor.getInt(cursor.getColumnIndex(BATTLE_CNT_F));
                    mstMonsterData.battleCountMiddle = cursor.getInt(cursor.getColumnIndex(BATTLE_CNT_M));
                    mstMonsterData.battleCountBack = cursor.getInt(cursor.getColumnIndex(BATTLE_CNT_B));
                    mstMonsterData.imgNameRBtl = cursor.getString(cursor.getColumnIndex(IMG_NAME_R_BTL));
                }
                // 1つのリストに格納
                mstMonsterDataList.add(mstMonsterData);
            }
        } finally {
            cursor.close();
        }

        TraceLog.logDebug("MstMonsterData リストサイズ = " + mstMonsterDataList.size());
        return mstMonsterDataList;
    }

}
