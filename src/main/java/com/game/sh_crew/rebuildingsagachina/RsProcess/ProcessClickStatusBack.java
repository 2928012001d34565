/*
 * Closes the status screen from its back button; doPostProcessing does this after checking that
 * the current activity is that screen.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back button on the status screen. It closes the status screen.
 */
public class ProcessClickStatusBack extends ProcessBase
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
     * The do/while(false) lets the type check break straight to the trace call and return.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityStatus status = null;

        do
        {
            // Any other activity leaves the result at Error and finishes nothing.
            if(!(cfg.getActivity() instanceof ActivityStatus)) break;
            status = (ActivityStatus)cfg.getActivity();

            // Activityの終了
            status.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
