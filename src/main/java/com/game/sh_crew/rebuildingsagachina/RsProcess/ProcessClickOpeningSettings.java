/*
 * Opens the settings list from the opening screen. When the current activity is the opening
 * screen, the post step starts the settings-list activity and reports Normal. It sets no mode or
 * session value and leaves the opening activity running, so finishing the settings list returns to
 * it. Pre and main only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySettingList;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Settings on the opening screen. It only opens the settings list.
 */
public class ProcessClickOpeningSettings extends ProcessBase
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

        // The do-while(false) is a block with one exit; a failed type check breaks to the shared
        // logEnd and return with Error.
        do
        {
            if(!(cfg.getActivity() instanceof ActivityOpening)) break;
            opening = (ActivityOpening)cfg.getActivity();

            // 設定一覧画面へ
            opening.startActivity(new Intent(opening, ActivitySettingList.class));

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
