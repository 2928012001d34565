/*
 * Hands a touch on the adventure screen over to the role's current game event. The pre and main
 * stages only trace, and the post stage runs that event against the ActivityAdventure. With any
 * other activity, nothing runs and Error is returned.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class ProcessTouchAdventureTalking  extends ProcessBase {

    @Override
    public ResultStatus doPreProcessing(LaunchConfig config) {
        TraceLog.logStart();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doMainProcessing(LaunchConfig config) {
        TraceLog.logStart();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig config) {
        TraceLog.logStart();
        ResultStatus status = ResultStatus.Error;

        if ((config.getActivity()) instanceof ActivityAdventure) {
            ActivityAdventure thisActivity = (ActivityAdventure)config.getActivity();

            // The event is read from the session's role status on every touch rather than held by
            // this process.
            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().runEvent(thisActivity);

            status = ResultStatus.Normal;
        }

        TraceLog.logEnd();
        return status;
    }
}
