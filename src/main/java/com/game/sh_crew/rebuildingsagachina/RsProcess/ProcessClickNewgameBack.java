/*
 * Leaves the hero-choice screen. Only the post step acts: if the current activity is that screen,
 * it finishes it and reports Normal, so the activity that started it returns to the front. From
 * any other activity nothing is finished. Pre and main only log and return Normal.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back to the menu on the hero-choice screen. It closes the screen, so the save-slot screen shows
 * again.
 */
public class ProcessClickNewgameBack extends ProcessBase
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

        // The do-while(false) gives one early exit; breaking out still runs the logEnd and return
        // below with the result as last set.
        do
        {
            if(!(cfg.getActivity() instanceof ActivityNewgame)) break;
            newgame = (ActivityNewgame)cfg.getActivity();

            // Activityの終了
            newgame.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
