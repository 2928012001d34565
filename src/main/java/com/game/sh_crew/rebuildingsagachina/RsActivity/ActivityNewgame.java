/*
 * Runs the screen for choosing one of four main characters. onCreate registers the activity in
 * AppSession, applies the layout and binds, for each character, a background ImageView, a portrait
 * ImageView and a name TextView, plus OK and return buttons. onStart sets it as TalkController's
 * current activity and runs RS_NEWGAME_00001. A character click stores an ActionSlot under
 * "ActivityNewgame" and then sends RS_NEWGAME_00003. The OK and back buttons send 00004 and 00002
 * without a focus. The getters give event-handling code direct access to all fourteen views, and
 * each stays null until onCreate binds it.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsProcess.RsResource;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

/**
 * ActivityNewgameは、主人公を選ぶ画面のActivityを表します。
 */
public class ActivityNewgame extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private ImageView charactor1Back = null;
    /**
     * Each character is shown with three views (background, portrait and name), and the number in
     * the field name is the character's position.
     */
    private ImageView charactor1Img = null;
    private TextView charactor1Text = null;
    private ImageView charactor2Back = null;
    private ImageView charactor2Img = null;
    private TextView charactor2Text = null;
    private ImageView charactor3Back = null;
    private ImageView charactor3Img = null;
    private TextView charactor3Text = null;
    private ImageView charactor4Back = null;
    private ImageView charactor4Img = null;
    private TextView charactor4Text = null;
    private TextView okButton = null;
    /**
     * returnButton is the view behind CLICK_BACK. The field name and the handler name differ, but
     * they refer to the same button.
     */
    private TextView returnButton = null;

    /**
     * 【イベント】キャラクター01がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR01(View v) {
        TraceLog.logStart();
        // The slot is recorded before RS_NEWGAME_00003 runs, so it is set while the event is
        // handled. All four character handlers send that one event and are told apart only by
        // their slot.
        TalkController.getInstance().putFocus("ActivityNewgame", ActionSlot.ActNewgameItem01);
        // キャラクター01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター02がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityNewgame", ActionSlot.ActNewgameItem02);
        // キャラクター02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター03がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityNewgame", ActionSlot.ActNewgameItem03);
        // キャラクター03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター04がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityNewgame", ActionSlot.ActNewgameItem04);
        // キャラクター04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00002, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクター1名のインスタンスを提供します。
     */
    public TextView getCharactor1Text() {
        // Like every getter here, this returns the field as bound in onCreate, so it is null
        // before onCreate runs.
        return charactor1Text;
    }

    /**
     * キャラクター1画像のインスタンスを提供します。
     */
    public ImageView getCharactor1Img() {
        return charactor1Img;
    }

    /**
     * キャラクター1背景のインスタンスを提供します。
     */
    public ImageView getCharactor1Back() {
        return charactor1Back;
    }

    /**
     * キャラクター2名のインスタンスを提供します。
     */
    public TextView getCharactor2Text() {
        return charactor2Text;
    }

    /**
     * キャラクター2画像のインスタンスを提供します。
     */
    public ImageView getCharactor2Img() {
        return charactor2Img;
    }

    /**
     * キャラクター2背景のインスタンスを提供します。
     */
    public ImageView getCharactor2Back() {
        return charactor2Back;
    }

    /**
     * キャラクター3名のインスタンスを提供します。
     */
    public TextView getCharactor3Text() {
        return charactor3Text;
    }

    /**
     * キャラクター3画像のインスタンスを提供します。
     */
    public ImageView getCharactor3Img() {
        return charactor3Img;
    }

    /**
     * キャラクター3背景のインスタンスを提供します。
     */
    public ImageView getCharactor3Back() {
        return charactor3Back;
    }

    /**
     * キャラクター4名のインスタンスを提供します。
     */
    public TextView getCharactor4Text() {
        return charactor4Text;
    }

    /**
     * キャラクター4画像のインスタンスを提供します。
     */
    public ImageView getCharactor4Img() {
        return charactor4Img;
    }

    /**
     * キャラクター4背景のインスタンスを提供します。
     */
    public ImageView getCharactor4Back() {
        return charactor4Back;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getOkButton() {
        return okButton;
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
        // Registration comes before super.onCreate, under the simple class name that the handlers
        // also use as their focus key.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // findViewById only works once a layout is attached, so all bindings below must stay after
        // this call.
        new RsResource().applyLayout(this);

        // The ImageViews are stored directly from findViewById. Only the TextViews, meaning the
        // names and the two buttons, go through Util.applyFont.
        charactor1Back = findViewById(R.id.newgame_back_1);
        charactor1Img = findViewById(R.id.newgame_img_1);
        charactor1Text = Util.applyFont(findViewById(R.id.newgame_text_1), this);
        charactor2Back = findViewById(R.id.newgame_back_2);
        charactor2Img = findViewById(R.id.newgame_img_2);
        charactor2Text = Util.applyFont(findViewById(R.id.newgame_text_2), this);
        charactor3Back = findViewById(R.id.newgame_back_3);
        charactor3Img = findViewById(R.id.newgame_img_3);
        charactor3Text = Util.applyFont(findViewById(R.id.newgame_text_3), this);
        charactor4Back = findViewById(R.id.newgame_back_4);
        charactor4Img = findViewById(R.id.newgame_img_4);
        charactor4Text = Util.applyFont(findViewById(R.id.newgame_text_4), this);
        okButton = Util.applyFont(findViewById(R.id.newgame_ok), this);
        // This is bound to newgame_return and reached through getReturnButton.
        returnButton = Util.applyFont(findViewById(R.id.newgame_return), this);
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
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_NEWGAME_00001, this));
        TraceLog.logEnd();
    }
}
