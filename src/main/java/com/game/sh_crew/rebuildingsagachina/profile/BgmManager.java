/*
 * Keeps one app-wide sound state: a looping background track and a one-shot sound effect. Each is
 * a MediaPlayer built from a raw resource, looked up by name in the activity's package. updateBgm
 * reads the party's current Location from AppSession, choosing a battle track from the party for
 * location_battle. It fades out the old track before starting the new one. currentLocation and
 * currentBgm record what is playing, so a repeated call for the same location does nothing, and
 * reset clears both. Fading sleeps on the calling thread, so every track change briefly blocks the
 * caller.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;
import android.media.MediaPlayer;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリ全体でのBgm/Se管理
 */
public class BgmManager {
    /**
     * Created eagerly and reachable only through getInstance, since the constructor is private.
     */
    private static BgmManager instance = new BgmManager();

    /**
     * Static, so it can be set without the instance; only pickBattleBgm reads it, and it stays set
     * until setBossBattle(false) is called.
     */
    static boolean bossBattle = false;

    /**
     * Working level for fadeOutBgm; a completed fade puts it back at 1, so the next fade starts
     * from full.
     */
    float volume = 1.0f;

    Location currentLocation = Location.location_default;
    MediaPlayer sePlayer = null;

    MediaPlayer bgmPlayer = null;

    String currentBgm = "";

    private BgmManager() {
    }

    public static BgmManager getInstance() {
        return instance;
    }

    public static void setBossBattle(boolean isBossBattle) {
        bossBattle = isBossBattle;
    }

    /**
     * 現在のLocationに合わせてBgm更新
     */
    public void updateBgm(Activity activity) {
        TraceLog.logCalled();

        // Once currentBgm names a battle track, the location is ignored until reset or a playBgm
        // call records another name.
        Location LocationId = AppSession.getInstance().getRoleStatus().getLocation();

        // 戦闘中はLocationIdによる切り替えは行わない
        if (Util.containsPattern(currentBgm, "battle")) {
            TraceLog.logDebug("戦闘中のため、LocationIdによるBGM切り替えを抑止します");
        } else {
            if (LocationId == Location.location_battle) {
                currentBgm = pickBattleBgm();
            } else {
                currentBgm = LocationId.getBgmId();
            }

            // An empty name stops music and records the location, so returning to the previous
            // location restarts its bgm.
            if (currentBgm.isEmpty()) {
                TraceLog.logInfo("BGM停止");
                fadeOutBgm();
                currentLocation = LocationId;
            } else if (LocationId != currentLocation) {
                TraceLog.logInfo("BGM変更 : " + currentLocation + " -> " + LocationId);

                // The old player has to be faded and released here, because playBgm replaces the
                // bgmPlayer reference without stopping what it held.
                fadeOutBgm();
                playBgm(activity, currentBgm);

                // Recorded only after playing, so a later call at the same location changes
                // nothing.
                currentLocation = LocationId;
            } else {
                TraceLog.logDebug("BGM変更しません");
            }
            TraceLog.logDebug("this.LocationId = " + currentLocation);
            TraceLog.logDebug("this.bgmName = " + currentBgm);
        }
    }

    /**
     * Bgmを再生する
     */
    public void playBgm(Activity activity, String bgmName) {
        TraceLog.logCalled();

        TraceLog.logInfo("bgmName=" + bgmName);

        try {
            if (bgmName == null || bgmName.isEmpty()) {
                TraceLog.logDebug("BGM名が設定されていません");
            } else {
                // An unknown name makes one of the following calls throw; the catch logs it, and
                // the assignment after the branch is skipped, so currentBgm keeps its old value.
                int audioResId = activity.getResources().getIdentifier(bgmName, "raw", activity.getPackageName());
                bgmPlayer = MediaPlayer.create(activity.getApplicationContext(), audioResId);
                bgmPlayer.setLooping(true);
                bgmPlayer.start();

            }

            // Recorded even when the name was empty and nothing was started.
            currentBgm = bgmName;
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("Music Error.", e);
        }
    }

    public void reset() {
        TraceLog.logCalled();

        // Forgetting the location afterwards means the next updateBgm treats any location as a
        // change and starts its track.
        fadeOutBgm();

        currentLocation = Location.location_default;
        currentBgm = "";
    }

    public void playSe(Activity activity, String seName) {
        TraceLog.logCalled();

        try {
            int audioResId = activity.getResources().getIdentifier(seName, "raw", activity.getPackageName());

            // The previous effect is released first, so a new effect cuts off one still playing,
            // and only one effect player exists at a time.
            if (sePlayer != null) {
                sePlayer.reset();
                sePlayer.release();
                sePlayer = null;
            }
            sePlayer = MediaPlayer.create(activity.getApplicationContext(), audioResId);
            sePlayer.start();

        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("Music Error.", e);
        }
    }

    public void fadeOutBgm() {
        TraceLog.logCalled();

        try {
            if (bgmPlayer == null) {
                TraceLog.logInfo("BGMが再生されていません");
            } else {
                // From 1.0 in steps of 0.05, this is about 20 steps of 10 ms, roughly 0.2 s of
                // blocking.
                while (volume > 0) {
                    volume -= 0.05;

                    bgmPlayer.setVolume(volume, volume);

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The loop exits only once volume is at or below zero, so a completed fade always
                // releases the player here.
                if (volume <= 0) {
                    bgmPlayer.reset();
                    bgmPlayer.release();
                    bgmPlayer = null;

                    volume = 1;
                }
            }
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("Music Error.vol=" + volume, e);
        }
    }

    public String pickBattleBgm() {
        TraceLog.logCalled();

        // ボス戦の場合はBGM固定
        if (bossBattle) {
            // A boss battle overrides the party-based choice.
            return "battle_boss_01";
        } else {
            // パーティキャラクターに合わせてBGMをランダムで抽選
            List<String> battleCandidate = new ArrayList<>();
            // Each recognized member adds one entry, so a shared track gains weight; a party of
            // tau, koide and frol gives battle_01, battle_01, battle_05, and two of the three
            // indices pick battle_01.
            for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
                CharactorType charactorType = CharactorType.fromName(charactor.getId());
                switch (charactorType) {
                    case charactor_giovanni:
                        battleCandidate.add("battle_04");
                        break;
                    case charactor_campanella:
                        battleCandidate.add("battle_03");
                        break;
                    case charactor_frol:
                    case charactor_apde:
                    case charactor_brono:
                    case charactor_nick:
                        battleCandidate.add("battle_05");
                        break;
                    case charactor_nastasia:
                    case charactor_isat:
                    case charactor_lazmihin:
                    case charactor_rogion:
                        battleCandidate.add("battle_02");
                        break;
                    case charactor_phiro:
                    case charactor_elary:
                    case charactor_selec:
                    case charactor_rawiny:
                        battleCandidate.add("battle_06");
                        break;
                    case charactor_tau:
                    case charactor_yaki:
                    case charactor_koide:
                    case charactor_rena:
                        battleCandidate.add("battle_01");
                        break;
                    // Other types add no entry.
                    default:
                        break;
                }
            }

            int index = Util.randomBelow(battleCandidate.size());
            return battleCandidate.get(index);
        }
    }
}
