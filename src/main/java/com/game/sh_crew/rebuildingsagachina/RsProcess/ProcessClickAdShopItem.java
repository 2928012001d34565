/*
 * Handles a tap on an ad shop entry. doPostProcessing reads the slot that TalkController holds as
 * focus for the key "ActivityAdShop" and passes it, with the screen, to the AdShopController
 * stored in the session under "AdShop". What is shown for each slot is decided by the controller.
 * Both string keys must match the ones used where the focus and the controller are stored.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.AdShopController;
import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Item tap on the ad shop screen. The controller kept in the session under "AdShop" shows the
 * text for the chosen item; items 03 and 04 also put the OK button in the active list.
 */
public class ProcessClickAdShopItem extends ProcessBase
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
            // The activity is cast only after this check, so the controller always receives an
            // ActivityAdShop; any other activity returns Error.
            if(!(cfg.getActivity() instanceof ActivityAdShop)) break;
            adShop = (ActivityAdShop)cfg.getActivity();

            // 選択された項目を取得
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityAdShop");

            // 項目に応じた説明を表示
            AdShopController adShopController = (AdShopController) AppSession.getInstance().getValue("AdShop");
            // An absent controller throws here, which run turns into recovery and Error.
            adShopController.showForAction(slot, adShop);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
