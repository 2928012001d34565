/*
 * Walks the game under Robolectric to check the Back-key menu and the debug screen for each build
 * kind held in DebugFlags. Each test starts from a fresh process, sets the build kind, reaches a
 * screen, presses Back and picks a menu item by its exact label through the helpers at the bottom.
 * Those helpers read the latest AlertDialog recorded by ShadowAlertDialog. The build kind is
 * static state, so tearDown puts back the player kind after every test. Assertions then read the
 * live session (money, battle counts, items, cleared events, log buffers) or the text the debug
 * screen shows.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAd;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDebug;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMain;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.database.GameEvent;
import com.game.sh_crew.rebuildingsagachina.profile.BgmManager;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.DebugFlags;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * デバッグ画面: 戻るキーのメニュー（ビルド種別ごと）、デバッグ画面、テスト用チート。Debug screen: back-key menus per build kind, debug screen, test cheats.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    @Before
    public void setUp() throws Exception {
        // Closes the database helper and drops the session singletons so that money, logs and
        // screens from an earlier test cannot show up here.
        GameDriver.newProcess();
    }

    @After
    public void tearDown() {
        // The build kind outlives a test in the same JVM, and backKeyMenuFollowsBuildKind counts
        // on the player kind being in force when it starts without setting it.
        DebugFlags.setBuildType(DebugFlags.BUILD_PLAYER);
    }

    @Test
    public void testBuildBackKeyOpensMemoryDump() throws Exception {
        DebugFlags.setBuildType(DebugFlags.BUILD_TEST);
        Activity slots = openSlotScreen();

        // The label must match exactly, numeric prefix included; pressBackAndChoose fails and
        // prints the whole menu if it is absent.
        pressBackAndChoose(slots, "03.メモリダンプ");
        // The memory dump item starts the debug screen from the slot screen, so next builds it
        // from the intent that screen recorded.
        Activity debug = GameDriver.next(slots);
        // Printed only so a failing run shows which screen opened and what it displayed.
        System.out.println("Screen: " + debug.getClass().getSimpleName() + " " + GameDriver.texts(debug));

        assertTrue(debug instanceof ActivityDebug);
        String shown = ((ActivityDebug) debug).getMainView().getText().toString();
        assertTrue(shown, shown.contains("■■RsModel"));
        // The dump must hold an entry keyed by ActivityGameStart, the class of the slot screen it
        // was opened from, between the model and controller sections.
        assertTrue(shown, shown.contains("key=ActivityGameStart"));
        assertTrue(shown, shown.contains("■■RsController"));
        // デバッグ画面では戻るキーのメニューは出ない
        ShadowAlertDialog.reset();
        debug.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog record was cleared just before the key press, so null here means Back opened
        // no dialog at all, not merely that the earlier menu is gone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backKeyMenuFollowsBuildKind() throws Exception {
        // プレイヤー向け: タイトルに戻る / バージョン確認 の二つだけ
        Activity slots = openSlotScreen();
        // No build kind is set here, so the player kind left by tearDown is the one being checked.
        List<CharSequence> items = pressBack(slots);
        assertEquals(2, items.size());
        // Checking for the log and monster words shows that no developer or test item slipped into
        // the two-item player menu.
        assertFalse(items.toString(), items.toString().contains("ログ"));
        assertFalse(items.toString(), items.toString().contains("モンスター"));
        // タイトルに戻る: セッションを作り直してランチャーを開き、戦闘の曲からタイトルの曲に戻る
        Field bgm = BgmManager.class.getDeclaredField("currentBgm");
        // currentBgm is private, so reflection sets it to a battle track; only then can the switch
        // back to "theme" after returning to the title be seen.
        bgm.setAccessible(true);
        bgm.set(BgmManager.getInstance(), "battle_06");
        // Kept to prove by identity, not equality, that returning to the title replaced the
        // session object.
        AppSession before = AppSession.getInstance();
        choose(0);
        Intent title = shadowOf(slots).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), title.getComponent().getClassName());
        assertTrue(slots.isFinishing());
        assertTrue(before != AppSession.getInstance());
        // Building ActivityMain from the recorded intent and then the screen it starts in turn is
        // what runs the code that sets the title music.
        GameDriver.next(Robolectric.buildActivity(ActivityMain.class, title).setup().get());
        assertEquals("theme", bgm.get(BgmManager.getInstance()));

        // 開発者向け: 四つ、「エラーログ確認」はデバッグ画面（Debug=2、エラーログ）を開く
        GameDriver.newProcess();
        // newProcess does not touch DebugFlags, so the dev kind has to be set after it and before
        // the slot screen opens.
        DebugFlags.setBuildType(DebugFlags.BUILD_DEV);
        slots = openSlotScreen();
        items = pressBack(slots);
        assertEquals(4, items.size());
        // Appended before the choice so the error-log view has a known line it must show.
        AppSession.getInstance().getLogBuilder().append("dev-error-line\n");
        // Chosen by label rather than by position, since the test does not pin where this item
        // sits among the four.
        choose(items.indexOf("エラーログ確認"));
        ActivityDebug debug = (ActivityDebug) GameDriver.next(slots);
        // The "Debug" extra selects the screen's mode; 2 is the error log, and openDebug below
        // uses the same extra for modes 1, 3, 4 and 5.
        assertEquals(2, debug.getIntent().getIntExtra("Debug", -1));
        assertTrue(debug.getMainView().getText().toString().contains("dev-error-line"));
    }

    @Test
    public void testMenuCheatsChangeTheSession() throws Exception {
        // Only the test build kind offers the numbered cheat items used below.
        DebugFlags.setBuildType(DebugFlags.BUILD_TEST);
        Activity town = GameDriver.newGameToTown(1, 1);
        // role and hero are the session's live objects; each cheat changes them in place, so reads
        // after each choice need no refetch.
        GameProgress role = AppSession.getInstance().getRoleStatus();
        Charactor hero = role.getCharactors().get(0);

        // Each cheat is checked as a change from the value read just before it, so the earlier
        // cheats in this test do not affect the later checks.
        int money = role.getMoney();
        pressBackAndChoose(town, "10.お金+100000Ω");
        assertEquals(money + 100000, role.getMoney());

        int front = hero.getBattleCountFront();
        int middle = hero.getBattleCountMiddle();
        int back = hero.getBattleCountBack();
        pressBackAndChoose(town, "09.戦闘回数+20");
        assertEquals(front + 20, hero.getBattleCountFront());
        assertEquals(middle + 20, hero.getBattleCountMiddle());
        assertEquals(back + 20, hero.getBattleCountBack());

        // Only growth is asserted, because the full item count depends on master data.
        int owned = role.getItemMap().size();
        pressBackAndChoose(town, "15.全てのアイテムを取得");
        assertTrue(role.getItemMap().size() > owned);

        // ラストシナリオクリア: last_battle_ise のイベントだけ消える
        role.getClearGameEventMap().put("geid_last_battle_ise_1", new GameEvent());
        // A second, unrelated event acts as a control: the cheat must remove the last_battle_ise
        // key and leave this one.
        role.getClearGameEventMap().put("geid_other_1", new GameEvent());
        pressBackAndChoose(town, "13.ラストシナリオクリア");
        assertFalse(role.getClearGameEventMap().containsKey("geid_last_battle_ise_1"));
        assertTrue(role.getClearGameEventMap().containsKey("geid_other_1"));

        // 広告表示: 広告画面を開き、戻るで閉じる
        pressBackAndChoose(town, "18.広告表示");
        // The ad screen is started by the town screen, so next(town) builds it.
        ActivityAd ad = (ActivityAd) GameDriver.next(town);
        ad.getReturnButton().performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void debugModesShowEachDump() throws Exception {
        DebugFlags.setBuildType(DebugFlags.BUILD_TEST);
        // Starting a new game writes save rows, which the mode 1 dump must then list.
        GameDriver.newGameToTown(1, 1);
        String heroId = AppSession.getInstance().getRoleStatus().getCharactors().get(0).getId();

        // 1: セーブのトランダンプ。ニューゲームで保存した主人公の行が出る
        String trn = openDebug(1).getMainView().getText().toString();
        // The trailing newline makes the match the whole ■TrnSave header line, not the start of a
        // longer table name.
        assertTrue(trn, trn.contains("■TrnSave\n"));
        assertTrue(trn, trn.contains("charactor_id = " + heroId));
        assertTrue(trn, trn.contains("■TrnStory"));

        // 3: INFO ログ
        AppSession.getInstance().getSubLogBuilder().append("info-line\n");
        // Mode 3 shows the INFO buffer, so a line appended just before must appear.
        assertTrue(openDebug(3).getMainView().getText().toString().contains("info-line"));

        // 4: ログクリア。両方のバッファが空になり、表示は変わらない
        AppSession.getInstance().getLogBuilder().append("error-line\n");
        // Opening mode 4 alone is what empties both buffers; nothing else runs between the append
        // and the checks.
        ActivityDebug clear = openDebug(4);
        assertEquals("", AppSession.getInstance().getLogBuilder().toString());
        assertEquals("", AppSession.getInstance().getSubLogBuilder().toString());
        assertEquals("", clear.getMainView().getText().toString());

        // 5: モンスター能力確認。戦闘の外でも画面は開いたまま
        ActivityDebug monsters = openDebug(5);
        // Mode 5 is opened with no battle in progress; the screen must stay open rather than
        // finish itself.
        assertFalse(monsters.isFinishing());
    }

    /** 戻るキーのテストメニューと同じく Debug を付けてデバッグ画面を開く。Opens the debug screen with the "Debug" extra, as the test menu does. */
    private ActivityDebug openDebug(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDebug.class);
        intent.putExtra("Debug", type);
        ActivityDebug debug = Robolectric.buildActivity(ActivityDebug.class, intent).setup().get();
        // The mode number goes into the message so a screen that finished itself during setup
        // shows which mode failed.
        assertFalse("debug " + type + " closed", debug.isFinishing());
        return debug;
    }

    /** タイトルからニューゲームのスロット画面を開く。Opens the save-slot screen from the title. */
    private Activity openSlotScreen() throws Exception {
        // launch returns the screen the launcher started, which here is the title.
        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        title.getNewGameButton().performClick();
        return GameDriver.next(title);
    }

    /** 戻るキーを押し、出たメニューの項目を返す。Presses Back and returns the menu items shown. */
    private List<CharSequence> pressBack(Activity activity) {
        // Cleared first so getLatestAlertDialog can only return a dialog opened by this key press.
        ShadowAlertDialog.reset();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        return Arrays.asList(shadowOf(menu).getItems());
    }

    private void choose(int index) {
        // Acts on the latest recorded dialog, so it must follow pressBack with no other dialog
        // shown in between.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private void pressBackAndChoose(Activity activity, String item) {
        List<CharSequence> items = pressBack(activity);
        // The message is the whole item list, so a renamed label shows what the menu holds now.
        assertTrue(items.toString(), items.contains(item));
        choose(items.indexOf(item));
    }
}
