/*
 * Pages through a tree of guild info entries, five at a time. loadGuildInfo fetches the entries
 * for the current depth and parent id into guildInfos, which every other method reads, so it must
 * run before refreshView, getInfoAt or any paging. offset counts entries skipped on earlier pages
 * and is reset to zero whenever the depth changes. enterChild goes one level down under the chosen
 * entry, and back goes one level up or closes the activity.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuildInfo;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.GuildInfo;
import com.game.sh_crew.rebuildingsagachina.database.GuildInfoTable;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuildInfoPager {

    /**
     * Start index of the visible page. Only paging changes it, by 5 at a time, so it stays a
     * multiple of 5.
     */
    private int offset = 0;

    /**
     * Tree level passed to GuildInfoTable. 0 is the top, and back finishes the activity once it
     * drops below 0.
     */
    private int depth = 0;

    List<GuildInfo> guildInfos = null;

    public GuildInfo getInfoAt(ActionSlot slot) {
        // slot is relative to the visible page, so adding offset gives the list index; slot 2 on
        // the second page is entry 7.
        return guildInfos.get(slot.getSlot() + offset);
    }

    public void nextPage(final ActivityGuildInfo app) {
        offset += 5;
        refreshView(app, null);
    }

    public void back(ActivityGuildInfo app, ActionSlot slot) {
        // Going up reloads the new depth from its first page, with a null parent id.
        offset = 0;
        depth--;
        if (depth < 0) {
            app.finish();
            return;
        }

        // 現在の深度で出直す
        loadGuildInfo(app, null);
    }

    public void enterChild(final ActivityGuildInfo app, GuildInfo data) {
        offset = 0;
        depth++;

        // 現在の深度で出直す
        loadGuildInfo(app, data.guildInfoId);
    }

    public void refreshView(final ActivityGuildInfo app, String message) {

        TraceLog.logDebug("this.mstGuildInfoDataList Size = " + guildInfos.size());
        TraceLog.logDebug("start = " + offset);
        TraceLog.logDebug("depth = " + depth);

        // 項目の表示更新
        for (int i = 0; i < 5; i++) {
            // 表示する項目がある場合
            if (guildInfos.size() > offset + i) {
                //アクション選択肢の表示有効化
                app.getItemViews().get(i).setText(guildInfos.get(offset + i).name); // アクション名
                app.getItemViews().get(i).setClickable(true);
            }
            else {
                // Slots past the end are blanked and made unclickable. With 7 entries and offset
                // 5, slots 0 and 1 show entries 5 and 6 and the rest are blank.
                app.getItemViews().get(i).setText("");
                app.getItemViews().get(i).setClickable(false);
            }

        }

        // テキストはデフォルトで
        StringBuilder sbInfoText = new StringBuilder();
        // A non-null message, such as an entry's value passed by openChild, replaces the default
        // guide text.
        if (message != null) {
            sbInfoText.append(message);
        }
        else {
            sbInfoText.append(app.getString((R.string.code_guild_info_1)));
        }

        // アクションするもの
        List<TextView> actions = new ArrayList<>();

        // All three buttons and every item view go to TalkController as actions, and the buttons
        // disabled below are also listed in killedList.
        actions.add(app.getOkButton());
        actions.add(app.getNextButton());
        actions.add(app.getBackButton());

        for (Map.Entry<Integer, TextView> item : app.getItemViews().entrySet()) {
            actions.add(item.getValue());
        }

        // 削除するもの
        List<TextView> killedList = new ArrayList<>();

        // ページを進める必要はあるか？
        if (offset + 5 < guildInfos.size()) {
            // Next is enabled only when entries exist beyond this page. With 10 entries and offset
            // 5, 5 + 5 < 10 is false, so it is disabled.
            TraceLog.logDebug("次へボタンを有効にします");
            Util.enableView(app.getNextButton());
        }
        else {
            TraceLog.logDebug("次へボタンを無効にします");
            Util.disableView(app.getNextButton());
            killedList.add(app.getNextButton());
        }

        // ページを戻す必要はあるか？
        if (offset != 0) {
            // This button follows offset and is enabled on any page after the first.
            TraceLog.logDebug("前へボタンを有効にします");
            Util.enableView(app.getBackButton());
        }
        else {
            TraceLog.logDebug("前へボタンを無効にします");
            Util.disableView(app.getBackButton());
            killedList.add(app.getBackButton());
        }

        // 開始
        TalkController.getInstance().showTalkWithExtras(sbInfoText.toString(), app.getMainView(), actions, killedList);
    }

    public void prevPage(final ActivityGuildInfo app) {
        offset -= 5;
        refreshView(app, null);
    }

    /**
     * 小項目を開く
     */
    public void openChild(final ActivityGuildInfo app, GuildInfo data) {
        // テキストをビューに反映
        refreshView(app, data.value);
    }

    public void loadGuildInfo(final ActivityGuildInfo app, String parentId) {
        // guildInfos is replaced with the entries at the current depth under parentId. offset is
        // not reset here, so callers that change depth set it to 0 first.
        guildInfos = GuildInfoTable.loadGuildInfos(depth, parentId, app.getApplicationContext());
        refreshView(app, null);
    }
}
