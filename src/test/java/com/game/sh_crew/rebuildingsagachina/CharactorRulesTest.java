/*
 * Exercises Charactor and nearby models without running battles. The tests cover a round trip
 * through the save table, levels from battle counts, random row draws, and equipment effects on
 * stats and skills. They also cover ValueGauge clamping and resampling, item paging, and dropping
 * a duplicated party member. setUp launches the app in a fresh process and sets the free strategy
 * on the session before any character is built. Most tests build characters straight from master
 * rows through the hero helper.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.CharactorMasterTable;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.database.MonsterDao;
import com.game.sh_crew.rebuildingsagachina.database.StrategyDao;
import com.game.sh_crew.rebuildingsagachina.model.AbilityType;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.model.PagedItemList;
import com.game.sh_crew.rebuildingsagachina.model.SkillType;
import com.game.sh_crew.rebuildingsagachina.model.Strategy;
import com.game.sh_crew.rebuildingsagachina.profile.CharacterProfile;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.ValueGauge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;
import java.util.Set;

/**
 * キャラクターの規則: マスタ・セーブ行、戦闘回数のレベル、隊列の抽選、装備の効果、ゲージ、ページ送り、加入。
 * Character rules: master and save rows, battle-count levels, row draw, equipment effects, gauge, paging, joining.
 */
@RunWith(RobolectricTestRunner.class)
public class CharactorRulesTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
        activity = GameDriver.launch();
        // The session's strategy is set once per test, before any Charactor is constructed.
        AppSession.getInstance().getRoleStatus().setStrategyData(
                StrategyDao.findStrategy(Strategy.strategy_free.toString(), activity));
    }

    /**
     * Builds a character from its master row, not from a save.
     */
    private Charactor hero(CharactorType type) {
        return new Charactor(CharactorMasterTable.findCharactor(type, activity), activity);
    }

    @Test
    public void masterRowAndSaveRowGiveTheSameCharacter() {
        // The database row class shares its simple name with the profile Charactor imported above,
        // so it is named in full.
        com.game.sh_crew.rebuildingsagachina.database.Charactor row =
                CharactorMasterTable.findCharactor(CharactorType.charactor_nastasia, activity);
        Charactor c = new Charactor(row, activity);
        assertEquals(row.skillFront, c.getFrontSkillSlot().getType().toString());
        assertEquals(row.skillMiddle, c.getMiddleSkillSlot().getType().toString());
        assertEquals(row.skillBack, c.getBackSkillSlot().getType().toString());
        assertEquals(FormationRow.Middle.findByIndex(row.formation), c.getFormation());
        assertEquals(row.equip, c.getEquip().getProfileId());

        // 列ごとに違う値にして、挿入と更新の両方を通す
        c.setStr(1); c.setVit(2); c.setAgi(3); c.addParamLuk(4 - c.getParamLuk());
        c.setMagicSun(5); c.setMagicStar(6); c.setMagicMoon(7);
        c.setMagicNature(8); c.setMagicLife(9); c.setMagicSoul(10);
        c.setBattleCounts(11, 12, 13);
        c.addFriendship(14);
        SQLiteDatabase db = DatabaseHelper.getInstance(activity).getWritableDatabase();
        // The same slot index is saved twice: the first call inserts the row, the second updates
        // it with the changes made in between.
        CharactorTable.save(2, c, db, activity);
        c.rotateFormation();
        c.setEquip(new CharacterProfile("item_ring_moon", activity), activity);
        // One more back-row battle after the first save takes the stored back count from 13 to 14.
        c.addBattleCountBack(1);
        CharactorTable.save(2, c, db, activity);

        Charactor back = new Charactor(CharactorTable.findCharactor(2, CharactorType.charactor_nastasia, activity), activity);
        assertEquals(c.getName(), back.getName());
        assertEquals(c.getType(), back.getType());
        assertEquals(FormationRow.Back, back.getFormation());
        assertEquals(c.getHitPoint().getMax(), back.getHitPoint().getMax());
        // Sense is never set, so its expected value is whatever the character already has. Both
        // arrays are compared as strings, so a failure prints all fifteen values at once.
        int[] expected = {1, 2, 3, 4, c.getParamSense(), 5, 6, 7, 8, 9, 10, 11, 12, 14, 14};
        int[] actual = {back.getParamStr(), back.getParamVit(), back.getParamAgi(), back.getParamLuk(),
                back.getParamSense(), back.getParamMagicSun(), back.getParamMagicStar(), back.getParamMagicMoon(),
                back.getParamMagicNature(), back.getParamMagicLife(), back.getParamMagicSoul(),
                back.getBattleCountFront(), back.getBattleCountMiddle(), back.getBattleCountBack(), back.getFriendship()};
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
        assertEquals(c.getFrontSkillSlot().getType(), back.getFrontSkillSlot().getType());
        assertEquals(c.getMiddleSkillSlot().getType(), back.getMiddleSkillSlot().getType());
        assertEquals(c.getBackSkillSlot().getType(), back.getBackSkillSlot().getType());
        assertEquals("item_ring_moon", back.getEquip().getProfileId());
        assertEquals(c.getGuaranteeLevel(), back.getGuaranteeLevel());
    }

    @Test
    public void levelsFollowTheBattleCounts() {
        Charactor c = hero(CharactorType.charactor_tau);
        // Each pair is (total battle count, expected level). The thresholds 50, 150, 300 and 500
        // are checked on both sides.
        int[][] sumToLevel = {{0, 1}, {49, 1}, {50, 2}, {149, 2}, {150, 3}, {299, 3}, {300, 4}, {499, 4}, {500, 5}};
        for (int[] pair : sumToLevel) {
            // The total is split over the three rows; for example 49 becomes 16, 16 and 17. Only
            // the sum should decide the level.
            c.setBattleCounts(pair[0] / 3, pair[0] / 3, pair[0] - 2 * (pair[0] / 3));
            assertEquals("sum " + pair[0], pair[1], c.getBattleLevel());
        }
        // 隊列の技能レベルはその隊列の回数だけで決まる (25回でLv2)
        c.setBattleCounts(24, 100, 100);
        assertTrue(c.getDescription(activity).contains("Lv1"));
        c.countUpBattle();
        assertEquals(25, c.getBattleCountFront());
        assertEquals(100, c.getBattleCountMiddle());
        assertTrue(c.getDescription(activity).contains("Lv2"));
    }

    @Test
    public void randomRowsCoverAllThreeRows() {
        Charactor c = hero(CharactorType.charactor_tau);
        Set<FormationRow> seen = EnumSet.noneOf(FormationRow.class);
        Set<FormationRow> monsters = EnumSet.noneOf(FormationRow.class);
        // Over 300 draws, the chance of missing one of the three rows is negligible. Monsters
        // built from master data also get a random row when constructed.
        for (int i = 0; i < 300; i++) {
            c.randomizeFormation();
            seen.add(c.getFormation());
            monsters.add(new Charactor(MonsterDao.findMonster(CharactorType.charactor_enemy_hedoron, activity), activity).getFormation());
        }
        assertEquals(EnumSet.of(FormationRow.Front, FormationRow.Middle, FormationRow.Back), seen);
        assertEquals(EnumSet.of(FormationRow.Front, FormationRow.Middle, FormationRow.Back), monsters);
    }

    @Test
    public void equipmentChangesStatsSkillsAndAbility() {
        Charactor tau = hero(CharactorType.charactor_tau);
        // 前衛は攻撃+20%: 腕力14、銅の剣+2 → 16×120/100 = 19
        assertEquals(19, tau.calcStr());
        tau.setEquip(new CharacterProfile("item_crest_yukimori", activity), activity);
        // The crest replaces the sword, giving 14 × 120 / 100 = 16.8, truncated to 16; the crest
        // also adds 5 luck.
        assertEquals(16, tau.calcStr());
        assertEquals(tau.getParamLuk() + 5, tau.calcLuk());

        // 太陽の書: 後衛の技能が太陽術になり、太陽+1
        tau.setEquip(new CharacterProfile("item_book_sun", activity), activity);
        // Two rotations move Tau from Front to Back, where the book turns the back-row skill into
        // sun magic.
        tau.rotateFormation();
        tau.rotateFormation();
        assertEquals(FormationRow.Back, tau.getFormation());
        assertEquals(SkillType.skill_sun, tau.getCurrentSkill(activity).getType());
        // In the back row, sun magic gets the book's +1 and the same 120 / 100 scaling.
        assertEquals((tau.getParamMagicSun() + 1) * 120 / 100, tau.calcMagicSun());

        // 身かわしの外套で特殊能力を覚え、外すと元に戻る
        AbilityType innate = tau.getSkillOrDefault();
        tau.setEquip(new CharacterProfile("item_cloak_avatar", activity), activity);
        assertEquals(AbilityType.avatar, tau.getSkillOrDefault());
        // Equipping the bronze sword drops the cloak's ability and leaves no back-row skill
        // override.
        tau.setEquip(new CharacterProfile("item_sword_bronze", activity), activity);
        assertEquals(innate, tau.getSkillOrDefault());
        assertNull(tau.getEquip().backSkillType);
    }

    @Test
    public void gaugeStaysBetweenZeroAndMax() {
        // Starts at current 100 with max 150, as the first consume shows (100 − 30 = 70).
        ValueGauge hp = new ValueGauge(100, 150);
        hp.consume(30);
        assertEquals(70, hp.getCurrent());
        hp.consume(500);
        assertEquals(0, hp.getCurrent());
        // A negative consume works as recovery and is capped at max.
        hp.consume(-500);
        assertEquals(150, hp.getCurrent());
        hp.consume(150);
        // From 0, recover(4) gives 37, which matches 150 / 4 with integer division. recover(1)
        // then fills the gauge back to 150.
        hp.recover(4);
        assertEquals(37, hp.getCurrent());
        hp.recover(1);
        assertEquals(150, hp.getCurrent());
        // increaseMax raises max and current together, from 150 to 160.
        hp.increaseMax(10);
        assertEquals(160, hp.getMax());
        assertEquals(160, hp.getCurrent());
        ValueGauge big = new ValueGauge(1, 499);
        // raiseMaxLimit takes a max of 499 to 509.
        big.raiseMaxLimit();
        assertEquals(509, big.getMax());
        // Resampling gives 80 to 99 % of 509 with truncation (407.2 → 407, 503.91 → 503) and
        // refills current to the new max.
        big.resetToRandomMax();
        assertTrue(big.getMax() >= 407 && big.getMax() <= 503);
        assertEquals(big.getMax(), big.getCurrent());
        // 取り直しは最大値の 80〜99 %。100 の倍数でない最大値でも同じ
        ValueGauge small = new ValueGauge(1, 150);
        // For a max of 150 the range is 120 to 148, since 148.5 is truncated.
        small.resetToRandomMax();
        assertTrue(small.getMax() >= 120 && small.getMax() <= 148);
    }

    @Test
    public void pageCountRoundsUpOnlyForARemainder() {
        GameProgress role = AppSession.getInstance().getRoleStatus();
        String[] ids = {"item_heal_stone", "item_heal_ball", "item_heal_juel", "item_garakuta",
                "item_crest_yukimori", "item_sword_bronze", "item_leather_armor"};
        // Six items fill exactly one page of six, or two pages of three, so no page is rounded up;
        // a seventh item adds a second page of six.
        for (int i = 0; i < 6; i++) {
            role.addItem(ids[i], false);
        }
        assertEquals(1, new PagedItemList(6).getPageCount());
        assertEquals(2, new PagedItemList(3).getPageCount());
        role.addItem(ids[6], false);
        PagedItemList list = new PagedItemList(6);
        assertEquals(2, list.getPageCount());
        // 1 ページ目に戻すとページ番号も 1 に戻る
        list.nextPage();
        list.fillFirstPage();
        assertEquals(1, list.getPage());
    }

    @Test
    public void joiningDropsADuplicatedMember() throws Exception {
        Activity town = GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        String hero = role.getCharactors().get(0).getId();
        // The hero is appended a second time on purpose. Adding Yaki must drop the duplicate,
        // leaving two members with the hero first.
        role.getCharactors().add(role.getCharactors().get(0));
        role.addCharactor(CharactorType.charactor_yaki, town);
        assertEquals(2, role.getCharactors().size());
        assertEquals(hero, role.getCharactors().get(0).getId());
        assertEquals(CharactorType.charactor_yaki.toString(), role.getCharactors().get(1).getId());
    }
}
