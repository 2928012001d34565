/*
 * Handles the equipment button on the battle screen. doPostProcessing launches
 * ActivityStatusChangeEquipment from the battle activity with an explicit Intent. The battle
 * activity is not finished, so it stays beneath the equipment screen and shows again when that
 * screen closes.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Equipment button on the battle screen. It opens the equipment change screen.
 */
public class ProcessClickBattleChangeEquipment extends ProcessBase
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

        ActivityBattle battle = null;

        do
        {
            // A null or non-ActivityBattle activity skips the launch, and the status stays Error.
            if(!(cfg.getActivity() instanceof ActivityBattle)) break;
            battle = (ActivityBattle)cfg.getActivity();

            // The launch is asynchronous; this process returns Normal before the new screen is
            // shown.
            battle.startActivity(new Intent(battle, ActivityStatusChangeEquipment.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
