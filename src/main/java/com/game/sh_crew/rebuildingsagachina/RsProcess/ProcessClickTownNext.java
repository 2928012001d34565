/*
 * Pages through the town's destination list four at a time. doPostProcessing increments the page
 * kept in the session's GameProgress and calls showPage; ProcessClickTownBack calls the same
 * showPage after decrementing the page. showPage matches each entry of the activity's item-view
 * map to the location at the offset plus the entry's key. It hides views that have no location and
 * sets the next, back and sure buttons from the page number and the list size. Pages count from 1,
 * and the page number is the only state the two page buttons share.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.Map;

/**
 * Next-page button on the town screen. It moves to the next page of four destinations and refills
 * the facility buttons. The page number is what ProcessClickTownOk adds to the slot.
 */
public class ProcessClickTownNext extends ProcessBase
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

        ActivityTown town = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityTown)) break;
            town = (ActivityTown)cfg.getActivity();

            // ページを進める
            GameProgress roleStatus = AppSession.getInstance().getRoleStatus();
            // No upper bound is checked here; showPage disables this button once no later page
            // exists.
            roleStatus.setPage(roleStatus.getPage() + 1);

            showPage(town);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }

    /**
     * 現在のページの行き先（1ページ4項目）を施設ボタンに表示し、ボタンの有効／無効を切り替えます。
     */
    static void showPage(ActivityTown town)
    {
        TraceLog.logStart();
        GameProgress roleStatus = AppSession.getInstance().getRoleStatus();
        int page = roleStatus.getPage();
        // Page 1 starts at offset 0 and page 3 at offset 8.
        int offset = (page - 1) * 4;

        // 全施設を白に戻す
        Util.enableAllViews(town.getItemViews());

        // 行き先が存在する場合のみ表示
        for(Map.Entry<Integer, TextView> entry : town.getItemViews().entrySet())
        {
            // With page 2, the entry with key k looks up index 4 + k. A null result makes the view
            // invisible instead of leaving text from the previous page.
            Location location = roleStatus.getTownLocations().get(offset + entry.getKey());
            if(location != null)
            {
                entry.getValue().setText(location.getDisplayName(town));
                entry.getValue().setVisibility(View.VISIBLE);
            }
            else
            {
                entry.getValue().setVisibility(View.INVISIBLE);
            }
        }

        // 次のページがある場合のみ進むボタンを有効化
        if(roleStatus.getTownLocations().size() > page * 4)
        {
            // Example: with 9 locations, page 2 covers up to 8 and 9 > 8 enables next; page 3
            // covers up to 12 and disables it.
            Util.enableView(town.getNextButton());
        }
        else
        {
            Util.disableView(town.getNextButton());
        }

        // 1ページ目では戻るボタンを無効化
        if(page > 1)
        {
            // Page 1 disables back, so the decrement in ProcessClickTownBack is only offered from
            // page 2 on.
            Util.enableView(town.getBackButton());
        }
        else
        {
            Util.disableView(town.getBackButton());
        }

        // 施設を選ぶまで決定ボタンは無効
        Util.disableView(town.getSureButton());
        TraceLog.logEnd();
    }
}
