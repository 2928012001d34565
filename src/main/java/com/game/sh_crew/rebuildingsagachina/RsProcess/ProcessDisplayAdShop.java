/*
 * Prepares the ad shop screen each time it is displayed. doPostProcessing gets or creates the
 * AdShopController and keeps it in the session under "AdShop". It shows any message left over from
 * an earlier visit and reveals a fourth option once the game is cleared. playBgm reads the same
 * session entry to decide whether the background music changes.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.AdShopController;
import com.game.sh_crew.rebuildingsagachina.profile.BgmManager;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

public class ProcessDisplayAdShop extends ProcessBase {

    /**
     * The music changes only when Util.containsPattern matches "Display" in this class's name. If
     * a controller is already stored, it also needs an ad pending; if none is stored yet, the
     * music updates without that check.
     */
    @Override
    protected void playBgm(Activity activity) {
        TraceLog.logDebug(this.getClass().getName());
        if (Util.containsPattern(this.getClass().getName(), "Display")) {
            AdShopController controller = (AdShopController) AppSession.getInstance().getValue("AdShop");
            if (controller != null) {
                if (controller.isAdPending()) {
                    TraceLog.logDebug("BGM変更");
                    BgmManager.getInstance().updateBgm(activity);
                }
            } else {
                TraceLog.logDebug("BGM変更");
                BgmManager.getInstance().updateBgm(activity);
            }
        }
    }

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

    /**
     * Returns Error when the activity is not an ActivityAdShop, and Normal otherwise.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityAdShop adShop = null;
        AdShopController adShopController = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityAdShop)) break;
            adShop = (ActivityAdShop) cfg.getActivity();

            // The controller survives across visits in the session, so state such as a pending
            // result message carries over when the screen is shown again.
            Object ad = AppSession.getInstance().getValue("AdShop");

            // AdShopSessionのチェック
            if(ad == null)
            {
                // nullの場合、新規作成をして、初期メッセージ表示
                TraceLog.logDebug("AdShopを新規生成します");
                // Only a freshly created controller shows the default message; a reused one skips
                // it.
                adShopController = new AdShopController();
                adShopController.showDefaultMessage(adShop);
            }
            else // nullではない場合はAdShopControllerを取得
            {
                TraceLog.logDebug("AdShopを取得します");
                adShopController = (AdShopController)ad;
            }

            // AdShopController を最新化
            AppSession.getInstance().putValue("AdShop", adShopController);

            // 画面復帰時、メッセージがある場合は再表示
            if(adShopController.getResultMessage() != null)
            {
                TraceLog.logDebug("動画リワード後の再生成です");
                // The message is cleared right after showing, so the next display of this screen
                // does not show it again.
                adShopController.showDialog(adShop, adShopController.getResultMessage(), false);
                adShopController.setResultMessage(null);
            }



            // 全部のクリアタグが立っているかどうか？
            if(AppSession.getInstance().getRoleStatus().isGameClear())
            {
                // 全部のクリアタグが立っている場合
                // 手合わせの選択肢を表示
                TraceLog.logDebug("全クリしているため手合わせしようを表示します");
                // This only ever makes the item visible; nothing here hides it again when the game
                // is not cleared.
                adShop.getItem04Text().setVisibility(View.VISIBLE);
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
