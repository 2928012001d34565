/*
 * Shows the game start screen. The pre phase clears the session data map. The post phase gets the
 * save data map from the session for this activity and passes it to ProcessUtil.updateStartSlots,
 * which updates the start slots on screen.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayGameStartに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayGameStart extends ProcessBase {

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
        // Only the post phase touches the views; the pre and main phases return Normal without
        // reading any save data.
        TraceLog.logStart();

        // 後処理実行
        ResultStatus ret = ResultStatus.Error;

        // アクティビティクラスのみ処理
        if(config.getActivity() instanceof ActivityGameStart) {
            // The save data is fetched during the post phase, so the slots reflect the saves as
            // read when the screen is displayed.
            ActivityGameStart activity = (ActivityGameStart)config.getActivity();

            // セーブデータを読込み、表示に反映
            ProcessUtil.updateStartSlots(AppSession.getInstance().getSaveDataMap(activity), activity);

            // Normal is reported only for ActivityGameStart; any other activity leaves the result
            // at Error with no slots updated.
            ret = ResultStatus.Normal;

        }
        TraceLog.logEnd();

        return ret;
    }
}
