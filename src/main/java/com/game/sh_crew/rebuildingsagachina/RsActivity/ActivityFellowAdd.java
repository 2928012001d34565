/*
 * Runs a screen with five character slots plus title, explanation, OK, equipment and return views.
 * onCreate registers the activity in AppSession, applies the RsResource layout, styles the text
 * views and builds one FellowSlot per character, keyed 0 to 4. onStart makes it the
 * TalkController's current activity and runs RS_FELLOW_ADD_00001. Every click becomes a
 * LaunchConfig run through the controller. The five character handlers all send
 * RS_FELLOW_ADD_00002 and differ only in the ActionSlot they set with putFocus first. The getters
 * return the cached views and the slot map itself.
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

import java.util.HashMap;
import java.util.Map;

/**
 * ActivityFellowAddは、仲間の加入・離脱画面のActivityを表します。
 * 加入か離脱かをIntentの"isAdd"で受け取ります。
 */
public class ActivityFellowAdd extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView titleView = null;
    /**
     * All of these stay null until onCreate assigns them from the layout.
     */
    private TextView explainView = null;
    private TextView okButton = null;
    private TextView equipButton = null;
    private TextView returnButton = null;
    /**
     * 仲間の枠を保持します。キー0～4が1～5人目です。
     */
    private Map<Integer, FellowSlot> fellowSlots = new HashMap<Integer, FellowSlot>();

    /**
     * 【イベント】キャラクター01がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR01(View v) {
        TraceLog.logStart();
        // putFocus runs first because all five handlers send the same event. The literal
        // "ActivityFellowAdd" is the same simple class name onCreate uses as its AppSession key.
        // For example, tapping the third character records ActFellowItem03 and then runs
        // RS_FELLOW_ADD_00002.
        TalkController.getInstance().putFocus("ActivityFellowAdd", ActionSlot.ActFellowItem01);
        // キャラクター01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター02がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityFellowAdd", ActionSlot.ActFellowItem02);
        // キャラクター02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター03がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityFellowAdd", ActionSlot.ActFellowItem03);
        // キャラクター03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター04がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityFellowAdd", ActionSlot.ActFellowItem04);
        // キャラクター04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター05がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityFellowAdd", ActionSlot.ActFellowItem05);
        // キャラクター05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】装備変更ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_EQUIP(View v) {
        TraceLog.logStart();
        // 装備変更ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00004, this));
        TraceLog.logEnd();
    }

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
     * タイトルのインスタンスを提供します。
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 説明のインスタンスを提供します。
     */
    public TextView getExplainView() {
        return explainView;
    }

    /**
     * 仲間の枠のインスタンスを提供します。
     */
    public Map<Integer, FellowSlot> getFellowSlots() {
        // Returns the live map, not a copy, and each FellowSlot's fields are public, so callers
        // can read or replace views directly. Keys other than 0 to 4 yield null.
        return fellowSlots;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getOkButton() {
        return okButton;
    }

    /**
     * 装備変更ボタンのインスタンスを提供します。
     */
    public TextView getEquipButton() {
        return equipButton;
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
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // Sets the layout that the following findViewById calls search; before it they would
        // return null.
        new RsResource().applyLayout(this);

        titleView = Util.applyFont(findViewById(R.id.fellow_title), this);
        explainView = Util.applyFont(findViewById(R.id.fellow_explain), this);
        okButton = Util.applyFont(findViewById(R.id.fellow_ok), this);
        equipButton = Util.applyFont(findViewById(R.id.fellow_equip), this);
        returnButton = Util.applyFont(findViewById(R.id.fellow_return), this);
        // 5人分の枠を登録
        int[] imageIds = {R.id.fellow_image_01, R.id.fellow_image_02, R.id.fellow_image_03, R.id.fellow_image_04, R.id.fellow_image_05};
        int[] textIds = {R.id.fellow_text_01, R.id.fellow_text_02, R.id.fellow_text_03, R.id.fellow_text_04, R.id.fellow_text_05};
        // The bound 5 matches both ID arrays. Pass i pairs imageIds[i] and textIds[i] into a new
        // FellowSlot, so i = 0 stores fellow_image_01 and fellow_text_01 under key 0. Only the
        // text gets Util.applyFont, since the image is an ImageView.
        for (int i = 0; i < 5; i++) {
            FellowSlot slot = new FellowSlot();
            // findViewById's generic return type lets this assign straight to ImageView. A view of
            // another type at that ID would fail with ClassCastException.
            slot.image = findViewById(imageIds[i]);
            slot.text = Util.applyFont(findViewById(textIds[i]), this);
            fellowSlots.put(i, slot);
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
        // Sent on every onStart, so returning to this screen runs it again, after
        // setCurrentActivity points the controller here.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FELLOW_ADD_00001, this));
        TraceLog.logEnd();
    }

    /**
     * 仲間1人分の枠です。
     */
    public static class FellowSlot {
        /** キャラクター画像 */
        public ImageView image;
        /** キャラクターの文字 */
        public TextView text;
    }
}
