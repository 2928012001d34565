/*
 * Rebuilds the master (Mst) tables from tab-separated asset files. populate opens a writable
 * database and hands it to populateDatabase. populateDatabase first empties, inside one
 * transaction, every Mst table it is about to load. Then, for each table in a fixed sequence, it
 * reads the matching .tsv asset into a list of lines and passes them to a per-table object's
 * insertRows. It finishes by calling SystemDao.insertSystem for TrnSystem, which clearTables does
 * not touch.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MasterDataLoader {
    /**
     * Returns the asset's lines in file order, with line terminators removed and no parsing. A
     * read error is logged and the lines read before it are still returned, so a missing asset
     * yields an empty list instead of an exception.
     */
    private static List<String> readLines(final String tsv, final Context context) {
        final List<String> lines = new ArrayList<>();

        final AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(tsv);
            // No charset is given, so bytes are decoded with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            // readLine returns null only at end of file, so blank lines inside the file are kept
            // as empty strings.
            while ((line = bufferedReader.readLine()) != null) {
                lines.add(line);
            }
            // Closing the BufferedReader also closes the wrapped reader and the asset stream.
            bufferedReader.close();
        } catch (IOException e) {
            TraceLog.logErrorWithThrowable("getData Error.", e);
        }
        // The logged size lets an empty or truncated load be spotted, because no error is raised
        // for it.
        TraceLog.logDebug("Line Size = " + String.valueOf(lines.size()));
        return lines;
    }

    /**
     * Entry point for callers that hold only a Context. The database comes from DatabaseHelper and
     * is opened writable because populateDatabase deletes and inserts.
     */
    public static void populate(final Context context) {
        TraceLog.logStart();

        final SQLiteOpenHelper databaseHelper = DatabaseHelper.getInstance(context);
        final SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        populateDatabase(context, sqLiteDatabase);

        TraceLog.logEnd();
    }

    /**
     * Works on the handle it is given and opens nothing itself, so a caller that already holds an
     * open database can call it directly instead of going through populate.
     */
    public static void populateDatabase(final Context context, final SQLiteDatabase sqLiteDatabase) {
        TraceLog.logStart();
        // Clearing must finish first: if any delete fails, clearTables rethrows and none of the
        // tables below are loaded. Without the clear, rows from an earlier load would still be
        // present when new rows are inserted.
        clearTables(sqLiteDatabase);

        // Each table is handled by its own object, created just before use; every one takes the
        // same database and a list of raw lines.
        ArtsActionTable artsActionTable;
        ArtsRateTable artsRateTable;
        ArtsTable artsTable;
        CharactorMasterTable charactorMasterTable;
        DrugTable drugTable;
        FellowAddTable fellowAddTable;
        FellowTable fellowTable;
        GameEventAddTable gameEventAddTable;
        GameEventDetailTable gameEventDetailTable;
        GameEventTable gameEventTable;
        GuildInfoTable guildInfoTable;
        ItemTable itemTable;
        LastBattleMsgDao lastBattleMsgDao;
        LocationAddDao locationAddDao;
        LocationDao locationDao;
        MapDao mapDao;
        MonsterAddDao monsterAddDao;
        MonsterDao monsterDao;
        SkillDao skillDao;
        StoryAddDao storyAddDao;
        StoryDao storyDao;
        StrategyAddDao strategyAddDao;
        StrategyDao strategyDao;
        TownAddTable townAddTable;
        TownTable townTable;
        WalkTable walkTable;

        // Each step logs, builds the loader and passes it the whole file as lines; the asset name
        // is the table name plus .tsv.
        TraceLog.logInfo("MstCharactor を登録します");
        charactorMasterTable = new CharactorMasterTable();
        // These inserts run after clearTables has committed, outside its transaction. If an
        // exception escapes an insertRows call part-way, earlier tables stay loaded and the
        // remaining ones stay empty.
        charactorMasterTable.insertRows(sqLiteDatabase, readLines("MstCharactor.tsv", context));

        TraceLog.logInfo("MstMonster を登録します");
        monsterDao = new MonsterDao();
        monsterDao.insertRows(sqLiteDatabase, readLines("MstMonster.tsv", context));

        TraceLog.logInfo("MstMonsterAdd を登録します");
        monsterAddDao = new MonsterAddDao();
        monsterAddDao.insertRows(sqLiteDatabase, readLines("MstMonsterAdd.tsv", context));

        TraceLog.logInfo("MstSkill を登録します");
        skillDao = new SkillDao();
        skillDao.insertRows(sqLiteDatabase, readLines("MstSkill.tsv", context));

        TraceLog.logInfo("MstArts を登録します");
        artsTable = new ArtsTable();
        artsTable.insertRows(sqLiteDatabase, readLines("MstArts.tsv", context));

        TraceLog.logInfo("MstArtsAction を登録します");
        artsActionTable = new ArtsActionTable();
        artsActionTable.insertRows(sqLiteDatabase, readLines("MstArtsAction.tsv", context));

        TraceLog.logInfo("MstArtsRate を登録します");
        artsRateTable = new ArtsRateTable();
        artsRateTable.insertRows(sqLiteDatabase, readLines("MstArtsRate.tsv", context));

        TraceLog.logInfo("MstTown を登録します");
        townTable = new TownTable();
        townTable.insertRows(sqLiteDatabase, readLines("MstTown.tsv", context));

        TraceLog.logInfo("MstTownAdd を登録します");
        townAddTable = new TownAddTable();
        townAddTable.insertRows(sqLiteDatabase, readLines("MstTownAdd.tsv", context));

        TraceLog.logInfo("MstLocation を登録します");
        locationDao = new LocationDao();
        locationDao.insertRows(sqLiteDatabase, readLines("MstLocation.tsv", context));

        TraceLog.logInfo("MstLocationAdd を登録します");
        locationAddDao = new LocationAddDao();
        locationAddDao.insertRows(sqLiteDatabase, readLines("MstLocationAdd.tsv", context));

        TraceLog.logInfo("MstMap を登録します");
        mapDao = new MapDao();
        mapDao.insertRows(sqLiteDatabase, readLines("MstMap.tsv", context));

        TraceLog.logInfo("MstGuildInfo を登録します");
        guildInfoTable = new GuildInfoTable();
        guildInfoTable.insertRows(sqLiteDatabase, readLines("MstGuildInfo.tsv", context));

        TraceLog.logInfo("MstStory を登録します");
        storyDao = new StoryDao();
        storyDao.insertRows(sqLiteDatabase, readLines("MstStory.tsv", context));

        TraceLog.logInfo("MstStoryAdd を登録します");
        storyAddDao = new StoryAddDao();
        storyAddDao.insertRows(sqLiteDatabase, readLines("MstStoryAdd.tsv", context));

        TraceLog.logInfo("MstGameEvent を登録します");
        gameEventTable = new GameEventTable();
        gameEventTable.insertRows(sqLiteDatabase, readLines("MstGameEvent.tsv", context));

        TraceLog.logInfo("MstGameEventAdd を登録します");
        gameEventAddTable = new GameEventAddTable();
        gameEventAddTable.insertRows(sqLiteDatabase, readLines("MstGameEventAdd.tsv", context));

        TraceLog.logInfo("MstGameEventDetail を登録します");
        gameEventDetailTable = new GameEventDetailTable();
        gameEventDetailTable.insertRows(sqLiteDatabase, readLines("MstGameEventDetail.tsv", context));

        TraceLog.logInfo("MstStrategy を登録します");
        strategyDao = new StrategyDao();
        strategyDao.insertRows(sqLiteDatabase, readLines("MstStrategy.tsv", context));

        TraceLog.logInfo("MstStrategyAdd を登録します");
        strategyAddDao = new StrategyAddDao();
        strategyAddDao.insertRows(sqLiteDatabase, readLines("MstStrategyAdd.tsv", context));

        TraceLog.logInfo("MstItem を登録します");
        itemTable = new ItemTable();
        itemTable.insertRows(sqLiteDatabase, readLines("MstItem.tsv", context));

        TraceLog.logInfo("MstItemAdd を登録します");
        ItemAddDao itemAddDao;
        itemAddDao = new ItemAddDao();
        itemAddDao.insertRows(sqLiteDatabase, readLines("MstItemAdd.tsv", context));

        TraceLog.logInfo("MstWalk を登録します");
        walkTable = new WalkTable();
        walkTable.insertRows(sqLiteDatabase, readLines("MstWalk.tsv", context));

        TraceLog.logInfo("MstDrug を登録します");
        drugTable = new DrugTable();
        drugTable.insertRows(sqLiteDatabase, readLines("MstDrug.tsv", context));

        TraceLog.logInfo("MstFellow を登録します");
        fellowTable = new FellowTable();
        fellowTable.insertRows(sqLiteDatabase, readLines("MstFellow.tsv", context));

        TraceLog.logInfo("MstFellowAdd を登録します");
        fellowAddTable = new FellowAddTable();
        fellowAddTable.insertRows(sqLiteDatabase, readLines("MstFellowAdd.tsv", context));

        TraceLog.logInfo("MstLastBattleMsg を登録します");
        lastBattleMsgDao = new LastBattleMsgDao();
        lastBattleMsgDao.insertRows(sqLiteDatabase, readLines("MstLastBattleMsg.tsv", context));

        TraceLog.logInfo("TrnSystem を登録します");
        // TrnSystem gets its data from code rather than an asset file. It is the only non-Mst
        // table written here, and clearTables does not delete from it.
        SystemDao.insertSystem(sqLiteDatabase);

        TraceLog.logEnd();
    }

    /**
     * Runs every delete in one transaction. setTransactionSuccessful is reached only after all
     * statements succeed, and endTransaction in finally then commits, or rolls back so no table is
     * left half-cleared.
     */
    private static void clearTables(final SQLiteDatabase sqLiteDatabase) {
        TraceLog.logStart();
        try {
            sqLiteDatabase.beginTransaction();

            // Every Mst table that populateDatabase loads is listed here, so each one starts empty
            // before its asset is read.
            sqLiteDatabase.execSQL("delete from MstCharactor");
            sqLiteDatabase.execSQL("delete from MstMonster");
            sqLiteDatabase.execSQL("delete from MstMonsterAdd");
            sqLiteDatabase.execSQL("delete from MstSkill");

            sqLiteDatabase.execSQL("delete from MstArts");
            sqLiteDatabase.execSQL("delete from MstArtsAction");
            sqLiteDatabase.execSQL("delete from MstArtsRate");
            sqLiteDatabase.execSQL("delete from MstTown");
            sqLiteDatabase.execSQL("delete from MstTownAdd");
            sqLiteDatabase.execSQL("delete from MstLocation");
            sqLiteDatabase.execSQL("delete from MstLocationAdd");
            sqLiteDatabase.execSQL("delete from MstGameEvent");
            sqLiteDatabase.execSQL("delete from MstGameEventAdd");
            sqLiteDatabase.execSQL("delete from MstGameEventDetail");
            sqLiteDatabase.execSQL("delete from MstTown");
            sqLiteDatabase.execSQL("delete from MstStrategy");
            sqLiteDatabase.execSQL("delete from MstStrategyAdd");
            sqLiteDatabase.execSQL("delete from MstItem");
            sqLiteDatabase.execSQL("delete from MstItemAdd");
            sqLiteDatabase.execSQL("delete from MstGuildInfo");
            sqLiteDatabase.execSQL("delete from MstMap");
            sqLiteDatabase.execSQL("delete from MstStory");
            sqLiteDatabase.execSQL("delete from MstStoryAdd");
            sqLiteDatabase.execSQL("delete from MstWalk");
            sqLiteDatabase.execSQL("delete from MstDrug");
            sqLiteDatabase.execSQL("delete from MstFellow");
            sqLiteDatabase.execSQL("delete from MstFellowAdd");
            sqLiteDatabase.execSQL("delete from MstLastBattleMsg");
            sqLiteDatabase.setTransactionSuccessful();
        } catch (final Exception e) {
            TraceLog.logErrorWithThrowable("DBアクセスエラー", e);
            throw e;
        } finally {
            sqLiteDatabase.endTransaction();
        }
        TraceLog.logEnd();
    }
}
