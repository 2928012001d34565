/*
 * Acts on the settings item chosen before OK, reading the same "ActivitySettingList" focus slot
 * that the item handler used. ActSettingListItem02 starts the credits activity.
 * ActSettingListItem05 advances the speed level, stores it in the session and the database, and
 * shows its explanation. Other slots change nothing but still report Normal. Pre and main only
 * log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityCredit;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySettingList;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the settings list, by the chosen item: item 2 opens the credits; item 5 steps the game
 * speed to the next of its four levels, applies and stores it, and explains the new speed. The
 * other items have no action.
 */
public class ProcessClickSettingListOk extends ProcessBase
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

            if(slot == ActionSlot.ActSettingListItem02)
            {
                // クレジット画面へ
                settingList.startActivity(new Intent(settingList, ActivityCredit.class));
            }
            else if(slot == ActionSlot.ActSettingListItem05)
            {
                // ゲーム速度を次の段階へ切り替え、保存する
                int speedLevel = (AppSession.getInstance().getSpeedLevel() + 1) % 4;
                // The new level is one more than the session's level, wrapped modulo 4: 0 gives 1,
                // 2 gives 3, and 3 wraps to 0.
                AppSession.getInstance().setSpeedLevel(speedLevel);
                SaveDatabase.saveGameSpeed(speedLevel, settingList);
                // The session, the database and the shown explanation all get the same speedLevel,
                // so a later tap on the speed item explains the level just set.
                settingList.getMainView().setText(ProcessUtil.getSettingExplain(speedLevel, settingList));
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
