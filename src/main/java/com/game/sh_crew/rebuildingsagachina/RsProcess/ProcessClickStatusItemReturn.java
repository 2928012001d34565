/*
 * Closes the item activity. When the current activity is ActivityStatusItem, post-processing calls
 * finish on it and returns Normal. Otherwise it returns Error without finishing anything. The pre
 * and main steps only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back button on the item screen. It closes the item screen.
 */
public class ProcessClickStatusItemReturn extends ProcessBase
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
        // Error is kept unless the type test passes.
        ResultStatus result = ResultStatus.Error;

        ActivityStatusItem item = null;

        do
        {
            // The type test guards the cast, so a call from another activity never closes a
            // different screen.
            if(!(cfg.getActivity() instanceof ActivityStatusItem)) break;
            item = (ActivityStatusItem)cfg.getActivity();

            // Activityの終了
            item.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
