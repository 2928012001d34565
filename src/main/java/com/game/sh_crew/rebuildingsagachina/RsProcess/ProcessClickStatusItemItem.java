/*
 * Handles a tap on the item list. When called from ActivityStatusItem, post-processing redraws the
 * list through ProcessUtil.updateItemList and returns Normal. This class passes no selection to
 * the redraw, so anything the list highlights comes from shared state set before post-processing
 * runs.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.List;

/**
 * List tap on the item screen. The list is drawn again, which marks the chosen row and shows its
 * text.
 */
public class ProcessClickStatusItemItem extends ProcessBase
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
        // Returns Error, with nothing redrawn, when called from any other activity.
        ResultStatus result = ResultStatus.Error;

        ActivityStatusItem item = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatusItem)) break;
            item = (ActivityStatusItem)cfg.getActivity();

            // 所持アイテムリスト表示（選択中の項目を強調）
            ProcessUtil.updateItemList(item);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
