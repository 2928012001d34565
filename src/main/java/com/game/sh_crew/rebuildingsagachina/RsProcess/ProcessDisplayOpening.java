/*
 * Sets up the opening screen. The pre phase clears the session data map. The post phase checks
 * SaveDatabase: the continue button is enabled in white when at least one save exists, or disabled
 * and grey when the list is empty. It then resets the location of any existing role status to the
 * title location and colours the settings button white.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * ProcessDisplayOpeningに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayOpening extends ProcessBase {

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

        if(config.getActivity() instanceof ActivityOpening) {
            ActivityOpening activity = (ActivityOpening)config.getActivity();

            // All saves are loaded here only to test whether the list is empty. With zero saves
            // the continue button is disabled and grey; with one or more it is enabled and white.
            if(SaveDatabase.loadAllSaves(activity).isEmpty()) {
                TraceLog.logDebug("セーブデータが存在しません");
                // The view's enabled state and its text colour are set separately, so both need
                // changing together to keep the button's look matching its state.
                Util.disableView(activity.getContinueButton());
                activity.getContinueButton().setTextColor(Color.GRAY);
            } else {
                TraceLog.logDebug("セーブデータが存在します");
                Util.enableView(activity.getContinueButton());
                activity.getContinueButton().setTextColor(Color.WHITE);
            }

            // A null role status is skipped, so the opening screen still works before any game is
            // loaded into the session.
            if(AppSession.getInstance().getRoleStatus() != null) {
                TraceLog.logDebug("強制的にタイトルのロケーションに変更します");
                // Forcing the title location overwrites whatever location a previous session left
                // behind.
                AppSession.getInstance().getRoleStatus().setLocation(Location.location_title);
            }

            // The settings button is coloured white on every pass, regardless of whether saves
            // exist.
            activity.getSettingsButton().setTextColor(Color.WHITE);
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();

        return ret;
    }

}
