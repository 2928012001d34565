package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Character tap on the equipment change screen. The activity has stored the chosen character in
 * the status screen's focus, which the equipment screen reads, so this only opens that screen.
 */
public class ProcessClickChangeEquipmentCharactor extends ProcessBase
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

        //装備画面への遷移のみ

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
            // From any other screen nothing opens and the result is Error.
            if(!(cfg.getActivity() instanceof ActivityStatusChangeEquipment)) break;
            chgEquip = (ActivityStatusChangeEquipment)cfg.getActivity();

            // The Intent carries no extras, so the chosen character must already be stored where
            // the equipment screen reads it. By default the change screen stays underneath and
            // shows again when that screen closes.
            chgEquip.startActivity(new Intent(chgEquip, ActivityStatusEquip.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
