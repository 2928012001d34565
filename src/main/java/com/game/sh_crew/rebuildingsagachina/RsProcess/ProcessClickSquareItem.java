/*
 * Highlights the tapped choice on the square screen and enables its OK button. doPostProcessing
 * reads the ActionSlot focused for "ActivitySquare" and walks the three item views by index. The
 * view whose index matches the slot number turns yellow, the other enabled views turn white, and
 * then the OK view is enabled.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Item tap on the square screen. The chosen item turns yellow, the other items white, and the OK
 * button becomes available.
 */
public class ProcessClickSquareItem extends ProcessBase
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

        ActivitySquare square = null;

        do
        {
            // Another activity skips the recoloring and returns Error.
            if(!(cfg.getActivity() instanceof ActivitySquare)) break;
            square = (ActivitySquare)cfg.getActivity();

            // The slot comes from the shared focus, not from the tapped view, so the focus must
            // already name the tapped item when this runs.
            ActionSlot slot = TalkController.getInstance().getFocus("ActivitySquare");

            // 選択した項目を黄色、選択可能なその他の項目を白にする
            TextView[] items = {square.getItem01(), square.getItem02(), square.getItem03()};
            // Example: a slot number of 0 makes items[0] yellow and items[1] and items[2] white if
            // they are enabled; only numbers 0 to 2 match a view.
            for(int i = 0; i < items.length; i++)
            {
                if(i == slot.getSlot())
                {
                    items[i].setTextColor(Color.YELLOW);
                }
                else if(items[i].isEnabled())
                {
                    // Disabled views are skipped, so their color is left as it was.
                    items[i].setTextColor(Color.WHITE);
                }
            }

            // 決定ボタンを有効化
            Util.enableView(square.getSure());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
