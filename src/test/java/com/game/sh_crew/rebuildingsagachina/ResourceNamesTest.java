/*
 * Checks that every resource the game looks up by name at run time exists. First each location's
 * BGM name must be a raw resource. Then every Mst table is scanned, and every distinct value in
 * any column whose name starts with "img" must resolve to an image id. All misses are collected
 * and reported together in one assertion, so a single run lists every broken name.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 名前で引く画像と音: データの画像名と場所のBGM名がリソースにある。Images and sounds looked up by name exist.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceNamesTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @Test
    public void dataImagesAndLocationMusicResolveByName() throws Exception {
        Activity screen = GameDriver.launch();
        List<String> missing = new ArrayList<>();
        // getIdentifier returns 0 when no resource of that name and type exists in the package,
        // which is what marks a name as missing.
        for (Location location : Location.values()) {
            String bgm = location.getBgmId();
            // 空のBGM名は「音楽なし」
            if (!bgm.isEmpty() && screen.getResources().getIdentifier(bgm, "raw", screen.getPackageName()) == 0) {
                missing.add("raw/" + bgm);
            }
        }
        SQLiteDatabase db = DatabaseHelper.getInstance(screen).getReadableDatabase();
        // sqlite_master lists the database's tables. The LIKE pattern keeps only master tables, so
        // the table names come from the database itself rather than a fixed list.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'Mst%'", null)) {
            while (tables.moveToNext()) {
                String table = tables.getString(0);
                try (Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                    while (columns.moveToNext()) {
                        String column = columns.getString(1);
                        if (!column.startsWith("img")) {
                            continue;
                        }
                        // DISTINCT keeps a name used on many rows from being checked and reported
                        // more than once.
                        try (Cursor values = db.rawQuery("SELECT DISTINCT " + column + " FROM " + table, null)) {
                            while (values.moveToNext()) {
                                String name = values.getString(0);
                                // "__" で始まる名前は、読み込み時にパーティの画像へ置き換わる
                                if (!name.startsWith("__") && Util.getImageResourceId(name) <= 0) {
                                    // Misses are recorded as table.column=value, so the failure
                                    // message points at the exact column holding the bad name.
                                    missing.add(table + "." + column + "=" + name);
                                }
                            }
                        }
                    }
                }
            }
        }
        assertTrue(missing.toString(), missing.isEmpty());
    }
}
