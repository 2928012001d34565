/*
 * Handles the end of a fully watched movie ad on the ad shop screen. doPostProcessing sets the
 * watched-to-end flag to true on the AdShopController stored in the session under "AdShop", while
 * pre- and main processing do nothing and return Normal.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.AdShopController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * The movie ad was watched to the end. The controller is told so before the reward is given.
 */
public class ProcessClickAdShopCompleteMovieAd extends ProcessBase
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
            // Any activity other than ActivityAdShop, or none, breaks out before the flag is set,
            // and the method returns Error.
            if(!(cfg.getActivity() instanceof ActivityAdShop)) break;
            adShop = (ActivityAdShop)cfg.getActivity();

            // 最後まで視聴したことを設定
            AdShopController adShopController = (AdShopController) AppSession.getInstance().getValue("AdShop");
            // A missing "AdShop" entry makes this throw; ProcessBase.run catches it, recovers and
            // returns Error.
            adShopController.setWatchedToEnd(true);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
