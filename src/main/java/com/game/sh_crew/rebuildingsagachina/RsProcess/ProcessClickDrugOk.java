/*
 * Handles the drug shop's OK button by handing the drug screen to the DrugController stored in the
 * session under "Drug", which decides what this press does. Only doPostProcessing acts; the pre
 * and main hooks log and return Normal. A call from a screen other than ActivityDrug returns Error
 * and does not touch the controller.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.DrugController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the drug shop. The first press fixes the drug and lists the characters; the second gives
 * it to the chosen character, pays and saves.
 */
public class ProcessClickDrugOk extends ProcessBase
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

        ActivityDrug drug = null;

        do
        {
            // break leaves the do/while(false) block at once, so the result stays Error and only
            // logEnd runs.
            if(!(cfg.getActivity() instanceof ActivityDrug)) break;
            drug = (ActivityDrug)cfg.getActivity();

            // The cast assumes the "Drug" session entry is a DrugController; any other type there
            // throws ClassCastException.
            DrugController controller = (DrugController) AppSession.getInstance().getValue("Drug");

            // 薬の決定、またはキャラクターへの使用
            controller.toggleSelection(drug);

            // Normal is set only once toggleSelection has returned; an exception from it
            // propagates and no result is returned.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
