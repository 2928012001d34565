/*
 * Runs the formation screen, with five character slots, an OK button and a check button. onCreate
 * registers the activity with AppSession, applies the layout and builds one CharaSlot per
 * character from paired image and text views. onStart makes the activity current in TalkController
 * and runs the opening event. Character taps store their ActionSlot under the focus key
 * "ActivityStatusFormation" before sending a shared event. The nested CharaSlot pairs one image
 * view with one text view, and ActivityStatusChangeEquipment builds it too.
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
 * ActivityStatusFormationは、隊列変更画面のActivityを表します。
 */
public class ActivityStatusFormation extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView okButton = null;
    /**
     * Holds the view found under R.id.formation_check; it is set in onCreate and is null before
     * that.
     */
    private TextView checkButton = null;
    /**
     * キャラクターの枠（画像と文字）を保持します。
     */
    private List<CharaSlot> charaSlots = new ArrayList<CharaSlot>();

    /**
     * 【イベント】キャラクター01がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR01(View v) {
        TraceLog.logStart();
        // Written before the command, so RS_FORMATION_00002, which all five character handlers
        // share, can tell which slot was tapped from this ActionSlot value alone.
        TalkController.getInstance().putFocus("ActivityStatusFormation", ActionSlot.ActFormationCharactor01);
        // キャラクター01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター02がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatusFormation", ActionSlot.ActFormationCharactor02);
        // キャラクター02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター03がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatusFormation", ActionSlot.ActFormationCharactor03);
        // キャラクター03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター04がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatusFormation", ActionSlot.ActFormationCharactor04);
        // キャラクター04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター05がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatusFormation", ActionSlot.ActFormationCharactor05);
        // キャラクター05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】確認ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_CHECK(View v) {
        TraceLog.logStart();
        // 確認ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00004, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクターの枠のインスタンスを提供します。
     */
    public List<CharaSlot> getCharaSlots() {
        // Returns the live list, not a copy. It is empty before onCreate and holds five slots
        // afterwards, with index 0 built from formation_image_01 and formation_text_01.
        return charaSlots;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getOkButton() {
        return okButton;
    }

    /**
     * 確認ボタンのインスタンスを提供します。
     */
    public TextView getCheckButton() {
        return checkButton;
    }

    /**
     * 画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        // Registered before super.onCreate, under its simple class name ActivityStatusFormation.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // All lookups follow this call, because findViewById returns null for an id that is not in
        // the activity's content.
        new RsResource().applyLayout(this);

        okButton = Util.applyFont(findViewById(R.id.formation_ok), this);
        checkButton = Util.applyFont(findViewById(R.id.formation_check), this);
        // 5人分の枠を登録
        int[] imageIds = {R.id.formation_image_01, R.id.formation_image_02, R.id.formation_image_03, R.id.formation_image_04, R.id.formation_image_05};
        int[] textIds = {R.id.formation_text_01, R.id.formation_text_02, R.id.formation_text_03, R.id.formation_text_04, R.id.formation_text_05};
        // The bound of 5 must match the length of both id arrays, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            // Both arrays are read at the same index, so i = 4 pairs formation_image_05 with
            // formation_text_05. The image is stored as found, and only the text goes through
            // Util.applyFont.
            charaSlots.add(new CharaSlot(findViewById(imageIds[i]), Util.applyFont(findViewById(textIds[i]), this)));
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
        // onStart runs on every return to the screen, so this opening event reruns each time. The
        // activity is made current in TalkController first.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_FORMATION_00001, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクター1人分の枠（画像と文字）です。装備持ち替え画面でも使います。
     */
    public static class CharaSlot {
        /**
         * Both fields are set only by the constructor and have no setters, so a slot keeps the
         * same two views for its whole life. A null passed in is stored as it is.
         */
        private ImageView charaImage = null;
        private TextView statusView = null;

        public CharaSlot(ImageView charaImage, TextView statusView) {
            this.charaImage = charaImage;
            this.statusView = statusView;
        }

        /**
         * 画像のインスタンスを提供します。
         */
        public ImageView getCharaImage() {
            return charaImage;
        }

        /**
         * 文字のインスタンスを提供します。
         */
        public TextView getStatusView() {
            return statusView;
        }
    }
}
