/*
 * Fills the status detail screen for the character selected on the status screen: battle image,
 * status summary, detail text, skill description, equipment text, and a blank label for the
 * guarantee button. Each value is read from the character list at the slot offset of
 * TalkController's "ActivityStatus" focus. Pre-processing clears the session data map and main
 * processing does nothing; another activity type returns Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.List;

public class ProcessDisplayStatusDetail extends ProcessBase {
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
        if (para.getActivity() instanceof ActivityStatusDetail){
            ActivityStatusDetail activity = (ActivityStatusDetail)para.getActivity();
            // キャラクター読込
            List<Charactor> charas = AppSession.getInstance().getRoleStatus().getCharactors();
            // The focus and the character are looked up again on each of these six lines, so every
            // view shows the same character only while the focus stays unchanged between the
            // calls. An offset outside the list makes get throw.
            activity.getCharaImage().setImageResource(Util.getImageResourceId(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getBattleImageName()));
            activity.getCharaStatus().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getStatusSummary(activity));
            activity.getLeftView().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getStatusDetailText(activity));
            activity.getRightView().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getSkillDescription(activity));
            activity.getViewEquipButton().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getEquipText(activity));
            // The guarantee button gets the text from getBlank rather than any character data.
            activity.getViewGuaranteeButton().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getBlank());
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
