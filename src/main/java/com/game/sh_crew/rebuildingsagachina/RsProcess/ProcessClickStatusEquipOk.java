/*
 * Saves the game, including the edited character, and closes the equipment screen.
 * doPostProcessing resolves the character through the "ActivityStatus" focus offset. It passes the
 * session's save slot index, the screen and the character to SaveDatabase.saveGameForEntity, then
 * calls finish().
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK button on the equipment screen. The character and the slot are saved, then the screen
 * closes.
 */
public class ProcessClickStatusEquipOk extends ProcessBase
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

        ActivityStatusEquip equip = null;

        do
        {
            // On another screen nothing is saved or closed, and Error is returned.
            if(!(cfg.getActivity() instanceof ActivityStatusEquip)) break;
            equip = (ActivityStatusEquip)cfg.getActivity();

            // キャラクター読込
            Charactor chara = AppSession.getInstance().getRoleStatus().getCharactors().get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset());

            // キャラクターを含めてセーブ
            SaveDatabase.saveGameForEntity(AppSession.getInstance().getSaveDataIndex(), equip, chara);

            // Activityの終了
            equip.finish();

            // If the save throws, finish() is never reached and the screen stays open; Normal is
            // set only after both steps.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
