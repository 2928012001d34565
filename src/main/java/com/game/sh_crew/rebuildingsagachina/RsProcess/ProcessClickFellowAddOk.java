/*
 * Applies the choice on the fellow screen. doPostProcessing reads the focused slot that
 * TalkController stores under "ActivityFellowAdd" and passes its index to the FellowSelector held
 * in the session under "Fellow". It then refreshes the view, resets the focus and disables OK. The
 * pre and main hooks log and return Normal; a call from another screen returns Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.FellowSelector;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * OK button on the fellow screen. The selector adds or removes the chosen fellow, depending on the
 * mode it was opened in, then rebuilds the list; OK waits for the next choice.
 */
public class ProcessClickFellowAddOk extends ProcessBase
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

        ActivityFellowAdd fellowAdd = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityFellowAdd)) break;
            fellowAdd = (ActivityFellowAdd)cfg.getActivity();

            // 選択された項目を取得
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityFellowAdd");

            // 仲間の加入・離脱
            FellowSelector selector = (FellowSelector) AppSession.getInstance().getValue("Fellow");
            // The selector acts on the slot index before updateView runs, so the redrawn list
            // shows the party after the change.
            selector.handleItemClick(fellowAdd, slot.getSlot());

            // 表示を更新
            selector.updateView(fellowAdd);
            // The focus goes back to ActionSlot.Default and OK is switched off. OK stays unusable
            // until a slot is tapped again, which ProcessClickFellowAddCharactor handles by
            // re-enabling it, so one choice cannot be applied twice.
            TalkController.getInstance().putFocus("ActivityFellowAdd", ActionSlot.Default);
            Util.disableView(fellowAdd.getOkButton());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
