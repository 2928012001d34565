package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.GameEventController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Explore button on the adventure screen. Each exploration counts towards the quest progress,
 * then the event controller rolls a random event (battle, quest, item, trap or nothing), or ends
 * the quest once the progress is complete.
 */
public class ProcessClickAdventureQuest extends ProcessBase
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

        ActivityAdventure adventure = null;

        do
        {
            // From any other screen nothing is counted or rolled, and the result is Error.
            if(!(cfg.getActivity() instanceof ActivityAdventure)) break;
            adventure = (ActivityAdventure)cfg.getActivity();

            // Both calls below act on this one controller. The count is raised before the roll, so
            // the roll sees a count that includes this exploration.
            GameEventController gameEvent = AppSession.getInstance().getRoleStatus().getCurrentGameEvent();

            // 探索数加算
            gameEvent.incrementQuestNumber();

            // ランダムイベント発生
            gameEvent.triggerRandomEvent(adventure);

            // Normal is returned whatever event was rolled. The outcome is not reflected in the
            // result.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
