/*
 * Prepares the guild information screen. The pre phase clears the session data map. The post phase
 * creates a GuildInfoPager, loads the guild information into the activity with null as the second
 * argument, and stores the pager in the session under "GuildInfo" so later handlers can reach the
 * same instance.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuildInfo;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.GuildInfoPager;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayGuildInfoに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayGuildInfo extends ProcessBase {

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
        if(config.getActivity() instanceof ActivityGuildInfo) {
            // For any activity other than ActivityGuildInfo, nothing is loaded or stored and Error
            // is returned.
            ActivityGuildInfo activity = (ActivityGuildInfo)config.getActivity();

            // ギルドインフォメーションリストクラスを取得
            GuildInfoPager controller = new GuildInfoPager();
            // インフォメーションデータを読み込み
            controller.loadGuildInfo(activity, null);

            // ギルドインフォメーションデータマップに格納
            AppSession.getInstance().putValue("GuildInfo", controller);

            // Normal is set only after the pager has been loaded and stored, so a Normal result
            // implies the "GuildInfo" entry is present.
            ret = ResultStatus.Normal;

        }
        TraceLog.logEnd();

        return ret;
    }
}
