/*
 * Walks the status screens reached from town on a new game with one hero: the member list, the
 * detail, ability and skill views, the paged item list, equipment changes and the formation row.
 * Each test opens the list through openStatus and follows GameDriver.next from screen to screen.
 * It asserts on widget text, visibility, enabled state and highlight colour, and for equipment
 * also on the rows written to the save tables. After each test the driver checks that no screen
 * was reopened by error recovery.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusAbility;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusSkill;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * ステータス画面: 一覧、詳細・能力・技能、持ち物、装備変更、隊列。Status screens: list, detail/ability/skill, items, equipment, formation.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

    /**
     * Set up fresh for each test and used both to open the status list and as the Context for
     * database queries.
     */
    private ActivityTown town;

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
        town = (ActivityTown) GameDriver.newGameToTown(1, 1);
    }

    @After
    public void noScreenWasOpenedByErrorRecovery() {
        // Runs after every test, so a screen that crashed and was silently restarted still fails
        // that test.
        GameDriver.assertNoRecoveryRestart();
    }

    @Test
    public void statusDetailAbilitySkillAndItemsShowTheHero() throws Exception {
        ActivityStatus status = openStatus();
        assertTrue(status.getSlots().get(0).getStatus().getText().toString().contains("タウ"));
        // Slot 1 is hidden because the party has a single member.
        assertEquals(View.INVISIBLE, status.getSlots().get(1).getStatus().getVisibility());

        status.getSlots().get(0).getStatus().performClick();
        ActivityStatusDetail detail = (ActivityStatusDetail) GameDriver.next(status);
        assertTrue(detail.getCharaStatus().getText().toString().contains("タウ"));
        assertTrue(detail.getViewEquipButton().getText().toString().contains("銅の剣"));

        detail.getViewGuaranteeButton().performClick();
        ActivityStatusAbility ability = (ActivityStatusAbility) GameDriver.next(detail);
        assertTrue(ability.getMain().getText().toString().trim().length() > 0);
        ability.getBackButton().performClick();
        assertTrue(ability.isFinishing());

        detail.getSkillButton().performClick();
        ActivityStatusSkill skill = (ActivityStatusSkill) GameDriver.next(detail);
        assertTrue(skill.getMainView().getText().toString().contains("前衛"));
        // The tab for the page being shown is disabled. Choosing middle disables middle and
        // enables front again, and the back tab shows throwing.
        assertFalse(skill.getFrontView().isEnabled());
        skill.getMiddleView().performClick();
        assertTrue(skill.getMainView().getText().toString().contains("中衛"));
        assertFalse(skill.getMiddleView().isEnabled());
        assertTrue(skill.getFrontView().isEnabled());
        skill.getBackView().performClick();
        assertTrue(skill.getMainView().getText().toString().contains("投擲"));
        skill.getReturnButton().performClick();
        assertTrue(skill.isFinishing());
        detail.getBackButton().performClick();
        assertTrue(detail.isFinishing());

        // 持ち物: 2品で1ページ、タップで説明が出る
        status.getItemButton().performClick();
        ActivityStatusItem items = (ActivityStatusItem) GameDriver.next(status);
        TextView stone = find(items.getItemButtons(), "癒しの石");
        // The starting two items fit on one page, so the label reads 1 / 1 and both page buttons
        // are disabled.
        assertTrue(items.getExplainView().getText().toString().contains("1 / 1"));
        assertFalse(items.getNextButton().isEnabled());
        assertFalse(items.getBackButton().isEnabled());
        stone.performClick();
        // Tapping an item highlights it in yellow and shows its description in the main view.
        assertEquals(Color.YELLOW, stone.getCurrentTextColor());
        assertTrue(items.getMainView().getText().toString().contains("癒しの石"));
        items.getReturnButton().performClick();
        assertTrue(items.isFinishing());
    }

    @Test
    public void itemListPagesBySix() throws Exception {
        GameProgress role = AppSession.getInstance().getRoleStatus();
        // Six more items plus the starting two make eight, and pages hold six. Page 2 therefore
        // shows only two items, with the third slot hidden, and page 1 stays full, with slot 5
        // visible.
        String[] more = {"item_heal_ball", "item_heal_juel", "item_garakuta", "item_crest_yukimori",
                "item_leather_armor", "item_sword_iron"};
        for (String id : more) {
            role.addItem(id, false);
        }
        ActivityStatus status = openStatus();
        status.getItemButton().performClick();
        ActivityStatusItem items = (ActivityStatusItem) GameDriver.next(status);
        assertTrue(items.getExplainView().getText().toString().contains("1 / 2"));
        assertTrue(items.getNextButton().isEnabled());
        // Selects an item on page 1 so the next page can prove the selection is dropped, not
        // carried into the same slot.
        items.getItemButtons().get(0).performClick();

        items.getNextButton().performClick();
        assertTrue(items.getExplainView().getText().toString().contains("2 / 2"));
        assertEquals(View.VISIBLE, items.getItemButtons().get(1).getVisibility());
        assertEquals(View.INVISIBLE, items.getItemButtons().get(2).getVisibility());
        assertFalse(items.getNextButton().isEnabled());
        assertTrue(items.getBackButton().isEnabled());
        // 前のページの選択は新しいページに持ち越さない
        assertEquals(Color.WHITE, items.getItemButtons().get(0).getCurrentTextColor());

        items.getBackButton().performClick();
        assertTrue(items.getExplainView().getText().toString().contains("1 / 2"));
        assertEquals(View.VISIBLE, items.getItemButtons().get(5).getVisibility());
    }

    @Test
    public void equipTapEquipsAndOkSaves() throws Exception {
        GameProgress role = AppSession.getInstance().getRoleStatus();
        // Junk and an iron spear are added so the list contains items that cannot be chosen.
        role.addItem("item_garakuta", false);
        role.addItem("item_spear_iron", false);
        ActivityStatus status = openStatus();
        status.getSlots().get(0).getStatus().performClick();
        ActivityStatusDetail detail = (ActivityStatusDetail) GameDriver.next(status);
        detail.getViewEquipButton().performClick();
        ActivityStatusEquip equip = (ActivityStatusEquip) GameDriver.next(detail);

        TextView sword = find(equip.getItemButtons(), "銅の剣");
        TextView stone = find(equip.getItemButtons(), "癒しの石");
        // The equipped sword starts highlighted, and the healing stone can be chosen.
        assertEquals(Color.YELLOW, sword.getCurrentTextColor());
        assertTrue(stone.isEnabled());
        // 装備品でない物、剣士が装備できない槍は選べない
        assertFalse(find(equip.getItemButtons(), "がらくた").isEnabled());
        assertFalse(find(equip.getItemButtons(), "鉄の槍").isEnabled());

        // The tap equips the stone in memory straight away. The stone's equip count becomes 1 and
        // the sword's drops to 0, and the highlight moves from sword to stone.
        stone.performClick();
        Charactor tau = role.getCharactors().get(0);
        assertEquals("item_heal_stone", tau.getEquip().getProfileId());
        assertEquals(1, role.getItemMap().get("item_heal_stone").getEquip());
        assertEquals(0, role.getItemMap().get("item_sword_bronze").getEquip());
        assertEquals(Color.YELLOW, stone.getCurrentTextColor());
        assertEquals(Color.WHITE, sword.getCurrentTextColor());
        assertTrue(equip.getMainView().getText().toString().contains("癒しの石"));

        // OK closes the screen and writes the change to the save. The queries read the character's
        // equipment and each item's equip count for the current slot back from the tables.
        equip.getOkButton().performClick();
        assertTrue(equip.isFinishing());
        int slot = AppSession.getInstance().getSaveDataIndex();
        assertEquals("item_heal_stone", query("select equip from TrnCharactor where save_id = ? and charactor_id = ?",
                String.valueOf(slot), "charactor_tau"));
        assertEquals("1", query("select equip_count from TrnItem where save_id = ? and item_id = ?",
                String.valueOf(slot), "item_heal_stone"));
        assertEquals("0", query("select equip_count from TrnItem where save_id = ? and item_id = ?",
                String.valueOf(slot), "item_sword_bronze"));
    }

    @Test
    public void formationTapMovesTheRowAndOkCloses() throws Exception {
        ActivityStatus status = openStatus();
        status.getFormationButton().performClick();
        ActivityStatusFormation formation = (ActivityStatusFormation) GameDriver.next(status);
        TextView row = formation.getCharaSlots().get(0).getStatusView();
        assertTrue(row.getText().toString().contains("前衛"));
        assertEquals(View.INVISIBLE, formation.getCharaSlots().get(1).getStatusView().getVisibility());

        // Each tap moves the row one step. After one tap it is middle and after three it is front
        // again, so the cycle has three rows, and the fourth tap leaves it at middle.
        row.performClick();
        assertTrue(row.getText().toString().contains("中衛"));
        assertEquals(FormationRow.Middle, AppSession.getInstance().getRoleStatus().getCharactors().get(0).getFormation());
        row.performClick();
        row.performClick();
        assertEquals(FormationRow.Front, AppSession.getInstance().getRoleStatus().getCharactors().get(0).getFormation());
        row.performClick();

        // The check button does not close the screen; only OK does, and the middle row is kept.
        formation.getCheckButton().performClick();
        assertFalse(formation.isFinishing());
        formation.getOkButton().performClick();
        assertTrue(formation.isFinishing());
        assertEquals(FormationRow.Middle, AppSession.getInstance().getRoleStatus().getCharactors().get(0).getFormation());
    }

    private ActivityStatus openStatus() throws Exception {
        // Calls the town's click handler directly with a null view instead of tapping a widget.
        town.CLICK_STATUS(null);
        return (ActivityStatus) GameDriver.next(town);
    }

    /**
     * Returns the first visible button whose text is exactly the given text. Hidden buttons are
     * skipped, so an empty slot cannot match, and a missing button fails the test.
     */
    private static TextView find(Map<Integer, TextView> buttons, String text) {
        for (TextView v : buttons.values()) {
            if (v.getVisibility() == View.VISIBLE && text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Returns column 0 of the first row. It fails if there is no row or the value is null, and it
     * closes the cursor in all cases.
     */
    private String query(String sql, String... args) {
        Cursor c = DatabaseHelper.getInstance(town).getReadableDatabase().rawQuery(sql, args);
        try {
            assertTrue(sql, c.moveToFirst());
            assertNotNull(c.getString(0));
            return c.getString(0);
        } finally {
            c.close();
        }
    }
}
