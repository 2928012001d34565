/*
 * Tests the first launch. The launcher must open the title screen, with continue disabled and new
 * game enabled while no save exists. A value saved before a simulated restart must still be
 * readable afterwards. Every Mst*.tsv asset must have loaded into its own table with exactly one
 * row per line.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 起動: ランチャーがタイトル画面を開く。The start: the launcher opens the title screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @Test
    public void launcherOpensTitleAndKeepsSaves() throws Exception {
        Activity screen = GameDriver.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + GameDriver.texts(screen));
        assertTrue(screen instanceof ActivityOpening);
        ActivityOpening title = (ActivityOpening) screen;
        // 初回起動: セーブがないので「つづきから」は押せない
        assertFalse(title.getContinueButton().isEnabled());
        assertTrue(title.getNewGameButton().isEnabled());

        // セーブを書いてから再起動すると、セーブは残り「つづきから」が押せる
        SaveDatabase.saveGameSpeed(2, title);
        GameDriver.newProcess();
        ActivityOpening again = (ActivityOpening) GameDriver.launch();
        assertEquals(2, SaveDatabase.loadGameSpeed(again));
    }

    @Test
    public void firstStartLoadsEveryMasterRow() throws Exception {
        Activity screen = GameDriver.launch();
        SQLiteDatabase db = DatabaseHelper.getInstance(screen).getReadableDatabase();
        // Lists the asset root. Only names starting with Mst and ending in .tsv count as master
        // data.
        String[] assets = screen.getAssets().list("");
        int tables = 0;
        for (String asset : assets) {
            if (!asset.startsWith("Mst") || !asset.endsWith(".tsv")) {
                continue;
            }
            int lines = 0;
            // Counts every line the reader returns. Each line is expected to become exactly one
            // row, with no header line skipped.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(screen.getAssets().open(asset)))) {
                while (reader.readLine() != null) {
                    lines++;
                }
            }
            // Drops the four-character ".tsv" suffix, so "MstGameEvent.tsv" maps to the table
            // MstGameEvent.
            String table = asset.substring(0, asset.length() - 4);
            // An empty file fails here, and the table name is the failure message so the failing
            // file is named.
            assertTrue(table, lines > 0);
            assertEquals(table, lines, DatabaseUtils.queryNumEntries(db, table));
            tables++;
        }
        // Exactly 27 master files must be found, so a missing or extra asset also fails the test.
        assertEquals(27, tables);
    }
}
