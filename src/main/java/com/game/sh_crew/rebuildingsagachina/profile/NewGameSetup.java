/*
 * Builds a one-member starting party for a new game and resets the inventory, money and strategy
 * in AppSession's role status. Each setup method loads one character's master data, wraps it in a
 * profile Charactor and replaces the party with it. It then calls grantStartItems, which needs
 * that party in place because it reads the first member's equipment. The giovanni and campanella
 * setups also overwrite several stats with values that averageStats derives from four characters
 * in the current save slot. Part of the existing money carries over into the new game.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.database.CharactorMasterTable;
import com.game.sh_crew.rebuildingsagachina.database.StrategyDao;
import com.game.sh_crew.rebuildingsagachina.database.StrategyData;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * ニューゲーム開始時のキャラクター生成
 */
public class NewGameSetup {

    /**
     * Reads the tau, frol, nastasia and phiro records from the save slot given by
     * AppSession.getSaveDataIndex and averages each of thirteen stat fields across them.
     */
    private CharactorRecord averageStats(ActivityNewgame activity) {
        CharactorRecord charR1 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_tau, activity);
        CharactorRecord charR2 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_frol, activity);
        CharactorRecord charR3 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_nastasia, activity);
        CharactorRecord charR4 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_phiro, activity);

        // If any one of the four is missing, nothing is averaged and every field is 10, so a
        // partial save gives the same result as none.
        if (charR1 == null || charR2 == null || charR3 == null || charR4 == null) {
            CharactorRecord ret = new CharactorRecord();
            ret.str = 10;
            ret.vit = 10;
            ret.agi = 10;
            ret.luk = 10;
            ret.magicSun = 10;
            ret.magicMoon = 10;
            ret.magicStar = 10;
            ret.magicNature = 10;
            ret.magicLife = 10;
            ret.magicSoul = 10;
            ret.battleCountFront = 10;
            ret.battleCountMiddle = 10;
            ret.battleCountBack = 10;
            return ret;
        }

        CharactorRecord ret = new CharactorRecord();
        // Integer division truncates; str values 10, 11, 12 and 14 sum to 47 and give 11. Fields
        // not assigned here keep whatever the CharactorRecord constructor gives them.
        ret.str = (charR1.str + charR2.str + charR3.str + charR4.str) / 4;
        ret.vit = (charR1.vit + charR2.vit + charR3.vit + charR4.vit) / 4;
        ret.agi = (charR1.agi + charR2.agi + charR3.agi + charR4.agi) / 4;
        ret.luk = (charR1.luk + charR2.luk + charR3.luk + charR4.luk) / 4;
        ret.magicSun = (charR1.magicSun + charR2.magicSun + charR3.magicSun + charR4.magicSun) / 4;
        ret.magicMoon = (charR1.magicMoon + charR2.magicMoon + charR3.magicMoon + charR4.magicMoon) / 4;
        ret.magicStar = (charR1.magicStar + charR2.magicStar + charR3.magicStar + charR4.magicStar) / 4;
        ret.magicNature = (charR1.magicNature + charR2.magicNature + charR3.magicNature + charR4.magicNature) / 4;
        ret.magicLife = (charR1.magicLife + charR2.magicLife + charR3.magicLife + charR4.magicLife) / 4;
        ret.magicSoul = (charR1.magicSoul + charR2.magicSoul + charR3.magicSoul + charR4.magicSoul) / 4;
        ret.battleCountFront = (charR1.battleCountFront + charR2.battleCountFront + charR3.battleCountFront + charR4.battleCountFront) / 4;
        ret.battleCountMiddle = (charR1.battleCountMiddle + charR2.battleCountMiddle + charR3.battleCountMiddle + charR4.battleCountMiddle) / 4;
        ret.battleCountBack = (charR1.battleCountBack + charR2.battleCountBack + charR3.battleCountBack + charR4.battleCountBack) / 4;

        // Logs each averaged value for debugging.
        TraceLog.logDebug("ret.str = " + ret.str);
        TraceLog.logDebug("ret.vit = " + ret.vit);
        TraceLog.logDebug("ret.agi = " + ret.agi);
        TraceLog.logDebug("ret.luk = " + ret.luk);
        TraceLog.logDebug("ret.magicSun = " + ret.magicSun);
        TraceLog.logDebug("ret.magicMoon = " + ret.magicMoon);
        TraceLog.logDebug("ret.magicStar = " + ret.magicStar);
        TraceLog.logDebug("ret.magicNature = " + ret.magicNature);
        TraceLog.logDebug("ret.magicLife = " + ret.magicLife);
        TraceLog.logDebug("ret.magicSoul = " + ret.magicSoul);
        TraceLog.logDebug("ret.battleCountFront = " + ret.battleCountFront);
        TraceLog.logDebug("ret.battleCountMiddle = " + ret.battleCountMiddle);
        TraceLog.logDebug("ret.battleCountBack = " + ret.battleCountBack);

        return ret;
    }

    // ゲーム開始時のアイテム付与
    private void grantStartItems(ActivityNewgame activity) {
        // This must run before the grants below, since the items, money and strategy are added on
        // top of whatever clearItems leaves.
        AppSession.getInstance().getRoleStatus().clearItems();

        // リーダーキャラの初期アイテム
        AppSession.getInstance().getRoleStatus().addItem(AppSession.getInstance().getRoleStatus().getCharactors().get(0).getEquip().getProfileId(), true);

        // Every start gets this item, whichever character leads.
        AppSession.getInstance().getRoleStatus().addItem("item_heal_stone", false);

        // Keeps a fifth of the current money, truncated, plus 500; 2600 becomes 520 + 500 = 1020,
        // and 0 becomes 500.
        int money = AppSession.getInstance().getRoleStatus().getMoney();
        int keptMoney = money/5;
        AppSession.getInstance().getRoleStatus().setMoney(keptMoney+500);

        // デフォルトストラテジーを付与
        StrategyData item = StrategyDao.findStrategy(Strategy.strategy_free.toString(), activity.getApplicationContext());
        // Looked up by the enum constant's name, this replaces any strategy data the role status
        // held.
        AppSession.getInstance().getRoleStatus().setStrategyData(item);
    }

    /**
     * Tau keeps the master stats unchanged.
     */
    public void setupTau(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        com.game.sh_crew.rebuildingsagachina.database.Charactor tau = CharactorMasterTable.findCharactor(CharactorType.charactor_tau, activity.getApplicationContext());
        // The party must be set before grantStartItems, which reads the equipment of member 0.
        charactorList.add(new Charactor(tau, activity));
        AppSession.getInstance().getRoleStatus().setCharactors(charactorList);

        grantStartItems(activity);
    }

    /**
     * Frol keeps the master stats unchanged.
     */
    public void setupFrol(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        com.game.sh_crew.rebuildingsagachina.database.Charactor frol = CharactorMasterTable.findCharactor(CharactorType.charactor_frol, activity.getApplicationContext());
        charactorList.add(new Charactor(frol, activity));
        AppSession.getInstance().getRoleStatus().setCharactors(charactorList);

        grantStartItems(activity);
    }

    /**
     * Phiro keeps the master stats unchanged.
     */
    public void setupPhiro(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        com.game.sh_crew.rebuildingsagachina.database.Charactor phiro = CharactorMasterTable.findCharactor(CharactorType.charactor_phiro, activity.getApplicationContext());
        charactorList.add(new Charactor(phiro, activity));
        AppSession.getInstance().getRoleStatus().setCharactors(charactorList);

        grantStartItems(activity);
    }

    /**
     * Nastasia keeps the master stats unchanged.
     */
    public void setupNastasia(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        com.game.sh_crew.rebuildingsagachina.database.Charactor nastasia = CharactorMasterTable.findCharactor(CharactorType.charactor_nastasia, activity.getApplicationContext());
        charactorList.add(new Charactor(nastasia, activity));
        AppSession.getInstance().getRoleStatus().setCharactors(charactorList);

        grantStartItems(activity);
    }

    public void setupGiovanni(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        com.game.sh_crew.rebuildingsagachina.database.Charactor giovanni = CharactorMasterTable.findCharactor(CharactorType.charactor_giovanni, activity.getApplicationContext());
        Charactor charactor = new Charactor(giovanni, activity);

        // Only the stats set below are replaced; the rest keep the master values.
        CharactorRecord aveStatus = averageStats(activity);

        // Halving truncates again; an average str of 11 gives 5.
        charactor.setStr(aveStatus.str / 2);
        charactor.setVit(aveStatus.vit / 2);
        charactor.setAgi(aveStatus.agi);
        charactor.setMagicLife(aveStatus.magicLife);
        charactor.setMagicSoul(aveStatus.magicSoul);
        charactor.setMagicNature(aveStatus.magicNature);

        int battle_cnt_f = aveStatus.battleCountFront;
        int battle_cnt_m = aveStatus.battleCountMiddle;
        int battle_cnt_b = aveStatus.battleCountBack;
        // Sum of the three averaged counts; with the fallback of 10 each, this is 30, and the mean
        // on the next line is 10.
        int battle_cnt = battle_cnt_f + battle_cnt_m + battle_cnt_b;

        int average = battle_cnt / 3;

        // Passes mean/3, mean and mean/2 in that order; with a mean of 10, this is 3, 10 and 5.
        charactor.setBattleCounts(average / 3, average / 1, average / 2);

        charactorList.add(charactor);
        AppSession.getInstance().getRoleStatus().setCharactors(charactorList);

        grantStartItems(activity);
    }

    public void setupCampanella(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        com.game.sh_crew.rebuildingsagachina.database.Charactor campanella = CharactorMasterTable.findCharactor(CharactorType.charactor_campanella, activity.getApplicationContext());
        Charactor chara = new Charactor(campanella, activity);

        // Campanella takes sun, star and moon magic instead of life, soul and nature, and weights
        // the battle counts differently.
        CharactorRecord aveStatus = averageStats(activity);

        // The same halving as giovanni's; other stats keep the master values.
        chara.setStr(aveStatus.str / 2);
        chara.setVit(aveStatus.vit / 2);
        chara.setAgi(aveStatus.agi);
        chara.setMagicSun(aveStatus.magicSun);
        chara.setMagicStar(aveStatus.magicStar);
        chara.setMagicMoon(aveStatus.magicMoon);

        int battle_cnt_f = aveStatus.battleCountFront;
        int battle_cnt_m = aveStatus.battleCountMiddle;
        int battle_cnt_b = aveStatus.battleCountBack;
        int battle_cnt = battle_cnt_f + battle_cnt_m + battle_cnt_b;

        int average = battle_cnt / 3;

        // Passes mean/3, mean/2 and mean in that order; with a mean of 10, this is 3, 5 and 10.
        chara.setBattleCounts(average / 3, average / 2, average / 1);

        charactorList.add(chara);
        AppSession.getInstance().getRoleStatus().setCharactors(charactorList);

        grantStartItems(activity);
    }
}
