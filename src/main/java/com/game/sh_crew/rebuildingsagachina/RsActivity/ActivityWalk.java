/*
 * Runs the town-walk screen: on create it registers itself in AppSession, applies the layout,
 * looks up the walk images and text views, and sets up the quest view with Util.enableView. On
 * each start it enables the quest view again, becomes TalkController's current activity and issues
 * RS_WALK_00001. The back handler issues RS_WALK_00002, and the getters give the command code
 * access to the views.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
 * 街歩きのActivityクラスです。
 * 
 */
public class ActivityWalk extends BaseActivity{

    /**
     * 街歩き画面のビューのインスタンスを保持します。
     */
    private TextView walkTitle = null;
    private ImageView walkImage = null;
    private ImageView walkLeftImage = null;
    private ImageView walkRightImage = null;
    private TextView walkTalk = null;
    private TextView walkSubtitle = null;
    /**
     * walkSubtitle and walkCaption have no lookup in onCreate here, so they stay null.
     */
    private TextView walkCaption = null;
    private TextView walkQuest = null;

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_WALK_00002, this));
        TraceLog.logEnd();
    }

    public TextView getWalkTitle() {
        return walkTitle;
    }

    public ImageView getWalkImage() {
        return walkImage;
    }

    public ImageView getWalkLeftImage() {return walkLeftImage;}

    public ImageView getWalkRightImage() {return walkRightImage;}

    public TextView getWalkTalk() {return walkTalk;}

    public TextView getWalkQuest() {return walkQuest;}

    /**
     * 街歩き画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // Set before super.onCreate, because BaseActivity.dispatchKeyEvent matches this name to
        // decide whether the Back menu opens.
        this.activityName = this.getClass().getSimpleName();
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // The layout must be applied before the findViewById calls below, which search this
        // activity's views.
        new RsResource().applyLayout(this);

        walkImage = findViewById(R.id.walk_image);
        walkLeftImage = findViewById(R.id.walk_left_img);
        walkRightImage = findViewById(R.id.walk_right_img);
        walkTitle = Util.applyFont(findViewById(R.id.walk_title), this);
        walkTalk = Util.applyFont(findViewById(R.id.walk_talk), this);
        walkQuest = Util.applyFont(findViewById(R.id.walk_quest), this);
        // The same call is repeated in onStart, so the quest view is handled both on creation and
        // on every later start.
        Util.enableView(walkQuest);

        TraceLog.logEnd();
    }

    /**
     * マップ移動画面を表示します。
     */
    @Override
    protected void onStart() {
        super.onStart();
        TraceLog.logStart();
        Util.enableView(walkQuest);

        // The current activity is set before RS_WALK_00001 is issued, and this happens again on
        // each start.
        TalkController.getInstance().setCurrentActivity(this);

        // 街歩き画面表示処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_WALK_00001, this));
        TraceLog.logEnd();
    }
}
