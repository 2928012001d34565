/*
 * Sets the initial state of the guild menu. After the pre phase clears the session data map, the
 * post phase clears the talk controller's focus and colours item 1 white. Only when the session
 * reports complete save data does it show items 2 to 4 in white; item 2 is then enabled only while
 * the current game event id is "geid_last_idle", and otherwise disabled and grey. The sure button
 * is disabled in every case.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.graphics.Color;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * ProcessDisplayGuildに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayGuild extends ProcessBase {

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
        if(config.getActivity() instanceof ActivityGuild) {
            // Clearing the talk focus first means no menu entry starts out highlighted when the
            // screen appears.
            ActivityGuild activity = (ActivityGuild)config.getActivity();

            // 初期状態を設定
            TalkController.getInstance().clearFocus();
            // 初期状態を設定
            activity.getItem01().setTextColor(Color.WHITE);
            // Without complete save data, items 2 to 4 keep whatever visibility and colour they
            // already had; this block never hides them.
            if(AppSession.getInstance().isSaveDataComplete()) {
                activity.getItem02().setVisibility(View.VISIBLE);
                activity.getItem02().setTextColor(Color.WHITE);
                activity.getItem03().setVisibility(View.VISIBLE);
                activity.getItem03().setTextColor(Color.WHITE);
                activity.getItem04().setVisibility(View.VISIBLE);
                activity.getItem04().setTextColor(Color.WHITE);
                // Item 2 has just been made visible and white above; this check decides whether it
                // stays usable. For any other event id it ends up disabled and grey.
                if(AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getCurrentEventId().equals("geid_last_idle")) {
                    Util.enableView(activity.getItem02());
                    activity.getItem02().setTextColor(Color.WHITE);
                } else {
                    Util.disableView(activity.getItem02());
                    activity.getItem02().setTextColor(Color.GRAY);
                }
            }
            // Placed outside the save-data check, so the sure button is disabled whichever branch
            // ran.
            Util.disableView(activity.getSureButton());
            ret = ResultStatus.Normal;

        }
        TraceLog.logEnd();

        return ret;
    }
}
