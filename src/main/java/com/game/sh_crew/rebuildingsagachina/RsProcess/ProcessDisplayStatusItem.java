/*
 * Prepares the item list screen. Post-processing stores a new PagedItemList sized 6 in the session
 * data map under "ItemListItem", sets the "ActivityStatusItem" focus to ActionSlot.Default, and
 * then has ProcessUtil draw the list. Pre-processing clears the data map and main processing does
 * nothing; another activity type returns Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.PagedItemList;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

public class ProcessDisplayStatusItem extends ProcessBase {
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
        if (para.getActivity() instanceof ActivityStatusItem){
            ActivityStatusItem activity = (ActivityStatusItem)para.getActivity();
            // 所持アイテム保持クラス
            PagedItemList itemList = new PagedItemList(6);
            // 所持アイテム管理に登録
            AppSession.getInstance().putValue("ItemListItem", itemList);
            // Here the focus is reset before drawing, the reverse of the equipment screen's order,
            // so updateItemList is called with the Default focus already in place.
            TalkController.getInstance().putFocus("ActivityStatusItem", ActionSlot.Default);
            // 所持アイテムリスト表示
            ProcessUtil.updateItemList(activity);
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
