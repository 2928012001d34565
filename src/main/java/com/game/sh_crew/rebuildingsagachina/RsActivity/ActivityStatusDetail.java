/*
 * Runs the character detail screen: a character image, a status text, left and right detail texts,
 * and equipment, special ability, skill and back buttons. onCreate registers the activity with
 * AppSession, applies the layout and looks up these views, passing every text view through
 * Util.applyFont. onStart makes the activity current in TalkController and runs the screen's
 * opening event. Each button handler sends one ScreenEvent through TalkController without setting
 * any focus value.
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
 * ActivityStatusDetailは、キャラクター詳細画面のActivityを表します。
 */
public class ActivityStatusDetail extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private ImageView charaImage = null;
    /**
     * These fields are filled in onCreate and stay null until then, so their getters return null
     * if they are called earlier.
     */
    private TextView charaStatus = null;
    private TextView leftView = null;
    private TextView rightView = null;
    private TextView viewEquipButton = null;
    /**
     * Holds the view found under R.id.detail_guarantee, which getViewGuaranteeButton hands out as
     * the special ability button.
     */
    private TextView viewGuaranteeButton = null;
    private TextView skillButton = null;
    private TextView backButton = null;

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_DETAIL_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】技能ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_SKILL(View v) {
        TraceLog.logStart();
        // 技能ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_DETAIL_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】装備ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_EQUIP(View v) {
        TraceLog.logStart();
        // 装備ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】特殊能力ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_ABILITY(View v) {
        TraceLog.logStart();
        // 特殊能力ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_DETAIL_00005, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクター画像のインスタンスを提供します。
     */
    public ImageView getCharaImage() {
        return charaImage;
    }

    /**
     * ステータスのインスタンスを提供します。
     */
    public TextView getCharaStatus() {
        return charaStatus;
    }

    /**
     * 詳細（左）のインスタンスを提供します。
     */
    public TextView getLeftView() {
        return leftView;
    }

    /**
     * 詳細（右）のインスタンスを提供します。
     */
    public TextView getRightView() {
        return rightView;
    }

    /**
     * 装備ボタンのインスタンスを提供します。
     */
    public TextView getViewEquipButton() {
        return viewEquipButton;
    }

    /**
     * 特殊能力ボタンのインスタンスを提供します。
     */
    public TextView getViewGuaranteeButton() {
        return viewGuaranteeButton;
    }

    /**
     * 技能ボタンのインスタンスを提供します。
     */
    public TextView getSkillButton() {
        return skillButton;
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
        // Registration comes before super.onCreate, so the activity is stored under its simple
        // class name, ActivityStatusDetail, before the base setup and the view lookups.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // The lookups below stay after this call, because findViewById returns null for an id that
        // is not in the activity's content.
        new RsResource().applyLayout(this);

        // The image view is stored as found. Only the TextViews go through Util.applyFont, and
        // each field keeps that call's return value.
        charaImage = findViewById(R.id.detail_image);
        charaStatus = Util.applyFont(findViewById(R.id.detail_status), this);
        leftView = Util.applyFont(findViewById(R.id.detail_left), this);
        rightView = Util.applyFont(findViewById(R.id.detail_right), this);
        viewEquipButton = Util.applyFont(findViewById(R.id.detail_equip), this);
        viewGuaranteeButton = Util.applyFont(findViewById(R.id.detail_guarantee), this);
        skillButton = Util.applyFont(findViewById(R.id.detail_skill), this);
        backButton = Util.applyFont(findViewById(R.id.detail_back), this);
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
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_DETAIL_00001, this));
        TraceLog.logEnd();
    }
}
