/*
 * Marks the save slot tapped on the game start screen. doPostProcessing reads the focused
 * ActionSlot stored in TalkController under "ActivityGameStart", colours the four save slot texts
 * and enables OK. ProcessClickGameStartOk later reads the same focus to set the save index. Only
 * this hook acts; the other two log and return Normal, and another screen gets Error with nothing
 * changed.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Slot tap on the save-slot screen. The chosen slot turns yellow, the other selectable slots
 * white (empty slots greyed by the display keep their colour), and OK becomes available.
 */
public class ProcessClickGameStartItem extends ProcessBase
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

        ActivityGameStart gameStart = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityGameStart)) break;
            gameStart = (ActivityGameStart)cfg.getActivity();

            ActionSlot slot = TalkController.getInstance().getFocus("ActivityGameStart");

            // 選択したスロットを黄色、選択可能なその他のスロットを白にする
            for(int i = 0; i < 4; i++)
            {
                // Indexes 0 to 3 are read from getSaveSlots, so that list needs at least four
                // entries or get throws.
                TextView text = gameStart.getSaveSlots().get(i).text;
                // For a focus of slot 1, index 1 turns yellow. Of indexes 0, 2 and 3, only the
                // enabled ones turn white, which also clears an earlier highlight. A focus outside
                // 0 to 3 marks none, but OK is still enabled.
                if(i == slot.getSlot())
                {
                    text.setTextColor(Color.YELLOW);
                }
                else if(text.isEnabled())
                {
                    text.setTextColor(Color.WHITE);
                }
            }

            // 決定ボタンを有効化
            Util.enableView(gameStart.getOkButton());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
