/*
 * Shows the front-row formation skill text for the character selected on the status screen, chosen
 * by the "ActivityStatus" focus slot offset. Pre-processing clears the session data map and main
 * processing is empty. Post-processing returns Error for any activity that is not an
 * ActivityStatusSkill.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusSkill;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.List;

public class ProcessDisplayStatusSkill extends ProcessBase{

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
        if (para.getActivity() instanceof ActivityStatusSkill){
            ActivityStatusSkill activity = (ActivityStatusSkill)para.getActivity();
            // キャラクター読込
            List<Charactor> charas = AppSession.getInstance().getRoleStatus().getCharactors();
            activity.getMainView().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getFormationSkillText(FormationRow.Front, activity));
            // The front view is disabled right after its front-row text is shown, so the selection
            // that is already displayed starts inactive.
            Util.disableView(activity.getFrontView());
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
