/*
 * Runs the special ability screen, which holds only a main text and a back button. On creation it
 * registers itself in AppSession, sets its own layout resource and caches the two views through
 * Util.applyFont. On display it sends RS_ABILITY_00001 with this Activity to the TalkController
 * singleton, and back sends RS_ABILITY_00002. No focus slot is stored here.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

/**
 * ActivityStatusAbilityは、特殊能力画面のActivityを表します。
 */
public class ActivityStatusAbility extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView mainView = null;
    /**
     * Both fields are null until onCreate assigns them.
     */
    private TextView backButton = null;

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        // Back stores no focus slot; the event alone goes to the controller.
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ABILITY_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 本文のインスタンスを提供します。
     */
    public TextView getMain() {
        return mainView;
    }

    /**
     * 戻るボタンのインスタンスを提供します。
     */
    public TextView getBackButton() {
        return backButton;
    }

    /**
     * 画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        AppSession.getInstance().putActivity(this.activityName, this);

        // setContentView runs after super.onCreate and before the lookups, since findViewById
        // returns null until a content view is set.
        super.onCreate(savedInstanceState);
        // RsResourceにこの画面のレイアウト指定がないため、直接設定します
        setContentView(R.layout.activity_status_ability);

        // Each view is cached as the value Util.applyFont returns for it.
        mainView = Util.applyFont(findViewById(R.id.ability_main), this);
        backButton = Util.applyFont(findViewById(R.id.ability_back), this);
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
        // onStart runs on every return to visibility, so this display command reruns each time,
        // after setCurrentActivity has pointed the controller here.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ABILITY_00001, this));
        TraceLog.logEnd();
    }
}
