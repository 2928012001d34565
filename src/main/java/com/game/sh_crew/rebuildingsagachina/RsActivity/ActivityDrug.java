/*
 * Drives a paged item screen with six item buttons, a main text, an explanation text, and OK,
 * next, previous and return buttons. onCreate registers the activity, applies the RsResource
 * layout, looks up and styles every view, and maps item indexes to the item buttons. onStart makes
 * it the TalkController's current activity and runs RS_DRUG_00001. Each click handler only builds
 * a LaunchConfig for one ScreenEvent and runs it, so the screen's behaviour lives in those
 * commands. The six item handlers share RS_DRUG_00002 and are told apart only by the ActionSlot
 * each records with putFocus beforehand.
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

import java.util.HashMap;
import java.util.Map;

/**
 * ActivityDrugは、生薬市場・呪術屋画面のActivityを表します。
 */
public class ActivityDrug extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView mainView = null;
    /**
     * All view fields stay null until onCreate assigns them. Code outside this class reaches them
     * only through the getters.
     */
    private TextView explainView = null;
    /**
     * item01 to item06 hold the same instances that itemViews maps from keys 0 to 5, so both
     * routes reach the same view.
     */
    private TextView item01 = null;
    private TextView item02 = null;
    private TextView item03 = null;
    private TextView item04 = null;
    private TextView item05 = null;
    private TextView item06 = null;
    private TextView okButton = null;
    private TextView nextButton = null;
    private TextView prevButton = null;
    private TextView returnButton = null;
    /**
     * 項目ボタンのインスタンスを保持します。キー0～5が項目01～06です。
     */
    private Map<Integer, TextView> itemViews = new HashMap<Integer, TextView>();

    /**
     * 【イベント】項目01がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM01(View v) {
        TraceLog.logStart();
        // The slot must be recorded before runCommand, since RS_DRUG_00002 is identical for all
        // six items. The key "ActivityDrug" equals the simple class name that onCreate registers
        // in AppSession.
        TalkController.getInstance().putFocus("ActivityDrug", ActionSlot.ActDrugItem01);
        // 項目01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目02がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM02(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityDrug", ActionSlot.ActDrugItem02);
        // 項目02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目03がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityDrug", ActionSlot.ActDrugItem03);
        // 項目03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目04がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityDrug", ActionSlot.ActDrugItem04);
        // 項目04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目05がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityDrug", ActionSlot.ActDrugItem05);
        // 項目05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目06がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM06(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityDrug", ActionSlot.ActDrugItem06);
        // 項目06を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】次ページボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_NEXT(View v) {
        // Next and previous page are separate commands, RS_DRUG_00003 and RS_DRUG_00004. Nothing
        // in this class tracks the current page.
        TraceLog.logStart();
        // 次ページボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】前ページボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_PREV(View v) {
        TraceLog.logStart();
        // 前ページボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        // The OK command receives only this activity, with no item index.
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00005, this));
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
     * 項目のインスタンスを提供します。
     */
    public Map<Integer, TextView> getItemViews() {
        // Returns the map field itself, so changes made by a caller are visible here. Keys outside
        // 0 to 5 give null.
        return itemViews;
    }

    /**
     * 本文のインスタンスを提供します。
     */
    public TextView getMainView() {
        return mainView;
    }

    /**
     * 説明のインスタンスを提供します。
     */
    public TextView getExplainView() {
        return explainView;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getOkButton() {
        return okButton;
    }

    /**
     * 次ページボタンのインスタンスを提供します。
     */
    public TextView getNextButton() {
        return nextButton;
    }

    /**
     * 前ページボタンのインスタンスを提供します。
     */
    public TextView getPrevButton() {
        return prevButton;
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
        // Sets the layout. Every findViewById below depends on it and returns null for IDs the
        // layout lacks.
        new RsResource().applyLayout(this);

        mainView = Util.applyFont(findViewById(R.id.drug_main), this);
        explainView = Util.applyFont(findViewById(R.id.drug_explain), this);
        item01 = Util.applyFont(findViewById(R.id.drug_item_01), this);
        item02 = Util.applyFont(findViewById(R.id.drug_item_02), this);
        item03 = Util.applyFont(findViewById(R.id.drug_item_03), this);
        item04 = Util.applyFont(findViewById(R.id.drug_item_04), this);
        item05 = Util.applyFont(findViewById(R.id.drug_item_05), this);
        item06 = Util.applyFont(findViewById(R.id.drug_item_06), this);
        okButton = Util.applyFont(findViewById(R.id.drug_ok), this);
        nextButton = Util.applyFont(findViewById(R.id.drug_next), this);
        prevButton = Util.applyFont(findViewById(R.id.drug_prev), this);
        returnButton = Util.applyFont(findViewById(R.id.drug_return), this);
        // 項目番号とTextViewの対応を登録
        itemViews.put(0, item01);
        itemViews.put(1, item02);
        itemViews.put(2, item03);
        itemViews.put(3, item04);
        itemViews.put(4, item05);
        itemViews.put(5, item06);
        TraceLog.logEnd();
    }

    /**
     * 画面を表示します。
     */
    @Override
    protected void onStart() {
        // Here super.onStart runs before logging, the reverse of onCreate's order.
        // setCurrentActivity comes before RS_DRUG_00001, which is sent again each time the screen
        // returns to the foreground.
        super.onStart();
        TraceLog.logStart();
        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_DRUG_00001, this));
        TraceLog.logEnd();
    }
}
