/*
 * Fills the credit screen's five slots with fixed images and text. It reuses
 * ActivityStatus.CharacterSlot, so each slot has an image view and a status text view. Images are
 * looked up by resource name through Util.getImageResourceId, and texts come from the
 * settinglist_item_2_1 to settinglist_item_2_5 string resources. Only doPostProcessing does any
 * work.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.view.View;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityCredit;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

public class ProcessDisplayCredit extends ProcessBase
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

    /**
     * Returns Error when the activity is not an ActivityCredit, and Normal once all five slots are
     * filled.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityCredit credit = null;

        do
        {
            if(!(cfg.getActivity() instanceof ActivityCredit)) break;
            credit = (ActivityCredit)cfg.getActivity();

            // getCharSlots() must hold at least five entries, since indexes 0 to 4 are read
            // directly.
            ActivityStatus.CharacterSlot slot0 = credit.getCharSlots().get(0);

            // 画像とテキストを設定
            slot0.getImage().setImageResource(Util.getImageResourceId("yaki_b_left"));
            // Slot N takes string settinglist_item_2_(N+1), so the order of the resources sets the
            // order of the credits.
            slot0.getStatus().setText(credit.getString(R.string.settinglist_item_2_1));

            ActivityStatus.CharacterSlot slot1 = credit.getCharSlots().get(1);

            slot1.getImage().setImageResource(Util.getImageResourceId("credit_maou"));
            slot1.getStatus().setText(credit.getString(R.string.settinglist_item_2_2));

            ActivityStatus.CharacterSlot slot2 = credit.getCharSlots().get(2);

            slot2.getImage().setImageResource(Util.getImageResourceId("credit_kiyasu"));
            slot2.getStatus().setText(credit.getString(R.string.settinglist_item_2_3));


            ActivityStatus.CharacterSlot slot3 = credit.getCharSlots().get(3);

            slot3.getImage().setImageResource(Util.getImageResourceId("credit_tester"));
            slot3.getStatus().setText(credit.getString(R.string.settinglist_item_2_4));

            // Slot 4 is the only slot whose visibility is set here; the first four keep whatever
            // visibility they already have.
            ActivityStatus.CharacterSlot slot4 = credit.getCharSlots().get(4);

            // Both the image and the text of slot 4 are made VISIBLE before they are filled, so
            // the last credit appears whatever visibility that slot started with.
            slot4.getImage().setVisibility(View.VISIBLE);
            slot4.getStatus().setVisibility(View.VISIBLE);


            slot4.getImage().setImageResource(Util.getImageResourceId("pujia8"));
            slot4.getStatus().setText(credit.getString(R.string.settinglist_item_2_5));


            result = ResultStatus.Normal;
        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
