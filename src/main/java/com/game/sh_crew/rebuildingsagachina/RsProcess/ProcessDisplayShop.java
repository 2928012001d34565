/*
 * Sets up the shop entrance screen from the party's current location. Pre-processing clears the
 * session data map and main processing is empty. Post-processing looks up the location record by
 * the string form of the role status location, shows its name and top image, and arranges the four
 * menu items. When the activity is not an ActivityShop, post-processing returns Error and changes
 * nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShop;
import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.database.LocationDao;
import com.game.sh_crew.rebuildingsagachina.database.Location;
import com.game.sh_crew.rebuildingsagachina.AppSession;

public class ProcessDisplayShop extends ProcessBase {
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
        if (para.getActivity() instanceof ActivityShop){
            ActivityShop activity = (ActivityShop)para.getActivity();
            // 所在地読込
            Location location = LocationDao.findLocation(AppSession.getInstance().getRoleStatus().getLocation().toString(),activity.getApplicationContext());
            // タイトル変更
            activity.getTitleView().setText(location.name);
            // The image name comes from the location's addition map under ImageTop, and Util turns
            // it into a resource id before it is displayed.
            activity.getImage().setImageResource(Util.getImageResourceId(location.additionMap.get(LocationExtra.ImageTop)));
            // Items 1 and 2 are whitened and enabled while items 3 and 4 are disabled, so only the
            // first two menu choices start usable.
            activity.getItem01().setTextColor(Color.WHITE);
            activity.getItem02().setTextColor(Color.WHITE);
            Util.enableView(activity.getItem01());
            Util.enableView(activity.getItem02());
            Util.disableView(activity.getItem03());
            Util.disableView(activity.getItem04());
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
