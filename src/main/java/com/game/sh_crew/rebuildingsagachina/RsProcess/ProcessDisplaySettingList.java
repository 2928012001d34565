/*
 * Prepares the settings list screen. The pre-processing step empties the shared session data map,
 * the main step does nothing, and the post-processing step sets up the activity's views. Only
 * post-processing can fail: it returns Error when the launch config's activity is not an
 * ActivitySettingList, and then no view is touched.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySettingList;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.Map;

public class ProcessDisplaySettingList extends ProcessBase {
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
        if (para.getActivity() instanceof ActivitySettingList){
            ActivitySettingList activity = (ActivitySettingList)para.getActivity();
            // Item 3's text is replaced from a string resource, and the OK view is disabled so
            // that it starts inactive.
            activity.getItem03().setText(activity.getString(R.string.settinglist_item_3_cn));
            Util.disableView(activity.getOk());
            // Every entry in the activity's item map, whatever its key, is reset to white text.
            for(Map.Entry<Integer, TextView> entry : activity.getItems().entrySet()){
                entry.getValue().setTextColor(Color.WHITE);
            }
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
