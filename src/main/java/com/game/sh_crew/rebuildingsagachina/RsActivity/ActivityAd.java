/*
 * Shows a screen with a main label and a return button, built directly from the activity_ad layout
 * rather than through RsResource. onCreate registers the activity in AppSession under its simple
 * class name. Its only command is the shared RS_COMMON_00001, sent through the TalkController
 * singleton when the return button is tapped. Unlike the other screens it overrides no onStart, so
 * it never calls setCurrentActivity and runs no opening command.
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
 * ActivityAdは、広告を表示する画面のActivityを表します（テストメニューの広告表示）。
 * 広告サービスは持たない簡素な代役で、「広告」の表示と戻るボタンだけを持ちます。
 * A plain stand-in for an ad display: no ad service, a label and a return button.
 */
public class ActivityAd extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView mainView = null;
    private TextView returnButton = null;

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_RETURN(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_COMMON_00001, this));
        TraceLog.logEnd();
    }

    /**
     * 広告表示のインスタンスを提供します。
     */
    public TextView getMainView() {
        return mainView;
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
        // The key is the simple class name, "ActivityAd". It is stored before super.onCreate, so
        // the entry already exists while the base class runs its own setup.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // RsResourceにこの画面のレイアウト指定がないため、直接設定します
        setContentView(R.layout.activity_ad);

        // findViewById depends on the layout set just above. The field keeps whatever TextView
        // Util.applyFont returns.
        mainView = Util.applyFont(findViewById(R.id.ad_main), this);
        returnButton = Util.applyFont(findViewById(R.id.ad_return), this);
        TraceLog.logEnd();
    }
}
