/*
 * Acts on the square screen's OK button according to the focused choice. doPostProcessing reads
 * the ActionSlot focused for "ActivitySquare" and switches on it, mapping each of the three item
 * slots to a screen to start. The walk case first prepares a walk through ProcessUtil.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityWalk;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the square screen, by the chosen item: 01 picks a random walk and opens the walk screen,
 * 02 opens the ad shop, 03 (shown only with a complete save) opens the map.
 */
public class ProcessClickSquareSure extends ProcessBase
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
            // On another screen the switch is skipped and Error is returned.
            if(!(cfg.getActivity() instanceof ActivitySquare)) break;
            square = (ActivitySquare)cfg.getActivity();

            // Switching on a null slot would throw NullPointerException.
            ActionSlot slot = TalkController.getInstance().getFocus("ActivitySquare");

            switch(slot)
            {
                case ActSquareItem01:
                    // 散歩
                    ProcessUtil.pickRandomWalk(square);
                    // pickRandomWalk runs first, so its result is in place before the walk screen
                    // starts.
                    square.startActivity(new Intent(square, ActivityWalk.class));
                    break;
                case ActSquareItem02:
                    // 広告屋
                    square.startActivity(new Intent(square, ActivityAdShop.class));
                    break;
                case ActSquareItem03:
                    // 案内所
                    square.startActivity(new Intent(square, ActivityMap.class));
                    break;
                // Any other slot opens nothing, yet result still becomes Normal below.
                default:
                    break;
            }

            // None of the cases finishes the square screen, so it stays beneath whichever screen
            // was opened.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
