/*
 * Marks the tapped entry on the settings list. The post step reads the focus slot recorded for
 * "ActivitySettingList", resets all items, colours the one at the slot's index and enables OK, and
 * the OK handler acts on that same slot. For slot ActSettingListItem05 it also writes the
 * explanation for the session's stored speed level into the main view. Pre and main only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySettingList;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Item tap on the settings list. The chosen item turns yellow and OK becomes available. For the
 * game-speed item the current speed is explained in the main view.
 */
public class ProcessClickSettingListItem extends ProcessBase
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

        ActivitySettingList settingList = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivitySettingList)) break;
            settingList = (ActivitySettingList)cfg.getActivity();

            ActionSlot slot = TalkController.getInstance().getFocus("ActivitySettingList");

            // 全項目を白に戻し、選択した項目を黄色にする
            Util.enableAllViews(settingList.getItems());
            // The slot number is used directly as an index into the items list, so it must lie
            // within the list; the reset runs first so a previously chosen item loses its yellow.
            settingList.getItems().get(slot.getSlot()).setTextColor(Color.YELLOW);

            // 決定ボタンを有効化
            Util.enableView(settingList.getOk());

            // Only the speed item changes the main view, and any other item leaves the existing
            // text; with level 2 stored, for example, the explanation for level 2 appears.
            if(slot == ActionSlot.ActSettingListItem05)
            {
                // ゲーム速度の説明を表示
                settingList.getMainView().setText(ProcessUtil.getSettingExplain(AppSession.getInstance().getSpeedLevel(), settingList));
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
