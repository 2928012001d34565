/*
 * Starts play from the hero-choice screen. The post step reads the focused hero slot, the save
 * index and the GameProgress from the session, then takes one of two paths. Game mode 1 with a
 * complete save runs the final-chapter setup; anything else runs the regular hero setup with a
 * first event chosen for the home town. Both paths end by saving to the chosen index and starting
 * the town activity, after the town and event have been set.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.GameEventTable;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.GameEventController;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.NewGameSetup;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the hero-choice screen. The party is set up for the chosen hero, who starts in the home
 * town with a first event chosen from the stories that town offers (the final chapter starts in
 * Fuchu on its start event, where the partner joins). The game is saved to the chosen slot and
 * the town opens. A new game first removes the old save in the slot.
 */
public class ProcessClickNewgameOk extends ProcessBase
{
    @Override
    public ResultStatus doPreProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doMainProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        // 対象画面以外から呼ばれた場合はErrorのまま返す
        ResultStatus result = ResultStatus.Error;

        ActivityNewgame newgame = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityNewgame)) break;
            newgame = (ActivityNewgame)cfg.getActivity();

            // This is the focus the hero-tap handler coloured before enabling OK.
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityNewgame");
            int index = AppSession.getInstance().getSaveDataIndex();
            GameProgress roleStatus = AppSession.getInstance().getRoleStatus();
            NewGameSetup setup = new NewGameSetup();
            GameEventController gameEvent = new GameEventController();

            // Mode 1 is set by the opening screen's continue button and mode 0 by its new-game
            // button. Continue with an incomplete save also falls to the else branch, where the
            // delete check is skipped because it requires mode 0.
            if(TalkController.getInstance().getGameMode() == 1 && AppSession.getInstance().isSaveDataComplete())
            {
                // 最終章：ジョバンニ／カンパネラ
                switch(slot.getSlot())
                {
                    case 0:
                        setup.setupGiovanni(newgame);
                        break;
                    case 1:
                        setup.setupCampanella(newgame);
                        break;
                    default:
                        break;
                }
                // 最終章はフチューの開始イベント（相方が仲間になる）から始める
                roleStatus.setTown(TownId.town_id_fuchu);
                // This path loads a fixed event by id instead of calling chooseEvent, and it does
                // not call setCurrentEventId as the other branch does.
                gameEvent.setEventData(GameEventTable.loadEventById("geid_last_start_01", newgame));
                roleStatus.setCurrentGameEvent(gameEvent);
            }
            else
            {
                // ニューゲームの場合、選択スロットの既存セーブデータを削除する
                if(TalkController.getInstance().getGameMode() == 0 && AppSession.getInstance().getSaveDataMap(newgame).get(index) != null)
                {
                    SaveDatabase.deleteSave(index, newgame);
                    AppSession.getInstance().getSaveDataMap(newgame).remove(index);
                }

                // 主人公ごとの初期設定と出身の街
                switch(slot.getSlot())
                {
                    case 0:
                        setup.setupTau(newgame);
                        roleStatus.setTown(TownId.town_id_fuchu);
                        break;
                    case 1:
                        setup.setupFrol(newgame);
                        roleStatus.setTown(TownId.town_id_tioji);
                        break;
                    case 2:
                        setup.setupPhiro(newgame);
                        roleStatus.setTown(TownId.town_id_safun);
                        break;
                    case 3:
                        setup.setupNastasia(newgame);
                        roleStatus.setTown(TownId.town_id_gina);
                        break;
                    default:
                        break;
                }

                // 街で受けられるストーリーから最初のイベントを選ぶ
                roleStatus.setCurrentGameEvent(gameEvent);
                gameEvent.chooseEvent(newgame);
                gameEvent.setCurrentEventId(gameEvent.getEventData().eventId);
            }

            // 選択スロットへセーブ
            SaveDatabase.saveGame(index, newgame);

            // 街へ
            newgame.startActivity(new Intent(newgame, ActivityTown.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
