/*
 * Moves the town activity one page back. Post-processing decrements the page number kept in the
 * session's GameProgress. It then calls ProcessClickTownNext.showPage to refill the facility views
 * and set the button states. Nothing here bounds the page from below: showPage disables the back
 * button on page 1, and page 0 would give an offset of (0 - 1) * 4 = -4.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back button on the town screen. It moves to the previous page of destinations and refills the
 * facility buttons; the display disables the button on the first page.
 */
public class ProcessClickTownBack extends ProcessBase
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

        ActivityTown town = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityTown)) break;
            town = (ActivityTown)cfg.getActivity();

            // ページを戻す
            GameProgress roleStatus = AppSession.getInstance().getRoleStatus();
            // The page must be changed before showPage runs, because showPage reads it back from
            // GameProgress rather than taking it as an argument.
            roleStatus.setPage(roleStatus.getPage() - 1);

            ProcessClickTownNext.showPage(town);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
