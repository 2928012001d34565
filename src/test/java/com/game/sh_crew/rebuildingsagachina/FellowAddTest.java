/*
 * Plays a guild scenario end to end: builds a save with the four hero ids, extra money and a moon
 * ring, reloads it in a fresh process through Continue, then hires a fellow, changes the fellow's
 * equipment and dismisses the fellow again. One GameProgress object, fetched after the reload, is
 * read through all three steps, so each check sees the effects of the steps before it; money
 * lowered by the fee must stay lowered after dismissal. Child screens are opened with
 * GameDriver.next, and when one closes, comeBack replays the return-to-front lifecycle on its
 * parent. The helpers find slots and buttons by shown text and fail with the screen's texts when
 * nothing matches.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 仲間の加入・装備変更・離脱: 4章を終えたセーブで組合から。Fellows: with a completed save, hire, change equipment and dismiss at the guild.
 */
@RunWith(RobolectricTestRunner.class)
public class FellowAddTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @After
    public void noScreenWasOpenedByErrorRecovery() {
        // Fails the test if any screen fell into error recovery, which a passing click path would
        // otherwise hide.
        GameDriver.assertNoRecoveryRestart();
    }

    @Test
    public void hireChangeEquipmentAndDismiss() throws Exception {
        ActivityTown town = completedSaveToTown();
        GameProgress role = AppSession.getInstance().getRoleStatus();

        // 雇う: 表示の契約金が引かれ、仲間の装備品が持ち物に加わる
        ActivityGuild guild = openGuild(town);
        // true opens the hiring list from the guild's third entry; false opens the dismissal list
        // from the fourth.
        ActivityFellowAdd add = openFellowScreen(guild, true);
        TextView rena = fellowSlot(add, "レナ");
        // レナのマスタ値: 能力合計73×50 + 戦闘20×10 = 3850、親密度0で ×101/100 = 3888
        int fee = shownFee(rena);
        // 3850×101/100 is 3888.5, so the expected 3888 means the fraction is dropped; the fee is
        // read from the slot text, not computed here.
        assertEquals(3888, fee);
        // Read just before the click so the fee can be checked as an exact deduction.
        int money = role.getMoney();
        rena.performClick();
        assertTrue(add.getOkButton().isEnabled());
        add.getOkButton().performClick();
        // Index 0 stays the player's hero, so the newcomer is expected at index 1.
        assertEquals(2, role.getCharactors().size());
        assertEquals("charactor_rena", role.getCharactors().get(1).getId());
        assertEquals(money - fee, role.getMoney());
        // Hiring adds Rena's gear to the shared item map: two heal stones owned, one of them
        // counted as equipped.
        assertEquals(2, role.getItemMap().get("item_heal_stone").getCount());
        assertEquals(1, role.getItemMap().get("item_heal_stone").getEquip());

        // 装備変更: 2人目を選んで月の指輪を持たせる
        add.getEquipButton().performClick();
        ActivityStatusChangeEquipment change = (ActivityStatusChangeEquipment) GameDriver.next(add);
        assertTrue(change.getCharaSlots().get(1).getStatusView().getText().toString().contains("癒しの石"));
        // Only two characters are in the party, so the third status slot is hidden.
        assertEquals(View.INVISIBLE, change.getCharaSlots().get(2).getStatusView().getVisibility());
        change.getCharaSlots().get(1).getStatusView().performClick();
        ActivityStatusEquip equip = (ActivityStatusEquip) GameDriver.next(change);
        assertTrue(equip.getMainView().getText().toString().contains("癒しの石"));
        // タウが装備中の1本きりの剣はレナには選べない
        assertFalse(button(equip, "銅の剣").isEnabled());
        button(equip, "月の指輪").performClick();
        assertEquals("item_ring_moon", role.getCharactors().get(1).getEquip().getProfileId());
        // Equipping the ring changes only Rena; index 0 still holds the bronze sword.
        assertEquals("item_sword_bronze", role.getCharactors().get(0).getEquip().getProfileId());
        equip.getOkButton().performClick();
        assertTrue(equip.isFinishing());
        change.getOkButton().performClick();
        assertTrue(change.isFinishing());
        // The equipment screens have finished, so the hire screen is brought back through its
        // lifecycle before its Return button is used.
        comeBack(add);
        add.getReturnButton().performClick();
        assertTrue(add.isFinishing());

        // 外す: 先頭は候補に出ず、去る仲間は装備品を持ち去る
        comeBack(guild);
        ActivityFellowAdd remove = openFellowScreen(guild, false);
        TextView leaver = fellowSlot(remove, "レナ");
        // fellowSlot skips hidden slots, so Rena is still found while slot 1 stays hidden.
        assertEquals(View.INVISIBLE, remove.getFellowSlots().get(1).text.getVisibility());
        leaver.performClick();
        remove.getOkButton().performClick();
        assertEquals(1, role.getCharactors().size());
        // Dismissal removes the ring entry outright and leaves two heal stones with none equipped;
        // the unchanged money shows no refund of the fee.
        assertNull(role.getItemMap().get("item_ring_moon"));
        assertEquals(2, role.getItemMap().get("item_heal_stone").getCount());
        assertEquals(0, role.getItemMap().get("item_heal_stone").getEquip());
        assertEquals(money - fee, role.getMoney());
    }

    /** 4人の主人公を終えたセーブを作り、つづきから街に入る。Makes a save with four finished heroes and continues it to the town. */
    private ActivityTown completedSaveToTown() throws Exception {
        // The first new game fills save slot 1, which the save and the Continue below both use.
        Activity first = GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        role.addCharactorId(CharactorType.charactor_tau);
        role.addCharactorId(CharactorType.charactor_frol);
        role.addCharactorId(CharactorType.charactor_phiro);
        role.addCharactorId(CharactorType.charactor_nastasia);
        role.addMoney(10000);
        role.addItem("item_ring_moon", false);
        // Writes the changed progress to the current slot so the reload below reads it from the
        // database, not from memory.
        SaveDatabase.saveGame(AppSession.getInstance().getSaveDataIndex(), first);

        // A fresh process drops the in-memory session, so the town is reached only from the stored
        // save.
        GameDriver.newProcess();
        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        title.getContinueButton().performClick();
        ActivityGameStart slots = (ActivityGameStart) GameDriver.next(title);
        // Index 0 is save slot 1, the slot newGameToTown(1, 1) used.
        slots.getSaveSlots().get(0).text.performClick();
        slots.getOkButton().performClick();
        ActivityTown town = (ActivityTown) GameDriver.next(slots);
        // The guild's hire and dismiss entries are expected to be visible for this kind of save,
        // as openGuild checks next.
        assertTrue(AppSession.getInstance().isSaveDataComplete());
        return town;
    }

    private ActivityGuild openGuild(ActivityTown town) throws Exception {
        // Clicks every town entry whose whole text is the guild name, then confirms with the sure
        // button.
        for (TextView item : town.getItemViews().values()) {
            if ("冒険者組合".contentEquals(item.getText())) {
                item.performClick();
            }
        }
        town.getSureButton().performClick();
        ActivityGuild guild = (ActivityGuild) GameDriver.next(town);
        assertEquals(View.VISIBLE, guild.getItem03().getVisibility());
        assertEquals(View.VISIBLE, guild.getItem04().getVisibility());
        return guild;
    }

    /**
     * Selects the guild entry and confirms, then builds the fellow screen the guild started.
     */
    private ActivityFellowAdd openFellowScreen(ActivityGuild guild, boolean hire) throws Exception {
        (hire ? guild.getItem03() : guild.getItem04()).performClick();
        guild.getSureButton().performClick();
        return (ActivityFellowAdd) GameDriver.next(guild);
    }

    /** 上の画面が閉じて、この画面が前面に戻る。The screen above closed and this one comes to the front again. */
    private static void comeBack(Activity activity) {
        // Restart, start and resume are the calls Android makes, in this order, when a stopped
        // activity comes back to the front.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
    }

    private static TextView fellowSlot(ActivityFellowAdd screen, String name) {
        for (ActivityFellowAdd.FellowSlot slot : screen.getFellowSlots().values()) {
            // Only visible slots count, and the name is matched as part of the text because the
            // slot also shows the fee.
            if (slot.text.getVisibility() == View.VISIBLE && slot.text.getText().toString().contains(name)) {
                return slot.text;
            }
        }
        throw new AssertionError("no fellow " + name + " in " + GameDriver.texts(screen));
    }

    private static TextView button(ActivityStatusEquip screen, String text) {
        for (TextView item : screen.getItemButtons().values()) {
            if (text.contentEquals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static int shownFee(TextView slot) {
        // Takes the first run of digits directly before the Ω sign; assertTrue fails with the slot
        // text if there is none.
        Matcher m = Pattern.compile("(\\d+)Ω").matcher(slot.getText());
        assertTrue(slot.getText().toString(), m.find());
        return Integer.parseInt(m.group(1));
    }
}
