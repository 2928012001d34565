/*
 * Fills the formation status screen from the party list in the session's role status. The pre
 * phase clears the session data map. The post phase walks five fixed slots: each occupied slot
 * gets the character's normal image and description, and each slot beyond the party size is hidden
 * and made non-clickable.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.List;

/**
 * ProcessDisplayFormationに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayFormation extends ProcessBase {

    /**
     * 表示後の前処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行完了ステータス
     */
    @Override
    public ResultStatus doPreProcessing(LaunchConfig config) {
        TraceLog.logStart();

        // 前処理実行
        ResultStatus ret = ResultStatus.Normal;
        // Viewに渡すアイテム管理用マップ初期化
        AppSession.getInstance().clearDataMap();

        TraceLog.logEnd();

        return ret;
    }

    /**
     * 画面表示メイン処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行完了ステータス
     */
    @Override
    public ResultStatus doMainProcessing(LaunchConfig config) {
        TraceLog.logStart();

        ResultStatus ret = ResultStatus.Normal;

        TraceLog.logEnd();

        return ret;
    }

    /**
     * 画面表示後の後処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行ステータス
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig config) {
        TraceLog.logStart();

        // 後処理実行
        ResultStatus ret = ResultStatus.Error;

        // アクティビティクラスのみ処理
        if(config.getActivity() instanceof ActivityStatusFormation) {
            // The loop expects getCharaSlots to hold at least five entries, indexed 0 to 4.
            ActivityStatusFormation activity = (ActivityStatusFormation)config.getActivity();

            // 表示データ取得
            List<Charactor> charas = AppSession.getInstance().getRoleStatus().getCharactors();
            // 5枠分の表示を更新し、キャラクターのいない枠は非表示にする
            for(int i=0; i<5; i++) {
                // i > size-1 is the same as i >= size. With three characters, slots 0 to 2 are
                // filled and slots 3 and 4 are hidden. An empty list hides all five, and any
                // characters past the fifth are never shown.
                if(i > charas.size()-1) {
                    activity.getCharaSlots().get(i).getCharaImage().setClickable(false);
                    activity.getCharaSlots().get(i).getStatusView().setClickable(false);
                    activity.getCharaSlots().get(i).getCharaImage().setVisibility(View.INVISIBLE);
                    activity.getCharaSlots().get(i).getStatusView().setVisibility(View.INVISIBLE);
                    TraceLog.logDebug("キャラクターなし[index="+i+"]");
                } else {
                    // Slot i shows the character at list index i, so on-screen order follows the
                    // party list order.
                    Charactor chara = charas.get(i);
                    // The image name is turned into a drawable resource id by Util before being
                    // set on the slot's image view.
                    activity.getCharaSlots().get(i).getCharaImage().setImageResource(Util.getImageResourceId(chara.getNormalImageName()));
                    activity.getCharaSlots().get(i).getStatusView().setText(chara.getDescription(activity));
                }
            }

            // Normal is returned whatever the party size, including zero.
            ret = ResultStatus.Normal;

        }
        TraceLog.logEnd();

        return ret;
    }
}
