/*
 * Runs the party status screen. On creation it registers itself in AppSession, builds its layout
 * through RsResource, caches an explanation and three buttons, and wraps five image and text pairs
 * in CharacterSlot objects, kept in order in a list. Each handler sends a ScreenEvent with this
 * Activity to the TalkController singleton: RS_STATUS_00001 on display, 00002 for any character,
 * 00003 for back, 00004 for formation and 00006 for items. Character taps first store an
 * ActStatusCharactor slot under the key "ActivityStatus", and that slot is the only thing that
 * differs between the five calls. CharacterSlot is a nested holder with no setters.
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

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityStatusは、パーティーのステータス画面のActivityを表します。
 * 選んだキャラクターはフォーカス"ActivityStatus"に記憶し、詳細・能力・装備・技能の画面が読みます。
 */
public class ActivityStatus extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView explainView = null;
    /**
     * Null until onCreate assigns them, so these getters return null if called earlier.
     */
    private TextView backButton = null;
    private TextView formationButton = null;
    private TextView itemButton = null;
    /**
     * キャラクターの枠（画像と文字）を保持します。
     */
    private List<CharacterSlot> slots = new ArrayList<CharacterSlot>();

    /**
     * 【イベント】キャラクター01がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR01(View v) {
        TraceLog.logStart();
        // The slot must be stored before runCommand: all five character handlers launch
        // RS_STATUS_00002, so for example character 03 differs from character 01 only in that
        // ActStatusCharactor03 sits under "ActivityStatus".
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor01);
        // キャラクター01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター02がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor02);
        // キャラクター02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター03がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor03);
        // キャラクター03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター04がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor04);
        // キャラクター04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター05がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor05);
        // キャラクター05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        // Back, formation and item buttons store no focus slot, so any character slot from an
        // earlier tap stays as it was.
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】隊列ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_FORMATION(View v) {
        TraceLog.logStart();
        // 隊列ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】持ち物ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM(View v) {
        TraceLog.logStart();
        // 持ち物ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00006, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクターの枠のインスタンスを提供します。
     */
    public List<CharacterSlot> getSlots() {
        // The live list is returned, so callers see the five slots added in onCreate, or an empty
        // list before then.
        return slots;
    }

    /**
     * 説明のインスタンスを提供します。
     */
    public TextView getExplain() {
        return explainView;
    }

    /**
     * 戻るボタンのインスタンスを提供します。
     */
    public TextView getBackButton() {
        return backButton;
    }

    /**
     * 隊列ボタンのインスタンスを提供します。
     */
    public TextView getFormationButton() {
        return formationButton;
    }

    /**
     * 持ち物ボタンのインスタンスを提供します。
     */
    public TextView getItemButton() {
        return itemButton;
    }

    /**
     * 画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        // Registration under "ActivityStatus" happens before super.onCreate.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // All lookups below, including those in the loop, must follow applyLayout because
        // findViewById returns null until a content view with these ids is set.
        new RsResource().applyLayout(this);

        explainView = Util.applyFont(findViewById(R.id.status_explain), this);
        backButton = Util.applyFont(findViewById(R.id.status_back), this);
        formationButton = Util.applyFont(findViewById(R.id.status_formation), this);
        itemButton = Util.applyFont(findViewById(R.id.status_item), this);
        // 5人分の枠を登録
        int[] imageIds = {R.id.status_image_01, R.id.status_image_02, R.id.status_image_03, R.id.status_image_04, R.id.status_image_05};
        // imageIds and textIds are parallel: entry i of each forms one character's slot, so both
        // must list the ids in the same order.
        int[] textIds = {R.id.status_text_01, R.id.status_text_02, R.id.status_text_03, R.id.status_text_04, R.id.status_text_05};
        // The bound is the literal 5, so each array needs at least five entries or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            // Slots are appended in id order, so list index 0 holds the _01 views and index 4 the
            // _05 views, one below the number in CLICK_CHARACTOR; only the text goes through
            // Util.applyFont.
            slots.add(new CharacterSlot(findViewById(imageIds[i]), Util.applyFont(findViewById(textIds[i]), this)));
        }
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
        // onStart runs on every return to visibility, so RS_STATUS_00001 reruns each time after
        // the controller is pointed at this screen.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00001, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクター1人分の枠（画像と文字）です。クレジット画面でも使います。
     */
    public static class CharacterSlot {
        /**
         * Both views are set once by the constructor and have no setters, so a slot always keeps
         * the pair it was built with.
         */
        private ImageView image = null;
        private TextView status = null;

        /**
         * No null check is made, so a view id missing from the layout leaves a null inside the
         * slot.
         */
        public CharacterSlot(ImageView image, TextView status) {
            this.image = image;
            this.status = status;
        }

        /**
         * 画像のインスタンスを提供します。
         */
        public ImageView getImage() {
            return image;
        }

        /**
         * 文字のインスタンスを提供します。
         */
        public TextView getStatus() {
            return status;
        }
    }
}
