/*
 * Runs the equipment change screen, where the player picks one of five character slots. onCreate
 * registers the activity with AppSession, applies the layout, and gathers the OK button and five
 * image-and-text slots. onStart makes the activity current in TalkController and runs the screen's
 * opening event. Each tap sends one ScreenEvent through TalkController, and the character taps
 * first store their slot as a focus value.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;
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
 * ActivityStatusChangeEquipmentは、装備持ち替え画面のActivityを表します。
 * 選んだキャラクターは、装備画面が読むフォーカス"ActivityStatus"に記憶します。
 */
public class ActivityStatusChangeEquipment extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView okButton = null;
    /**
     * キャラクターの枠（画像と文字）を保持します。
     */
    private List<ActivityStatusFormation.CharaSlot> charaSlots = new ArrayList<ActivityStatusFormation.CharaSlot>();

    /**
     * 【イベント】キャラクター01がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR01(View v) {
        TraceLog.logStart();
        // The focus is written before the command runs, so the command can already read which slot
        // was pressed. All five character handlers send the same RS_CHANGE_EQUIPMENT_00002 event
        // and differ only in this ActionSlot value.
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor01);
        // キャラクター01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター02がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor02);
        // キャラクター02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター03がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor03);
        // キャラクター03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター04がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor04);
        // キャラクター04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】キャラクター05がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityStatus", ActionSlot.ActStatusCharactor05);
        // キャラクター05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        // Unlike the character handlers, this one writes no focus value before its command.
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00003, this));
        TraceLog.logEnd();
    }

    /**
     * キャラクターの枠のインスタンスを提供します。
     */
    public List<ActivityStatusFormation.CharaSlot> getCharaSlots() {
        // Returns the activity's own list rather than a copy. It is empty before onCreate and
        // holds five slots afterwards, with index 0 being slot 01.
        return charaSlots;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getOkButton() {
        return okButton;
    }

    /**
     * 画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        // This runs before super.onCreate, so the activity is stored under its simple class name,
        // ActivityStatusChangeEquipment, before the base class setup and the view lookups.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // The lookups below stay after this call, because findViewById returns null for an id that
        // is not in the activity's content.
        new RsResource().applyLayout(this);

        okButton = Util.applyFont(findViewById(R.id.change_ok), this);
        // 5人分の枠を登録
        int[] imageIds = {R.id.change_image_01, R.id.change_image_02, R.id.change_image_03, R.id.change_image_04, R.id.change_image_05};
        int[] textIds = {R.id.change_text_01, R.id.change_text_02, R.id.change_text_03, R.id.change_text_04, R.id.change_text_05};
        // The bound of 5 must match the length of both id arrays, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            // Both arrays are read at the same index, so i = 2 pairs change_image_03 with
            // change_text_03 and adds that slot as list index 2. The image view is stored as
            // found, and only the text view goes through Util.applyFont.
            charaSlots.add(new ActivityStatusFormation.CharaSlot(findViewById(imageIds[i]), Util.applyFont(findViewById(textIds[i]), this)));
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
        // onStart runs each time the screen becomes visible, so this opening event runs again on
        // every return to the screen. setCurrentActivity comes first, so TalkController already
        // holds this activity when the command is given.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CHANGE_EQUIPMENT_00001, this));
        TraceLog.logEnd();
    }
}
