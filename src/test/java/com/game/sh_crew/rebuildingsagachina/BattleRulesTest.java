package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.database.Arts;
import com.game.sh_crew.rebuildingsagachina.database.ArtsTable;
import com.game.sh_crew.rebuildingsagachina.database.MonsterDao;
import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.profile.BattleController;
import com.game.sh_crew.rebuildingsagachina.profile.BuffState;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 戦闘の規則: 技の威力によるダメージ、戦闘不能と復活。Battle rules: damage from the art's power, knock-out and revival.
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
        monster = new Charactor(MonsterDao.findMonster(CharactorType.charactor_enemy_hedoron, town), town);
        states = new HashMap<>();
        states.put(hero.getId(), new BuffState(hero.getId()));
        states.put(monster.getId(), new BuffState(monster.getId()));
        Field field = BattleController.class.getDeclaredField("statusMap");
        field.setAccessible(true);
        field.set(battle, states);
    }

    @Test
    public void artPowerScalesDamageByItsStableRate() throws Exception {
        // 剣・壱 (rate 100) は力 14 の剣士から防御の低い敵へ大きく当たる。威力が戦闘回数だけにならないこと
        Arts sword = ArtsTable.findArts(ArtType.arts_sword_1, town);
        Method attack = BattleController.class.getDeclaredMethod("attack",
                Charactor.class, Charactor.class, Arts.class, Activity.class);
        attack.setAccessible(true);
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
    public void downedMemberRevivesOnlyWithRevivalState() throws Exception {
        Method pending = BattleController.class.getDeclaredMethod("applyPendingDamage");
        Method revived = BattleController.class.getDeclaredMethod("collectRevived");
        pending.setAccessible(true);
        revived.setAccessible(true);
        int max = hero.getHitPoint().getMax();

        // 倒れた味方は HP 0 で止まり、復活状態がなければ戻らない
        hero.setDamage(max * 3);
        pending.invoke(battle);
        assertEquals(0, hero.getHitPoint().getCurrent());
        assertTrue(((List<?>) revived.invoke(battle)).isEmpty());

        // 復活状態 (23) なら全快で戻り、状態は消える
        states.get(hero.getId()).setState23();
        assertEquals(1, ((List<?>) revived.invoke(battle)).size());
        pending.invoke(battle);
        assertEquals(max, hero.getHitPoint().getCurrent());
        assertEquals(-1, states.get(hero.getId()).getState());
    }
}
