/*
 * Opens the shop's item list screen from the shop screen. doPostProcessing checks the current
 * activity and builds an explicit Intent for ActivityShopDetail. It attaches the slot number
 * focused for "ActivityShop" under the "forcus" key, then starts that screen.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the shop screen. It opens the item list for buying or selling; the chosen slot goes along
 * as the "forcus" extra, the key the detail display reads.
 */
public class ProcessClickShopOk extends ProcessBase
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

        ActivityShop shop = null;

        do
        {
            // If the shop is not the current screen, nothing is opened and Error is returned.
            if(!(cfg.getActivity() instanceof ActivityShop)) break;
            shop = (ActivityShop)cfg.getActivity();

            // 売買の種別（選択したスロット）を渡して詳細画面へ
            Intent intent = new Intent(shop, ActivityShopDetail.class);
            // The slot is read when OK is pressed, so the detail screen gets the choice that was
            // last tapped.
            intent.putExtra("forcus", TalkController.getInstance().getFocus("ActivityShop").getSlot());
            // The shop screen is not finished, so it stays on the back stack beneath the item
            // list.
            shop.startActivity(intent);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
