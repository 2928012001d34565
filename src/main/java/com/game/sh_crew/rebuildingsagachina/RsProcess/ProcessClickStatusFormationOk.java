package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK button on the formation screen. The rows are already set on the characters, so it only
 * closes the screen; they are written with the next save.
 */
public class ProcessClickStatusFormationOk extends ProcessBase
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

        ActivityStatusFormation formation = null;

        do
        {
            // From another screen nothing is closed and Error is returned.
            if(!(cfg.getActivity() instanceof ActivityStatusFormation)) break;
            formation = (ActivityStatusFormation)cfg.getActivity();

            // Activityの終了
            formation.finish();

            // finish() only asks Android to close the screen and does not end this method, so
            // Normal is still set and returned.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
