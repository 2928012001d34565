/*
 * Handles a press of the drug shop's previous button. Only doPostProcessing acts: it moves the
 * DrugController stored in the session under "Drug" back a page and has it redraw the list on the
 * drug screen. The pre and main hooks only log and return Normal. A call from a screen other than
 * ActivityDrug returns Error and leaves the controller unchanged.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.DrugController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Prev on the drug shop. It shows the previous page of six drugs.
 */
public class ProcessClickDrugPrev extends ProcessBase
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
            // The do/while(false) block gives a single exit: break skips all the work and goes
            // straight to logEnd and the return.
            if(!(cfg.getActivity() instanceof ActivityDrug)) break;
            drug = (ActivityDrug)cfg.getActivity();

            // The cast assumes the "Drug" session entry is a DrugController; any other object
            // there throws ClassCastException.
            DrugController controller = (DrugController) AppSession.getInstance().getValue("Drug");

            // 前のページへ
            controller.prevPage();
            // renderList runs after prevPage, so the list drawn is the one for the page just moved
            // to.
            controller.renderList(drug);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
