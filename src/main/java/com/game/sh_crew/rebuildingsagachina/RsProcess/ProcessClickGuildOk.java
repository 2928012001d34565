/*
 * Acts on the guild screen's OK press. doPostProcessing reads the focus stored in TalkController
 * under "ActivityGuild" and switches on the ActionSlot value itself, starting a different screen
 * for each of the four guild items. Items 03 and 04 open the same fellow screen and differ only in
 * the boolean extra "isAdd". The pre and main hooks log and return Normal; a call from another
 * screen returns Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuildInfo;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the guild screen, by the chosen item: 01 opens the guild information, 02 (final chapter)
 * picks a job for the current event and opens the adventure, 03 and 04 open the fellow screen to
 * add or to remove a member.
 */
public class ProcessClickGuildOk extends ProcessBase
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

        ActivityGuild guild = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityGuild)) break;
            guild = (ActivityGuild)cfg.getActivity();

            ActionSlot slot = TalkController.getInstance().getFocus("ActivityGuild");
            // Only the two fellow cases use this variable; the other cases build their Intent
            // inline.
            Intent intent = null;

            // The switch matches enum constants, while the highlight handler compares slot
            // indexes; both must name the same item for a choice to land here.
            switch(slot)
            {
                case ActGuildItem01:
                    // 組合の情報
                    guild.startActivity(new Intent(guild, ActivityGuildInfo.class));
                    break;
                case ActGuildItem02:
                    // 依頼を選んで冒険へ
                    AppSession.getInstance().getRoleStatus().getCurrentGameEvent().chooseEvent(guild);
                    guild.startActivity(new Intent(guild, ActivityAdventure.class));
                    break;
                case ActGuildItem03:
                    // 仲間を加える
                    intent = new Intent(guild, ActivityFellowAdd.class);
                    // ActivityFellowAdd serves both the adding and the removing case; only this
                    // extra tells them apart, true here and false in the next case.
                    intent.putExtra("isAdd", true);
                    guild.startActivity(intent);
                    break;
                case ActGuildItem04:
                    // 仲間をはずす
                    intent = new Intent(guild, ActivityFellowAdd.class);
                    intent.putExtra("isAdd", false);
                    guild.startActivity(intent);
                    break;
                // Any other focus, such as ActionSlot.Default, starts no screen, yet the result is
                // still set to Normal below.
                default:
                    break;
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
