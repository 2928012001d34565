/*
 * Handles a tap on a character on the formation activity. Post-processing reads the focus stored
 * in TalkController under "ActivityStatusFormation" and uses its slot number to pick a party
 * member from the session's GameProgress. It advances that member's formation and writes the
 * member's new description into the matching slot view. The same slot number indexes both the
 * character list and the activity's slot views, so the two must line up. The pre and main steps do
 * nothing but log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Character tap on the formation screen. The chosen character moves to the next row (front,
 * middle, back, then front again) and its slot text is refreshed.
 */
public class ProcessClickStatusFormationCharactor extends ProcessBase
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

        ActivityStatusFormation formation = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatusFormation)) break;
            formation = (ActivityStatusFormation)cfg.getActivity();

            // 選択されたキャラクターを取得
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityStatusFormation");
            // The focus must already be set when this runs. The rotation below comes before the
            // text is rebuilt, so the refreshed view describes the new row rather than the old
            // one.
            Charactor charactor = AppSession.getInstance().getRoleStatus().getCharactors().get(slot.getSlot());

            // 隊形を変更
            charactor.rotateFormation();

            // 表示を更新
            formation.getCharaSlots().get(slot.getSlot()).getStatusView().setText(charactor.getDescription(formation));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
