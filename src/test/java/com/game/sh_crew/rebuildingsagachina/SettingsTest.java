/*
 * Drives the settings list opened from the title screen. The tests cover the speed item stepping
 * through four levels, each level's speed and delay pair stored and restored after a restart, and
 * the credits item opening a screen that one tap closes. openSettings is the shared entry point
 * and runs after setUp has started a fresh process.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityCredit;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySettingList;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * 設定: ゲーム速度の切り替えと保存、クレジット画面。Settings: game speed step and store, the credits screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    /** タイトルから設定一覧を開く。Opens the settings list from the title. */
    private ActivitySettingList openSettings() throws Exception {
        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        title.getSettingsButton().performClick();
        // GameDriver.next returns the screen the title started, which must be the settings list.
        return (ActivitySettingList) GameDriver.next(title);
    }

    @Test
    public void speedItemStepsSpeedAndKeepsItAfterRestart() throws Exception {
        ActivitySettingList settings = openSettings();
        // OK stays disabled until an item is chosen. Choosing item 4, the speed item, highlights
        // it in yellow, and pressing OK steps the level from 0 to 1.
        assertFalse(settings.getOk().isEnabled());
        settings.getItems().get(4).performClick();
        assertEquals(Color.YELLOW, settings.getItems().get(4).getCurrentTextColor());
        settings.getOk().performClick();
        System.out.println("Screen: " + settings.getClass().getSimpleName() + " " + GameDriver.texts(settings));

        assertEquals(1, AppSession.getInstance().getSpeedLevel());
        assertEquals(150, AppSession.getInstance().getBaseSpeed());
        // The main text must show the explanation matching the new level.
        assertTrue(settings.getMainView().getText().toString()
                .contains(settings.getString(R.string.settinglist_item_5_click_explain_3)));

        // 再起動後も速度は残る
        GameDriver.newProcess();
        GameDriver.launch();
        assertEquals(1, AppSession.getInstance().getSpeedLevel());
        assertEquals(150, AppSession.getInstance().getBaseSpeed());
        assertEquals(30, AppSession.getInstance().getBaseDelay());
    }

    @Test
    public void creditItemOpensCreditsAndATapClosesThem() throws Exception {
        ActivitySettingList settings = openSettings();
        // Item 1 opens the credits screen once OK is pressed.
        settings.getItems().get(1).performClick();
        settings.getOk().performClick();
        Activity screen = GameDriver.next(settings);
        List<String> texts = GameDriver.texts(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + texts);

        assertTrue(screen instanceof ActivityCredit);
        int[] credits = {R.string.settinglist_item_2_1, R.string.settinglist_item_2_2,
                R.string.settinglist_item_2_3, R.string.settinglist_item_2_4, R.string.settinglist_item_2_5};
        for (int id : credits) {
            // Each of the five credit strings must appear among the screen's texts.
            assertTrue(texts.contains(screen.getString(id)));
        }
        ActivityCredit credit = (ActivityCredit) screen;
        // Tapping the status text of character slot 2 is enough to close the credits.
        credit.getCharSlots().get(2).getStatus().performClick();
        assertTrue(credit.isFinishing());
    }

    @Test
    public void speedLevelsCycleThroughFourAndEachIsStored() throws Exception {
        ActivitySettingList settings = openSettings();
        // 0 から OK を押すごとに 1, 2, 3, 0 と進む
        int[][] expected = {{1, 150, 30}, {2, 100, 20}, {3, 50, 10}, {0, 200, 40}};
        settings.getItems().get(4).performClick();
        for (int[] level : expected) {
            settings.getOk().performClick();
            assertEquals(level[0], AppSession.getInstance().getSpeedLevel());
            assertEquals(level[1], AppSession.getInstance().getBaseSpeed());
            assertEquals(level[2], AppSession.getInstance().getBaseDelay());
            // Each step is also written to the save database straight away, not only to the
            // session.
            assertEquals(level[0], SaveDatabase.loadGameSpeed(settings));
        }
        // 他の項目の決定では速度は変わらず、クレジットも開かない
        settings.getItems().get(0).performClick();
        // Choosing another item removes the yellow highlight from the speed item.
        assertEquals(Color.WHITE, settings.getItems().get(4).getCurrentTextColor());
        settings.getOk().performClick();
        assertEquals(0, AppSession.getInstance().getSpeedLevel());
        // OK on a non-speed item leaves the level at 0 and starts no screen.
        assertEquals(null, GameDriver.next(settings));

        // 範囲外の値は最速になる
        AppSession.getInstance().setSpeedLevel(-1);
        assertEquals(50, AppSession.getInstance().getBaseSpeed());
        assertEquals(10, AppSession.getInstance().getBaseDelay());
    }
}
