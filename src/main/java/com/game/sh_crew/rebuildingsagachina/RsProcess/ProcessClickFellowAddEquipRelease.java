/*
 * Opens the equipment change screen from the fellow screen. doPostProcessing starts
 * ActivityStatusChangeEquipment with an explicit Intent built on the fellow activity. The pre and
 * main hooks only log and return Normal. A call from any other screen returns Error and starts
 * nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Equipment button on the fellow screen. It opens the equipment change screen, so equipment can
 * be moved before a fellow leaves.
 */
public class ProcessClickFellowAddEquipRelease extends ProcessBase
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

        //装備変更画面への遷移のみ

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityFellowAdd fellowAdd = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityFellowAdd)) break;
            fellowAdd = (ActivityFellowAdd)cfg.getActivity();

            // The fellow screen is not finished here, so it stays below the equipment screen in
            // the back stack and shows again when that screen closes.
            fellowAdd.startActivity(new Intent(fellowAdd, ActivityStatusChangeEquipment.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
