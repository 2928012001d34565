/*
 * Handles the check button on the formation activity and changes no data. Every phase only logs.
 * Post-processing returns Normal when called from ActivityStatusFormation and Error from any other
 * activity.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Check button on the formation screen. The rows are shown on the screen already, so nothing
 * changes.
 */
public class ProcessClickStatusFormationCheck extends ProcessBase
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
        // Stays Error unless the instanceof test passes, which lets the caller tell when the event
        // came from the wrong activity.
        ResultStatus result = ResultStatus.Error;

        ActivityStatusFormation formation = null;

        // The one-pass loop gives break a shared exit through the end log.
        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatusFormation)) break;
            formation = (ActivityStatusFormation)cfg.getActivity();

            // 確認ボタンでの処理はない

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
