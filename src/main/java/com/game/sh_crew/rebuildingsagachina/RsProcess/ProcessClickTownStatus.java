/*
 * Opens the status screen from the town screen. Only doPostProcessing acts: it checks that the
 * launching activity is an ActivityTown and starts ActivityStatus from it.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class ProcessClickTownStatus extends ProcessBase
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

        //TownでのステータスはActivity遷移のみ

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    /**
     * Returns Error when the activity is not an ActivityTown, and Normal after the status screen
     * has been started.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityTown town = null;

        do
        {
            // The town activity is needed as the Context for the intent, so any other activity
            // breaks out with Error.
            if(!(cfg.getActivity() instanceof ActivityTown)) break;
            town = (ActivityTown)cfg.getActivity();

            // The town screen is not finished, so it stays beneath the status screen.
            town.startActivity(new Intent(town, ActivityStatus.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
