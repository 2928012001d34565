package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.DrugController;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayDrugに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayDrug extends ProcessBase {

    /**
     * 表示後の前処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行完了ステータス
     */
    @Override
    public ResultStatus doPreProcessing(LaunchConfig config) {
        // Clearing the data map first stops objects stored for an earlier screen from being read
        // by this one.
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
        // The result stays Error unless the activity is an ActivityDrug.
        TraceLog.logStart();

        // 後処理実行
        ResultStatus ret = ResultStatus.Error;

        // アクティビティクラスのみ処理
        if(config.getActivity() instanceof ActivityDrug) {
            ActivityDrug activity = (ActivityDrug)config.getActivity();

            // loadDrugs runs before renderList, and both receive the same activity.
            DrugController controller = new DrugController();
            controller.loadDrugs(activity);
            controller.renderList(activity);

            // データマップに格納
            AppSession.getInstance().putValue("Drug", controller);

            // The controller is stored under "Drug" so other code can get it back from the session
            // data map.
            ret = ResultStatus.Normal;

        }
        TraceLog.logEnd();

        return ret;
    }
}
