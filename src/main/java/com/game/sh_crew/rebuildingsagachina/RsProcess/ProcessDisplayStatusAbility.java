/*
 * Shows the ability text of the character chosen on the status screen. The character is picked by
 * the slot offset of the focus stored under "ActivityStatus" in TalkController. That focus must
 * therefore be set, and its offset must be a valid index into the character list. Pre-processing
 * clears the session data map and main processing is empty.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusAbility;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

public class ProcessDisplayStatusAbility extends ProcessBase{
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
        if (para.getActivity() instanceof ActivityStatusAbility){
            ActivityStatusAbility activity = (ActivityStatusAbility)para.getActivity();
            Charactor chara = AppSession.getInstance().getRoleStatus().getCharactors().get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset());
            // Both lines take getSkillOrDefault's key and value text and prefix each with a
            // full-width space; the main view then frames them with blank lines.
            String abilitySummary = "　" + chara.getSkillOrDefault().getKeyText(activity);
            String abilityDetail = "　" + chara.getSkillOrDefault().getValueText(activity);
            activity.getMain().setText("\n\n" + abilitySummary + "\n\n" + abilityDetail + "\n");
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
