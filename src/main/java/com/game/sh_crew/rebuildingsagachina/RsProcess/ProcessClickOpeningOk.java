package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * OK on the opening screen. It acknowledges the first-launch notice: the flag loaded at start-up
 * is cleared in the session and stored, so the notice is not offered again.
 */
public class ProcessClickOpeningOk extends ProcessBase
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

        ActivityOpening opening = null;

        do
        {
            // Any screen other than the opening breaks out here with Error, and the flag stays
            // set.
            if(!(cfg.getActivity() instanceof ActivityOpening)) break;
            opening = (ActivityOpening)cfg.getActivity();

            // 初回起動フラグを落とし、保存する
            AppSession.getInstance().setFirstLaunch(false);
            // The session flag is cleared first so this run sees the change at once. The stored
            // false is what later launches load.
            SaveDatabase.saveVivFlag(false, opening);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
