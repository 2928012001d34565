/*
 * Closes the map screen when its back control is handled. The pre and main steps only log and
 * report Normal. The post step checks that the current activity is the map screen and finishes it,
 * so the activity beneath it comes back to the front.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back on the map screen. It closes the screen; the square shows again.
 */
public class ProcessClickMapBack extends ProcessBase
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

        ActivityMap map = null;

        // The do-while(false) block lets the type check break out early while still reaching the
        // single logEnd and return below.
        do
        {
            if(!(cfg.getActivity() instanceof ActivityMap)) break;
            map = (ActivityMap)cfg.getActivity();

            // Activityの終了
            map.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
