/*
 * Builds the shop detail screen. It reads an initial focus index from the launching intent, builds
 * a ShopItemList from it, draws the list page and header, and stores the list in the session data
 * map under the key "Shop". Pre-processing empties that same map and main processing does nothing.
 * The title is set to the current location's name.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.ShopItemList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.database.LocationDao;
import com.game.sh_crew.rebuildingsagachina.database.Location;
import com.game.sh_crew.rebuildingsagachina.AppSession;

public class ProcessDisplayShopDetail extends ProcessBase {
    @Override
    public ResultStatus doPreProcessing(LaunchConfig para) {
        TraceLog.logStart();
        AppSession.getInstance().clearDataMap();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doMainProcessing(LaunchConfig para) {
        TraceLog.logStart();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig para) {
        TraceLog.logStart();
        ResultStatus ret = ResultStatus.Error;
        // 最初のアイテム選択
        if (para.getActivity() instanceof ActivityShopDetail){
            ActivityShopDetail activity = (ActivityShopDetail)para.getActivity();
            // The intent extra "forcus" falls back to -1 when it is absent; that value is logged
            // and passed straight to ShopItemList.
            int firstIndex = activity.getIntent().getIntExtra("forcus",-1);
            TraceLog.logDebug("forcus = " + firstIndex);
            // 所持アイテム保持クラス
            ShopItemList itemList = new ShopItemList(activity, firstIndex);
            // 所持アイテムリスト表示
            itemList.refreshPage(activity);
            // 所持アイテムヘッダ情報表示
            itemList.updateHeader(activity);
            // 所持アイテム管理に登録
            AppSession.getInstance().putValue("Shop", itemList);
            // 所在地読込
            Location location = LocationDao.findLocation(AppSession.getInstance().getRoleStatus().getLocation().toString(),activity.getApplicationContext());
            // タイトル変更
            activity.getTitleView().setText(location.name);
            // Error is returned only when the activity is not an ActivityShopDetail, and in that
            // case the list is neither built nor stored in the session.
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
