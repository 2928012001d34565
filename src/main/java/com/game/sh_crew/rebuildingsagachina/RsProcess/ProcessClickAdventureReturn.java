package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Return button on the adventure screen. The free exploration place is cleared so that the next
 * adventure is not taken for the final chapter, then the screen closes back to the town.
 */
public class ProcessClickAdventureReturn extends ProcessBase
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

        ActivityAdventure adventure = null;

        do
        {
            // From any other screen the location is kept and the result is Error.
            if(!(cfg.getActivity() instanceof ActivityAdventure)) break;
            // The location is cleared first, then the screen closes. finish() only requests the
            // close, so the method still runs to the end and returns Normal.
            adventure = (ActivityAdventure)cfg.getActivity();

            // フリー探索の場所を解除
            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().setLocation(null);

            // Activityの終了
            adventure.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
