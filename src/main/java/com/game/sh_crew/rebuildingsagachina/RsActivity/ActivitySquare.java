/*
 * Runs the central square screen, following the same pattern as the shop entrance with three items
 * instead of four. On creation it registers itself in AppSession, builds its layout through
 * RsResource and caches a title, an image, three item rows and two buttons. Each handler sends a
 * ScreenEvent with this Activity to the TalkController singleton: RS_SQUARE_00001 on display,
 * 00002 for back, 00003 for any item and 00004 for confirm. Item taps first store an ActSquareItem
 * slot under the key "ActivitySquare", and that slot is the only difference between the three item
 * calls.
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
 * ActivitySquareは、中央広場画面のActivityを表します。
 * 項目03（案内所）は、セーブデータが揃っているときのみ表示されます。
 */
public class ActivitySquare extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView titleView = null;
    /**
     * These fields stay null until onCreate, and image is the only one not passed through
     * Util.applyFont.
     */
    private ImageView image = null;
    private TextView item01 = null;
    private TextView item02 = null;
    private TextView item03 = null;
    private TextView sureButton = null;
    private TextView backButton = null;

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        // Back stores no focus slot; only RS_SQUARE_00002 travels with this launch.
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SQUARE_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目01がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM01(View v) {
        TraceLog.logStart();
        // The slot has to be stored before runCommand, since all three item handlers launch the
        // same RS_SQUARE_00003.
        TalkController.getInstance().putFocus("ActivitySquare", ActionSlot.ActSquareItem01);
        // 項目01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SQUARE_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目02がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivitySquare", ActionSlot.ActSquareItem02);
        // 項目02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SQUARE_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目03がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM03(View v) {
        TraceLog.logStart();
        // The literal "ActivitySquare" matches the simple class name in activityName, but nothing
        // in code ties the two together.
        TalkController.getInstance().putFocus("ActivitySquare", ActionSlot.ActSquareItem03);
        // 項目03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SQUARE_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_SURE(View v) {
        // Confirm leaves any slot stored by an earlier item tap untouched.
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SQUARE_00004, this));
        TraceLog.logEnd();
    }

    /**
     * タイトルのインスタンスを提供します。
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 広場の画像のインスタンスを提供します。
     */
    public ImageView getImage() {
        return image;
    }

    /**
     * 項目01のインスタンスを提供します。
     */
    public TextView getItem01() {
        return item01;
    }

    /**
     * 項目02のインスタンスを提供します。
     */
    public TextView getItem02() {
        return item02;
    }

    /**
     * 項目03のインスタンスを提供します。
     */
    public TextView getItem03() {
        return item03;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getSure() {
        // The confirm button's getter is getSure here, while the shop entrance names it
        // getSureButton.
        return sureButton;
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
        // The instance is registered under its simple class name before super.onCreate runs.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // findViewById returns null until a content view with these ids is set, so the lookups
        // must stay after applyLayout.
        new RsResource().applyLayout(this);

        titleView = Util.applyFont(findViewById(R.id.square_title), this);
        image = findViewById(R.id.square_image);
        item01 = Util.applyFont(findViewById(R.id.square_item_01), this);
        item02 = Util.applyFont(findViewById(R.id.square_item_02), this);
        item03 = Util.applyFont(findViewById(R.id.square_item_03), this);
        sureButton = Util.applyFont(findViewById(R.id.square_sure), this);
        backButton = Util.applyFont(findViewById(R.id.square_back), this);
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
        // after the controller is pointed at this screen.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SQUARE_00001, this));
        TraceLog.logEnd();
    }
}
