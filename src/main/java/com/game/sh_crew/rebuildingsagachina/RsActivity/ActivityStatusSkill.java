/*
 * Runs the skill screen split by formation row, with a main text, front, middle and rear buttons
 * and a return button. onCreate registers the activity with AppSession, applies the layout and
 * looks up the five text views through Util.applyFont. onStart makes the activity current in
 * TalkController and runs the opening event. Each button handler sends one fixed ScreenEvent
 * without setting a focus value.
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
 * ActivityStatusSkillは、隊列ごとの技能画面のActivityを表します。
 */
public class ActivityStatusSkill extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView mainView = null;
    private TextView frontView = null;
    private TextView middleView = null;
    /**
     * backView holds the rear row view under R.id.skill_rear, while returnButton holds
     * R.id.skill_back. getBackView therefore returns the rear view, not the return button.
     */
    private TextView backView = null;
    private TextView returnButton = null;

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_SKILL_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】前衛ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_FRONT(View v) {
        TraceLog.logStart();
        // 前衛ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_SKILL_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】中衛ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_MIDDLE(View v) {
        TraceLog.logStart();
        // 中衛ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_SKILL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】後衛ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_REAR(View v) {
        TraceLog.logStart();
        // 後衛ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_SKILL_00005, this));
        TraceLog.logEnd();
    }

    /**
     * 本文のインスタンスを提供します。
     */
    public TextView getMainView() {
        return mainView;
    }

    /**
     * 前衛ボタンのインスタンスを提供します。
     */
    public TextView getFrontView() {
        return frontView;
    }

    /**
     * 中衛ボタンのインスタンスを提供します。
     */
    public TextView getMiddleView() {
        return middleView;
    }

    /**
     * 後衛ボタンのインスタンスを提供します。
     */
    public TextView getBackView() {
        return backView;
    }

    /**
     * 戻るボタンのインスタンスを提供します。
     */
    public TextView getReturnButton() {
        return returnButton;
    }

    /**
     * 画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        // Registered before super.onCreate, under its simple class name ActivityStatusSkill.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // All lookups follow this call, because findViewById returns null for an id that is not in
        // the activity's content.
        new RsResource().applyLayout(this);

        mainView = Util.applyFont(findViewById(R.id.skill_main), this);
        frontView = Util.applyFont(findViewById(R.id.skill_front), this);
        middleView = Util.applyFont(findViewById(R.id.skill_middle), this);
        // The rear row id goes into backView, so getBackView hands out this view.
        backView = Util.applyFont(findViewById(R.id.skill_rear), this);
        returnButton = Util.applyFont(findViewById(R.id.skill_back), this);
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
        // onStart runs on every return to the screen, so this opening event reruns each time. The
        // activity is made current in TalkController before the command is given.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_SKILL_00001, this));
        TraceLog.logEnd();
    }
}
