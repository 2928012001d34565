/*
 * Runs a whole battle end to end. It reaches the field outside the first town and explores until a
 * battle screen opens, starting a new game up to three times if none does. It then presses the
 * main button whenever no round is running, until the battle activity finishes. A SurfaceView
 * shadow gives the drawing thread a real canvas so rounds can complete. The loop sleeps in real
 * time while advancing the paused main looper, because rounds run on another thread. Afterwards it
 * checks the win and the return to exploration.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.settle;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.BattleController;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/**
 * 戦闘: 探索で出会った敵と、勝つまでラウンドを進め、冒険へ戻る。Battle: rounds on the worker thread until victory, then back to the adventure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BattleTest.ShadowPaintedSurfaceView.class)
public class BattleTest {

    /** Robolectric の SurfaceView はキャンバスを返さないので、描画スレッドが終わらない。Gives the battle drawing thread a canvas. */
    @Implements(SurfaceView.class)
    public static class ShadowPaintedSurfaceView extends ShadowSurfaceView {
        /**
         * Each lockCanvas call returns a new canvas over an 8×8 bitmap. The test never inspects
         * what is drawn, only that drawing can go on.
         */
        private final FakeSurfaceHolder painted = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return painted;
        }
    }

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @Test
    public void exploreFightUntilVictoryAndReturn() throws Exception {
        ActivityAdventure field = null;
        ActivityBattle battle = null;
        // 戦闘が出ないまま探索率が 100 % になると親玉のイベントへ進むので、新しいゲームで探索し直す
        for (int attempt = 0; attempt < 3 && battle == null; attempt++) {
            if (field != null) {
                // Empties the old field's queue of started activities, so a leftover intent is not
                // taken as the next screen after the restart.
                while (shadowOf(field).getNextStartedActivity() != null) {
                    continue;
                }
                GameDriver.newProcess();
            }
            field = toExploration();
            // At most 30 steps per game; each step either dismisses text or explores once.
            for (int i = 0; i < 30 && battle == null; i++) {
                // 出来事の文章はタッチで閉じ、探索ボタンが戻ってから探索する
                if (field.getQuestButton().getVisibility() != View.VISIBLE) {
                    touch(field);
                    settle();
                    continue;
                }
                field.getQuestButton().performClick();
                settle();
                battle = (ActivityBattle) GameDriver.next(field);
            }
        }
        assertTrue(battle != null);
        Charactor hero = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
        int battles = hero.getBattleCountSum();

        // 「戦う」1回で1ラウンド。ボタンが戻るたびに次のラウンドへ
        AppSession.getInstance().setSpeedLevel(3);
        BattleController controller = AppSession.getInstance().getBattle();
        int rounds = 0;
        // Up to 2400 polls of 25 ms each, about a minute of real time, before the finish assertion
        // fails.
        for (int i = 0; i < 2400 && !battle.isFinishing(); i++) {
            // A round starts only when the button is enabled and the controller reports nothing
            // running, so a press never overlaps a round in progress.
            if (battle.getMainButton().isEnabled() && !controller.isBattleRunning()) {
                rounds++;
                battle.getMainButton().performClick();
            }
            // The sleep gives the worker thread real time to progress, and idleFor advances the
            // main looper by the same 25 ms so the UI updates it posted get run.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("battle did not end in " + rounds + " rounds", battle.isFinishing());
        // The screen finishing does not by itself prove a win; this HP check and the ones below
        // do.
        assertTrue(hero.getHitPoint().getCurrent() > 0);
        // 勝利: 戦闘回数が増え、敵は片付き、場所は探索地へ戻る
        assertEquals(battles + 1, hero.getBattleCountSum());
        assertTrue(controller.getEnemies().isEmpty());
        assertEquals(Location.location_outdoor_in_fuchu, AppSession.getInstance().getRoleStatus().getLocation());

        // onStart is called by hand on the field so it shows the rate line and the explore button
        // again after the battle.
        new Instrumentation().callActivityOnStart(field);
        settle();
        assertTrue(field.getTalkText().getText().toString().startsWith("探索率"));
        assertEquals(View.VISIBLE, field.getQuestButton().getVisibility());
    }

    /** 新しいゲームの冒頭イベントを終え、街の外の探索画面を開く。Plays the start event and opens the field outside the town. */
    private static ActivityAdventure toExploration() throws Exception {
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        ActivityAdventure start = (ActivityAdventure) GameDriver.next(town);
        // Up to five touches finish the opening talk; here settle runs before each touch rather
        // than after it.
        for (int i = 0; i < 5 && !start.isFinishing(); i++) {
            settle();
            touch(start);
        }
        // The same town steps as AdventureTest: restart the town, open the next page, pick its
        // first item, confirm.
        new Instrumentation().callActivityOnStart(town);
        town.getNextButton().performClick();
        town.getItemViews().get(0).performClick();
        town.getSureButton().performClick();
        ActivityAdventure field = (ActivityAdventure) GameDriver.next(town);
        // Up to three touches clear any arrival text before the explore button is used.
        for (int i = 0; i < 3 && field.getQuestButton().getVisibility() != View.VISIBLE; i++) {
            settle();
            touch(field);
        }
        settle();
        return field;
    }


}
