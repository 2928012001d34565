/*
 * Turns the item activity's list one page back. Post-processing takes the PagedItemList stored in
 * AppSession under "ItemListItem" and calls previousPage. It then resets the item screen's focus
 * to ActionSlot.Default and redraws through ProcessUtil.updateItemList. The page and focus must
 * change before the redraw, because the redraw reads both from shared state.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.PagedItemList;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Previous button on the item screen. The list turns one page back with no row chosen, as the
 * display process starts it, and is drawn again.
 */
public class ProcessClickStatusItemPrev extends ProcessBase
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

        ActivityStatusItem item = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityStatusItem)) break;
            item = (ActivityStatusItem)cfg.getActivity();

            // 前ページ
            PagedItemList itemList = (PagedItemList) AppSession.getInstance().getValue("ItemListItem");
            // The session value under "ItemListItem" is cast to PagedItemList, so it must be
            // stored with that type before this button is reachable.
            itemList.previousPage();
            // Resetting the focus keeps a row index from the page just left from marking a row on
            // the earlier page.
            TalkController.getInstance().putFocus("ActivityStatusItem", ActionSlot.Default);

            // 所持アイテムリスト表示
            ProcessUtil.updateItemList(item);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
