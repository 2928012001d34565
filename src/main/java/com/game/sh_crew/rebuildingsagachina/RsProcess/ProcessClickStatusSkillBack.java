/*
 * Closes the skill activity. When the current activity is ActivityStatusSkill, post-processing
 * calls finish on it and returns Normal. Otherwise it returns Error and leaves every screen open.
 * The pre and main steps only log.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusSkill;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Back button on the skill screen. It closes the skill screen.
 */
public class ProcessClickStatusSkillBack extends ProcessBase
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
        // Error is kept unless the type test passes.
        ResultStatus result = ResultStatus.Error;

        ActivityStatusSkill skill = null;

        do
        {
            // The type test guards the cast, so a call from another activity never finishes the
            // wrong screen.
            if(!(cfg.getActivity() instanceof ActivityStatusSkill)) break;
            skill = (ActivityStatusSkill)cfg.getActivity();

            // Activityの終了
            skill.finish();

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
