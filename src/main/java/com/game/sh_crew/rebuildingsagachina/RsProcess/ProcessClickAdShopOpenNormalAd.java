/*
 * Handles a tap on a normal ad of the ad shop screen. doPostProcessing increments the click-ad
 * count on the role status held by AppSession, and does nothing else. The count is raised only
 * when the config's activity is an ActivityAdShop; otherwise the result is Error and the count is
 * left as it is.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Tap on a normal ad of the ad shop screen. It only counts the click in the game progress, which
 * saves the count with the game.
 */
public class ProcessClickAdShopOpenNormalAd extends ProcessBase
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
            if(!(cfg.getActivity() instanceof ActivityAdShop)) break;
            adShop = (ActivityAdShop)cfg.getActivity();

            // クリック広告数をカウントアップ
            AppSession.getInstance().getRoleStatus().incrementClickAd();

            // Normal is set only after the increment returned; if it throws, ProcessBase.run
            // catches it and returns Error.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
