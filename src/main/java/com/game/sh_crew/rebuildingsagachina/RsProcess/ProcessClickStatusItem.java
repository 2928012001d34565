/*
 * Opens the item activity from the status activity. Only post-processing does work. It checks that
 * the current activity is ActivityStatus, starts ActivityStatusItem with an explicit Intent and
 * returns Normal. From any other activity it returns Error and starts nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Item button on the status screen. It opens the item screen.
 */
public class ProcessClickStatusItem extends ProcessBase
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

        //アイテム画面への遷移のみ

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        // Error is the default, kept for a call from the wrong activity.
        ResultStatus result = ResultStatus.Error;

        ActivityStatus status = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatus)) break;
            status = (ActivityStatus)cfg.getActivity();

            // The status activity is not finished, so it stays underneath and shows again once the
            // item activity is closed.
            status.startActivity(new Intent(status, ActivityStatusItem.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
