/*
 * Highlights the item chosen on the guild screen. doPostProcessing reads the focus stored in
 * TalkController under "ActivityGuild", colours the four item texts and enables the sure button.
 * ProcessClickGuildOk then reads the same focus to act. The pre and main hooks log and return
 * Normal; a call from another screen returns Error with nothing changed.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Item tap on the guild screen. The chosen item turns yellow, the other selectable items white (a
 * dimmed item keeps its grey), and the OK button becomes available.
 */
public class ProcessClickGuildItem extends ProcessBase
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

        ActivityGuild guild = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityGuild)) break;
            guild = (ActivityGuild)cfg.getActivity();

            ActionSlot slot = TalkController.getInstance().getFocus("ActivityGuild");

            // 選択した項目を黄色、選択可能なその他の項目を白にする
            TextView[] items = {guild.getItem01(), guild.getItem02(), guild.getItem03(), guild.getItem04()};
            // The array order fixes each item's index: getItem01 is 0 through getItem04 as 3. The
            // match below therefore relies on slot.getSlot() using that same numbering.
            for(int i = 0; i < items.length; i++)
            {
                // With a focus whose slot is 2, item 03 turns yellow. Items 01, 02 and 04 turn
                // white only if enabled, so a dimmed item keeps its colour. A slot outside 0 to 3
                // marks nothing, but the sure button is still enabled.
                if(i == slot.getSlot())
                {
                    items[i].setTextColor(Color.YELLOW);
                }
                else if(items[i].isEnabled())
                {
                    items[i].setTextColor(Color.WHITE);
                }
            }

            // 決定ボタンを有効化
            Util.enableView(guild.getSureButton());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
