/*
 * Highlights the hero tapped on the hero-choice screen and unlocks OK. The post step reads the
 * focus slot recorded for "ActivityNewgame" and walks the four hero texts by index. It colours
 * each one by comparing its index with the slot number. It then enables the OK button, and the OK
 * handler acts on that same focus slot. Pre and main only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Hero tap on the hero-choice screen. The chosen hero turns yellow, the other selectable heroes
 * white (heroes greyed as cleared keep their colour), and OK becomes available.
 */
public class ProcessClickNewgameCharactor extends ProcessBase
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

        ActivityNewgame newgame = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityNewgame)) break;
            newgame = (ActivityNewgame)cfg.getActivity();

            // The slot number serves as a hero index from 0 to 3, matching the order of the texts
            // array below and the slot switch in the OK handler.
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityNewgame");

            // 選択したキャラクターを黄色、選択可能なその他のキャラクターを白にする
            TextView[] texts = {newgame.getCharactor1Text(), newgame.getCharactor2Text(),
                    newgame.getCharactor3Text(), newgame.getCharactor4Text()};
            // The chosen index turns yellow whether or not it is enabled, while other disabled
            // texts keep their colour; a slot number outside 0 to 3 leaves no text yellow.
            // Example: slot 2 with the fourth hero disabled gives white, white, yellow, unchanged.
            for(int i = 0; i < texts.length; i++)
            {
                if(i == slot.getSlot())
                {
                    texts[i].setTextColor(Color.YELLOW);
                }
                else if(texts[i].isEnabled())
                {
                    texts[i].setTextColor(Color.WHITE);
                }
            }

            // 決定ボタンを有効化
            Util.enableView(newgame.getOkButton());

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
