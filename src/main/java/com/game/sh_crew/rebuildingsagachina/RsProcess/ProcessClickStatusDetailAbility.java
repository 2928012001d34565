/*
 * Opens the special ability screen from the status detail screen. doPostProcessing checks the
 * current activity type and starts ActivityStatusAbility with an explicit Intent that carries no
 * extras.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusAbility;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Special ability button on the status detail screen. It opens the ability screen for the same
 * character.
 */
public class ProcessClickStatusDetailAbility extends ProcessBase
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

        //特殊能力画面への遷移のみ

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
            // From any other screen nothing is started and Error is returned.
            if(!(cfg.getActivity() instanceof ActivityStatusDetail)) break;
            detail = (ActivityStatusDetail)cfg.getActivity();

            // The detail screen is left running, so closing the ability screen returns to it.
            detail.startActivity(new Intent(detail, ActivityStatusAbility.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
