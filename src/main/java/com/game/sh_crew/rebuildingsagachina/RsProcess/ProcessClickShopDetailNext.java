/*
 * Advances the shop item list one page. For the shop item screen, the post step takes the
 * ShopItemList from the session under "Shop", moves its page forward and redraws that page onto
 * the activity. Unlike the map list, paging and drawing are separate calls here. Pre and main only
 * log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.ShopItemList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Next on the shop item list. It shows the next page of six items.
 */
public class ProcessClickShopDetailNext extends ProcessBase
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
            if(!(cfg.getActivity() instanceof ActivityShopDetail)) break;
            shopDetail = (ActivityShopDetail)cfg.getActivity();

            ShopItemList itemList = (ShopItemList) AppSession.getInstance().getValue("Shop");

            // 次のページへ
            itemList.nextPage();
            // nextPage is given no activity, so this refreshPage call draws the new page onto the
            // screen and must come after the page moves.
            itemList.refreshPage(shopDetail);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
