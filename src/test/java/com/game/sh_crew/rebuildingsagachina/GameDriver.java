/*
 * Lets tests walk through the game's screens under Robolectric the way a player would. launch
 * starts whatever the manifest declares as launcher; next turns the last intent an activity, or
 * failing that the application, started into a fully set-up activity, so a test can chain a click
 * and a next call. newProcess resets the database helper and the AppSession and TalkController
 * singletons between tests. settle, tap and touch drive the main looper and input, and texts
 * gathers visible text for failure messages.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * テスト用: 起動アクティビティから画面をたどる。Test helper: starts the launcher and follows started screens.
 */
public final class GameDriver {

    private GameDriver() {
    }

    /** プロセスの再起動に当たる: シングルトンを捨てる。Drops the singletons, as a new process would. */
    public static void newProcess() throws Exception {
        // The helper's static instance field is private, so it is read and cleared through
        // reflection.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        DatabaseHelper old = (DatabaseHelper) helper.get(null);
        if (old != null) {
            // The old helper is closed before the field is cleared, so the next test opens a new
            // one instead of reusing a closed one.
            old.close();
        }
        helper.set(null, null);
        AppSession.reset();
        TalkController.reset();
    }

    /** マニフェストのランチャーを起動し、開いた画面を返す。Launches the manifest's launcher and returns the screen it opens. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the manifest's launcher entry
        // decides which class starts.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> main = Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main.asSubclass(Activity.class), launcher).setup().get();
        // The launcher screen itself starts the next screen, and that one is returned.
        return next(activity);
    }

    /** activity が最後に開いた画面を作って返す。Builds the screen that activity started last. */
    public static Activity next(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen is built at
        // most once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            // Screens started through the application context land on the application, not the
            // activity, so that queue is tried second.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<?> target = Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(target.asSubclass(Activity.class), intent);
        // setup runs create, start, post-create, resume and visible, so the returned screen is
        // ready for clicks.
        return controller.setup().get();
    }

    /**
     * タイトルからニューゲームを始め、slot 番のスロットに hero 番の主人公で街まで進む。
     * From the title, starts a new game in save slot 1..4 with hero 1..4 and returns the town screen.
     */
    public static Activity newGameToTown(int slot, int hero) throws Exception {
        ActivityOpening title = (ActivityOpening) launch();
        title.getNewGameButton().performClick();
        ActivityGameStart slots = (ActivityGameStart) next(title);
        // Slots are 1-based in the arguments and 0-based in the list, so slot 1 is index 0; hero
        // is mapped the same way below.
        slots.getSaveSlots().get(slot - 1).text.performClick();
        slots.getOkButton().performClick();
        ActivityNewgame heroes = (ActivityNewgame) next(slots);
        TextView[] names = {heroes.getCharactor1Text(), heroes.getCharactor2Text(),
                heroes.getCharactor3Text(), heroes.getCharactor4Text()};
        names[hero - 1].performClick();
        heroes.getOkButton().performClick();
        return next(heroes);
    }

    /** 文字送りを最後まで進める。Runs the typewriter text (one character each 25 ms) to its end. */
    public static void settle() {
        // Thirty seconds of looper time at 25 ms a character covers 1200 characters of text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /** 文字送りを終わらせてから、見えていて押せるビューを押す。Taps a view that is shown and enabled. */
    public static void tap(View view) {
        // Settling first lets a running text finish, in case it hides or disables the view being
        // checked.
        settle();
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
        settle();
    }

    /** 画面をタッチする。Touches the screen, as the talk steps wait for. */
    public static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10) with no meta state is handed straight to the activity's
        // onTouchEvent, not through the view tree.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** 例外からの復旧でメイン画面が開かれていないこと。No screen fell into error recovery, which opens ActivityMain. */
    public static void assertNoRecoveryRestart() {
        Intent started;
        // Drains the application's queue of started intents, checking each one in turn.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), started.getComponent().getClassName().endsWith("ActivityMain"));
        }
    }

    /** 表示中のテキストを集める。The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so the list holds only what is shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
