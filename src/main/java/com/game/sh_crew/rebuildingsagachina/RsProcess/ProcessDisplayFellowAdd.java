/*
 * Prepares the fellow selection screen. The pre phase clears the session data map. The post phase
 * builds a FellowSelector from the intent's "isAdd" flag, has it update the activity's views, and
 * stores it in the session under "Fellow" so later handlers can retrieve the same selector. The
 * main phase only trace-logs.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.FellowSelector;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayFellowAddに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayFellowAdd extends ProcessBase {

    /**
     * 表示後の前処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行完了ステータス
     */
    @Override
    public ResultStatus doPreProcessing(LaunchConfig config) {
        TraceLog.logStart();

        // The data map is cleared here so objects left by the previous screen are gone before the
        // post phase stores the new selector.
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

        // Error is kept when the activity is not an ActivityFellowAdd; in that case no selector is
        // built or stored.
        ResultStatus ret = ResultStatus.Error;

            // アクティビティクラス取得
        if(config.getActivity() instanceof ActivityFellowAdd) {
            ActivityFellowAdd activity = (ActivityFellowAdd) config.getActivity();
                // 追加モードか取得
            boolean isAdd = activity.getIntent().getBooleanExtra("isAdd", true);

            // isAdd defaults to true when the intent has no such extra, so a launch without it
            // opens in add mode.
            FellowSelector selector = new FellowSelector(isAdd);
            selector.updateView(activity);

            // 選択者データマップに格納
            AppSession.getInstance().putValue("Fellow", selector);

            // The selector is stored before Normal is set, so a Normal result means the "Fellow"
            // entry exists.
            ret = ResultStatus.Normal;
        }

        TraceLog.logEnd();

        return ret;
    }
}
