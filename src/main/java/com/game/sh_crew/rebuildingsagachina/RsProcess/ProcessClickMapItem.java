/*
 * Shows the description of the map entry that has focus. The post step runs only for the map
 * screen. It takes the MapList kept in the app session under the "Map" key, the same object the
 * next-page and previous-page handlers page through. It asks that list to describe the entry
 * picked by the focus slot recorded for "ActivityMap". Pre and main only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.MapList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.Map;

/**
 * Item tap on the map screen. It shows the explanation of the chosen place.
 */
public class ProcessClickMapItem extends ProcessBase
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

        ActivityMap map = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityMap)) break;
            map = (ActivityMap)cfg.getActivity();

            // The cast expects the session value for "Map" to be a MapList that was stored before
            // the map screen takes taps.
            MapList mapList = (MapList) AppSession.getInstance().getValue("Map");

            // 選択した場所の説明を表示
            mapList.showDescription(map, mapList.getMapEntry(TalkController.getInstance().getFocus("ActivityMap")));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
