/*
 * Confirms the pending trade on the shop item list and redraws it. Only doPostProcessing acts: it
 * checks that the current activity is the item list screen, takes the ShopItemList kept in the
 * session under "Shop", confirms the trade against that screen and then redraws the page.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.ShopItemList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the shop item list. It buys or sells the selected item, then redraws the list.
 */
public class ProcessClickShopDetailOk extends ProcessBase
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

        ActivityShopDetail shopDetail = null;

        do
        {
            // The do/while(false) block gives a single exit: break jumps to the trace call with
            // result still Error, so nothing is traded or drawn.
            if(!(cfg.getActivity() instanceof ActivityShopDetail)) break;
            shopDetail = (ActivityShopDetail)cfg.getActivity();

            // If the session holds null under "Shop", the next call throws NullPointerException
            // instead of returning Error.
            ShopItemList itemList = (ShopItemList) AppSession.getInstance().getValue("Shop");

            // 売買を確定し、再表示
            itemList.confirmTrade(shopDetail);
            // This runs after confirmTrade so the redrawn page shows the list as the trade left
            // it.
            itemList.refreshPage(shopDetail);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
