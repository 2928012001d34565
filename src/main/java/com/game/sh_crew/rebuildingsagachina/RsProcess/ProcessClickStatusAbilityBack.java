/*
 * Closes the special ability screen from its back button. doPostProcessing checks the current
 * activity type and calls finish() on it. The other two phases only trace and return Normal.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusAbility;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back button on the special ability screen. It closes the ability screen.
 */
public class ProcessClickStatusAbilityBack extends ProcessBase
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

        ActivityStatusAbility ability = null;

        do
        {
            // Called from another screen, it finishes nothing and returns Error.
            if(!(cfg.getActivity() instanceof ActivityStatusAbility)) break;
            ability = (ActivityStatusAbility)cfg.getActivity();

            // Activityの終了
            ability.finish();

            // Normal only means finish() was requested; the framework removes the screen
            // afterwards.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
