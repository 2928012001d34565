/*
 * Wraps a single call to BattleController.runBattle for one battle activity as a Runnable, logging
 * start and end on whatever thread runs it.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;

public class BattleTask implements Runnable {

    BattleController controller = null;
    ActivityBattle activity = null;

    public BattleTask(BattleController controller, ActivityBattle activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        TraceLog.logStart();

        controller.runBattle(activity);

        TraceLog.logEnd();
    }
}
