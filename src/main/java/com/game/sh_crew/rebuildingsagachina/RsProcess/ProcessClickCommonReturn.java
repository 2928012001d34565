/*
 * Handles a return that any screen can raise. doPostProcessing hands the config's activity,
 * whatever its type, to Util.finishActivity, and the result is Normal once that call returns.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Shared close event (RS_COMMON_00001). Any screen may raise it; it closes the activity that is
 * shown, so the screen below it comes back.
 */
public class ProcessClickCommonReturn extends ProcessBase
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
        // 対象画面以外から呼ばれた場合はErrorのまま返す
        ResultStatus result = ResultStatus.Error;

        Activity activity = null;

        do
        {
            // cfg.getActivity() is assigned to an Activity variable without a cast, so this
            // instanceof is false only when the activity is null. In that case nothing is closed
            // and Error is returned.
            if(!(cfg.getActivity() instanceof Activity)) break;
            activity = cfg.getActivity();

            // 表示中のActivityを閉じる
            Util.finishActivity(activity);

            // Reached only if Util.finishActivity did not throw.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
