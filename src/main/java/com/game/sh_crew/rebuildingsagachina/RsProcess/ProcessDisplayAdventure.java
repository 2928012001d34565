/*
 * Shows the adventure screen by running the role status's current game event against it. The
 * location, and for the imperial capital an event's data, are set on that event before this screen
 * is opened. doPreProcessing first clears the session's data map.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class ProcessDisplayAdventure extends ProcessBase
{
    @Override
    public ResultStatus doPreProcessing(LaunchConfig cfg)
    {
        // The data map is cleared on every display of this screen, so values stored there by
        // earlier screens are gone before the event runs.
        TraceLog.logStart();

        // 全てのActivityMapをクリアする
        AppSession.getInstance().clearDataMap();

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

    /**
     * Returns Error when the activity is not an ActivityAdventure; otherwise it runs the current
     * game event and returns Normal.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityAdventure adventure = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityAdventure)) break;
            adventure = (ActivityAdventure)cfg.getActivity();

            // The adventure activity is passed in so the event can drive this screen.
            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().runEvent(adventure);

            result = ResultStatus.Normal;
        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
