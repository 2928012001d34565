/*
 * Sets up the square screen for the current location. Post-processing loads the location record,
 * shows its name and top image, and whitens the first two items. It shows the third item only when
 * the session reports complete save data. Pre-processing empties the session data map and main
 * processing does nothing; an activity that is not an ActivitySquare yields Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.database.LocationDao;
import com.game.sh_crew.rebuildingsagachina.database.Location;
import com.game.sh_crew.rebuildingsagachina.AppSession;

public class ProcessDisplaySquare extends ProcessBase {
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
        if (para.getActivity() instanceof ActivitySquare){
            ActivitySquare activity = (ActivitySquare)para.getActivity();
            // 所在地読込
            Location location = LocationDao.findLocation(AppSession.getInstance().getRoleStatus().getLocation().toString(),activity.getApplicationContext());
            // タイトル変更
            activity.getTitleView().setText(location.name);
            // ImageTop in the location's addition map names the picture, and Util converts that
            // name to a resource id.
            activity.getImage().setImageResource(Util.getImageResourceId(location.additionMap.get(LocationExtra.ImageTop)));
            activity.getItem01().setTextColor(Color.WHITE);
            activity.getItem02().setTextColor(Color.WHITE);
            // When isSaveDataComplete is false, nothing here touches item 3, so its visibility and
            // enabled state stay as the layout or activity left them.
            if(AppSession.getInstance().isSaveDataComplete()){
                // セーブデータがあるときのみ表示する
                TraceLog.logDebug("案内所表示");
                activity.getItem03().setVisibility(View.VISIBLE);
                Util.enableView(activity.getItem03());
                activity.getItem03().setTextColor(Color.WHITE);
            }
            // The sure view is disabled on every successful run, whether or not item 3 was shown.
            Util.disableView(activity.getSure());
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
