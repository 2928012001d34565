/*
 * Fills the equipment change screen's five character slots from the party held in the role status.
 * Each slot with a member gets that member's normal image and status text; slots beyond the party
 * size are hidden and made unclickable. doPreProcessing clears the session's data map. An empty
 * party makes doPostProcessing throw.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.widget.ImageView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.List;

public class ProcessDisplayChangeEquipment extends ProcessBase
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
     * Returns Error when the activity is not an ActivityStatusChangeEquipment, throws when the
     * party is empty, and returns Normal after all five slots are set.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg) throws Exception{
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityStatusChangeEquipment chgEquip = null;

        do{
            //Activity種別の確認
            if(!(cfg.getActivity() instanceof ActivityStatusChangeEquipment)) break;
            // getCharaSlots() must hold at least five entries, since the loop below reads indexes
            // 0 to 4.
            chgEquip = (ActivityStatusChangeEquipment)cfg.getActivity();

            // パーティーメンバーを取得
            List<Charactor> members = AppSession.getInstance().getRoleStatus().getCharactors();

            //キャラクター設定



            //members.isEmpty() : リストが空の場合trueを返す
            if(members.isEmpty()) {
                // The exception leaves this method before any slot is changed.
                throw new Exception("キャラクターが空です");
            }

            //キャラクタースロットの数だけループ
            //キャラクターの数のほうが少ない場合は、残りを非表示にする
            for(int chIndex=0; chIndex< 5; chIndex++){

                //パーティーメンバー数を超えた場合、空いているスロットを非表示にする
                if(chIndex > members.size() -1){
                    // chIndex > size - 1 is the same test as chIndex >= size; for example, with
                    // three members, slots 3 and 4 take this branch. Members past the fifth are
                    // not shown.
                    chgEquip.getCharaSlots().get(chIndex).getCharaImage().setClickable(false);
                    chgEquip.getCharaSlots().get(chIndex).getStatusView().setClickable(false);
                    // The slots are made INVISIBLE rather than GONE, so the empty slots still take
                    // up their space in the layout.
                    chgEquip.getCharaSlots().get(chIndex).getCharaImage().setVisibility(ImageView.INVISIBLE);
                    chgEquip.getCharaSlots().get(chIndex).getStatusView().setVisibility(ImageView.INVISIBLE);
                    TraceLog.logDebug("キャラクターなし[index=" + chIndex + "]");
                }else {
                    //画像を設定
                    chgEquip.getCharaSlots().get(chIndex).getCharaImage().setImageResource(Util.getImageResourceId(members.get(chIndex).getNormalImageName()));
                    //ステータスを設定
                    chgEquip.getCharaSlots().get(chIndex).getStatusView().setText(members.get(chIndex).getStatusText(chgEquip));
                }
            }

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
