/*
 * Prepares the new game screen. The pre phase clears the session data map. The post phase has
 * ProcessUtil update the character display on the activity and then, if the session already holds
 * a role status, forces its location back to the title location.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayNewgameに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayNewgame extends ProcessBase {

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

        if(config.getActivity() instanceof ActivityNewgame) {
            ActivityNewgame activity = (ActivityNewgame)config.getActivity();

            // The character display is updated first and does not depend on the role status check
            // below.
            ProcessUtil.updateNewgameCharactors(activity);

            // A null role status is skipped, so the screen is still set up and Normal is returned
            // without one.
            if(AppSession.getInstance().getRoleStatus() != null) {
                TraceLog.logDebug("強制的にタイトルのロケーションに変更します");
                // Any location kept in the session from earlier play is overwritten with the title
                // location when this screen opens.
                AppSession.getInstance().getRoleStatus().setLocation(Location.location_title);
            }

            // Normal does not depend on whether a role status existed.
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();

        return ret;
    }

}
