/*
 * Handles the status button on the adventure screen. doPostProcessing starts ActivityStatus with
 * an explicit Intent from the adventure activity. No game state is read or changed, and the
 * adventure activity is not finished, so closing the status screen returns to it.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Status button on the adventure screen. It opens the status screen and changes no game state.
 */
public class ProcessClickAdventureStatus extends ProcessBase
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

        //AdventureでのステータスはActivity遷移のみ

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityAdventure adventure = null;

        do
        {
            // Anything other than an ActivityAdventure, including null, skips the launch and
            // leaves Error.
            if(!(cfg.getActivity() instanceof ActivityAdventure)) break;
            adventure = (ActivityAdventure)cfg.getActivity();

            // startActivity only queues the launch; the status screen appears after this process
            // has returned Normal.
            adventure.startActivity(new Intent(adventure, ActivityStatus.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
