/*
 * Builds the credit screen from five image-and-text slots and forwards taps to the TalkController.
 * onCreate registers the activity, applies the RsResource layout and fills charSlots in slot
 * order. onStart makes it the current activity and runs RS_CREDIT_00001. The five tap handlers
 * send the same RS_CREDIT_00002 command and differ only in which ActionSlot they record with
 * putFocus. That recorded focus is therefore the only thing that tells the command which slot was
 * tapped.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;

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
 * ActivityCreditは、クレジット画面のActivityを表します。
 * activityNameは"ActivityCredit"のままにし、戻るキーはメニューを出さずに通します。
 */
public class ActivityCredit extends BaseActivity {

    /**
     * クレジットの枠（画像と文字）を保持します。
     */
    private List<ActivityStatus.CharacterSlot> charSlots = new ArrayList<ActivityStatus.CharacterSlot>();

    /**
     * 【イベント】枠01がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR01(View v) {
        TraceLog.logStart();
        // The literal key equals the simple class name that onCreate registers in AppSession.
        // putFocus must come before runCommand so the slot is recorded before RS_CREDIT_00002
        // starts. The same holds for each handler below.
        TalkController.getInstance().putFocus("ActivityCredit", ActionSlot.ActCreditCharactor01);
        // 枠01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CREDIT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】枠02がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityCredit", ActionSlot.ActCreditCharactor02);
        // 枠02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CREDIT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】枠03がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityCredit", ActionSlot.ActCreditCharactor03);
        // 枠03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CREDIT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】枠04がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityCredit", ActionSlot.ActCreditCharactor04);
        // 枠04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CREDIT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】枠05がクリックされたとき呼び出されます。
     */
    public void CLICK_CHARACTOR05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityCredit", ActionSlot.ActCreditCharactor05);
        // 枠05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CREDIT_00002, this));
        TraceLog.logEnd();
    }

    /**
     * クレジットの枠のインスタンスを提供します。
     */
    public List<ActivityStatus.CharacterSlot> getCharSlots() {
        // Returns the list field itself. Index 0 is slot 01 and index 4 is slot 05, in the order
        // onCreate adds them.
        return charSlots;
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
        // Sets the layout, so it must come before the findViewById calls in the loop.
        new RsResource().applyLayout(this);

        // 5人分の枠を登録（5人目は表示処理で表示されます）
        int[] imageIds = {R.id.credit_image_01, R.id.credit_image_02, R.id.credit_image_03, R.id.credit_image_04, R.id.credit_image_05};
        int[] textIds = {R.id.credit_text_01, R.id.credit_text_02, R.id.credit_text_03, R.id.credit_text_04, R.id.credit_text_05};
        // The bound 5 must match the length of both ID arrays. Each pass i pairs imageIds[i] with
        // textIds[i]; for example, i = 2 joins credit_image_03 and credit_text_03 into the third
        // slot. A larger bound would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            charSlots.add(new ActivityStatus.CharacterSlot(findViewById(imageIds[i]), Util.applyFont(findViewById(textIds[i]), this)));
        }
        TraceLog.logEnd();
    }

    /**
     * 画面を表示します。
     */
    @Override
    protected void onStart() {
        // Runs each time the screen returns to the foreground, so RS_CREDIT_00001 is sent again
        // every time, after the controller has been pointed at this screen.
        super.onStart();
        TraceLog.logStart();
        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_CREDIT_00001, this));
        TraceLog.logEnd();
    }
}
