/*
 * Handles the start button on the battle screen. doPostProcessing disables the main, formation and
 * equipment buttons, then starts a new Thread running a BattleTask built from the session's battle
 * and the activity. It returns Normal as soon as the thread is started, without waiting for the
 * round to finish.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.BattleTask;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * Start button on the battle screen. One round runs on a worker thread, because the battle waits
 * for its animations; the buttons stay disabled until the controller's end handler enables them.
 */
public class ProcessClickBattleStart extends ProcessBase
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

        ActivityBattle battle = null;

        do
        {
            // Without an ActivityBattle nothing is disabled and no thread is started; the result
            // stays Error.
            if(!(cfg.getActivity() instanceof ActivityBattle)) break;
            battle = (ActivityBattle)cfg.getActivity();

            // バトル中のキー操作回避
            Util.disableView(battle.getMainButton());
            Util.disableView(battle.getFormationButton());
            // The buttons are disabled before the thread starts, so they are already off when the
            // round begins. This process never enables them again.
            Util.disableView(battle.getEquipmentButton());

            // 戦闘処理をUIスレッド以外で実行
            new Thread(new BattleTask(AppSession.getInstance().getBattle(), battle)).start();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
