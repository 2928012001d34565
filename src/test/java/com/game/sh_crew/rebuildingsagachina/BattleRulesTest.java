/*
 * Checks battle arithmetic directly on the session's BattleController through reflection. setUp
 * swaps its private statusMap for a map holding a buff state for the hero and for one monster. The
 * tests then call the private attack, applyParamUp, applyPendingDamage and collectRevived methods.
 * Because attacks and growth use random rolls, those tests assert thresholds over many tries
 * rather than exact values.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.database.Arts;
import com.game.sh_crew.rebuildingsagachina.database.ArtsTable;
import com.game.sh_crew.rebuildingsagachina.database.MonsterDao;
import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.profile.BattleController;
import com.game.sh_crew.rebuildingsagachina.profile.BuffState;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 戦闘の規則: 技の威力によるダメージ、技能による成長、戦闘不能と復活。Battle rules: damage from the art's power, growth by the current skill, knock-out and revival.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {

    private Activity town;
    private BattleController battle;
    private Charactor hero;
    private Charactor monster;
    private Map<String, BuffState> states;

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
        town = GameDriver.newGameToTown(1, 1);
        battle = AppSession.getInstance().getBattle();
        hero = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
        // The monster is built from master data; both state entries below are keyed by getId(),
        // the same key the revival test reads back.
        monster = new Charactor(MonsterDao.findMonster(CharactorType.charactor_enemy_hedoron, town), town);
        states = new HashMap<>();
        states.put(hero.getId(), new BuffState(hero.getId()));
        states.put(monster.getId(), new BuffState(monster.getId()));
        // The field is replaced by reflection so the test holds the very map object the controller
        // reads and can set states in it. A rename or type change of statusMap breaks this setup.
        Field field = BattleController.class.getDeclaredField("statusMap");
        field.setAccessible(true);
        field.set(battle, states);
    }

    @Test
    public void artPowerScalesDamageByItsStableRate() throws Exception {
        // 剣・壱 (rate 100) は力 14 の剣士から防御の低い敵へ大きく当たる。威力が戦闘回数だけにならないこと
        Arts sword = ArtsTable.findArts(ArtType.arts_sword_1, town);
        // attack is private, and the lookup needs its exact parameter types in this order.
        Method attack = BattleController.class.getDeclaredMethod("attack",
                Charactor.class, Charactor.class, Arts.class, Activity.class);
        attack.setAccessible(true);
        // The best of 20 hits is kept, so one low random roll cannot fail the test.
        int best = 0;
        for (int i = 0; i < 20; i++) {
            attack.invoke(battle, hero, monster, sword, town);
            best = Math.max(best, monster.getDamage());
        }
        // 威力が率の鍵 (-1..5) のままだと、ダメージは乱数 + 戦闘回数 (最大 10 + 戦闘回数) にとどまる
        int ceilingWithoutPower = 11 + hero.getBattleCountForFormation();
        assertTrue("best hit " + best, best > ceilingWithoutPower);
    }

    @Test
    public void wonBattleGrowsTheParameterOfTheCurrentSkill() throws Exception {
        // タウは前衛で剣（腕力）、後衛で投擲（素早さ）。技能による成長がなければ、どちらも乱数表から 200 回で数回だけ
        hero.addParamSense(1000);
        // rotateFormation steps through the rows, so this loops until Front. Two more rotations
        // below move from Front to Back.
        while (hero.getFormation() != FormationRow.Front) {
            hero.rotateFormation();
        }
        // More than 15 of the 200 rolls must raise strength, well above the few raises the comment
        // above expects without skill-based growth.
        assertTrue(timesGrown(R.string.code_battle_05_paramup_str) > 15);
        hero.rotateFormation();
        hero.rotateFormation();
        assertTrue(timesGrown(R.string.code_battle_07_paramup_agi) > 15);
    }

    /** 勝利後の成長を 200 回引き、その能力が上がった回数。How often 200 post-battle growth rolls raise that parameter. */
    private int timesGrown(int message) throws Exception {
        // An ActivityBattle instance that was never created is enough as the screen argument here.
        ActivityBattle screen = Robolectric.buildActivity(ActivityBattle.class).get();
        Method paramUp = BattleController.class.getDeclaredMethod("applyParamUp", ActivityBattle.class, Charactor.class);
        paramUp.setAccessible(true);
        // The expected message is formatted with the hero's name, so each result can be compared
        // as a whole string.
        String grown = town.getString(message, hero.getName());
        int times = 0;
        for (int i = 0; i < 200; i++) {
            // HP is refilled before every roll, so each of the 200 draws starts from the same
            // state.
            hero.getHitPoint().restoreFull();
            if (grown.equals(paramUp.invoke(battle, screen, hero))) {
                times++;
            }
        }
        return times;
    }

    @Test
    public void downedMemberRevivesOnlyWithRevivalState() throws Exception {
        Method pending = BattleController.class.getDeclaredMethod("applyPendingDamage");
        Method revived = BattleController.class.getDeclaredMethod("collectRevived");
        pending.setAccessible(true);
        revived.setAccessible(true);
        int max = hero.getHitPoint().getMax();

        // 倒れた味方は HP 0 で止まり、復活状態がなければ戻らない
        hero.setDamage(max * 3);
        // applyPendingDamage turns the stored damage into HP loss. Without a revival state,
        // collectRevived then returns nobody.
        pending.invoke(battle);
        assertEquals(0, hero.getHitPoint().getCurrent());
        assertTrue(((List<?>) revived.invoke(battle)).isEmpty());

        // 復活状態 (23) なら全快で戻り、状態は消える
        states.get(hero.getId()).setStateRevival();
        assertEquals(1, ((List<?>) revived.invoke(battle)).size());
        pending.invoke(battle);
        assertEquals(max, hero.getHitPoint().getCurrent());
        assertEquals(-1, states.get(hero.getId()).getState());
    }
}
