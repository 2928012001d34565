/*
 * Runs the buy-and-sell detail screen. It registers itself in AppSession, builds its layout
 * through RsResource and caches a title, a main text, an explanation, six item rows and four
 * buttons. It also fills a map from zero-based index to item row, so the command code can address
 * rows by number. Each handler passes a ScreenEvent and this Activity to the TalkController
 * singleton: RS_SHOP_DETAIL_00001 on display, 00002 and 00003 for next and previous page, 00004
 * for any item, 00005 for confirm. Return uses the shared RS_COMMON_00001 instead of an event of
 * this screen. Item taps first store an ActShopDetailItem slot under the key "ActivityShopDetail".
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
 * ActivityShopDetailは、売買画面のActivityを表します。
 * 入口画面で選んだ項目をIntentの"forcus"で受け取ります。
 */
public class ActivityShopDetail extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private TextView titleView = null;
    /**
     * Each field is null until onCreate assigns it, so any getter called before then returns null.
     */
    private TextView mainView = null;
    private TextView explainView = null;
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
     * 【イベント】次ページボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_NEXT(View v) {
        // The next and previous handlers store no focus slot, so the page change is carried only
        // by the event number.
        TraceLog.logStart();
        // 次ページボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】前ページボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_PREV(View v) {
        TraceLog.logStart();
        // 前ページボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目01がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM01(View v) {
        TraceLog.logStart();
        // The slot is stored before runCommand because all six item handlers launch the same
        // RS_SHOP_DETAIL_00004. For example, tapping item 05 differs from tapping item 01 only in
        // that ActShopDetailItem05 is under "ActivityShopDetail" when the command starts.
        TalkController.getInstance().putFocus("ActivityShopDetail", ActionSlot.ActShopDetailItem01);
        // 項目01を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目02がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM02(View v) {
        TraceLog.logStart();
        // The literal key "ActivityShopDetail" equals the simple class name kept in activityName;
        // the two are not linked in code.
        TalkController.getInstance().putFocus("ActivityShopDetail", ActionSlot.ActShopDetailItem02);
        // 項目02を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目03がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityShopDetail", ActionSlot.ActShopDetailItem03);
        // 項目03を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目04がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityShopDetail", ActionSlot.ActShopDetailItem04);
        // 項目04を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目05がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityShopDetail", ActionSlot.ActShopDetailItem05);
        // 項目05を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】項目06がクリックされたとき呼び出されます。
     */
    public void CLICK_ITEM06(View v) {
        TraceLog.logStart();
        // Item 06 sits under key 5 in itemViews, although its slot is ActShopDetailItem06.
        TalkController.getInstance().putFocus("ActivityShopDetail", ActionSlot.ActShopDetailItem06);
        // 項目06を押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】決定ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_OK(View v) {
        // Confirm stores no slot, so a slot left by the last item tap is not changed here.
        TraceLog.logStart();
        // 決定ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00005, this));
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
     * 項目のインスタンスを提供します。
     */
    public Map<Integer, TextView> getItems() {
        // The live map field is returned, so callers see the entries put in onCreate and an empty
        // map before onCreate has run.
        return itemViews;
    }

    /**
     * 本文のインスタンスを提供します。
     */
    public TextView getMain() {
        return mainView;
    }

    /**
     * 説明のインスタンスを提供します。
     */
    public TextView getExplain() {
        return explainView;
    }

    /**
     * 決定ボタンのインスタンスを提供します。
     */
    public TextView getOk() {
        return okButton;
    }

    /**
     * 次ページボタンのインスタンスを提供します。
     */
    public TextView getNext() {
        return nextButton;
    }

    /**
     * 前ページボタンのインスタンスを提供します。
     */
    public TextView getPrev() {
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
        // Registration happens before super.onCreate, so AppSession holds this screen under
        // "ActivityShopDetail" while the base class sets up.
        AppSession.getInstance().putActivity(this.activityName, this);

        super.onCreate(savedInstanceState);
        // The lookups below follow applyLayout because findViewById returns null until a content
        // view with these ids is set.
        new RsResource().applyLayout(this);

        // The cached views are the values Util.applyFont returns for each found view.
        titleView = Util.applyFont(findViewById(R.id.shop_detail_title), this);
        mainView = Util.applyFont(findViewById(R.id.shop_detail_main), this);
        explainView = Util.applyFont(findViewById(R.id.shop_detail_explain), this);
        item01 = Util.applyFont(findViewById(R.id.shop_detail_item_01), this);
        item02 = Util.applyFont(findViewById(R.id.shop_detail_item_02), this);
        item03 = Util.applyFont(findViewById(R.id.shop_detail_item_03), this);
        item04 = Util.applyFont(findViewById(R.id.shop_detail_item_04), this);
        item05 = Util.applyFont(findViewById(R.id.shop_detail_item_05), this);
        item06 = Util.applyFont(findViewById(R.id.shop_detail_item_06), this);
        okButton = Util.applyFont(findViewById(R.id.shop_detail_ok), this);
        nextButton = Util.applyFont(findViewById(R.id.shop_detail_next), this);
        prevButton = Util.applyFont(findViewById(R.id.shop_detail_prev), this);
        returnButton = Util.applyFont(findViewById(R.id.shop_detail_return), this);
        // 項目番号とTextViewの対応を登録
        itemViews.put(0, item01);
        // Keys run one below the id suffix: key 0 is shop_detail_item_01 and key 3 is
        // shop_detail_item_04, so index 5 is the last row and an index of 6 or more finds nothing.
        itemViews.put(1, item02);
        itemViews.put(2, item03);
        itemViews.put(3, item04);
        itemViews.put(4, item05);
        itemViews.put(5, item06);
        // All six entries are in place before onStart, which runs after onCreate, launches the
        // display command.
        TraceLog.logEnd();
    }

    /**
     * 画面を表示します。
     */
    @Override
    protected void onStart() {
        // onStart runs on every return to visibility, so RS_SHOP_DETAIL_00001 runs again each time
        // and the controller's current Activity is reset to this screen.
        super.onStart();
        TraceLog.logStart();
        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        // setCurrentActivity comes first so the controller already points here when the display
        // command starts.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_SHOP_DETAIL_00001, this));
        TraceLog.logEnd();
    }
}
