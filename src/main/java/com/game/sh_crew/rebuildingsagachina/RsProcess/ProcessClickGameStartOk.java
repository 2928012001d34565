package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the save-slot screen. The chosen slot becomes the session's save index. A new game goes
 * on to the hero choice; the old save in the slot is replaced only once a hero is chosen. A
 * continue loads the save and opens the town, or the hero choice when the save waits for the next
 * hero.
 */
public class ProcessClickGameStartOk extends ProcessBase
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

        ActivityGameStart gameStart = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityGameStart)) break;
            gameStart = (ActivityGameStart)cfg.getActivity();

            // The index is stored before branching, so both the new game and continue paths see
            // the chosen slot.
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityGameStart");

            // 選択したセーブデータのインデックスを保持
            AppSession.getInstance().setSaveDataIndex(slot.getSlot());

            // Game mode 0 is a new game; every other value is treated as continue.
            if(TalkController.getInstance().getGameMode() == 0)
            {
                // ニューゲーム：キャラクター選択へ
                gameStart.startActivity(new Intent(gameStart, ActivityNewgame.class));
            }
            else
            {
                // コンティニュー：セーブデータをロード
                AppSession.getInstance().loadSaveData(slot.getSlot(), gameStart);

                // The save is loaded first, so the geid checked is the chosen slot's. The literal
                // sits on the left of equals, so a null currentGeid goes to the town instead of
                // throwing.
                if("geid_charactor_select".equals(AppSession.getInstance().getSaveDataMap(gameStart).get(slot.getSlot()).currentGeid))
                {
                    // 次の主人公を選ぶ
                    gameStart.startActivity(new Intent(gameStart, ActivityNewgame.class));
                }
                else
                {
                    // 街へ
                    gameStart.startActivity(new Intent(gameStart, ActivityTown.class));
                }
            }

            // The game-start screen is not finished, so Back from the next screen returns to the
            // slot list.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
