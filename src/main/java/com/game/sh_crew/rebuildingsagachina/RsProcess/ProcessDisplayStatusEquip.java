/*
 * Prepares the equipment change screen for the character chosen on the status screen.
 * Post-processing finds that character through the "ActivityStatus" focus offset and stores a new
 * ItemList sized 6 in the session data map under "ItemList". It then asks ProcessUtil to draw the
 * equipment list and sets the "ActivityStatusEquip" focus to ActionSlot.Default. Pre-processing
 * clears the data map and main processing is empty.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.ItemList;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

public class ProcessDisplayStatusEquip extends ProcessBase {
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
        // 最初のアイテム選択
        if (para.getActivity() instanceof ActivityStatusEquip){
            // The ItemList is put into the session before updateEquipList is called. This screen's
            // focus is replaced with Default only after drawing. The character itself is read
            // through the status screen's focus, which must already exist.
            ActivityStatusEquip activity = (ActivityStatusEquip)para.getActivity();
            // キャラクター読込
            Charactor chara = AppSession.getInstance().getRoleStatus().getCharactors().get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset());
            // 所持アイテム保持クラス
            ItemList itemList = new ItemList(6);
            // 所持アイテム管理に登録
            AppSession.getInstance().putValue("ItemList", itemList);
            // 所持アイテムリスト表示
            ProcessUtil.updateEquipList(activity, chara);
            // 管理先を装備変更に変える
            TalkController.getInstance().putFocus("ActivityStatusEquip", ActionSlot.Default);
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
