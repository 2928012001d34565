/*
 * Closes the status detail screen from its back button; only doPostProcessing does anything beyond
 * tracing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back button on the status detail screen. It closes the detail screen.
 */
public class ProcessClickStatusDetailBack extends ProcessBase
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
        ResultStatus result = ResultStatus.Error;

        ActivityStatusDetail detail = null;

        do
        {
            // Another activity leaves result at Error and nothing is closed.
            if(!(cfg.getActivity() instanceof ActivityStatusDetail)) break;
            detail = (ActivityStatusDetail)cfg.getActivity();

            // Activityの終了
            detail.finish();

            // Normal is set once finish() has been requested; the screen beneath shows again when
            // the framework removes this one.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
