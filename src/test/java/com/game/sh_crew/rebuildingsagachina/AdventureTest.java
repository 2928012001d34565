/*
 * Plays a new game into the first town and taps through the opening talk until that screen
 * finishes. It then checks that the next event id is in memory and in the save, leaves town for
 * the field, and takes one exploration step. GameDriver supplies the process reset, the hand-off
 * to the next screen, and the touch and settle helpers; settle is called after each action before
 * views are read.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.settle;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.touch;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.profile.GameEventController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * 冒険: 街の冒頭イベントの会話をタッチで進め、街の外で探索する。Adventure: talk steps by touch, then exploration outside the town.
 */
@RunWith(RobolectricTestRunner.class)
public class AdventureTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh simulated process, so the shared AppSession state of an
        // earlier test does not leak in.
        GameDriver.newProcess();
    }

    @Test
    public void startEventTalksThenExplorationOutside() throws Exception {
        // Slot 1 with the first hero; the matching save is read back at the session's save index
        // below.
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        // 街の上で主人公の旅立ちイベントが始まる
        ActivityAdventure start = (ActivityAdventure) GameDriver.next(town);
        settle();
        assertTrue(start.getTalkText().getText().toString().startsWith("タウは冒険者組合の前に立っていた"));
        // The talk gets at most five touches, and the loop stops once the activity finishes, so a
        // longer talk fails the assertion below instead of looping forever.
        for (int i = 0; i < 5 && !start.isFinishing(); i++) {
            touch(start);
            settle();
        }
        // 会話が終わると次のイベントへ進み、セーブして街へ戻る
        assertTrue(start.isFinishing());
        assertEquals("geid_fuchu_00001_02", event().getCurrentEventId());
        assertEquals("geid_fuchu_00001_02",
                SaveDatabase.loadSave(AppSession.getInstance().getSaveDataIndex(), town).currentGeid);

        // 街へ戻り、2ページ目の「外へ出る」で探索へ
        new Instrumentation().callActivityOnStart(town);
        settle();
        // Goes to the next page of the town menu, picks its first item, then confirms. The item
        // positions are fixed by the menu layout, so reordering the menu breaks this step.
        town.getNextButton().performClick();
        town.getItemViews().get(0).performClick();
        town.getSureButton().performClick();
        ActivityAdventure field = (ActivityAdventure) GameDriver.next(town);
        settle();
        // Up to three touches dismiss any arrival text; the loop ends once the explore button is
        // visible.
        for (int i = 0; i < 3 && field.getQuestButton().getVisibility() != View.VISIBLE; i++) {
            touch(field);
            settle();
        }
        assertEquals("探索率　0 ％", field.getTalkText().getText().toString());
        assertEquals(View.VISIBLE, field.getBackButton().getVisibility());

        // 探索すると探索数が 1 進み、戦闘か出来事のどちらかになる（探索の出来事ではさらに増減する）
        field.getQuestButton().performClick();
        settle();
        String shown = field.getTalkText().getText().toString();
        // An exploration happening can move the count further, so the exact count of 1 is checked
        // only when the text does not mention that.
        if (!shown.contains("探索が")) {
            assertEquals(1, event().getQuestNumber());
        }
        Activity battle = GameDriver.next(field);
        // Either a battle screen opened, or the text shown is a happening rather than the rate
        // line.
        assertTrue(battle instanceof ActivityBattle || !shown.startsWith("探索率"));
    }

    private static GameEventController event() {
        return AppSession.getInstance().getRoleStatus().getCurrentGameEvent();
    }


}
