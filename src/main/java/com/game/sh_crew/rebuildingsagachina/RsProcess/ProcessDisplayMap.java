/*
 * Prepares the map screen. The pre phase clears the session data map. The post phase builds a
 * MapList for the activity, renders it with null as the second argument, and stores it in the
 * session under "Map". Because the clear runs first, a "Map" entry left by an earlier visit is
 * removed before the new list is stored.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.MapList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayMapに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayMap extends ProcessBase {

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

        // Any other activity type skips rendering and storing, leaving the result at Error.
        if(config.getActivity() instanceof ActivityMap) {
            ActivityMap activity = (ActivityMap)config.getActivity();

            // マップリストクラスを取得
            MapList controller = new MapList(activity);
            // マップデータを読み込み
            controller.render(activity, null);

            // マップリストデータマップに格納
            AppSession.getInstance().putValue("Map", controller);

            // Normal follows the render and the store, so callers can rely on the "Map" entry once
            // this returns Normal.
            ret = ResultStatus.Normal;

        }

        TraceLog.logEnd();

        return ret;
    }

}
