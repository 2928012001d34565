/*
 * Handles a tap on the credits screen. doPostProcessing finishes ActivityCredit and changes no
 * other state, so the previous activity in the back stack is shown again. Pre- and main processing
 * do nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityCredit;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Tap on the credits screen. It closes the credits, so the settings list shows again.
 */
public class ProcessClickCreditItem extends ProcessBase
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

        ActivityCredit credit = null;

        do
        {
            // A null activity fails this check as well, so no screen is closed.
            if(!(cfg.getActivity() instanceof ActivityCredit)) break;
            credit = (ActivityCredit)cfg.getActivity();

            // Activityの終了
            credit.finish();

            // finish() only requests the close, so Normal is returned while the credits screen may
            // still be visible.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
