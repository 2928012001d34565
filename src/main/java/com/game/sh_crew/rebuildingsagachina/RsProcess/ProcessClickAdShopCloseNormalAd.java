/*
 * Handles the close of a normal ad on the ad shop screen. It changes no state, so the only outcome
 * is the status: Normal when the config's activity is an ActivityAdShop, and Error otherwise,
 * including when it is null.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Close of a normal ad on the ad shop screen. Nothing changes in the game state.
 */
public class ProcessClickAdShopCloseNormalAd extends ProcessBase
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

        // The do-while(false) runs once; break is its early exit, leaving result at Error.
        do
        {
            if(!(cfg.getActivity() instanceof ActivityAdShop)) break;
            adShop = (ActivityAdShop)cfg.getActivity();

            // 普通の広告を閉じた場合の処理はない

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
