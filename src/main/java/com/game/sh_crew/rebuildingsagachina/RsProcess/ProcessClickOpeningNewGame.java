/*
 * Enters new-game mode from the opening screen. The post step, for the opening activity only, sets
 * the shared game mode to 0 before starting the save-slot screen. The hero-choice OK handler later
 * tests for mode 0 to delete the chosen slot's existing save before starting over. The opening
 * activity stays open. Pre and main only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * NewGame on the opening screen. It sets the new-game mode and opens the save-slot screen, where
 * the slot for the new game is chosen.
 */
public class ProcessClickOpeningNewGame extends ProcessBase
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

        ActivityOpening opening = null;

        do
        {
            // The mode is kept in the TalkController singleton, so 0 stays in force for later
            // screens until another value is set, as the continue button does with 1.
            if(!(cfg.getActivity() instanceof ActivityOpening)) break;
            opening = (ActivityOpening)cfg.getActivity();

            // ゲームモードをニューゲームにする
            TalkController.getInstance().setGameMode(0);

            // セーブスロット画面へ
            opening.startActivity(new Intent(opening, ActivityGameStart.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
