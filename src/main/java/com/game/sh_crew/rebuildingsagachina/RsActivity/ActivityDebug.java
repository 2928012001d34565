/*
 * Shows one font-styled text view from the activity_debug layout, which is set directly rather
 * than through RsResource. onCreate registers the screen in AppSession and caches that view.
 * onStart makes it the TalkController's current activity and runs the DEBUG command. That is the
 * only command the screen sends, as it has no click handlers.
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
 * ActivityDebugは、デバッグ情報を表示する画面のActivityを表します。
 * 表示内容はIntentの"Debug"で受け取ります。activityNameは"ActivityDebug"のままにします。
 */
public class ActivityDebug extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView mainView = null;

    /**
     * 本文のインスタンスを提供します。
     */
    public TextView getMainView() {
        return mainView;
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

        super.onCreate(savedInstanceState);
        // RsResourceにこの画面のレイアウト指定がないため、直接設定します
        setContentView(R.layout.activity_debug);

        // The getter returns this reference, so it stays null until onCreate has reached this
        // line.
        mainView = Util.applyFont(findViewById(R.id.debug_main), this);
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
        // setCurrentActivity comes before runCommand. Because onStart repeats each time the screen
        // returns to the foreground, DEBUG is sent again each time.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.DEBUG, this));
        TraceLog.logEnd();
    }
}
