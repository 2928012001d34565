/*
 * Fills the status screen's five character slots from the role status's character list, then shows
 * the first character's full status text in the explain view. Pre-processing clears the session
 * data map and main processing is empty. Post-processing throws when the list is empty and returns
 * Error for any other activity type. As a side effect it resets the role status page to 1.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.view.View;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.List;

public class ProcessDisplayStatus extends ProcessBase {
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
    public ResultStatus doPostProcessing(LaunchConfig para) throws Exception {
        TraceLog.logStart();
        ResultStatus ret = ResultStatus.Error;
        if (para.getActivity() instanceof ActivityStatus){
            ActivityStatus activity = (ActivityStatus)para.getActivity();
            // キャラクター読込
            List<Charactor> charas = AppSession.getInstance().getRoleStatus().getCharactors();
            // The empty check matters because the code below reads element 0 unconditionally,
            // which would otherwise fail.
            if(charas.isEmpty()){
                throw new Exception("キャラクターが空です");
            }
            // 取得キャラ数以外無効化して1件目に表示
            for(int i=0;i<5;i++){
                // The loop always visits five slots, so getSlots must hold at least five entries,
                // and characters past the fifth are never shown. With three characters, slots 0 to
                // 2 get an image and summary, while slots 3 and 4 are hidden and made unclickable.
                if(i > charas.size() - 1){
                    activity.getSlots().get(i).getImage().setClickable(false);
                    activity.getSlots().get(i).getStatus().setClickable(false);
                    activity.getSlots().get(i).getImage().setVisibility(View.INVISIBLE);
                    activity.getSlots().get(i).getStatus().setVisibility(View.INVISIBLE);
                    TraceLog.logDebug("キャラクターなし[index=" + i +"]");
                    continue;
                }
                activity.getSlots().get(i).getImage().setImageResource(Util.getImageResourceId(charas.get(i).getNormalImageName()));
                activity.getSlots().get(i).getStatus().setText(charas.get(i).getStatusSummary(activity));
            }
            // キャラクターインデックスの初期値設定 1から開始
            AppSession.getInstance().getRoleStatus().setPage(1);
            // The page counter was just set to 1, and the character shown comes from list index 0,
            // so page 1 corresponds to the first entry.
            Charactor chara = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
            activity.getExplain().setText(ProcessUtil.buildStatusText(activity, chara));
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }


}
