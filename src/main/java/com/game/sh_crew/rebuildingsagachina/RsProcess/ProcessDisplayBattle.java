/*
 * Starts or resumes the local battle when the battle screen is displayed. doPreProcessing clears
 * the session's data map. doPostProcessing asks the session's BattleController whether a battle is
 * already running. If one is, the main, formation and equipment buttons are disabled. If none is,
 * a battle is started and those buttons are enabled.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.BattleController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

public class ProcessDisplayBattle extends ProcessBase
{
    @Override
    public ResultStatus doPreProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();

        // 全てのActivityMapをクリアする
        AppSession.getInstance().clearDataMap();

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

    /**
     * Returns Error when the activity is not an ActivityBattle, and Normal after the buttons have
     * been set.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityBattle battle = null;


        do
        {
            if(!(cfg.getActivity() instanceof ActivityBattle)) break;
            // The battle controller comes from the session rather than the activity, so its
            // running state persists across repeated displays of this screen.
            battle = (ActivityBattle)cfg.getActivity();

            // Localバトルコントローラを取得
            BattleController localBattle = AppSession.getInstance().getBattle();

            // Localバトル開始判定
            if(localBattle.isBattleRunning())
            {
                // バトル進行中の場合
                TraceLog.logDebug("戦闘処理中のため、ボタンを非活性にします");

                // バトル中のキー操作回避
                Util.disableView(battle.getMainButton());
                // All three buttons are disabled together, so none of them can be used while the
                // battle is running.
                Util.disableView(battle.getFormationButton());
                Util.disableView(battle.getEquipmentButton());
            }
            else
            {
                // バトル中でない場合、戦闘を開始してボタンを活性にする
                localBattle.startBattle(battle);
                // startBattle is called before the buttons are enabled again, so the buttons
                // become usable only after the new battle has been started.
                Util.enableView(battle.getMainButton());
                Util.enableView(battle.getFormationButton());
                Util.enableView(battle.getEquipmentButton());
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
