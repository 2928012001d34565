/*
 * Handles the No answer on the adventure screen. doPostProcessing asks the current game event,
 * taken from the role status in AppSession, to start its refusal branch with the adventure
 * activity. Pre- and main processing are empty.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * No button on the adventure screen (the status button while a question is open). It starts the
 * event that follows a refused offer.
 */
public class ProcessClickAdventureNo extends ProcessBase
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
            // A null or non-ActivityAdventure activity ends the block with Error, and no event
            // branch is started.
            if(!(cfg.getActivity() instanceof ActivityAdventure)) break;
            adventure = (ActivityAdventure)cfg.getActivity();

            // 拒否時のイベントを開始
            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().startNgEvent(adventure);

            // If getCurrentGameEvent returns null, the call above throws, and run returns Error
            // after recovery.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
