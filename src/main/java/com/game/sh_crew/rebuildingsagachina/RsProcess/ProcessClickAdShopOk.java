/*
 * Handles the OK tap on the ad shop screen. doPostProcessing takes the focused slot for
 * "ActivityAdShop" from TalkController and asks the session's AdShopController to play the ad for
 * it. playAdIfReady reports with a boolean whether it played, and false is only logged.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.AdShopController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK tap on the ad shop screen. The controller plays the movie ad for item 03 when it is ready;
 * for any other item it does nothing and returns false.
 */
public class ProcessClickAdShopOk extends ProcessBase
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

        ActivityAdShop adShop = null;

        do
        {
            // A null or other activity breaks out with Error before any ad call.
            if(!(cfg.getActivity() instanceof ActivityAdShop)) break;
            adShop = (ActivityAdShop)cfg.getActivity();

            // 選択された項目を取得
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityAdShop");

            // 動画広告の再生（準備ができていない場合はメッセージのみ表示）
            AdShopController adShopController = (AdShopController) AppSession.getInstance().getValue("AdShop");
            // The result stays Normal whether or not the ad played, so callers cannot tell the two
            // apart from the status; the debug log is the only trace.
            if(!adShopController.playAdIfReady(slot, adShop))
            {
                TraceLog.logDebug("広告は再生されませんでした");
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
