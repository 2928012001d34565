/*
 * Plays a new game on a fresh process from the title through slot and hero choice
 * (GameDriver.newGameToTown(1, 1)). It checks that the result is the town screen, that the party
 * holds exactly one character and that at least one save slot was written.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ニューゲーム: タイトルからスロット、主人公を選び、街に着き、セーブされる。New game: title, slot, hero, town, saved.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @Test
    public void newGameReachesTownAndSaves() throws Exception {
        Activity town = GameDriver.newGameToTown(1, 1);
        // Prints the screen class and its texts to the test output to help diagnose failures;
        // nothing is asserted on it.
        System.out.println("Screen: " + town.getClass().getSimpleName() + " " + GameDriver.texts(town));
        assertTrue(town instanceof ActivityTown);
        assertEquals(1, AppSession.getInstance().getRoleStatus().getCharactors().size());
        assertFalse(SaveDatabase.loadAllSaves(town).isEmpty());
    }
}
