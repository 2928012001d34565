/*
 * Marks the slot picked on the fellow screen. doPostProcessing reads the focused ActionSlot that
 * TalkController keeps under "ActivityFellowAdd", colours the five fellow slot texts and enables
 * the OK button. ProcessClickFellowAddOk later reads that same focus. Only this hook acts; the pre
 * and main hooks log and return Normal. A call from another screen returns Error and changes
 * nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Character tap on the fellow screen. The chosen slot is marked and OK is enabled. Slots the
 * selector disabled (fee not payable) are left as they are.
 */
public class ProcessClickFellowAddCharactor extends ProcessBase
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
        ResultStatus result = ResultStatus.Error;

        ActivityFellowAdd fellowAdd = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityFellowAdd)) break;
            fellowAdd = (ActivityFellowAdd)cfg.getActivity();

            // 選択された項目を取得
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityFellowAdd");

            // 選択中の項目を強調
            for(int i = 0; i < 5; i++)
            {
                // Indexes 0 to 4 are read from getFellowSlots, so that list needs at least five
                // entries or get throws.
                TextView text = fellowAdd.getFellowSlots().get(i).text;
                // Comparing the loop index with slot.getSlot() marks at most one text. A focus of
                // slot 2 turns index 2 yellow. A focus outside 0 to 4 turns none yellow, yet OK is
                // still enabled below.
                if(i == slot.getSlot())
                {
                    text.setTextColor(Color.YELLOW);
                }
                else if(text.isEnabled())
                {
                    // Disabled texts are skipped, so the colour given to them elsewhere stays.
                    // Resetting enabled, unchosen slots to white clears the previous highlight.
                    text.setTextColor(Color.WHITE);
                }
            }

            // 決定ボタンを有効化
            Util.enableView(fellowAdd.getOkButton());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
