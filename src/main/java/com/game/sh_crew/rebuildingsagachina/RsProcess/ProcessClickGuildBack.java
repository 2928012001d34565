/*
 * Closes the guild screen when its back-to-town button is pressed: doPostProcessing calls finish
 * on the ActivityGuild. The pre and main hooks only log and return Normal. A call from any other
 * screen returns Error and finishes nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back-to-town button on the guild screen. It closes the screen; the town screen shows again.
 */
public class ProcessClickGuildBack extends ProcessBase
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

        ActivityGuild guild = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityGuild)) break;
            // The cast is reached only after the instanceof check, so it cannot fail. A wrong
            // screen breaks out with the result still Error.
            guild = (ActivityGuild)cfg.getActivity();

            // Activityの終了
            guild.finish();

            // finish only asks Android to close the activity. The screen goes away after this
            // handler returns, so the result is still set and logged here.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
