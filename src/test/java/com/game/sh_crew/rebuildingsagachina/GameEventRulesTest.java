/*
 * Robolectric tests of how game events decide, branch and pay out, driven through the controller
 * of a freshly started game. setUp plays a new game into town and keeps that screen, the progress
 * object and its current event controller in fields that every helper shares. Each test loads an
 * event into that controller and sets the party location, in that order. It then either asks the
 * controller for its condition result (check) or builds an adventure screen on that event
 * (openAt). advanceUntil then alternates settling and touching that screen until an expected state
 * appears, failing after ten rounds.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.database.GameEventData;
import com.game.sh_crew.rebuildingsagachina.database.GameEventTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemRecord;
import com.game.sh_crew.rebuildingsagachina.database.ItemDao;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.ExecResult;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.GameEventController;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;


/**
 * イベントの規則: 発動条件、はい/いいえの分岐、ボス戦後の報酬と次のイベント、罠のダメージ、テーブルの読み込み。Event rules: conditions, yes/no branch, rewards after a boss battle, trap damage, table loading.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEventRulesTest {

    /**
     * The town screen doubles as the Context for string lookups, table loads and save reads, while
     * role and gec are the live session objects the assertions inspect after each screen runs.
     */
    private Activity town;
    private GameProgress role;
    private GameEventController gec;

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
        town = GameDriver.newGameToTown(1, 1);
        role = AppSession.getInstance().getRoleStatus();
        gec = role.getCurrentGameEvent();
        // 街が開いた冒頭イベントの画面は使わない
        while (shadowOf(town).getNextStartedActivity() != null) {
            continue;
        }
    }

    @Test
    public void conditionsFollowWhereThePartyIs() {
        // 90: このイベントの場所 / 2: 街の外 / 1: 組合 / 0: 条件なし
        assertEquals(ExecResult.EXE_OK, check("geid_fuchu_00001_01", Location.location_fuchu_top));
        // The same event accepts the town top but rejects the guild, so the result depends on the
        // party location set by check and not on the event alone.
        assertEquals(ExecResult.EXE_NG, check("geid_fuchu_00001_01", Location.location_guild));
        assertEquals(ExecResult.EXE_OK, check("geid_fuchu_00001_02", Location.location_outdoor_in_fuchu));
        assertEquals(ExecResult.EXE_NG, check("geid_fuchu_00001_02", Location.location_fuchu_top));
        assertEquals(ExecResult.EXE_OK, check("geid_fuchu_00005_01", Location.location_guild));
        // NONE is a third result, distinct from both OK and NG.
        assertEquals(ExecResult.NONE, check("geid_fuchu_00001_03", Location.location_square));
    }

    @Test
    public void yesTakesTheJobAndNoDeclinesIt() throws Exception {
        ActivityAdventure offer = openAt("geid_fuchu_00002_01", Location.location_guild);
        // The status button turning visible is the sign that the yes/no choice is on screen; at
        // that point the back button must carry the "yes" label and the talk controller must sit
        // at state index 1.
        advanceUntil(offer, () -> offer.getStatusButton().getVisibility() == View.VISIBLE);
        assertEquals(town.getString(R.string.code_gameevent_yes), offer.getBackButton().getText().toString());
        assertEquals(1, TalkController.getInstance().getStateIndex());
        // はい: 「_ok」のイベントで物語が始まり、次のイベントへ進んでセーブする
        offer.getBackButton().performClick();
        advanceUntil(offer, offer::isFinishing);
        assertEquals("story_fuchu_00002", role.getCurrentStoryId());
        assertEquals("geid_fuchu_00002_02", gec.getCurrentEventId());
        // Reads the slot back from the database, proving the move to the next event was saved and
        // not only changed in memory.
        assertEquals("geid_fuchu_00002_02",
                SaveDatabase.loadSave(AppSession.getInstance().getSaveDataIndex(), town).currentGeid);

        // いいえ: 街ごとの断りのイベントから待機イベントへ
        ActivityAdventure again = openAt("geid_fuchu_00002_01", Location.location_guild);
        advanceUntil(again, () -> again.getStatusButton().getVisibility() == View.VISIBLE);
        again.getStatusButton().performClick();
        advanceUntil(again, again::isFinishing);
        assertEquals("geid_last_idle", gec.getCurrentEventId());
    }

    @Test
    public void bossBattleThenRewardsAndNextEvent() throws Exception {
        int money = role.getMoney();
        ActivityAdventure boss = openAt("geid_fuchu_00001_03", Location.location_tamama);
        // peek leaves the queued start in place so the next line can consume it with
        // getNextStartedActivity and check that it is the battle screen.
        advanceUntil(boss, () -> shadowOf(boss).peekNextStartedActivity() != null);
        assertEquals(ActivityBattle.class.getName(),
                shadowOf(boss).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Location.location_battle, role.getLocation());

        // 戦闘から戻ると同じ終了処理は繰り返さず、次のイベントへ進んで報酬を受け取る
        new Instrumentation().callActivityOnStart(boss);
        advanceUntil(boss, boss::isFinishing);
        // The party goes from one member to two, and money rises by exactly 300.
        assertEquals(2, role.getCharactors().size());
        assertEquals(money + 300, role.getMoney());
        assertTrue(role.getItemMap().get("item_heal_ball").getCount() > 0);
        assertEquals(Integer.valueOf(1), role.getTrnStoryDataMap().get("story_fuchu_00001"));
        assertEquals("geid_fuchu_00005_01", gec.getCurrentEventId());
        // The earlier start was already consumed, so any start queued here would mean the
        // end-of-battle step ran a second time.
        assertTrue(shadowOf(boss).getNextStartedActivity() == null);
    }

    @Test
    public void smallestTrapTakesFivePercentOfTheHp() throws Exception {
        // -5 の罠（つまずき）は HP の 5 % を減らす。5 % だけ残るのではない
        ActivityAdventure field = openAt("geid_fuchu_00001_02", Location.location_outdoor_in_fuchu);
        // getTrapEventText is private, so it is reached by reflection; the call rolls a trap,
        // applies its damage to the party and returns the text that names it.
        Method trap = GameEventController.class.getDeclaredMethod("getTrapEventText", ActivityAdventure.class);
        trap.setAccessible(true);
        Charactor hero = role.getCharactors().get(0);
        String stumble = town.getString(R.string.code_adv_trap_001);
        // Traps are random, so up to 300 rolls are tried. HP is refilled before each roll so the
        // damage is always measured from the maximum. With max 120 the expected HP is 120 -
        // 120*5/100 = 114. Integer division truncates, so max 19 expects no loss at all.
        for (int i = 0; i < 300; i++) {
            hero.getHitPoint().restoreFull();
            if (((String) trap.invoke(gec, field)).contains(stumble)) {
                int max = hero.getHitPoint().getMax();
                assertEquals(max - max * 5 / 100, hero.getHitPoint().getCurrent());
                return;
            }
        }
        throw new AssertionError("no -5 trap in 300 rolls");
    }

    @Test
    public void tablesLoadOnlyWhatTheirRowsHold() {
        // 保存したアイテムは「持っている」として読み戻る
        List<ItemRecord> items = ItemDao.findItems(AppSession.getInstance().getSaveDataIndex(), town);
        // The new game's save must already hold items for the loop to check anything.
        assertFalse(items.isEmpty());
        for (ItemRecord item : items) {
            assertTrue(item.itemId, item.isHaving);
        }
        // 短い行は前の行の値を引き継がない
        SQLiteDatabase db = DatabaseHelper.getInstance(town).getWritableDatabase();
        // Rows are tab-separated. The second row has only an id and a name, so every later column
        // of that row is left for the loader to fill.
        new GameEventTable().insertRows(db, Arrays.asList(
                "geid_test_full\t名前\t説明\t1\t1\tlocation_fuchu_top\t-\t90\t0\t-\tlocation_default\t0",
                "geid_test_short\t名前"));
        Cursor row = db.rawQuery("select explain from MstGameEvent where gameevent_id = ?", new String[]{"geid_test_short"});
        assertTrue(row.moveToNext());
        // The short row's explain column is null, not the "説明" taken from the full row inserted
        // just before it.
        assertTrue(row.isNull(0));
        row.close();
        // 追加行の無いイベントは追加を持たない
        GameEventData bare = new GameEventData();
        bare.eventId = "geid_test_short";
        GameEventTable.loadEventAdds(bare, town);
        // The list's own text is the failure message, so a failure shows which adds were loaded.
        assertTrue(bare.adds.toString(), bare.adds.isEmpty());
        // 仲間がまだいなくても、主人公を差し込むイベントは読める
        AppSession.reset();
        GameEventData start = GameEventTable.loadEventById("geid_last_start_01", town);
        assertEquals("campanella_right", start.details.get(0).imgLeft);
    }

    /**
     * Only sets up and evaluates, without opening a screen. The result holds for the event and
     * location passed, since both are overwritten on each call.
     */
    private ExecResult check(String eventId, Location location) {
        gec.setEventData(GameEventTable.loadEventById(eventId, town));
        role.setLocation(location);
        return gec.checkEventCondition(town);
    }

    /** イベントを読み込んだ冒険画面を開く (街や組合が読み込んで開くのと同じ)。Opens the adventure on a loaded event. */
    private ActivityAdventure openAt(String eventId, Location location) {
        // Event and location are set before the screen is built, so the screen sees this event
        // when it is created, as it would when town or guild opened it.
        gec.setEventData(GameEventTable.loadEventById(eventId, town));
        role.setLocation(location);
        return Robolectric.buildActivity(ActivityAdventure.class).setup().get();
    }

    /** 文字送りを終えてはタッチし、条件が満ちるまで進める。Types out and touches until the condition holds. */
    private static void advanceUntil(Activity activity, java.util.function.BooleanSupplier done) {
        // At most ten rounds. done is checked before settling, again after settling, and only then
        // is the screen touched, so a state reached by typing alone is not skipped by an extra
        // touch. The closing assert fails the test if ten rounds never reach it.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            GameDriver.settle();
            if (done.getAsBoolean()) {
                break;
            }
            GameDriver.touch(activity);
        }
        assertTrue(done.getAsBoolean());
    }
}
