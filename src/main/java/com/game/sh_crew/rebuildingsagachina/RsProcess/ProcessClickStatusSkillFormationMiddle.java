/*
 * Shows the middle-row skills for the character chosen on the status activity. Post-processing
 * reads the focus stored under "ActivityStatus" and uses its getSlotOffset() as the index into the
 * session's character list. It sets the skill activity's main view to that character's
 * getFormationSkillText for FormationRow.Middle. It then disables the middle button and enables
 * the front and back buttons, so the row already on show cannot be chosen again.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusSkill;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.List;

/**
 * Middle row button on the skill screen (中衛). It shows the character's skills for that row and
 * selects the row button, as the display process does for the front row.
 */
public class ProcessClickStatusSkillFormationMiddle extends ProcessBase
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
        ResultStatus result = ResultStatus.Error;

        ActivityStatusSkill skill = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatusSkill)) break;
            skill = (ActivityStatusSkill)cfg.getActivity();

            // キャラクター読込
            List<Charactor> charas = AppSession.getInstance().getRoleStatus().getCharactors();
            // The character comes from the status screen's focus key, which nothing in the three
            // row handlers changes, so switching rows never switches character. The skill activity
            // is passed in with the row when the text is built.
            skill.getMainView().setText(charas.get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset()).getFormationSkillText(FormationRow.Middle, skill));

            // 選択中の隊列ボタンを無効化し、他を有効化
            Util.disableView(skill.getMiddleView());
            // Front and back are both enabled again here, because either may have been disabled by
            // a previous row press.
            Util.enableView(skill.getFrontView());
            Util.enableView(skill.getBackView());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
