/*
 * Runs the town screen: on create it registers itself in AppSession under its class name, applies
 * the layout and looks up the town image, the town name, four facility labels and four buttons. On
 * each start it turns the facility views back on, makes itself TalkController's current activity
 * and issues the display event RS_TOWN_00001. Each click handler wraps a ScreenEvent code and this
 * activity in a LaunchConfig and passes it to TalkController.runCommand. Facility clicks first
 * record which slot was chosen with putFocus. The getters expose the looked-up views to the code
 * those commands run.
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
 * ActivityTownは、街画面のActivityを表します。
 * 選択した施設を記憶します。
 * 有効な施設は4つです。
 */
public class ActivityTown extends BaseActivity{

    /**
     * 街画像、街名、施設名A～Dのインスタンスを保持します。
     */
    private ImageView townImage = null;
    private TextView townName = null;
    /**
     * item01 to item04 are the four facility labels; onCreate also stores them in itemViews under
     * keys 0 to 3, and CLICK_SURE stops all four from taking clicks.
     */
    private TextView item01 = null;
    private TextView item02 = null;
    private TextView item03 = null;
    private TextView item04 = null;
    /**
     * 戻る、話す・見る、進む、情報のボタンのインスタンスを保持します。
     */
    private TextView backButton = null;
    private TextView sureButton = null;
    private TextView nextButton = null;
    private TextView statusButton = null;
    /**
     * 施設ボタンのインスタンスを保持します。
     */
    private Map<Integer, TextView> itemViews = new HashMap<Integer, TextView>();

    /**
     * 【イベント】戻るボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_BACK(View v) {
        TraceLog.logStart();
        // 戻るボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00005, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】施設01がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM01(View v) {
        TraceLog.logStart();
        // The slot is stored under the key "ActivityTown" before runCommand, so it is already set
        // when the command starts. All four facility handlers send the same RS_TOWN_00002 event
        // and differ only in the ActionSlot they store.
        TalkController.getInstance().putFocus("ActivityTown", ActionSlot.ActTownItem01);
        // 施設01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】施設02がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM02(View v) {
        TraceLog.logStart();
        // Same as CLICK_ITEM01, but the stored slot is ActTownItem02.
        TalkController.getInstance().putFocus("ActivityTown", ActionSlot.ActTownItem02);
        // 施設02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】施設03がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM03(View v) {
        TraceLog.logStart();
        // Same as CLICK_ITEM01, but the stored slot is ActTownItem03.
        TalkController.getInstance().putFocus("ActivityTown", ActionSlot.ActTownItem03);
        // 施設03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】施設04がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM04(View v) {
        TraceLog.logStart();
        // Same as CLICK_ITEM01, but the stored slot is ActTownItem04.
        TalkController.getInstance().putFocus("ActivityTown", ActionSlot.ActTownItem04);
        // 施設04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00002, this));
        TraceLog.logEnd();
    }
    /**
     * 【イベント】すすむボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_NEXT(View v) {
        TraceLog.logStart();
        // すすむボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00004, this));
        TraceLog.logEnd();
    }
    /**
     * 【イベント】情報ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_STATUS(View v) {
        TraceLog.logStart();
        // 情報ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00006, this));
        TraceLog.logEnd();
    }

    /**
     * Handles the select button. It locks the facility labels and then issues RS_TOWN_00003.
     */
    public void CLICK_SURE(View v) {
        TraceLog.logStart();
        // 一度クリックされたら、その他の施設がクリックされないようにします。
        item01.setClickable(false);
        item02.setClickable(false);
        item03.setClickable(false);
        item04.setClickable(false);
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00003, this));
        TraceLog.logEnd();
    }

    /**
     * すすむボタンのインスタンスを提供します。
     */
    public TextView getNextButton() {
        return nextButton;
    }

    /**
     * 街画像のインスタンスを提供します。
     */
    public ImageView getTownImage() {
        return townImage;
    }

    /**
     * 施設を選択するボタンのインスタンスを提供します。
     */
    public TextView getSureButton() {
        return sureButton;
    }

    /**
     * 戻るボタンのインスタンスを提供します。
     */
    public TextView getBackButton() {
        return backButton;
    }

    /**
     * 施設ボタンのインスタンスを提供します。
     */
    public Map<Integer, TextView> getItemViews() {
        // Returns the field itself, not a copy, so callers work on this activity's map. For
        // example, key 2 gives item03.
        return itemViews;
    }

    /**
     * 街名のインスタンスを提供します。
     */
    public TextView getTownName() {
        return townName;
    }

    /**
     * 街画面の機能を初期化します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // アクティビティのインスタンス保持
        this.activityName = this.getClass().getSimpleName();
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // Runs before the findViewById lookups below, which search this activity's content view.
        new RsResource().applyLayout(this);

        // 街画像、街名、施設ボタンをここでセットする
        townImage = findViewById(R.id.townImage);
        townName = Util.applyFont(findViewById(R.id.townName), this);
        item01 = Util.applyFont(findViewById(R.id.Item01), this);
        item02 = Util.applyFont(findViewById(R.id.Item02), this);
        item03 = Util.applyFont(findViewById(R.id.Item03), this);
        item04 = Util.applyFont(findViewById(R.id.Item04), this);
        //施設テキストを保持
        itemViews.put(0, item01);
        itemViews.put(1, item02);
        itemViews.put(2, item03);
        itemViews.put(3, item04);

        backButton = Util.applyFont(findViewById(R.id.back), this);
        sureButton = Util.applyFont(findViewById(R.id.sure), this);
        nextButton = Util.applyFont(findViewById(R.id.next), this);
        statusButton = Util.applyFont(findViewById(R.id.status), this);
        TraceLog.logEnd();
    }

    /**
     * 街画面を表示します。
     */
    @Override
    protected void onStart() {
        super.onStart();
        TraceLog.logStart();

        // This runs on every start, not only the first, so views locked by CLICK_SURE are handed
        // back here when the screen returns.
        Util.enableAllViews(itemViews);

        // The controller is pointed at this instance before RS_TOWN_00001 is issued. Each onStart
        // repeats both steps, so coming back to the screen re-runs the display event.
        TalkController.getInstance().setCurrentActivity(this);

        // 街画面表示処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_TOWN_00001, this));
        TraceLog.logEnd();
    }

}
