/*
 * Runs the save-slot screen with four slots, a title, an explanation, and OK and return buttons.
 * onCreate registers it in AppSession, applies the RsResource layout and builds a SaveSlot of
 * background, image and text for each slot, keyed 0 to 3. onStart makes it the TalkController's
 * current activity and runs RS_CONTINUE_00001. The four slot handlers all send RS_CONTINUE_00004
 * and differ only in the ActionSlot they record with putFocus first. OK sends RS_CONTINUE_00003,
 * and the back handler sends the shared RS_COMMON_00001.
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
 * ActivityGameStartは、セーブスロットを選ぶ画面のActivityを表します。
 * ニューゲームとつづきからの両方で使います。
 */
public class ActivityGameStart extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView titleView = null;
    /**
     * Null until onCreate assigns them; the getters return these references.
     */
    private TextView explainView = null;
    private TextView okButton = null;
    private TextView returnButton = null;
    /**
     * セーブスロットのビューを保持します。キー0～3がスロット1～4です。
     */
    private Map<Integer, SaveSlot> saveSlots = new HashMap<Integer, SaveSlot>();

    /**
     * 【イベント】スロット01がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM01(View v) {
        TraceLog.logStart();
        // Recording the slot before runCommand is what tells the four handlers apart, since their
        // event and LaunchConfig are identical. For example, tapping slot 3 records
        // ActGameStartItem03 under "ActivityGameStart", the simple class name also used as the
        // AppSession key.
        TalkController.getInstance().putFocus("ActivityGameStart", ActionSlot.ActGameStartItem01);
        // スロット01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CONTINUE_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】スロット02がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityGameStart", ActionSlot.ActGameStartItem02);
        // スロット02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CONTINUE_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】スロット03がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityGameStart", ActionSlot.ActGameStartItem03);
        // スロット03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CONTINUE_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】スロット04がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityGameStart", ActionSlot.ActGameStartItem04);
        // スロット04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CONTINUE_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CONTINUE_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理（RS_CONTINUE_00002には処理がないため、画面を閉じる共通処理を使います）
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
     * セーブスロットのインスタンスを提供します。
     */
    public Map<Integer, SaveSlot> getSaveSlots() {
        // Returns the live map. Only keys 0 to 3 are filled, so get(4) returns null.
        return saveSlots;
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
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout being set first.
        new RsResource().applyLayout(this);

        titleView = Util.applyFont(findViewById(R.id.gamestart_title), this);
        explainView = Util.applyFont(findViewById(R.id.gamestart_explain), this);
        okButton = Util.applyFont(findViewById(R.id.gamestart_ok), this);
        // Each text view is stored exactly as Util.applyFont returns it.
        returnButton = Util.applyFont(findViewById(R.id.gamestart_return), this);
        // セーブスロットのビューを登録
        int[] backIds = {R.id.gamestart_back_1, R.id.gamestart_back_2, R.id.gamestart_back_3, R.id.gamestart_back_4};
        int[] imageIds = {R.id.gamestart_image_1, R.id.gamestart_image_2, R.id.gamestart_image_3, R.id.gamestart_image_4};
        int[] textIds = {R.id.gamestart_text_1, R.id.gamestart_text_2, R.id.gamestart_text_3, R.id.gamestart_text_4};
        // The bound 4 must equal the length of all three ID arrays. Pass i reads the i-th entry of
        // each, so i = 3 builds the fourth slot from gamestart_back_4, gamestart_image_4 and
        // gamestart_text_4 and stores it under key 3.
        for (int i = 0; i < 4; i++) {
            SaveSlot slot = new SaveSlot();
            // The background is kept as a plain View and, like the image, gets no font; only the
            // text goes through Util.applyFont.
            slot.backImage = findViewById(backIds[i]);
            slot.image = findViewById(imageIds[i]);
            slot.text = Util.applyFont(findViewById(textIds[i]), this);
            saveSlots.put(i, slot);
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
        // Because onStart repeats whenever the screen returns to the foreground, RS_CONTINUE_00001
        // runs again each time, after setCurrentActivity points the controller here.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CONTINUE_00001, this));
        TraceLog.logEnd();
    }

    /**
     * セーブスロット1つ分のビューです。
     */
    public static class SaveSlot {
        /** スロットの文字 */
        public TextView text;
        /** キャラクター画像 */
        public ImageView image;
        /** スロットの背景 */
        public View backImage;
    }
}
