/*
 * Handles OK on the equipment change screen. doPostProcessing finishes
 * ActivityStatusChangeEquipment, so Android shows the activity beneath it in the back stack. It
 * reads and writes no game state.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK button on the equipment change screen. It closes the screen and goes back to the one that
 * opened it.
 */
public class ProcessClickChangeEquipmentOk extends ProcessBase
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

        ActivityStatusChangeEquipment chgEquip = null;

        do
        {
            // Called from any other screen, or with no activity, it finishes nothing and returns
            // Error.
            if(!(cfg.getActivity() instanceof ActivityStatusChangeEquipment)) break;
            chgEquip = (ActivityStatusChangeEquipment)cfg.getActivity();

            // Activityの終了
            chgEquip.finish();

            // finish() only requests the close; the screen goes away after this process has
            // returned.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
