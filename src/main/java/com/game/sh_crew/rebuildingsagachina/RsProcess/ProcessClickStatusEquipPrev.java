/*
 * Turns the equipment screen's item list one page back and redraws it. doPostProcessing finds the
 * character chosen on the status screen through the "ActivityStatus" focus offset. It moves the
 * ItemList kept in the session under "ItemList" back a page, then passes the screen and the
 * character to ProcessUtil.updateEquipList.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.ItemList;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Previous button on the equipment screen. The item list turns one page back and is drawn
 * again.
 */
public class ProcessClickStatusEquipPrev extends ProcessBase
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
            // Another activity skips the paging and returns Error.
            if(!(cfg.getActivity() instanceof ActivityStatusEquip)) break;
            equip = (ActivityStatusEquip)cfg.getActivity();

            // キャラクター読込
            Charactor chara = AppSession.getInstance().getRoleStatus().getCharactors().get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset());

            // 前ページ
            ItemList itemList = (ItemList) AppSession.getInstance().getValue("ItemList");
            // previousPage changes the shared session list in place, so a later item tap indexes
            // into the page drawn here.
            itemList.previousPage();

            // 所持アイテムリスト表示
            ProcessUtil.updateEquipList(equip, chara);

            // Normal is reported only after the list has been drawn again.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
