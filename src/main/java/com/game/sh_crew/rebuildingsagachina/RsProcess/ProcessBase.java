/*
 * Runs one screen event as a fixed sequence: run calls doPreProcessing, doMainProcessing and
 * doPostProcessing in that order, then playBgm with the config's activity. Subclasses supply the
 * three steps. The status run returns is the one from doPostProcessing, so a step that must report
 * failure does so there or by throwing. Any Exception from a step skips the remaining steps and
 * the BGM update, calls Util.recoverFromError and yields Error.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.BgmManager;
import com.game.sh_crew.rebuildingsagachina.profile.DataResolver;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * 全プロセスの基底クラス。前処理・本処理・後処理の順に実行し、最後にBGMを更新する。
 */
public abstract class ProcessBase implements DataResolver {

    /** 前処理 */
    public abstract ResultStatus doPreProcessing(LaunchConfig cfg);

    /** 本処理 */
    public abstract ResultStatus doMainProcessing(LaunchConfig cfg);

    /** 後処理 */
    public abstract ResultStatus doPostProcessing(LaunchConfig cfg) throws Exception;

    /**
     * BGMを更新する（Displayプロセスのみ）
     * @param activity 対象のアクティビティ
     */
    protected void playBgm(Activity activity) {
        TraceLog.logDebug(this.getClass().getName());
        // The test is on the runtime class name, so renaming a subclass changes whether it touches
        // the BGM.
        if (Util.containsPattern(this.getClass().getName(), "Display")) {
            TraceLog.logDebug("BGM変更");
            BgmManager.getInstance().updateBgm(activity);
        }
    }

    /**
     * プロセスを実行する。例外時はリカバリを行う
     * @param cfg 起動設定
     * @return 後処理の結果
     */
    @Override
    public ResultStatus run(LaunchConfig cfg) {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;
        try {
            // 実行中のプロセス名を記録する
            TalkController.getInstance().setProcessName(this.getClass().getSimpleName());
            doPreProcessing(cfg);
            doMainProcessing(cfg);
            result = doPostProcessing(cfg);
            // Reached only when all three steps returned without throwing; playBgm reads the
            // activity from the same config.
            playBgm(cfg.getActivity());
        } catch (Exception e) {
            TraceLog.logErrorWithThrowable("プロセス実行中に例外が発生しました", e);
            Util.recoverFromError(cfg);
            result = ResultStatus.Error;
        }
        TraceLog.logEnd();
        return result;
    }
}
