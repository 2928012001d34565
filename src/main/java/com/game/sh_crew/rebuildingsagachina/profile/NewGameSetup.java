package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.database.CharactorData;
import com.game.sh_crew.rebuildingsagachina.database.CharactorTable2;
import com.game.sh_crew.rebuildingsagachina.database.StrategyDao;
import com.game.sh_crew.rebuildingsagachina.database.Item;
import com.game.sh_crew.rebuildingsagachina.database.SaveData;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * ニューゲーム開始時のキャラクター生成
 */
public class NewGameSetup {

    /**
     * Returns the integer mean of four fixed characters' saved stats for the current save slot. If
     * any one is missing, every field is set to 10 instead.
     */
    private SaveData averageStats(ActivityNewgame activity) {
        SaveData charR1 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_tau, activity);
        SaveData charR2 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_frol, activity);
        SaveData charR3 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_nastasia, activity);
        SaveData charR4 = com.game.sh_crew.rebuildingsagachina.database.CharactorTable.findCharactor(
                AppSession.getInstance().getSaveDataIndex(), CharactorType.charactor_phiro, activity);

        if (charR1 == null || charR2 == null || charR3 == null || charR4 == null) {
            SaveData ret = new SaveData();
            ret.str = 10;
            ret.vit = 10;
            ret.agi = 10;
            ret.luk = 10;
            ret.magic_sun = 10;
            ret.magic_moon = 10;
            ret.magic_star = 10;
            ret.magic_nature = 10;
            ret.magic_life = 10;
            ret.magic_soul = 10;
            ret.battle_cnt_f = 10;
            ret.battle_cnt_m = 10;
            ret.battle_cnt_b = 10;
            return ret;
        }

        SaveData ret = new SaveData();
        // Integer division truncates; for example str values 10, 11, 12 and 14 sum to 47, giving
        // 11.
        ret.str = (charR1.str + charR2.str + charR3.str + charR4.str) / 4;
        ret.vit = (charR1.vit + charR2.vit + charR3.vit + charR4.vit) / 4;
        ret.agi = (charR1.agi + charR2.agi + charR3.agi + charR4.agi) / 4;
        ret.luk = (charR1.luk + charR2.luk + charR3.luk + charR4.luk) / 4;
        ret.magic_sun = (charR1.magic_sun + charR2.magic_sun + charR3.magic_sun + charR4.magic_sun) / 4;
        ret.magic_moon = (charR1.magic_moon + charR2.magic_moon + charR3.magic_moon + charR4.magic_moon) / 4;
        ret.magic_star = (charR1.magic_star + charR2.magic_star + charR3.magic_star + charR4.magic_star) / 4;
        ret.magic_nature = (charR1.magic_nature + charR2.magic_nature + charR3.magic_nature + charR4.magic_nature) / 4;
        ret.magic_life = (charR1.magic_life + charR2.magic_life + charR3.magic_life + charR4.magic_life) / 4;
        ret.magic_soul = (charR1.magic_soul + charR2.magic_soul + charR3.magic_soul + charR4.magic_soul) / 4;
        ret.battle_cnt_f = (charR1.battle_cnt_f + charR2.battle_cnt_f + charR3.battle_cnt_f + charR4.battle_cnt_f) / 4;
        ret.battle_cnt_m = (charR1.battle_cnt_m + charR2.battle_cnt_m + charR3.battle_cnt_m + charR4.battle_cnt_m) / 4;
        ret.battle_cnt_b = (charR1.battle_cnt_b + charR2.battle_cnt_b + charR3.battle_cnt_b + charR4.battle_cnt_b) / 4;

        TraceLog.logDebug("ret.str = " + ret.str);
        TraceLog.logDebug("ret.vit = " + ret.vit);
        TraceLog.logDebug("ret.agi = " + ret.agi);
        TraceLog.logDebug("ret.luk = " + ret.luk);
        TraceLog.logDebug("ret.magic_sun = " + ret.magic_sun);
        TraceLog.logDebug("ret.magic_moon = " + ret.magic_moon);
        TraceLog.logDebug("ret.magic_star = " + ret.magic_star);
        TraceLog.logDebug("ret.magic_nature = " + ret.magic_nature);
        TraceLog.logDebug("ret.magic_life = " + ret.magic_life);
        TraceLog.logDebug("ret.magic_soul = " + ret.magic_soul);
        TraceLog.logDebug("ret.battle_cnt_f = " + ret.battle_cnt_f);
        TraceLog.logDebug("ret.battle_cnt_m = " + ret.battle_cnt_m);
        TraceLog.logDebug("ret.battle_cnt_b = " + ret.battle_cnt_b);

        return ret;
    }

    // ゲーム開始時のアイテム付与
    private void grantStartItems(ActivityNewgame activity) {
        // This must run before the grants below, since the items, money and strategy are added on
        // top of whatever prepareNewGame leaves.
        AppSession.getInstance().getRoleStatus().prepareNewGame();

        // リーダーキャラの初期アイテム
        AppSession.getInstance().getRoleStatus().addItem(AppSession.getInstance().getRoleStatus().getParty().get(0).getStartItem().getName(), true);

        AppSession.getInstance().getRoleStatus().addItem("item_heal_stone", false);

        int mon = AppSession.getInstance().getRoleStatus().getMoney();
        // Money becomes a fifth of the current amount plus 500; for example 2000 gives 400 + 500 =
        // 900, and 0 gives 500.
        int rec_level = mon/5;
        AppSession.getInstance().getRoleStatus().setMoney(rec_level+500);

        // デフォルトストラテジーを付与
        Item item = StrategyDao.findStrategy(Strategy.strategy_free.toString(), activity.getApplicationContext());
        AppSession.getInstance().getRoleStatus().addStrategy(item);
    }

    public void setupTau(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        CharactorData tau = CharactorTable2.findCharactor(CharactorType.charactor_tau, activity.getApplicationContext());
        charactorList.add(new Charactor(tau, activity));
        AppSession.getInstance().getRoleStatus().setParty(charactorList);

        grantStartItems(activity);
    }

    public void setupFrol(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        CharactorData frol = CharactorTable2.findCharactor(CharactorType.charactor_frol, activity.getApplicationContext());
        charactorList.add(new Charactor(frol, activity));
        AppSession.getInstance().getRoleStatus().setParty(charactorList);

        grantStartItems(activity);
    }

    public void setupPhiro(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        CharactorData phiro = CharactorTable2.findCharactor(CharactorType.charactor_phiro, activity.getApplicationContext());
        charactorList.add(new Charactor(phiro, activity));
        AppSession.getInstance().getRoleStatus().setParty(charactorList);

        grantStartItems(activity);
    }

    public void setupNastasia(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        CharactorData nastasia = CharactorTable2.findCharactor(CharactorType.charactor_nastasia, activity.getApplicationContext());
        charactorList.add(new Charactor(nastasia, activity));
        AppSession.getInstance().getRoleStatus().setParty(charactorList);

        grantStartItems(activity);
    }

    public void setupGiovanni(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        CharactorData giovanni = CharactorTable2.findCharactor(CharactorType.charactor_giovanni, activity.getApplicationContext());
        Charactor charactor = new Charactor(giovanni, activity);

        SaveData aveStatus = averageStats(activity);

        // Strength and vitality are halved from the average, while agility and three magic stats
        // are copied as they are; the same holds for the two other magic groups.
        charactor.setStr(aveStatus.str / 2);
        charactor.setVit(aveStatus.vit / 2);
        charactor.setAgi(aveStatus.agi);
        charactor.setMagicLife(aveStatus.magic_life);
        charactor.setMagicSoul(aveStatus.magic_soul);
        charactor.setMagicNature(aveStatus.magic_nature);

        int battle_cnt_f = aveStatus.battle_cnt_f;
        int battle_cnt_m = aveStatus.battle_cnt_m;
        int battle_cnt_b = aveStatus.battle_cnt_b;
        int battle_cnt = battle_cnt_f + battle_cnt_m + battle_cnt_b;

        // Average of the three battle counters. For example, 30 + 20 + 10 = 60, giving 20.
        int average = battle_cnt / 3;

        // Split into front, middle and back counts of average/3, average, and average/2. With
        // average 20, that is 6, 20 and 10.
        charactor.setBattleCounts(average / 3, average / 1, average / 2);

        charactorList.add(charactor);
        AppSession.getInstance().getRoleStatus().setParty(charactorList);

        grantStartItems(activity);
    }

    public void setupCampanella(ActivityNewgame activity) {
        List<Charactor> charactorList = new ArrayList<>();

        CharactorData campanella = CharactorTable2.findCharactor(CharactorType.charactor_campanella, activity.getApplicationContext());
        Charactor chara = new Charactor(campanella, activity);

        SaveData aveStatus = averageStats(activity);

        chara.setStr(aveStatus.str / 2);
        chara.setVit(aveStatus.vit / 2);
        chara.setAgi(aveStatus.agi);
        chara.setMagicSun(aveStatus.magic_sun);
        chara.setMagicStar(aveStatus.magic_star);
        chara.setMagicMoon(aveStatus.magic_moon);

        int battle_cnt_f = aveStatus.battle_cnt_f;
        int battle_cnt_m = aveStatus.battle_cnt_m;
        int battle_cnt_b = aveStatus.battle_cnt_b;
        int battle_cnt = battle_cnt_f + battle_cnt_m + battle_cnt_b;

        int average = battle_cnt / 3;

        // Same split as Giovanni's, but with middle and back swapped: 20 gives 6, 10 and 20.
        chara.setBattleCounts(average / 3, average / 2, average / 1);

        charactorList.add(chara);
        AppSession.getInstance().getRoleStatus().setParty(charactorList);

        grantStartItems(activity);
    }
}
