/*
 * Runs the title screen with new game, continue, settings and OK buttons. onCreate registers the
 * activity in AppSession, applies the layout and binds the four buttons through Util.applyFont.
 * onStart makes it TalkController's current activity and runs RS_OPENING_00004. Each click handler
 * wraps its call in TraceLog and sends one ScreenEvent in a LaunchConfig, without storing any
 * focus slot. The getters expose the bound buttons, which are null until onCreate.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsProcess.RsResource;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

/**
 * ActivityOpeningは、タイトル画面のActivityを表します。
 * activityNameは"ActivityOpening"のままにし、戻るキーはメニューを出さずに通します。
 */
public class ActivityOpening extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView newGameButton = null;
    private TextView continueButton = null;
    private TextView settingsButton = null;
    /**
     * OK has its own handler and event, separate from the other three buttons.
     */
    private TextView okButton = null;

    /**
     * 【イベント】ニューゲームボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_NEWGAME(View v) {
        TraceLog.logStart();
        // ニューゲームボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_OPENING_00001, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】OKボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        TraceLog.logStart();
        // OKボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_OPENING_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】つづきからボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_CONTINUE(View v) {
        TraceLog.logStart();
        // つづきからボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_OPENING_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】設定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_SETTING(View v) {
        TraceLog.logStart();
        // 設定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_OPENING_00005, this));
        TraceLog.logEnd();
    }

    /**
     * ニューゲームボタンのインスタンスを提供します。
     */
    public TextView getNewGameButton() {
        return newGameButton;
    }

    /**
     * つづきからボタンのインスタンスを提供します。
     */
    public TextView getContinueButton() {
        return continueButton;
    }

    /**
     * 設定ボタンのインスタンスを提供します。
     */
    public TextView getSettingsButton() {
        return settingsButton;
    }

    /**
     * OKボタンのインスタンスを提供します。
     */
    public TextView getOkButton() {
        return okButton;
    }

    /**
     * 画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        // The instance is stored under its simple class name before super.onCreate runs.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // The buttons can only be found once the layout is attached, so the bindings must follow
        // this call.
        new RsResource().applyLayout(this);

        newGameButton = Util.applyFont(findViewById(R.id.opening_newgame), this);
        continueButton = Util.applyFont(findViewById(R.id.opening_continue), this);
        settingsButton = Util.applyFont(findViewById(R.id.opening_setting), this);
        okButton = Util.applyFont(findViewById(R.id.opening_ok), this);
        TraceLog.logEnd();
    }

    /**
     * 画面を表示します。
     */
    @Override
    protected void onStart() {
        super.onStart();
        TraceLog.logStart();
        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_OPENING_00004, this));
        TraceLog.logEnd();
    }
}
