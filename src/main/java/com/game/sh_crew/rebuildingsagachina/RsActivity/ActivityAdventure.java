/*
 * Adventure screen with a background image, left and right images, a title and story text, all
 * driven by scenario commands through TalkController. onCreate binds the views and asks the
 * session's current game event to set them up, and falls back to Util.recoverFromError when that
 * data is missing. Back and Status each choose between two scenarios depending on TalkController's
 * state index, while Quest hides all three buttons before its scenario runs. A tap on the screen
 * advances the story only while touchEnabled is set. The flag is cleared on the first release, so
 * one tap fires one command until scenario code sets it again.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsProcess.RsResource;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

/**
 * 冒険画面Activity
 * 
 *
 */
public class ActivityAdventure extends BaseActivity {

    /**
     * Exposed through getTitleText for scenario code.
     */
    private TextView titleText = null;
    /** 背景画像 */
    private ImageView image = null;
    /** 左画像 */
    private ImageView leftImage = null;
    /** 右画像 */
    private ImageView rightImage = null;
    /** 状況テキスト */
    private TextView talkText = null;
    /** 戻るボタン */
    private TextView backButton = null;
    /** ステータスボタン */
    private TextView statusButton = null;
    /** クエストボタン */
    private TextView questButton = null;
    /** タッチ可能判定 */
    private boolean touchEnabled = false;

    /**
     * [戻る]選択時処理<br>
     * <ul>
     * <li>ステートのインデックスが1以外の場合<br>
     * [RS_ADVENTURE_00005]のシナリオを実行します
     * </li>
     * <li>ステートのインデックスが1の場合<br>
     * [RS_ADVENTURE_00006]のシナリオを実行します
     * </li>
     * </ul>
     * 
     * @param v
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        //シナリオの出力
        if(TalkController.getInstance().getStateIndex() == 1 ){
            TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00006, this));
        } else {
            TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00005, this));
        }
        TraceLog.logEnd();
    }

    /**
     * [クエスト]選択時処理<br>
     * <ul>
     * <li>[RS_ADVENTURE_00003]のシナリオを実行する</li>
     * </ul>
     * 
     * @param v
     */
    public void CLICK_QUEST(View v) {
        TraceLog.logStart();
        //ボタンを非表示にする
        backButton.setVisibility(View.INVISIBLE);
        statusButton.setVisibility(View.INVISIBLE);
        questButton.setVisibility(View.INVISIBLE);
        //シナリオの出力
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00003, this));
        TraceLog.logEnd();
    }

    /**
     * [ステータス]選択時処理<br>
     * <ul>
     * <li>ステートのインデックスが1以外の場合<br>
     * [RS_ADVENTURE_00004]のシナリオを実行します
     * </li>
     * <li>ステートのインデックスが1の場合<br>
     * [RS_ADVENTURE_00007]のシナリオを実行します
     * </li>
     * </ul>
     * 
     * @param v
     */
    public void CLICK_STATUS(View v) {
        TraceLog.logStart();
        //シナリオの出力
        if(TalkController.getInstance().getStateIndex() == 1 ){
            TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00007, this));
        } else {
            TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00004, this));
        }
        TraceLog.logEnd();
    }

    public TextView getTitleText(){
        return titleText;
    }

    /**
     * Synchronized on this, the same monitor as onTouchEvent's block, so a change from another
     * thread cannot land between that block's check and its clear. The call from inside that block
     * re-enters the lock, which Java allows.
     */
    public synchronized void setTouchEnabled(boolean next){
        TraceLog.logDebug("TouchEnableFlg " + touchEnabled + " -> " + next);
        touchEnabled = next;
    }

    public ImageView getImage(){
        return image;
    }

    public ImageView getLeftImage(){
        return leftImage;
    }


    public ImageView getRightImage(){
        return rightImage;
    }

    public TextView getTalkText(){
        return talkText;
    }

    public TextView getBackButton(){
        return backButton;
    }

    public TextView getStatusButton(){
        return statusButton;
    }

    public TextView getQuestButton(){
        return questButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        activityName = this.getClass().getSimpleName();

        // Unlike the shop screen, registration with AppSession happens before super.onCreate and
        // before the layout is applied.
        AppSession.getInstance().putActivity(activityName, this);

        super.onCreate(savedInstanceState);
        //広告枠のあるレイアウトを取得
        new RsResource().applyLayout(this);

        //オブジェクト登録
        image = findViewById(R.id.adventure_image);
        leftImage = findViewById(R.id.adventure_left_img);
        rightImage = findViewById(R.id.adventure_right_img);
        titleText = Util.applyFont(findViewById(R.id.adventure_title), this);
        talkText = Util.applyFont(findViewById(R.id.adventure_talk), this);
        backButton = Util.applyFont(findViewById(R.id.adventure_back), this);
        statusButton = Util.applyFont(findViewById(R.id.adventure_status), this);
        questButton = Util.applyFont(findViewById(R.id.adventure_quest), this);

        //タップ禁止
        talkText.setClickable(false);

        // Buttons are re-enabled both here and in onStart, so returning to the screen restores
        // them.
        Util.enableView(backButton);
        Util.enableView(statusButton);
        Util.enableView(questButton);

        // Each link in the chain is null-checked so a cleared session leads to the recovery path
        // instead of a NullPointerException.
        if(AppSession.getInstance() != null &&  AppSession.getInstance().getRoleStatus() != null && AppSession.getInstance().getRoleStatus().getCurrentGameEvent() != null){
            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().initEventView(this);
        } else {
            TraceLog.logErrorMessage("冒険画面生成時にメモリがシステムにクリアされているため、再起動します");
            // On recovery, initEventView is skipped, so the views stay as the layout defines them.
            Util.recoverFromError(this);
        }
        TraceLog.logEnd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TraceLog.logStart();

        Util.enableView(backButton);
        Util.enableView(statusButton);
        Util.enableView(questButton);

        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        // The opening scenario runs on every onStart, after the buttons are re-enabled and this
        // activity is set as current.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00001, this));

        TraceLog.logEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The superclass result is ignored; this method always returns true and so reports every
        // event as handled.
        super.onTouchEvent(e);
        synchronized(this){
            if(touchEnabled){
                if(e.getAction() != MotionEvent.ACTION_UP){
                    // Down and move events are only logged. The flag stays set until the finger
                    // lifts, so a press followed by a release still advances.
                    TraceLog.logDebug("Drop Touch Event[MotionEvent Action = "+e.getAction()+"]");
                } else {
                    // The flag is cleared before the command runs, so further releases are ignored
                    // until something calls setTouchEnabled(true).
                    setTouchEnabled(false);
                    TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_ADVENTURE_00002, this));
                }
            }
        }
        return true;
    }
}
