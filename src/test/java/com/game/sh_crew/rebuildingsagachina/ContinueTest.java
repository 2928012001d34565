/*
 * Drives the title, slot and hero-select screens to check how saves are resumed, chosen and
 * replaced. Each test first builds save data with GameDriver.newGameToTown. It then calls
 * newProcess, so the relaunched title screen has to work from what was saved. Slot numbers given
 * to newGameToTown start at 1, while save indexes, slot lists and the session's save index start
 * at 0.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * つづきから: セーブのスロットを選ぶと、そのセーブの街と仲間で再開する。Continue: a saved slot resumes in its town with its party.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @Test
    public void continueResumesTownAndPartyOfTheSave() throws Exception {
        // スロット2にフィロ（サフンの街）でセーブしてから再起動する
        GameDriver.newGameToTown(2, 3);
        GameDriver.newProcess();

        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        title.getContinueButton().performClick();
        ActivityGameStart slots = (ActivityGameStart) GameDriver.next(title);
        // Index 1 is the second slot, the one saved above; selecting it and then pressing OK loads
        // that save.
        slots.getSaveSlots().get(1).text.performClick();
        slots.getOkButton().performClick();
        Activity town = GameDriver.next(slots);
        // Prints the screen reached and its texts, so a failing instanceof check below can be
        // diagnosed from the log.
        System.out.println("Screen: " + town.getClass().getSimpleName() + " " + GameDriver.texts(town));

        assertTrue(town instanceof ActivityTown);
        GameProgress progress = AppSession.getInstance().getRoleStatus();
        assertEquals(TownId.town_id_safun, progress.getTown());
        assertEquals(1, progress.getCharactors().size());
        assertEquals("charactor_phiro", progress.getCharactors().get(0).getId());
        assertEquals(1, AppSession.getInstance().getSaveDataIndex());
    }

    @Test
    public void completedSaveChoosesAHeroWhoseStartEventAddsThePartner() throws Exception {
        // 4人の物語を終えたセーブ: 次の主人公選びで止まっている
        Activity town = GameDriver.newGameToTown(1, 4);
        SaveDatabase.initNewSave(town);
        GameDriver.newProcess();

        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        title.getContinueButton().performClick();
        ActivityGameStart slots = (ActivityGameStart) GameDriver.next(title);
        slots.getSaveSlots().get(0).text.performClick();
        slots.getOkButton().performClick();
        Activity screen = GameDriver.next(slots);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + GameDriver.texts(screen));

        assertTrue(screen instanceof ActivityNewgame);
        ActivityNewgame heroes = (ActivityNewgame) screen;
        assertEquals(screen.getString(R.string.code_ProcessUtil_gio_story), heroes.getCharactor1Text().getText().toString());
        assertEquals(screen.getString(R.string.code_ProcessUtil_cam_story), heroes.getCharactor2Text().getText().toString());
        // Only two heroes are offered; the third entry is not shown.
        assertFalse(heroes.getCharactor3Text().isShown());

        // ジョバンニを選ぶと、フチューで最終章の開始イベントが始まり、カムパネルラが仲間になる
        heroes.getCharactor1Text().performClick();
        heroes.getOkButton().performClick();
        Activity fuchu = GameDriver.next(heroes);
        // The town that opens hands over straight away to the start event's adventure screen.
        ActivityAdventure start = (ActivityAdventure) GameDriver.next(fuchu);
        for (int i = 0; i < 5 && !start.isFinishing(); i++) {
            GameDriver.settle();
            GameDriver.touch(start);
        }
        assertTrue(start.isFinishing());
        GameProgress progress = AppSession.getInstance().getRoleStatus();
        assertEquals("charactor_giovanni", progress.getCharactors().get(0).getId());
        assertEquals("charactor_campanella", progress.getCharactors().get(1).getId());
        SaveRecord saved = SaveDatabase.loadSave(0, fuchu);
        // The save holds the idle event id and has the partner in the second party position.
        assertEquals("geid_last_idle", saved.currentGeid);
        assertEquals("charactor_campanella", saved.charactorIds.get(1));
    }

    @Test
    public void slotScreenByModeAndTitleContinueOnceSaved() throws Exception {
        GameDriver.newGameToTown(1, 1);
        GameDriver.newProcess();
        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        // セーブがあれば「つづきから」が押せる
        assertTrue(title.getContinueButton().isEnabled());

        // ニューゲーム: 空のスロットも選べる
        title.getNewGameButton().performClick();
        ActivityGameStart newSlots = (ActivityGameStart) GameDriver.next(title);
        // A new game accepts any of the four slots, yet OK stays disabled until one is picked.
        for (int i = 0; i < 4; i++) {
            assertTrue("new game slot " + i, newSlots.getSaveSlots().get(i).text.isEnabled());
        }
        assertFalse(newSlots.getOkButton().isEnabled());

        // つづきから: セーブのあるスロットだけが選べ、空きは灰色で押せない
        title.getContinueButton().performClick();
        // The same title activity is used for a second press, this time in continue mode.
        ActivityGameStart contSlots = (ActivityGameStart) GameDriver.next(title);
        assertTrue(contSlots.getSaveSlots().get(0).text.isEnabled());
        // The saved slot's label contains its 1-based number.
        assertTrue(contSlots.getSaveSlots().get(0).text.getText().toString().contains("1"));
        for (int i = 1; i < 4; i++) {
            assertFalse("continue slot " + i, contSlots.getSaveSlots().get(i).text.isEnabled());
            assertEquals(Color.GRAY, contSlots.getSaveSlots().get(i).text.getCurrentTextColor());
        }
        // スロットを選ぶと黄色になり決定が押せる
        contSlots.getSaveSlots().get(0).text.performClick();
        assertEquals(Color.YELLOW, contSlots.getSaveSlots().get(0).text.getCurrentTextColor());
        assertTrue(contSlots.getOkButton().isEnabled());
    }

    @Test
    public void newGameOverASavedSlotReplacesTheOldSave() throws Exception {
        // スロット1にタウ、もう一度スロット1にフロルでニューゲーム
        GameDriver.newGameToTown(1, 1);
        // A second new game into slot 1 with hero 2 (Frol) overwrites the first save.
        Activity town = GameDriver.newGameToTown(1, 2);

        Map<Integer, SaveRecord> saves = SaveDatabase.loadAllSaves(town);
        assertEquals(1, saves.size());
        assertEquals("charactor_frol", saves.get(0).charactorIds.get(0));
        // The unfilled second party position is stored as an empty id.
        assertEquals("", saves.get(0).charactorIds.get(1));
        // 古い主人公のキャラクター行は消えている
        List<CharactorRecord> characters = CharactorTable.findCharactorsBySave(0, town);
        assertEquals(1, characters.size());
        assertEquals("charactor_frol", characters.get(0).charactorId);

        // 消したセーブは一覧から消える
        SaveDatabase.deleteSave(0, town);
        assertTrue(SaveDatabase.loadAllSaves(town).isEmpty());
    }
}
