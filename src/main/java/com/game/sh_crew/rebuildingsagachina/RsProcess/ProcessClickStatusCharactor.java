package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Character tap on the status screen. The activity has stored the chosen slot in the focus, which
 * the detail screen reads, so this only opens the detail screen.
 */
public class ProcessClickStatusCharactor extends ProcessBase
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

        //ステータス詳細画面への遷移のみ

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        // Stays Error when the current screen is not the status screen; then nothing opens.
        ResultStatus result = ResultStatus.Error;

        ActivityStatus status = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatus)) break;
            status = (ActivityStatus)cfg.getActivity();

            // No extras are passed; the detail screen relies on the focus. The status screen stays
            // open beneath it.
            status.startActivity(new Intent(status, ActivityStatusDetail.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
