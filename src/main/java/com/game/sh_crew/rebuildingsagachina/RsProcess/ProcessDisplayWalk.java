/*
 * Fills the walk screen during the post stage of the process lifecycle; the pre and main stages
 * only trace and return Normal. It looks up the role's current location for the title and
 * background, picks a random passer-by image, and uses the first party member's image on the
 * right. It then shows the walk text stored in the session under the Walk key, which
 * pickRandomWalk in ProcessUtil puts there beforehand. Any activity other than ActivityWalk leaves
 * the result at Error and changes nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityWalk;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.LocationDao;
import com.game.sh_crew.rebuildingsagachina.database.WalkData;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.LocationExtra;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.ArrayList;
import java.util.List;

public class ProcessDisplayWalk extends ProcessBase {

    @Override
    public ResultStatus doPreProcessing(LaunchConfig config) {
        TraceLog.logStart();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doMainProcessing(LaunchConfig config) {
        TraceLog.logStart();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig config) {
        TraceLog.logStart();
        ResultStatus status = ResultStatus.Error;

        if ((config.getActivity()) instanceof ActivityWalk) {
            ActivityWalk walkActivity = (ActivityWalk)config.getActivity();

            Location currentLocation = AppSession.getInstance().getRoleStatus().getLocation();
            // The location enum's string form is the key into the location table. The found record
            // supplies both the screen title and the extras map read for the background image.
            com.game.sh_crew.rebuildingsagachina.database.Location location = LocationDao.findLocation(currentLocation.toString(), walkActivity);
            walkActivity.getWalkTitle().setText(location.name);

            // This is the walk chosen in the square and stored by pickRandomWalk; its text is what
            // gets shown in the talk view below.
            WalkData walkData = (WalkData) (AppSession.getInstance().getValue("Walk"));

            // 街の風景
            String walkImageBg = location.additionMap.get(LocationExtra.ImageTop);

            // 通行人
            String walkImageLeft;
            // The square5 location draws from its own passer-by image set. It appends the number
            // from Util.randomBelow(6) after image_walk_1, so a result of 3 gives image_walk_13.
            // Every other location appends the number to image_walk_, so 2 gives image_walk_2.
            if (currentLocation == Location.location_square5) {
                walkImageLeft = "image_walk_1" + Util.randomBelow(6);
            } else {
                walkImageLeft = "image_walk_" + Util.randomBelow(5);
            }

            // 戦士
            Charactor currentCharactor = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
            String walkImageRight = currentCharactor.getNormalImageName();


            walkActivity.getWalkImage().setImageResource(Util.getImageResourceId(walkImageBg));
            walkActivity.getWalkLeftImage().setImageBitmap(Util.decodeBitmap(walkActivity.getResources(), walkImageLeft));
            walkActivity.getWalkRightImage().setImageBitmap(Util.decodeBitmap(walkActivity.getResources(), walkImageRight));

            // The quest view is passed alongside the talk view, so showTalk can update it together
            // with the walk text.
            List<TextView> textList = new ArrayList<>();
            textList.add(walkActivity.getWalkQuest());

            TalkController.getInstance().showTalk(walkData.text, walkActivity.getWalkTalk(), textList);

            status = ResultStatus.Normal;
        }

        TraceLog.logEnd();
        return status;
    }
}
