/*
 * Handles a tap on an item of the guild information screen. doPostProcessing asks the session's
 * GuildInfoPager (key "GuildInfo") for the GuildInfo at the focus stored under
 * "ActivityGuildInfo". It then routes that entry by its isLeaf flag to one of two pager calls. The
 * pre and main hooks only log and return Normal, and a call from another screen returns Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuildInfo;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.GuildInfo;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.GuildInfoPager;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Item tap on the guild information screen. A leaf item shows its text; any other item opens the
 * next level of the menu.
 */
public class ProcessClickGuildInfoItem extends ProcessBase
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

        ActivityGuildInfo guildInfo = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityGuildInfo)) break;
            guildInfo = (ActivityGuildInfo)cfg.getActivity();

            GuildInfoPager pager = (GuildInfoPager) AppSession.getInstance().getValue("GuildInfo");
            // info is used below without a check, so the focus must point at an entry the pager
            // holds on its current page.
            GuildInfo info = pager.getInfoAt(TalkController.getInstance().getFocus("ActivityGuildInfo"));

            // isLeaf is an int, tested through Util.intToBool. A true result goes to openChild and
            // anything else to enterChild. Both receive the screen and the same entry, so the
            // pager decides what each shows.
            if(Util.intToBool(info.isLeaf))
            {
                // 小項目の内容を表示
                pager.openChild(guildInfo, info);
            }
            else
            {
                // 下の階層へ
                pager.enterChild(guildInfo, info);
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
