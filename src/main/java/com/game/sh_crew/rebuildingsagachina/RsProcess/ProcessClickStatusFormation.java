/*
 * Starts the formation activity from the status or battle activity. The pre and main steps only
 * log and return Normal. Post-processing checks the type of the current activity and starts
 * ActivityStatusFormation with an explicit Intent, which leaves the calling screen in the back
 * stack. It returns Normal on success and Error when called from any other activity.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;
import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Formation button. It opens the formation screen. The battle screen's formation button raises
 * the same event, so both screens are accepted.
 */
public class ProcessClickStatusFormation extends ProcessBase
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

        //隊形変更画面への遷移のみ

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        // Starts as Error, so a call from an activity that is neither status nor battle falls out
        // of the loop with Error and opens nothing.
        ResultStatus result = ResultStatus.Error;

        Activity activity = null;

        // The one-pass do/while lets the type check leave with break while still reaching the end
        // log and the return.
        do
        {
            // ステータス画面・戦闘画面のみ処理
            if(!(cfg.getActivity() instanceof ActivityStatus) && !(cfg.getActivity() instanceof ActivityBattle)) break;
            activity = cfg.getActivity();

            activity.startActivity(new Intent(activity, ActivityStatusFormation.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
