/*
 * Steps back on the guild information screen. doPostProcessing takes the GuildInfoPager stored in
 * the session under "GuildInfo" and calls back with the screen and the focus TalkController keeps
 * under "ActivityGuildInfo". The item, next and prev handlers fetch the same session entry, so all
 * four work on one pager. The pre and main hooks only log and return Normal; a call from another
 * screen returns Error.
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

/**
 * Back on the guild information screen. It goes up one menu level; above the top level the pager
 * closes the screen.
 */
public class ProcessClickGuildInfoBack extends ProcessBase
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

            // The cast assumes the "GuildInfo" session entry is a GuildInfoPager; another type
            // there throws ClassCastException.
            GuildInfoPager pager = (GuildInfoPager) AppSession.getInstance().getValue("GuildInfo");

            // 上の階層へ戻る
            pager.back(guildInfo, TalkController.getInstance().getFocus("ActivityGuildInfo"));

            // Normal is returned whatever back did with the screen; only a wrong calling screen
            // yields Error.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
