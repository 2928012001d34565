/*
 * Marks the facility tapped on the town activity. Post-processing reads the focus stored under
 * "ActivityTown" and resets every facility view with Util.enableAllViews. It colors the view at
 * the focus's slot index yellow and enables the sure button. That button is disabled by showPage
 * on every page change, so it only becomes usable after a facility is tapped.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Facility tap on the town screen. The chosen facility turns yellow, the others white, and the OK
 * button becomes available; ProcessClickTownOk then reads the same focus.
 */
public class ProcessClickTownItem extends ProcessBase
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

            // The focus must be set before this event reaches post-processing, since the tapped
            // view is located only through it.
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityTown");

            // 全施設を白に戻し、選択した施設を黄色にする
            Util.enableAllViews(town.getItemViews());
            // getSlotIndex() is a key into the same item-view map whose keys showPage adds to the
            // page offset. The reset above runs first, so the color from an earlier choice does
            // not linger on another view.
            town.getItemViews().get(slot.getSlotIndex()).setTextColor(Color.YELLOW);

            // 決定ボタンを有効化
            Util.enableView(town.getSureButton());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
