/*
 * Handles the back action on the walk screen by finishing the ActivityWalk. Android then shows
 * whichever activity lies below it in the task.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityWalk;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class ProcessClickWalkBack extends ProcessBase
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

    /**
     * Returns Normal after finishing the walk activity, or Error when the launching activity is
     * not an ActivityWalk, in which case nothing is closed.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityWalk walk = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityWalk)) break;
            // The cast is needed because finish() must be called on the walk activity itself.
            walk =  (ActivityWalk)cfg.getActivity();

            // Activityの終了
            walk.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
