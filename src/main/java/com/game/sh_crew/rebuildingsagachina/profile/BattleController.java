/*
 * Runs a turn-based battle between the party held in AppSession and a group of monsters, drawing
 * each step through a BattleAnimator. startBattle must run first: it builds or reuses the enemy
 * list, lays out the sprites and creates the per-character BuffState map that runBattle,
 * selectTargets and attack read and write by character id. Each runBattle call plays one round:
 * characters act in agility order, attack stores pending damage that applyPendingDamage later
 * moves into hit points, and then poison and auto-heal ticks follow. Text and button updates go
 * through Handlers that read the shared message fields, and finishBattle hands out growth and
 * drops and then clears the battle state once allFinished reports every enemy dead.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.database.ArtsTable;
import com.game.sh_crew.rebuildingsagachina.database.ArtsTarget;
import com.game.sh_crew.rebuildingsagachina.database.Arts;
import com.game.sh_crew.rebuildingsagachina.database.MonsterData;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.database.MonsterDao;
import com.game.sh_crew.rebuildingsagachina.model.AbilityType;
import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.ArtsAddEffect;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.JobType;
import com.game.sh_crew.rebuildingsagachina.model.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives across calls: the drawer, enemies and statusMap persist from startBattle through
 * every runBattle round until finishBattle clears the battle-specific parts.
 */
public class BattleController {

    /**
     * Set true for the length of a runBattle round. It is cleared either by battleEndHandler or by
     * finishBattle, and read through isBattleRunning.
     */
    private volatile boolean battleRunning = false;
    private ActivityBattle battle = null;
    /**
     * Created on the first startBattle and reused after that; later battles only rebind it to the
     * new activity with updateSurface.
     */
    private BattleAnimator drawer = null;
    /**
     * Monsters of the current battle. The list is kept between startBattle calls, so setupEnemies
     * spawns new ones only after finishBattle has cleared it.
     */
    private List<Charactor> enemies = new ArrayList<>();
    /**
     * Monster names queued by addPendingMonster. setupEnemies turns them into enemies instead of
     * spawning randomly, then empties the queue.
     */
    private List<String> pendingMonsterIds = new ArrayList<>();

    private boolean stateFlag = false;
    /**
     * Per-character battle state keyed by character id, holding a status code and parameter buffs.
     * It is built in startBattle when null and set back to null by finishBattle, so every lookup
     * in runBattle, selectTargets and attack assumes startBattle has run.
     */
    private Map<String, BuffState> statusMap = null;


    /**
     * Text for showTextHandler, together with the view below. Both are read when the handler
     * dispatches, not when the message is sent, so whatever was stored last is what appears.
     */
    private String message;
    private TextView messageView;

    private Map<Integer, Charactor> charactorById =
            new HashMap<>();

    /**
     * Shows the current message on the current message view. The code passed to sendEmptyMessage
     * is ignored, because dispatchMessage is overridden and handles every message the same way.
     */
    private Handler showTextHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The handlers reach state through the controller stored in the session, not through
            // the enclosing instance.
            BattleController context = AppSession.getInstance().getBattle();
            if (context.messageView != null) {
                TraceLog.logDebug(context.message);
                context.messageView.setVisibility(View.VISIBLE);
                context.messageView.setText(context.message);
            }
        }
    };

    /**
     * Clears and hides the message view; runBattle sends it once an acting character's animation
     * has finished.
     */
    private Handler hideTextHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            BattleController context = AppSession.getInstance().getBattle();
            if (context.messageView != null) {
                context.messageView.setText("");
                context.messageView.setVisibility(View.INVISIBLE);
            }
        }
    };


    /**
     * Re-enables the equipment, formation and main buttons and clears battleRunning at the end of
     * a round, including one that ended in an exception. It is not sent when runBattle returns
     * early on victory or on a party wipe.
     */
    private Handler battleEndHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            BattleController context = AppSession.getInstance().getBattle();
            if (context == null || context.battle == null) {
                TraceLog.logWarningMessage("Battleクラスが不正な状態です");
            } else {
                Util.enableView(context.battle.getEquipmentButton());
                Util.enableView(context.battle.getFormationButton());
                Util.enableView(context.battle.getMainButton());
            }
            TraceLog.logInfo("戦闘処理フラグをOFF");
            // getBattle creates a controller when the session has none, so context is never null.
            context.battleRunning = false;
        }
    };


/**
 * Prepares the screen for a battle and must run before runBattle. The order matters: enemies are
 * set up before the layout calls so they get positions, sprites are added before the name texts,
 * and attachHolder comes after all drawing has been queued.
 */
public void startBattle(ActivityBattle battle) {

    TraceLog.logStart();
    this.battle = battle;


    // The animator survives across battles; updateSurface rebinds it to the activity passed in.
    if (drawer == null) {
        drawer = new BattleAnimator(battle);
    }
    drawer.updateSurface(battle);
    drawer.clear();
    drawer.loadBackground();

    // Fills enemies from the queue or from a random spawn, unless monsters are already registered.
    setupEnemies(battle);

    // Allies are read from the session's role status on each call, while enemies come from the
    // field.
    List<Charactor> allies = AppSession.getInstance().getRoleStatus().getCharactors();
    drawer.layoutAllies(allies);
    drawer.layoutMonsters(enemies);

    drawer.addCharacterSprites(allies, null, battle);
    drawer.addCharacterSprites(enemies, null, battle);

    drawer.addNameTexts(AppSession.getInstance().getRoleStatus().getCharactors());
    drawer.addNameTexts(enemies);

    drawer.attachHolder();

    // The map is built only once per battle, so a repeated startBattle keeps the buffs and states
    // already recorded. Each ally and enemy gets a fresh BuffState keyed by its id.
    if (statusMap == null) {
        statusMap = new HashMap<String, BuffState>();

        for (Charactor chara : allies) {
            statusMap.put(chara.getId(), new BuffState(chara.getId()));
        }
        for (Charactor chara : enemies) {
            statusMap.put(chara.getId(), new BuffState(chara.getId()));
        }
        TraceLog.logDebug("charactorBattleMap size = " + statusMap.size());
    }
    // Marks the party as being in battle; finishBattle later restores the location stored in the
    // session.
    AppSession.getInstance().getRoleStatus().setLocation(Location.location_battle);
    TraceLog.logEnd();
}

/**
 * Queues a monster by a name that CharactorType.fromName accepts. The name is used only if the
 * next setupEnemies finds enemies empty.
 */
public void addPendingMonster(String monsterName) {
    TraceLog.logStart();
    pendingMonsterIds.add(monsterName);
    TraceLog.logEnd();
}

/**
 * Returns the live list, not a copy, so callers see monsters that are added or cleared later.
 */
public List<Charactor> getEnemies() {
    return enemies;
}

/**
 * Plays one full round. It blocks with Thread.sleep while polling drawer.isRunning after every
 * animation, and changes views only through the handlers. The round ends on victory (finishBattle
 * and the activity closing), on a party wipe, or after the poison and auto-heal ticks. Only that
 * last path and an exception send battleEndHandler.
 */
public void runBattle(ActivityBattle battle) {
    TraceLog.logStart();

    drawer.clear();


    TraceLog.logInfo("戦闘処理フラグをON");
    // Cleared again by battleEndHandler at the end of the round, or by finishBattle on victory.
    battleRunning = true;
    try {
        List<String> deadList = new ArrayList<String>();

        // Turn order is fixed for the whole round. Characters felled or revived mid-round keep
        // their slot and are checked again when their turn comes.
        List<Charactor> allCharactors = collectAllCharactors();

        TraceLog.logInfo("キャラクターループ開始");
        for (Charactor charactor : allCharactors) {
            TraceLog.logInfo("キャラクター " + charactor.getName() + "の行動");

            // An empty id or zero HP skips the turn, so a character killed earlier in the round
            // does not act.
            if (charactor.getId().isEmpty() || charactor.getHitPoint().getCurrent() <= 0) {
                TraceLog.logDebug("戦闘不能のため、スキップ");
                continue;
            }

            drawer.loadBackground();

            // State 11 costs the turn: the stun effect plays on this character alone, the state is
            // cleared, and the loop moves on without an action. States 12, 13 and 20 to 22 are
            // cleared here and the character then acts normally.
            if (statusMap.get(charactor.getId()).getState() == 11) {

                drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
                drawer.addCharacterSprites(enemies, null, battle);

                TraceLog.logInfo("麻痺状態です[charactorId=" + charactor.getId() + "]");
                List<Charactor> targetCharactorList = new ArrayList<Charactor>();
                targetCharactorList.add(charactor);
                Arts arts = ArtsTable.findArts(ArtType.arts_stun, battle.getApplicationContext());
                drawer.addArtsEffects(targetCharactorList, arts, battle);

                TraceLog.logInfo("追加アニメーション描画");

                // Waits for the stun animation, polling at the session's base speed.
                while (drawer.isRunning()) {
                    Thread.sleep(AppSession.getInstance().getBaseSpeed());
                }
                this.statusMap.get(charactor.getId()).clearState();
                continue;
            } else if (statusMap.get(charactor.getId()).getState() == 12) {
                this.statusMap.get(charactor.getId()).clearState();
            } else if (statusMap.get(charactor.getId()).getState() == 13) {
                this.statusMap.get(charactor.getId()).clearState();
            } else if (statusMap.get(charactor.getId()).getState() == 20 ||
                    statusMap.get(charactor.getId()).getState() == 21 ||
                    statusMap.get(charactor.getId()).getState() == 22) {
                this.statusMap.get(charactor.getId()).clearState();
            }

            // Passing the acting character as the second argument singles it out in the redraw,
            // unlike the null used in every other redraw.
            drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), charactor, battle);
            drawer.addCharacterSprites(enemies, charactor, battle);

            // performSkill picks this turn's art; the actor's side decides which message view
            // shows the art's name.
            Arts arts = charactor.performSkill(battle);
            TraceLog.logDebug("mstArtsData.artsDrawDataList size = " + arts.cuts.size());
            if (charactor.getType() == JobType.Monster) {
                messageView = battle.getEnemyMessage();
            } else {
                messageView = battle.getPlayerMessage();
            }
            message = arts.name;

            // An empty target list ends this character's turn before any damage or animation.
            List<Charactor> targetList =
                    selectTargets(charactor, arts);

            if (targetList.isEmpty()) {
                TraceLog.logWarningMessage("戦闘可能なターゲットが存在しません");
                continue;
            }

            // attack only records pending damage and status changes on each target. Hit points
            // stay unchanged until applyPendingDamage below, so the art's animation can play
            // first.
            for (Charactor target : targetList) {
                attack(charactor, target, arts, battle);
            }

            drawer.addArtsFrames(charactor, targetList, battle, arts);

            // Shows the art's name while its frames run; it is hidden after drawer.isRunning turns
            // false.
            showTextHandler.sendEmptyMessage(5);

            TraceLog.logInfo(charactor.getName() + " のアニメーション描画開始");
            while (drawer.isRunning()) {
                Thread.sleep(AppSession.getInstance().getBaseSpeed());
            }
            TraceLog.logInfo(charactor.getName() + " のアニメーション描画終了");
            hideTextHandler.sendEmptyMessage(5);

            // Pending damage becomes real here. The redraw that follows, together with
            // registerAnimations and restart, plays the results for both sides, and the loop below
            // waits for them.
            applyPendingDamage();

            drawer.clear();
            drawer.loadBackground();
            drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
            drawer.addCharacterSprites(enemies, null, battle);
            drawer.registerAnimations(AppSession.getInstance().getRoleStatus().getCharactors());
            drawer.registerAnimations(enemies);
            drawer.restart();

            TraceLog.logInfo(charactor.getName() + " のアニメーション（戦闘不能）描画開始");

            while (drawer.isRunning()) {
                Thread.sleep(AppSession.getInstance().getBaseSpeed());
            }
            TraceLog.logInfo(charactor.getName() + " のアニメーション（戦闘不能）描画終了");

            // Party members at zero HP who hold the revival state are brought back and get their
            // own effect animation.
            List<Charactor> revivalList = collectRevived();

            if(!revivalList.isEmpty()) {
                drawer.clear();
                drawer.loadBackground();
                drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
                drawer.addCharacterSprites(enemies, null, battle);

                Arts artsRevival = ArtsTable.findArts(ArtType.arts_rivaival, battle.getApplicationContext());
                drawer.addArtsEffects(revivalList, artsRevival, battle);
                TraceLog.logInfo("復活アニメーション描画");
                while (drawer.isRunning()) {
                    Thread.sleep(AppSession.getInstance().getBaseSpeed());
                }
            }

            // Victory is checked after every action. The return skips battleEndHandler because
            // finishBattle clears battleRunning itself.
            if (allFinished()) {
                finishBattle(battle);
                battle.finish();
                return;
            }

            // States 12 and 13 on the targets last only until the end of the action that hit them.
            for (Charactor targetClass : targetList) {
                if (statusMap.get(targetClass.getId()).getState() == 12 ||
                        statusMap.get(targetClass.getId()).getState() == 13) {
                    TraceLog.logDebug(targetClass.getName() + " のステータス " + statusMap.get(targetClass.getId()).getState() + " をノーマルに変更");
                    statusMap.get(targetClass.getId()).clearState();
                }
            }
        }
        TraceLog.logInfo("キャラクターループ終了");

        // A party wipe during the action loop is detected only here, after every character has had
        // a turn.
        if (checkGameOver(battle)) return;


        // Poison ticks once per round. State 10 deals a tenth of max HP plus
        // Util.randomInclusive(10); for example, max HP 200 gives 20 plus that roll.
        List<Charactor> poisonList = new ArrayList<Charactor>();
        for (Charactor charactor : allCharactors) {
            if (charactor.getHitPoint().getCurrent() <= 0) continue;
            if (statusMap.get(charactor.getId()).getState() == 10) {
                TraceLog.logInfo("毒ダメージ対象[charactorId=" + charactor.getId() + "]");
                int poisonDmg = (charactor.getHitPoint().getMax() / 10) + Util.randomInclusive(10);
                TraceLog.logInfo("毒のダメージ = " + poisonDmg);
                charactor.setDamage(poisonDmg);
                poisonList.add(charactor);
            }
        }

        // Poison damage goes through the same pending path as attacks: show the effect, apply the
        // damage, replay the results, then check revival, victory and defeat.
        if (!poisonList.isEmpty()) {
            drawer.clear();
            drawer.loadBackground();
            drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
            drawer.addCharacterSprites(enemies, null, battle);

            Arts artsPoison = ArtsTable.findArts(ArtType.arts_poison, battle.getApplicationContext());

            drawer.addArtsEffects(poisonList, artsPoison, battle);
            TraceLog.logInfo("追加アニメーション描画");
            while (drawer.isRunning()) {
                Thread.sleep(AppSession.getInstance().getBaseSpeed());
            }

            applyPendingDamage();
            drawer.clear();
            drawer.loadBackground();
            drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
            drawer.addCharacterSprites(enemies, null, battle);
            drawer.registerAnimations(AppSession.getInstance().getRoleStatus().getCharactors());
            drawer.registerAnimations(enemies);
            drawer.restart();
            while (drawer.isRunning()) {
                Thread.sleep(AppSession.getInstance().getBaseSpeed());
            }

            List<Charactor> revivalList = collectRevived();

            if(!revivalList.isEmpty()) {
                drawer.clear();
                drawer.loadBackground();
                drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
                drawer.addCharacterSprites(enemies, null, battle);

                Arts artsRevival = ArtsTable.findArts(ArtType.arts_rivaival, battle.getApplicationContext());
                drawer.addArtsEffects(revivalList, artsRevival, battle);
                TraceLog.logInfo("復活アニメーション描画");
                while (drawer.isRunning()) {
                    Thread.sleep(AppSession.getInstance().getBaseSpeed());
                }
            }

            if (allFinished()) {
                finishBattle(battle);
                battle.finish();
                return;
            }

            if (checkGameOver(battle)) {
                return;
            }
        }


        // Characters with the autoHeal ability heal by the amount poison would deal. The heal is
        // stored as negative pending damage, the sign healing arts get in attack.
        List<Charactor> regenList = new ArrayList<Charactor>();
        for (Charactor charactor : allCharactors) {
            if (charactor.getHitPoint().getCurrent() <= 0) continue;
            if (charactor.getSkillOrDefault() == AbilityType.autoHeal) {
                charactor.setDamage((charactor.getHitPoint().getMax() / 10 + Util.randomInclusive(10)) * -1);
                regenList.add(charactor);
            }
        }

        if (!regenList.isEmpty()) {
            drawer.clear();
            drawer.loadBackground();
            drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
            drawer.addCharacterSprites(enemies, null, battle);

            Arts artsRegen = ArtsTable.findArts(ArtType.arts_autoheal, battle.getApplicationContext());

            drawer.addArtsEffects(regenList, artsRegen, battle);
            TraceLog.logInfo("追加アニメーション描画");
            while (drawer.isRunning()) {
                Thread.sleep(AppSession.getInstance().getBaseSpeed());
            }

            applyPendingDamage();
            drawer.clear();
            drawer.loadBackground();
            drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
            drawer.addCharacterSprites(enemies, null, battle);
            drawer.registerAnimations(AppSession.getInstance().getRoleStatus().getCharactors());
            drawer.registerAnimations(enemies);
            drawer.restart();
            while (drawer.isRunning()) {
                Thread.sleep(AppSession.getInstance().getBaseSpeed());
            }
            // Unlike the poison block, no revival pass runs after healing.
            if (allFinished()) {
                finishBattle(battle);
                battle.finish();
                return;
            }

            if (checkGameOver(battle)) {
                return;
            }
        }
        // Reached when both sides are still standing: the idle scene is redrawn with name texts
        // and animation restarts for the next round.
        drawer.clear();
        drawer.loadBackground();

        drawer.addCharacterSprites(AppSession.getInstance().getRoleStatus().getCharactors(), null, battle);
        drawer.addCharacterSprites(enemies, null, battle);

        drawer.addNameTexts(AppSession.getInstance().getRoleStatus().getCharactors());
        drawer.addNameTexts(enemies);
        drawer.restart();


    } catch (Exception e) {
        // Any failure, including an interrupted sleep, is logged. The round then still falls
        // through to battleEndHandler, so the buttons come back.
        TraceLog.logErrorWithThrowable("InternalError",e);
    }

    battleEndHandler.sendEmptyMessage(5);
    TraceLog.logEnd();
}

/**
 * Returns true when no party member has HP above zero. On a wipe it shows the defeat text, holds
 * it for 5.5 seconds, closes every activity and resets the session, so the caller must stop using
 * this controller. On an exception it returns allDead as it stood, which is true if the failure
 * came before a living member was found.
 */
private boolean checkGameOver(Activity activity) {
    boolean allDead = false;
    try {
        allDead = true;
        for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
            if (charactor.getHitPoint().getCurrent() > 0) {
                allDead = false;
                break;
            }
        }
        if (allDead) {
            BgmManager.setBossBattle(false);
            BgmManager.getInstance().reset();
            BgmManager.getInstance().playSe(this.battle, "gameover");
            TraceLog.logDebug("全滅しました");
            message = activity.getString(R.string.code_battle_02_lose);
            showTextHandler.sendEmptyMessage(5);
            Thread.sleep(5500);
            AppSession.getInstance().finishAllActivities();
            AppSession.reset();
        }
        return allDead;
    } catch (Exception e) {
        TraceLog.logErrorWithThrowable("Internal Error",e);
    }
    return allDead;
}

/**
 * Returns the index of the member with the lowest current HP. The >= comparison lets later entries
 * win ties, so HPs [30, 10, 10] give index 2. An empty list yields 0.
 */
private int indexOfLowestHp(List<Charactor> charactorList) {
    int min = 99999;
    int index = 0;
    for (int i = 0; i < charactorList.size(); i++) {
        TraceLog.logDebug("hp=" + charactorList.get(i).getHitPoint().getCurrent());
        if (min >= charactorList.get(i).getHitPoint().getCurrent()) {
            min = charactorList.get(i).getHitPoint().getCurrent();
            index = i;
        }
    }
    TraceLog.logDebug("index=" + index);
    return index;
}



/**
 * Builds the target list from the art's target and range. For monsters the sides swap, so the
 * local enemies list always holds the acting character's opponents. ENEMY and ALLY use the row
 * helpers, while ABNORMAL and DOWN pick one ally. Any other target value leaves the list empty,
 * which runBattle treats as a turn without targets.
 */
private List<Charactor> selectTargets(Charactor charactorIn, Arts arts) {
    List<Charactor> targetList = new ArrayList<>();
    List<Charactor> enemies = new ArrayList<>();
    List<Charactor> allies = new ArrayList<>();
    // "allies" is the acting character's own side, "enemies" the opposing side
    if (charactorIn.getType() == JobType.Monster) {
        allies = this.enemies;
        enemies = AppSession.getInstance().getRoleStatus().getCharactors();
    } else {
        allies = AppSession.getInstance().getRoleStatus().getCharactors();
        enemies = this.enemies;
    }

    if (arts.target == ArtsTarget.ENEMY) {
        TraceLog.logDebug("ターゲットは敵");
        // FRONT picks one living opponent, the lowest-HP one in the frontmost occupied row. MIDDLE
        // hits that whole row, BACK hits the rearmost occupied row, and any other range hits every
        // living opponent.
        if (arts.range == ArtsTarget.FRONT) {
            targetList = selectFrontTarget(enemies);
        } else if (arts.range == ArtsTarget.MIDDLE) {
            targetList = selectFrontLine(enemies);
        } else if (arts.range == ArtsTarget.BACK) {
            targetList = selectBackLine(enemies);
        } else {
            targetList = filterAlive(enemies);
        }


    } else if (arts.target == ArtsTarget.ALLY) {
        TraceLog.logDebug("ターゲットは味方");
        // On the own side FRONT means the single member with the largest gap between max and
        // current HP.
        if (arts.range == ArtsTarget.FRONT) {
            targetList = selectTopTarget(allies);
        } else if (arts.range == ArtsTarget.MIDDLE) {
            targetList = selectFrontLine(allies);
        } else if (arts.range == ArtsTarget.BACK) {
            targetList = selectBackLine(allies);
        } else {
            targetList = filterAlive(allies);
        }

    } else if (arts.target == ArtsTarget.ABNORMAL) {
        // Takes the first ally in list order with state 10 or 11, the states runBattle handles as
        // poison and stun, and falls back to the member with the largest HP gap.
        for (Charactor target1 : allies) {

            if ((statusMap.get(target1.getId()).getState() == 10 ||
                    statusMap.get(target1.getId()).getState() == 11)) {
                targetList.add(target1);
                break;
            }

        }

        if (targetList.isEmpty()) {
            targetList = selectTopTarget(allies);
        }

    } else if (arts.target == ArtsTarget.DOWN) {
        // Takes the first ally whose BuffState parameters sum below zero, falling back to the
        // member with the largest HP gap.
        for (Charactor target1 : allies) {
            if (statusMap.get(target1.getId()).getTotalParams() < 0) {
                targetList.add(target1);
                break;
            }
        }
        if (targetList.isEmpty()) {
            targetList = selectTopTarget(allies);
        }
    }

    TraceLog.logDebug("targetList Size = " + targetList.size());
    return targetList;
}


/**
 * Rolls post-battle growth for one party member and returns the message to show, or null if
 * nothing grew. It also counts the battle and may change friendship.
 */
private String applyParamUp(ActivityBattle battle, Charactor charactorIn) {

    int randomRatio = Util.randomInclusive(100);
    int randomAbilityLevel = Util.randomInclusive(100);
    int randomScale = Util.randomInclusive(3);
    int randomAbility = Util.randomInclusive(22);

    TraceLog.logDebug("charactor = " + charactorIn.getName());
    TraceLog.logDebug("rnd1 = " + randomRatio);
    TraceLog.logDebug("rnd2 = " + randomAbilityLevel);
    TraceLog.logDebug("rnd3 = " + randomScale);
    TraceLog.logDebug("rnd4 = " + randomAbility);

    String result = null;

    // Counted before any check, so the battle counts even when nothing grows.
    charactorIn.countUpBattle();

    // Branch order: over the sense limit, only randomAbilityLevel below 10 raises sense, by
    // Util.randomBelow(4) + 1. Otherwise the luck roll runs when current HP is nonzero and max /
    // current is below 10 in integer division: max 100 with current 15 gives 6 and qualifies,
    // while current 9 gives 11 and falls to the last branches.
    if (!charactorIn.isParamSumUnderSense()) {
        if (randomAbilityLevel < 10) {
            result = battle.getString(R.string.code_battle_03_paramup_sense, charactorIn.getName());
            charactorIn.addParamSense(Util.randomBelow(4) + 1);
            applyFriendshipUp(charactorIn);
        }
        TraceLog.logDebug("素養値を超えているため、レベルアップ不可");
    } else if (charactorIn.getHitPoint().getCurrent() != 0
            && charactorIn.getHitPoint().getMax() / charactorIn.getHitPoint().getCurrent() < 10) {
        // level-up chance grows with luck, capped at 50
        int chance = charactorIn.calcLuk() + 30;
        if (chance > 50) {
            chance = 50;
        }
        TraceLog.logDebug("レベルアップ確率=" + chance);
        // With luck 12 the chance is 42, so growth needs randomRatio of at most 42.
        if (randomRatio > chance) {
            TraceLog.logDebug("レベルアップなし");
            result = null;
        } else if (randomAbilityLevel < 40) {
            applyFriendshipUp(charactorIn);
            switch (randomAbility) {
                case 1:
                case 2:
                    result = battle.getString(R.string.code_battle_05_paramup_str, charactorIn.getName());
                    charactorIn.addParamStr(1);
                    break;
                case 3:
                case 4:
                case 5:
                    result = battle.getString(R.string.code_battle_06_paramup_vit, charactorIn.getName());
                    charactorIn.addParamVit(1);
                    break;
                case 6:
                case 7:
                case 8:
                    result = battle.getString(R.string.code_battle_07_paramup_agi, charactorIn.getName());
                    charactorIn.addParamAgi(1);
                    break;
                case 9:
                    result = battle.getString(R.string.code_battle_08_paramup_luk, charactorIn.getName());
                    charactorIn.addParamLuk(1);
                    break;
                case 10:
                    result = battle.getString(R.string.code_battle_09_paramup_arts_sun, charactorIn.getName());
                    charactorIn.addParamMagicSun(1);
                    break;
                case 11:
                    result = battle.getString(R.string.code_battle_10_paramup_arts_moon, charactorIn.getName());
                    charactorIn.addParamMagicMoon(1);
                    break;
                case 12:
                    result = battle.getString(R.string.code_battle_11_paramup_arts_star, charactorIn.getName());
                    charactorIn.addParamMagicStar(1);
                    break;
                case 16:
                case 17:
                    result = battle.getString(R.string.code_battle_12_paramup_arts_nature, charactorIn.getName());
                    charactorIn.addParamMagicNature(1);
                    break;
                case 18:
                case 19:
                    result = battle.getString(R.string.code_battle_13_paramup_arts_life, charactorIn.getName());
                    charactorIn.addParamMagicLife(1);
                    break;
                case 20:
                case 21:
                    result = battle.getString(R.string.code_battle_14_paramup_arts_soul, charactorIn.getName());
                    charactorIn.addParamMagicSoul(1);
                    break;
                default:
                    result = battle.getString(R.string.code_battle_04_paramup_hp, charactorIn.getName());
                    charactorIn.getHitPoint().raiseMaxLimit();
                    break;
            }
        } else {
            // grow the parameter favoured by the current skill
            switch (charactorIn.getCurrentSkill(battle).getCategory().getIndex()) {
                // Category indexes 0 to 9 map to strength, vitality, agility and luck, then the
                // six magic parameters; any other index raises max HP.
                case 0:
                    result = battle.getString(R.string.code_battle_05_paramup_str, charactorIn.getName());
                    charactorIn.addParamStr(1);
                    break;
                case 1:
                    result = battle.getString(R.string.code_battle_06_paramup_vit, charactorIn.getName());
                    charactorIn.addParamVit(1);
                    break;
                case 2:
                    result = battle.getString(R.string.code_battle_07_paramup_agi, charactorIn.getName());
                    charactorIn.addParamAgi(1);
                    break;
                case 3:
                    result = battle.getString(R.string.code_battle_08_paramup_luk, charactorIn.getName());
                    charactorIn.addParamLuk(1);
                    break;
                case 4:
                    result = battle.getString(R.string.code_battle_09_paramup_arts_sun, charactorIn.getName());
                    charactorIn.addParamMagicSun(1);
                    break;
                case 5:
                    result = battle.getString(R.string.code_battle_10_paramup_arts_moon, charactorIn.getName());
                    charactorIn.addParamMagicMoon(1);
                    break;
                case 6:
                    result = battle.getString(R.string.code_battle_11_paramup_arts_star, charactorIn.getName());
                    charactorIn.addParamMagicStar(1);
                    break;
                case 7:
                    result = battle.getString(R.string.code_battle_12_paramup_arts_nature, charactorIn.getName());
                    charactorIn.addParamMagicNature(1);
                    break;
                case 8:
                    result = battle.getString(R.string.code_battle_13_paramup_arts_life, charactorIn.getName());
                    charactorIn.addParamMagicLife(1);
                    break;
                case 9:
                    result = battle.getString(R.string.code_battle_14_paramup_arts_soul, charactorIn.getName());
                    charactorIn.addParamMagicSoul(1);
                    break;
                default:
                    result = battle.getString(R.string.code_battle_04_paramup_hp, charactorIn.getName());
                    charactorIn.getHitPoint().raiseMaxLimit();
                    break;
            }
        }
    } else if (randomAbilityLevel < 30) {
        // Weak branch, for zero HP or a low HP ratio: below 30 raises vitality, 30 to 59 gives
        // nothing, and 60 or more raises max HP. Both growths lower friendship.
        result = battle.getString(R.string.code_battle_06_paramup_vit, charactorIn.getName());
        charactorIn.addParamVit(1);
        applyFriendshipDown(charactorIn);
    } else if (30 <= randomAbilityLevel && randomAbilityLevel < 60) {
        TraceLog.logDebug("レベルアップなし");
    } else {
        result = battle.getString(R.string.code_battle_04_paramup_hp, charactorIn.getName());
        charactorIn.getHitPoint().raiseMaxLimit();
        applyFriendshipDown(charactorIn);
    }
    return result;
}

/**
 * Friendship changes only once save data is complete, for both the increase and the decrease.
 */
private void applyFriendshipUp(Charactor charactorIn) {
    if (AppSession.getInstance().isSaveDataComplete()) {
        TraceLog.logDebug("友情がアップ");
        charactorIn.addFriendship(1);
    }
}

private void applyFriendshipDown(Charactor charactorIn) {
    if (AppSession.getInstance().isSaveDataComplete()) {
        TraceLog.logDebug("友情がダウン");
        charactorIn.addFriendship(-1);
    }
}

/**
 * Sorts characters by agility, highest first, each with a Util.randomOneToFive bonus. Every
 * comparison draws fresh bonuses, and the equality test draws its own pair, so the order among
 * close agilities shifts from round to round.
 */
public class AgilityComparator implements Comparator {
    /**
     * Returns 1 when the first character's rolled agility is lower, which places that character
     * later.
     */
    public int compareByAgility(Charactor charactor1, Charactor charactor2) {
        return charactor1.calcAgi() + Util.randomOneToFive() <
                charactor2.calcAgi() + Util.randomOneToFive()
                ? 1
                : charactor1.calcAgi() + Util.randomOneToFive() ==
                charactor2.calcAgi() + Util.randomOneToFive() ? 0 : -1;
    }

    @Override
    public int compare(Object c1, Object c2) {
        return compareByAgility((Charactor) c1, (Charactor) c2);
    }
}

/**
 * Resolves one art against one target without touching hit points. The result is stored with
 * setDamage for applyPendingDamage, negative for healing, and buffs or states go into the target's
 * BuffState. The steps run in a fixed order: hit roll, power, ability overrides, added effect,
 * clamping, sign flip, resistance.
 */
private void attack(Charactor charactorIn, Charactor charactorOut, Arts arts, Activity battle) {
    TraceLog.logInfo("charactor = " + charactorIn.getName() + " arts = " + arts.name);
    // The actor's formation battle count adds flat damage to the base.
    int battle_cnt = charactorIn.getBattleCountForFormation();

    TraceLog.logInfo("battleCount = " + battle_cnt);

    BuffState buffIn = statusMap.get(charactorIn.getId());
    BuffState buffOut = statusMap.get(charactorOut.getId());

    // Healing arts (damageType 1) and sure-hit skill types skip the hit roll.
    if (arts.damageType != 1 && !charactorIn.getCurrentSkill(battle).getType().isSureHit()) {

        TraceLog.logDebug("命中率を算出します");
        int srcAgi = charactorIn.calcAgi() + buffIn.getParamAgi();
        int dstAgi = charactorOut.calcAgi() + buffOut.getParamAgi();

        TraceLog.logDebug("srcAgi = " + srcAgi);
        TraceLog.logDebug("dstAgi = " + dstAgi);

        // Hit chance is 90 plus the agility gap, floored at 80 with no upper cap: agility 20
        // against 35 gives 75, which is raised to 80. The snipe ability replaces the threshold
        // with 100.
        int hitRatio = 90 + (srcAgi - dstAgi);
        if(hitRatio < 80) {
            hitRatio = 80;
        }
        int rnd = Util.randomInclusive(100);
        TraceLog.logInfo("命中率 = " + hitRatio);
        if (rnd > (charactorIn.getSkillOrDefault() == AbilityType.snipe ? 100 : hitRatio)) {
            // A miss records zero damage and skips the added effects entirely.
            charactorOut.setDamage(0);
            return;
        }
    }

    int attack = calcAttack(arts, charactorIn, buffIn);
    int defence = calcDefence(arts, charactorOut, buffOut);

    TraceLog.logInfo("attack = " + attack);
    TraceLog.logInfo("defence = " + defence);

    // Power scales the art's rate by the stable roll as a percent: rate 120 with a roll of 90
    // gives 108.
    int power = arts.rate * arts.stable.rollRate() / 100;
    TraceLog.logInfo("rate = " + power);

    // With power 100, attack 30 and battle count 5, the base is 30 * 10 + 20 + 5 = 325. Guard with
    // defence 20 is 10 * 20 + 20 plus a roll, so damage lands near 105. power / 10 truncates, so
    // power 95 multiplies by 9.
    int baseDamage = attack * (power / 10) + power / 5 + battle_cnt;
    int rawDamage = Util.randomUpToTen() + baseDamage;
    int guard = power / 10 * defence + power / 5 + Util.randomUpToTen();

    int damage;
    // healing arts ignore the target's defence
    if (arts.damageType == 1) {
        damage = rawDamage;
    } else {
        damage = rawDamage - guard;
    }

    // The three break abilities write added effect id 12 with chance 50 into the Arts object
    // itself. This happens for damageType 0, range 0 arts carrying attribute 1 against the
    // matching race, so later targets of the same action inherit it.
    if(charactorIn.getSkillOrDefault() == AbilityType.breakBeast) {
        if(arts.damageType == 0 && arts.range == 0) {
            boolean hitFlg = false;
            for (Integer attr : arts.attrs) {
                if(attr == 1) {
                    hitFlg = true;
                }
            }
            if (hitFlg && charactorOut.getRace() == 1) {
                arts.add1 = 12;
                arts.add2 = 50;
            }
        }
    } else if (charactorIn.getSkillOrDefault() == AbilityType.breakSoul) {
        if(arts.damageType == 0 && arts.range == 0) {
            boolean hitFlg = false;
            for (Integer attr : arts.attrs) {
                if(attr == 1) {
                    hitFlg = true;
                }
            }
            if (hitFlg && charactorOut.getRace() == 2) {
                arts.add1 = 12;
                arts.add2 = 50;
            }
        }
    } else if (charactorIn.getSkillOrDefault() == AbilityType.breakDevel) {
        if(arts.damageType == 0 && arts.range == 0) {
            boolean hitFlg = false;
            for (Integer attr : arts.attrs) {
                if(attr == 1) {
                    hitFlg = true;
                }
            }
            if (hitFlg && charactorOut.getRace() == 3) {
                arts.add1 = 12;
                arts.add2 = 50;
            }
        }
    }

    // Only the first matching target ability in this chain applies. noChangeStatus wipes the
    // target's state and buffs and blocks added effects. The noEffect abilities on matching
    // attributes, and avatar on a roll above 60, cancel both damage and added effects.
    boolean enableAddEfect = true;
    if (charactorOut.getSkillOrDefault() == AbilityType.noChangeStatus) {
        statusMap.get(charactorOut.getId()).clearState();
        statusMap.get(charactorOut.getId()).resetParams();
        enableAddEfect = false;
    } else if (charactorOut.getSkillOrDefault() == AbilityType.noEffectHeaven && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 21 || attr == 23 || attr == 22 || attr == 20) {
                damage = 0;
                enableAddEfect = false;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.noEffectEarth && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 12 || attr == 11 || attr == 10) {
                damage = 0;
                enableAddEfect = false;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.noEffectArts && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 2) {
                damage = 0;
                enableAddEfect = false;
                break;
            }
        }

    } else if (charactorOut.getSkillOrDefault() == AbilityType.avatar && arts.damageType == 0
            && Util.randomInclusive(100) > 60) {
        damage = 0;
        enableAddEfect = false;
    }

    TraceLog.logDebug("enableAddEfectFlg=" + enableAddEfect);


    // Each effect rolls Util.randomInclusive(100) against add2 as a percent. On success it changes
    // the target's BuffState by add3, not its base parameters.
    if (ArtsAddEffect.fromId(arts.add1) != ArtsAddEffect.arts_add_default && enableAddEfect) {
        TraceLog.logDebug("追加効果対象 = " + charactorOut.getName());
        TraceLog.logInfo("追加効果 = " + ArtsAddEffect.fromId(arts.add1).toString());
        TraceLog.logInfo("追加効果確率 = " + arts.add2);
        TraceLog.logInfo("追加効果値 = " + arts.add3);

        switch (ArtsAddEffect.fromId(arts.add1)) {
            case arts_add_str_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamStr(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_vit_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamVit(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_agi_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamAgi(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_luk_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamLuk(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_sun_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_star_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_moon_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_soul_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_nature_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_life_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_heaven_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_earth_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_magic_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_all_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamStr(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamVit(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamAgi(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamLuk(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_skill_up:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).addParamStr(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamVit(arts.add3);
                    statusMap.get(charactorOut.getId()).addParamAgi(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_str_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamStr(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_vit_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamVit(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_agi_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamAgi(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_luk_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamLuk(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_moon_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_sun_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_star_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_soul_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_life_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_nature_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_magic_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subAllMagic(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_heaven_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_earth_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_all_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamStr(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamVit(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamAgi(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamLuk(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicSoul(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicLife(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicNature(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicStar(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicMoon(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamMagicSun(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_skill_down:
                if (Util.randomInclusive(100) <= arts.add2) {
                    statusMap.get(charactorOut.getId()).subParamStr(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamVit(arts.add3);
                    statusMap.get(charactorOut.getId()).subParamAgi(arts.add3);
                    statusMap.get(charactorOut.getId()).setStatusChanged(true);
                }
                break;
            case arts_add_poison:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("追加効果として毒を登録");
                    statusMap.get(charactorOut.getId()).setStatePoison();
                }
                break;
            case arts_add_stun:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("追加効果として麻痺を登録");
                    statusMap.get(charactorOut.getId()).setStateStun();
                }
                break;
            // Some effects replace the damage value: break switches to rawDamage, which ignores
            // guard, and the cure effects also use rawDamage.
            case arts_add_break:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("追加効果が防御無視のため、防御力無視ダメージへ変更");
                    statusMap.get(charactorOut.getId()).setStateBreak();
                    damage = rawDamage;
                }
                break;
            case arts_add_kill:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("追加効果が即死のため、最大ダメージへ変更");
                    statusMap.get(charactorOut.getId()).setStateKill();
                    // Kill damage equals the target's max HP and still passes through the clamp
                    // and any resistance below.
                    damage = charactorOut.getHitPoint().getMax();
                }
                break;
            case arts_add_cure_status:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("状態異常（毒・麻痺など）を回復");
                    statusMap.get(charactorOut.getId()).setStateCureStatus();
                    damage = rawDamage;
                }
                break;
            case arts_add_cure_param:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("パラメータダウンを回復");
                    statusMap.get(charactorOut.getId()).setStateCureParam();
                    statusMap.get(charactorOut.getId()).resetParams();
                    damage = rawDamage;
                }
                break;
            case arts_add_cure_status_param:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("状態異常・パラメータダウンを回復");
                    statusMap.get(charactorOut.getId()).setStateCureStatusParam();
                    statusMap.get(charactorOut.getId()).resetParams();
                    damage = rawDamage;
                }
                break;
            case arts_add_rivaival:
                if (Util.randomInclusive(100) <= arts.add2) {
                    TraceLog.logInfo("追加効果として復活を登録");
                    statusMap.get(charactorOut.getId()).setStateRevival();
                }
                break;
            default:
                break;
        }
    }



    // Clamping runs before the sign flip and resistance. Damage above 9999 becomes 9999. At zero
    // or below, a normal hit still deals 1 plus Util.randomInclusive(10). When added effects were
    // blocked, only noChangeStatus gets that chip damage, and the other abilities keep zero or
    // less.
    if (damage > 9999) {
        damage = 9999;
    } else if (damage <= 0) {
        if (!enableAddEfect) {
            if (charactorOut.getSkillOrDefault() == AbilityType.noChangeStatus) {
                damage = Util.randomInclusive(10) + 1;
                TraceLog.logDebug("微量ダメージを計上します。damage=" + damage + ", target ability=" + charactorOut.getSkillOrDefault());
            } else {
                TraceLog.logDebug("攻撃の無効化が発動しています。damage=" + damage + ", target ability=" + charactorOut.getSkillOrDefault());
            }
        } else {
            damage = Util.randomInclusive(10) + 1;
        }
    }

    // Healing arts become negative pending damage, the same sign collectRevived uses. Because the
    // clamp ran first, healing is at least the chip amount.
    if (arts.damageType == 1) {
        damage = damage * -1;
    }


    // Resistance abilities quarter damageType 0 damage when any listed attribute matches. The
    // integer division comes after the clamp, so 105 becomes 26 and 9999 becomes 2499. Only the
    // target's single ability is checked.
    if (charactorOut.getSkillOrDefault() == AbilityType.registanceSoul && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 11) {
                damage = damage / 4;
                break;
            }
        }

    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceNature && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 12) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceSun && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 21) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceStar && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 22) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceMoon && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 23) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceEvel && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 90) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceHeaven && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 21 || attr == 23 || attr == 22 || attr == 20) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceEarth && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 11 || attr == 12 || attr == 10 || attr == 13) {
                damage = damage / 4;
                break;
            }
        }
    } else if (charactorOut.getSkillOrDefault() == AbilityType.registanceArts && arts.damageType == 0) {
        for (Integer attr : arts.attrs) {
            if (attr == 2) {
                damage = damage / 4;
                break;
            }
        }
    }

    charactorOut.setDamage(damage);

}

/**
 * Sums one attacker term per code in arts.effects, each the parameter plus its buff: codes 0 to 3
 * are strength, vitality, agility and luck, 4 to 9 single magics, and 10 and 11 combined magics.
 * Effects [0, 4] with strength 20 and sun 15 give 35. A negative sum becomes 0.
 */
private int calcAttack(Arts arts, Charactor charactor, BuffState buff) {

    int attack = 0;
    for (Integer effect : arts.effects) {
        switch (effect) {
            case 0:
                attack += charactor.calcStr() + buff.getParamStr();
                break;
            case 1:
                attack += charactor.calcVit() + buff.getParamVit();
                break;
            case 2:
                attack += charactor.calcAgi() + buff.getParamAgi();
                break;
            case 3:
                attack += charactor.calcLuk() + buff.getParamLuk();
                break;
            case 4:
                attack += charactor.calcMagicSun() + buff.getParamMagicSun();
                break;
            case 5:
                attack += charactor.calcMagicMoon() + buff.getParamMagicMoon();
                break;
            case 6:
                attack += charactor.calcMagicStar() + buff.getParamMagicStar();
                break;
            case 7:
                attack += charactor.calcMagicNature() + buff.getParamMagicNature();
                break;
            case 8:
                attack += charactor.calcMagicLife() + buff.getParamMagicLife();
                break;
            case 9:
                attack += charactor.calcMagicSoul() + buff.getParamMagicSoul();
                break;
            case 10:
                attack += charactor.calcMagicCombined() + buff.getSunStarMoonSum();
                break;
            case 11:
                attack += charactor.calcMagicEarth() + buff.getNatureLifeSoulSum();
                break;
            default:
                break;
        }
    }

    return attack >= 0 ? attack : 0;
}

/**
 * Uses the same effect codes, each drawing on the target's matching guard: vitality for 0 and 1,
 * half vitality plus half agility for 2, and for magic codes a quarter of vitality plus three
 * quarters of the magic. Vitality 20 and sun 12 under code 4 give 5 + 9 = 14. The sum is not
 * floored, and code 8 subtracts luck, so defence can go negative and raise damage.
 */
private int calcDefence(Arts arts, Charactor charactor, BuffState buff) {

    int defence = 0;
    for (Integer effect : arts.effects) {
        switch (effect) {
            case 0:
                defence += charactor.calcVit() + buff.getParamVit();
                break;
            case 1:
                defence += charactor.calcVit() + buff.getParamVit();
                break;
            case 2:
                defence += ((charactor.calcVit() + buff.getParamVit()) / 2) + (charactor.calcAgi() + buff.getParamAgi()) / 2;
                break;
            case 3:
                defence += charactor.calcLuk() + buff.getParamLuk();
                break;
            case 4:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicSun() + buff.getParamMagicSun()) * 3 / 4;
                break;
            case 5:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicMoon() + buff.getParamMagicMoon()) * 3 / 4;
                break;
            case 6:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicStar() + buff.getParamMagicStar()) * 3 / 4;
                break;
            case 7:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicNature() + buff.getParamMagicNature()) * 3 / 4;
                break;
            case 8:
                defence += charactor.calcMagicLife() + buff.getParamMagicLife() - charactor.calcLuk();
                break;
            case 9:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicSoul() + buff.getParamMagicSoul()) * 3 / 4;
                break;
            case 10:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicCombined() + buff.getSunStarMoonSum()) * 3 / 4;
                break;
            case 11:
                defence += (charactor.calcVit() + buff.getParamVit()) / 4 + (charactor.calcMagicEarth() + buff.getNatureLifeSoulSum()) * 3 / 4;
                break;
            default:
                break;
        }
    }

    return defence;
}

/**
 * Returns a one-element list, with ties going to the later entry. Current HP is not checked for
 * being above zero. target stays null only when the list is empty or every member has current HP
 * above max, and the fallback to the first element needs a non-empty list.
 */
private List<Charactor> selectTopTarget(List<Charactor> targetList) {
    List<Charactor> aliveList = new ArrayList<>();

    // pick the character missing the most HP
    Charactor target = null;
    int max = 0;
    for (Charactor charactor : targetList) {
        if(max<=charactor.getHitPoint().getMax() - charactor.getHitPoint().getCurrent()){
            max = charactor.getHitPoint().getMax() - charactor.getHitPoint().getCurrent();
            target = charactor;
        }
    }

    if(target == null) {
        target = targetList.get(0);
    }

    aliveList.add(target);

    return aliveList;
}

/**
 * Picks the single living character with the lowest HP in the frontmost occupied row, trying
 * Front, then Middle, then Back. Returns an empty list when nobody in those rows is alive.
 */
private List<Charactor> selectFrontTarget(List<Charactor> targetList) {
    List<Charactor> aliveList = new ArrayList<Charactor>();
    List<Charactor> aliveFrontList = new ArrayList<Charactor>();
    List<Charactor> aliveMiddleList = new ArrayList<Charactor>();
    List<Charactor> aliveBackList = new ArrayList<Charactor>();

    for (Charactor charactor : targetList) {
        if (charactor.getHitPoint().getCurrent() > 0) {
            switch (charactor.getFormation()) {
                case Front:
                    aliveFrontList.add(charactor);
                    break;
                case Middle:
                    aliveMiddleList.add(charactor);
                    break;
                case Back:
                    aliveBackList.add(charactor);
                    break;
                default:
                    break;
            }
        }

    }

    if (!aliveFrontList.isEmpty()) {
        aliveList.add(aliveFrontList.get(this.indexOfLowestHp(aliveFrontList)));
    } else if (!aliveMiddleList.isEmpty()) {
        aliveList.add(aliveMiddleList.get(this.indexOfLowestHp(aliveMiddleList)));
    } else if (!aliveBackList.isEmpty()) {
        aliveList.add(aliveBackList.get(this.indexOfLowestHp(aliveBackList)));
    }

    return aliveList;
}

/**
 * Returns the whole frontmost occupied row of living characters. The Back list, possibly empty, is
 * returned when neither Front nor Middle has anyone.
 */
private List<Charactor> selectFrontLine(List<Charactor> targetList) {
    TraceLog.logStart();
    List<Charactor> aliveList = new ArrayList<Charactor>();
    List<Charactor> aliveFrontList = new ArrayList<Charactor>();
    List<Charactor> aliveMiddleList = new ArrayList<Charactor>();
    List<Charactor> aliveBackList = new ArrayList<Charactor>();

    for (Charactor charactor : targetList) {
        if (charactor.getHitPoint().getCurrent() > 0) {
            switch (charactor.getFormation()) {
                case Front:
                    aliveFrontList.add(charactor);
                    break;
                case Middle:
                    aliveMiddleList.add(charactor);
                    break;
                case Back:
                    aliveBackList.add(charactor);
                    break;
                default:
                    break;
            }
        }
    }

    if (!aliveFrontList.isEmpty()) {
        aliveList = aliveFrontList;
    } else if (!aliveMiddleList.isEmpty()) {
        aliveList = aliveMiddleList;
    } else {
        aliveList = aliveBackList;
    }

    TraceLog.logEnd();
    return aliveList;
}


/**
 * Mirrors selectFrontLine but prefers the rearmost row: Back, then Middle, then Front.
 */
private List<Charactor> selectBackLine(List<Charactor> targetList) {
    TraceLog.logStart();

    List<Charactor> aliveList = new ArrayList<Charactor>();
    List<Charactor> aliveFrontList = new ArrayList<Charactor>();
    List<Charactor> aliveMiddleList = new ArrayList<Charactor>();
    List<Charactor> aliveBackList = new ArrayList<Charactor>();

    for (Charactor charactor : targetList) {
        if (charactor.getHitPoint().getCurrent() > 0) {
            switch (charactor.getFormation()) {
                case Front:
                    aliveFrontList.add(charactor);
                    break;
                case Middle:
                    aliveMiddleList.add(charactor);
                    break;
                case Back:
                    aliveBackList.add(charactor);
                    break;
                default:
                    break;
            }
        }
    }

    if (!aliveBackList.isEmpty()) {
        aliveList = aliveBackList;
    } else if (!aliveMiddleList.isEmpty()) {
        aliveList = aliveMiddleList;
    } else {
        aliveList = aliveFrontList;
    }
    TraceLog.logEnd();
    return aliveList;
}


/**
 * True when every enemy reports isDead, or when there are no enemies. It uses the dead flag rather
 * than HP, so it depends on applyPendingDamage setting that flag.
 */
private boolean allFinished() {
    boolean isFinished = true;
    for (Charactor charactor : enemies) {
        if (!charactor.isDead()) {
            isFinished = false;
            break;
        }
    }


    return isFinished;
}

/**
 * Exposes the live map, which is null before the first startBattle and after finishBattle.
 */
public Map<String, BuffState> getStatusMap() {
    return statusMap;
}

/**
 * Returns a new list of members with HP above zero, in input order.
 */
private List<Charactor> filterAlive(List<Charactor> list) {
    List<Charactor> targetList = new ArrayList<>();
    for (Charactor charactor : list) {
        if (charactor.getHitPoint().getCurrent() > 0) {
            targetList.add(charactor);
        }
    }
    return targetList;
}

/**
 * Reads the flag under the object lock; runBattle and the handler write it without that lock, and
 * the field is volatile so each thread sees the latest write.
 */
public synchronized boolean isBattleRunning() {

    return battleRunning;
}

/**
 * Fills enemies once per battle. Queued monsters take precedence; otherwise a count is rolled and
 * spawnMonsters fills it.
 */
private void setupEnemies(Activity battle) {
    TraceLog.logStart();
    // A non-empty list means this battle was already set up, so it is reused unchanged.
    if(!enemies.isEmpty()) {
        TraceLog.logDebug("モンスターは既に登録済みです");
        TraceLog.logEnd();
    } else {
        if (!pendingMonsterIds.isEmpty()) {
            for (String monsterName : pendingMonsterIds) {
                MonsterData dataOut = MonsterDao.findMonster(
                        CharactorType.fromName(monsterName),
                        battle.getApplicationContext()
                );
                Charactor charactor = new Charactor(dataOut, battle);
                enemies.add(charactor);
            }
            // Emptied so the queued names are used for one battle only.
            pendingMonsterIds.clear();
        } else {
            // The count is Util.randomInclusive(party size) + 1, capped at 5; with a party of 4
            // that is Util.randomInclusive(4) + 1. A monument with more than three members forces
            // 5.
            int monsterNumber = Util.randomInclusive(AppSession.getInstance().getRoleStatus().getCharactors().size()) + 1;
            if (monsterNumber > 5) monsterNumber = 5;
            if (AppSession.getInstance().getRoleStatus().getLocation().isMonument() && AppSession.getInstance().getRoleStatus().getCharactors().size() > 3) {
                monsterNumber = 5;
            }
            TraceLog.logDebug("モンスター数 = " + monsterNumber);
            enemies.addAll(spawnMonsters(monsterNumber, battle));
        }
        TraceLog.logEnd();
    }
}

/**
 * Picks up to maxcount monsters, distinct by id, near a level taken from the first party member's
 * battle count plus a location bonus. Past 650 battles, a weaker pool fills the slots left after
 * the stronger picks.
 */
private List<Charactor> spawnMonsters(int maxcount, Activity battle) {

        List<Charactor> enemyList = new ArrayList<>();

        int monsterLevel = 0;
        List<MonsterData> monsterList;

        monsterLevel = AppSession.getInstance().getRoleStatus().getCharactors().get(0).getBattleCountSum();


        // The forest monument is tested before the generic isMonument check, so it gets 40 even if
        // it also counts as a monument.
        if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_forest_monument) {
            monsterLevel += 40;
        } else if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_imperial_capital) {
            monsterLevel += 60;
        } else if (AppSession.getInstance().getRoleStatus().getLocation().isMonument()) {
            monsterLevel += 20;
        }

        TraceLog.logDebug("battleCount = " + monsterLevel);

        monsterList = MonsterDao.findMonstersNear(monsterLevel, battle.getApplicationContext());
        TraceLog.logDebug("monsterList Size = " + monsterList.size() + ", maxcount=" + maxcount);

        List<MonsterData> weakList = null;

        // The 650 test uses the raw battle count, without the location bonus.
        if (AppSession.getInstance().getRoleStatus().getCharactors().get(0).getBattleCountSum() > 650) {
            weakList = MonsterDao.findMonstersUpTo(monsterLevel, battle.getApplicationContext());
        }

        // Fewer candidates than requested lowers the target count to the list size.
        if (monsterList.size() < maxcount) {
            TraceLog.logDebug("maxcountをmonsterList Sizeに更新します");
            maxcount = monsterList.size();
        }

        int count = 0;
        if (weakList != null) {
            // number of monsters taken from the stronger list before using the weak list
            int escalation = 0;
            // A maxcount of 5 takes 3 strong picks and then 2 weak ones; 4 takes 2 and 2; 3 takes
            // 2 and 1; 2 takes 1 and 1; any other count takes 1 strong pick first.
            switch (maxcount) {
                case 2:
                    escalation = 1;
                    break;
                case 3:
                    escalation = 2;
                    break;
                case 4:
                    escalation = 2;
                    break;
                case 5:
                    escalation = 3;
                    break;
                default:
                    escalation = 1;
                    break;
            }

            int escalationCount = 0;
            for (; count < maxcount; ) {
                MonsterData data = null;
                boolean strongPick = escalation != escalationCount;
                if (strongPick) {
                    // Indexes are drawn with size - 1 as the bound, so the pick range depends on
                    // randomInclusive staying within the list.
                    data = monsterList.get(Util.randomInclusive(monsterList.size() - 1));
                    escalationCount++;
                    TraceLog.logInfo("強い敵を選択");
                } else {
                    data = weakList.get(Util.randomInclusive(weakList.size() - 1));
                    TraceLog.logInfo("弱い敵を選択");
                }
                boolean notContains = true;
                for (Charactor chara : enemyList) {
                    TraceLog.logDebug("chara.id()=" + chara.getId());
                    TraceLog.logDebug("data.monster_id=" + data.monsterId);
                    if (chara.getId().equals(data.monsterId)) {
                        TraceLog.logDebug("continue");
                        notContains = false;
                        break;
                    }
                }
                if (notContains) {
                    // createMonster boosts the data's stats before the character is built from it.
                    Charactor charactor = createMonster(data, battle);
                    charactor.randomizeFormation();
                    TraceLog.logInfo("敵キャラクター登録：" + charactor.getName());
                    enemyList.add(charactor);
                    count++;
                } else if (strongPick) {
                    // A duplicate strong pick gives its slot back, so another strong pick is
                    // drawn.
                    escalationCount--;
                }

            }
        } else {
            // Without a weak pool every pick comes from monsterList until maxcount distinct
            // monsters are collected.
            for (; count < maxcount; ) {
                MonsterData data = monsterList.get(Util.randomInclusive(monsterList.size() - 1));
                boolean notContains = true;
                for (Charactor chara : enemyList) {
                    TraceLog.logDebug("chara.id()=" + chara.getId());
                    TraceLog.logDebug("data.monster_id=" + data.monsterId);
                    if (chara.getId().equals(data.monsterId)) {
                        TraceLog.logDebug("continue");
                        notContains = false;
                        break;
                    }
                }
                if (notContains) {
                    Charactor charactor = createMonster(data, battle);
                    charactor.randomizeFormation();
                    TraceLog.logInfo("敵キャラクター登録：" + charactor.getName());
                    enemyList.add(charactor);
                    count++;
                }
            }
        }
        return enemyList;
}

/**
 * Each stat gain is the party average divided by base. base is 100 / (party size * 10) in integer
 * division: 10 for one member, 5 for two, 3 for three, and 2 for four or five. With three members
 * whose max HP sums to 600, the monster gains 600 / 3 / 3 = 66 HP.
 */
private Charactor createMonster(MonsterData data, Activity battle) {
    int magnification = AppSession.getInstance().getRoleStatus().getCharactors().size();


    // monsters are strengthened by a share of the party's average parameters
    int base = 100 / (magnification * 10);
    int hpSum = 0;
    int strSum = 0;
    int vitSum = 0;
    int agiSum = 0;
    int battleCntBSum = 0;
    int battleCntMSum = 0;
    int battleCntFSum = 0;
    int magicLifeSum = 0;
    int magicNatureSum = 0;
    int magicSoulSum = 0;
    int magicMoonSum = 0;
    int magicStarSum = 0;
    int magicSunSum = 0;

    for (Charactor charactor1 : AppSession.getInstance().getRoleStatus().getCharactors()) {
        hpSum += charactor1.getHitPoint().getMax();
        strSum += charactor1.getParamStr();
        vitSum += charactor1.getParamVit();
        agiSum += charactor1.getParamAgi();
        battleCntBSum += charactor1.getBattleCountBack();
        battleCntMSum += charactor1.getBattleCountMiddle();
        battleCntFSum += charactor1.getBattleCountFront();
        magicLifeSum += charactor1.getParamMagicLife();
        magicNatureSum += charactor1.getParamMagicNature();
        magicSoulSum += charactor1.getParamMagicSoul();
        magicMoonSum += charactor1.getParamMagicMoon();
        magicStarSum += charactor1.getParamMagicStar();
        magicSunSum += charactor1.getParamMagicSun();
    }
    int hp = hpSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int str = strSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int vit = vitSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int agi = agiSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int battleCntB = battleCntBSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int battleCntM = battleCntMSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int battleCntF = battleCntFSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int magicLife = magicLifeSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int magicNature = magicNatureSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int magicSoul = magicSoulSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int magicMoon = magicMoonSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int magicStar = magicStarSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;
    int magicSun = magicSunSum / AppSession.getInstance().getRoleStatus().getCharactors().size() / base;

    // These additions write into the MonsterData from the DAO before the monster is built from
    // it.
    data.hp += hp;
    data.str += str;
    data.vit += vit;
    data.agi += agi;
    data.battleCountBack += battleCntB;
    data.battleCountMiddle += battleCntM;
    data.battleCountFront += battleCntF;
    data.magicLife += magicLife;
    data.magicNature += magicNature;
    data.magicSoul += magicSoul;
    data.magicMoon += magicMoon;
    data.magicStar += magicStar;
    data.magicSun += magicSun;
    TraceLog.logDebug("モンスター増加HP = " + hp);
    TraceLog.logDebug("モンスター増加STR = " + str);
    TraceLog.logDebug("モンスター増加VIT = " + vit);
    TraceLog.logDebug("モンスター増加AGI = " + agi);
    TraceLog.logDebug("モンスター増加battle_cnt_b = " + battleCntB);
    TraceLog.logDebug("モンスター増加battle_cnt_m = " + battleCntM);
    TraceLog.logDebug("モンスター増加battle_cnt_f = " + battleCntF);
    TraceLog.logDebug("モンスター増加magic_life = " + magicLife);
    TraceLog.logDebug("モンスター増加magic_nature = " + magicNature);
    TraceLog.logDebug("モンスター増加magic_soul = " + magicSoul);
    TraceLog.logDebug("モンスター増加magic_moon = " + magicMoon);
    TraceLog.logDebug("モンスター増加magic_star = " + magicStar);
    TraceLog.logDebug("モンスター増加magic_sun = " + magicSun);

    return new Charactor(data, battle);
}

/**
 * Runs the victory sequence in order: a sound and the win text held 2 seconds, per-member growth
 * messages held 1 second each, item-based HP recovery, one drop roll, a location restore, then
 * clearing enemies and statusMap so the next startBattle starts fresh. Failures are logged and
 * rethrown to runBattle.
 */
private void finishBattle(ActivityBattle battle) throws InterruptedException {
    try {

        BgmManager.getInstance().reset();
        BgmManager.getInstance().playSe(battle, "battle_end_01");

        messageView = battle.getPlayerMessage();
        message = battle.getString(R.string.code_battle_01_win);

        showTextHandler.sendEmptyMessage(5);
        Thread.sleep(2000);
        for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
            String msg = applyParamUp(battle, charactor);
            if(msg != null) {
				message = msg;
				BgmManager.getInstance().playSe(battle, "cursor04");
				showTextHandler.sendEmptyMessage(5);
				Thread.sleep(1000);
			}

            charactor.recoverHitPointByItem();
        }

        rollItemDrop(battle);

        // The party's location returns to the one held in the session, and the session's copy is
        // reset to the default.
        AppSession.getInstance().getRoleStatus().setLocation(AppSession.getInstance().getLocation());
        AppSession.getInstance().setLocation(Location.location_default);

        BgmManager.setBossBattle(false);

        enemies.clear();
        statusMap.clear();
        // Setting statusMap to null makes the next startBattle rebuild it.
        statusMap = null;

        TraceLog.logInfo("戦闘処理フラグをOFF");
        battleRunning = false;

    } catch (Exception e) {
        TraceLog.logErrorWithThrowable("Internal Error",e);
        throw e;
    }
}

/**
 * One drop roll per victory, which succeeds when Util.randomBelow(100) is at most the first
 * member's luck. A randomKind above 5 gives money; otherwise it gives an item.
 */
private void rollItemDrop(ActivityBattle battle) throws InterruptedException {
    TraceLog.logCalled();
    int randomDrop = Util.randomBelow(100);
    int randomKind = Util.randomBelow(10);
    int randomMoneyScale = Util.randomBelow(15);
    int luk = AppSession.getInstance().getRoleStatus().getCharactors().get(0).getParamLuk();

    TraceLog.logDebug("luk=" + luk + ", random1=" + randomDrop);
    if(randomDrop <= luk) {
        int battleCount = AppSession.getInstance().getRoleStatus().getCharactors().get(0).getBattleCountSum();
        String itemName;
        if(randomKind > 5) {
            // Money scales with the first member's total battle count. For example, 80 battles
            // with randomMoneyScale = 4 gives 80 * 5 = 400.
            int money = battleCount * (randomMoneyScale + 1);
            AppSession.getInstance().getRoleStatus().addMoney(money);
            itemName = String.valueOf(money) + "Ω";
        } else {
            // Items qualify up to a cost of battleCount * (battleCount / 5), so 80 battles allow
            // 80 * 16 = 1280. When none qualify, a fixed fallback item is given.
            List<ItemData> itemList = ItemTable.getBattleDropItemsUnderCost(battle, battleCount * (battleCount / 5));
            if(!itemList.isEmpty()) {
                ItemData item = itemList.get(Util.randomBelow(itemList.size()));
                AppSession.getInstance().getRoleStatus().addItem(item.name, false);
                itemName = item.description;
            } else {
                AppSession.getInstance().getRoleStatus().addItem("item_garakuta", false);
                itemName = battle.getString(R.string.code_battle_15_get_garakuta);
            }
        }
        message = battle.getString(R.string.code_battle_15_get,itemName);
        BgmManager.getInstance().playSe(battle, "cursor05");
        showTextHandler.sendEmptyMessage(5);
        Thread.sleep(1000);

    }
}

/**
 * Joins the party and then the enemies and sorts them with AgilityComparator; the result fixes
 * this round's turn order.
 */
private List<Charactor> collectAllCharactors() {
    List<Charactor> allCharactors = new ArrayList<Charactor>();
    allCharactors.addAll(AppSession.getInstance().getRoleStatus().getCharactors());
    allCharactors.addAll(enemies);

    TraceLog.logDebug("戦闘キャラクター総数（味方・敵）= " + allCharactors.size());
    Collections.sort(allCharactors, new AgilityComparator());

    for (Charactor charactor : allCharactors) {
        TraceLog.logDebug(charactor.getName());
    }
    return allCharactors;
}

/**
 * Moves each nonzero pending damage into hit points and resets it to zero; negative values are the
 * heals queued by attack, regeneration and revival. An enemy's dead flag is set only when its HP
 * was already at or below zero before this consume.
 */
private void applyPendingDamage() {
    for (Charactor charactor1 : AppSession.getInstance().getRoleStatus().getCharactors()) {
        if (charactor1.getDamage() != 0) {
            charactor1.getHitPoint().consume(charactor1.getDamage());
            charactor1.setDamage(0);
        }
    }
    for (Charactor charactor1 : enemies) {
        if (charactor1.getDamage() != 0) {
            if (charactor1.getHitPoint().getCurrent() <= 0) {

                charactor1.setDead(true);
            }
            charactor1.getHitPoint().consume(charactor1.getDamage());
            charactor1.setDamage(0);
        }
    }
}

/**
 * Only party members are checked, so enemies are not revived here. A member at zero HP or below
 * with state 23 is restored, its state is cleared, and it is returned for the revival animation.
 */
private List<Charactor> collectRevived() {
    List<Charactor> ressurectionList = new ArrayList<Charactor>();
    for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
        if (charactor.getHitPoint().getCurrent() <= 0) {
            if (statusMap.get(charactor.getId()).getState() == 23) {
                charactor.getHitPoint().restoreFull();
                // restoreFull() is followed by a negative pending damage of max HP, so the next
                // applyPendingDamage restores the character to full.
                charactor.setDamage(charactor.getHitPoint().getMax() * -1);
                statusMap.get(charactor.getId()).clearState();
                ressurectionList.add(charactor);
            }
        }
    }
    return ressurectionList;
}


}
