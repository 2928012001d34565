/*
 * Shop screen where the player picks one of up to five items and watches a reward video for it.
 * Each item tap records its slot with TalkController.putFocus and then runs one shared request
 * command. The SDK listener runs a follow-up command only when the video is closed. onCreate binds
 * the views and fills itemTextViews by index so scenario code can reach them through the getters.
 * It also creates the reward object and attaches the listener. The lifecycle overrides forward
 * each callback to that object, and onStart makes this activity TalkController's current screen
 * before running its opening command.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsProcess.RsResource;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.DebugFlags;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.HashMap;
import java.util.Map;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieData;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

/**
 * 広告ショップ画面Activity
 * 
 *
 */
public class ActivityAdShop extends BaseActivity {

    // Firebase
    private com.google.firebase.analytics.FirebaseAnalytics analytics = null;

    // adfully
    private AdfurikunMovieReward movieReward;
    /**
     * Assigned only in onCreate's debug branch and null otherwise. onPrepareSuccess reads it under
     * the same DebugFlags check, so it is never touched while unassigned.
     */
    private LinearLayout testModeLayout;
    // 動画リワード広告のイベントリスナー
    private AdfurikunMovieRewardListener movieRewardListener = new AdfurikunMovieRewardListener() {

        /**
         * 動画広告の再生が始まると呼ばれます。
         */
        public void onPlaybackStarted(jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData movieRewardData) {
            // テストモードの表示
            if (DebugFlags.isDebug()) {
                // The toast appears only in debug mode, but the log call below runs whatever the
                // flag is.
                Toast.makeText(getApplicationContext(), "動画リワード広告の再生を開始しました。("+movieRewardData.adnetworkKey+":"+movieRewardData.adnetworkName+")", Toast.LENGTH_LONG).show();
            }
            TraceLog.logDebug("動画リワード広告の再生を開始しました。("+movieRewardData.adnetworkKey+":"+movieRewardData.adnetworkName+")");
        }

        /**
         * 動画広告の再生が完了すると呼ばれます。
         */
        public void onPlaybackFinished(jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData movieRewardData) {
            TraceLog.logDebug("動画リワード広告の再生が完了しました。("+movieRewardData.adnetworkKey+":"+movieRewardData.adnetworkName+")");
        }

        /**
         * 動画広告の再生が途中で中断されると呼ばれます。
         */
        public void onPlaybackFailed(jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData movieRewardData) {
            TraceLog.logDebug("動画リワード広告の再生が中断しました。("+movieRewardData.adnetworkKey+":"+movieRewardData.adnetworkName+")");
        }

        /**
         * 動画広告がクローズされた際に呼ばれます。
         */
        public void onPlaybackClosed(jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData movieRewardData) {
            TraceLog.logDebug("動画リワード広告を閉じました。("+movieRewardData.adnetworkKey+":"+movieRewardData.adnetworkName+")");
            // The follow-up command runs here on close, not in onPlaybackFinished, so it waits
            // until the video view is dismissed.
            sendAdClosedEvent();
        }

        // These interface callbacks receive MovieData and pass it to the typed handlers above,
        // casting it to MovieRewardData. A different subtype would make the cast throw.
        @Override
        public void onAdClose(MovieData movieData) {
            this.onPlaybackClosed((MovieRewardData) movieData);
        }
        @Override
        public void onFailedPlaying(MovieData movieData) {
            this.onPlaybackFailed((MovieRewardData) movieData);
        }
        @Override
        public void onFinishedPlaying(MovieData movieData) {
            this.onPlaybackFinished((MovieRewardData) movieData);
        }
        @Override
        public void onPrepareSuccess() {
            TraceLog.logDebug("動画リワード広告の準備が完了しました。");
            // テストモード時の動作
            if (DebugFlags.isDebug()) {
                // The test-mode banner becomes visible only when the SDK reports test mode;
                // otherwise it is GONE and takes no layout space.
                testModeLayout.setVisibility(movieReward.isTestMode() ? View.VISIBLE : View.GONE);
            }
        }
        @Override
        public void onStartPlaying(MovieData movieData) {
            this.onPlaybackStarted((MovieRewardData) movieData);
        }
    };

    private TextView mainText = null;
    private TextView item01Text = null;
    private TextView item02Text = null;
    private TextView item03Text = null;
    private TextView item04Text = null;
    private TextView item05Text = null;

    private TextView explainText = null;

    private TextView returnButton = null;
    private TextView okButton = null;

    /**
     * Zero-based item index mapped to its view: 0 is ad_shop_01, up through 4 for ad_shop_05. It
     * is filled in onCreate, and callers get this same map object, not a copy.
     */
    private Map<Integer, TextView> itemTextViews = new HashMap<>();

    /**
     * [広告を見る]選択時処理<br>
     *
     * @param itemV 選択されたView
     */
    private void sendAdRequest(View itemV){
        TraceLog.logStart();
        // All five items run this same command, so the only thing telling them apart is the focus
        // slot the caller set just before.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_AD_SHOP_00002, this));
        TraceLog.logEnd();
    }

    /**
     * [広告を見る]選択時処理(動画広告を閉じた時点で実行)<br>
     *
     */
    private void sendAdClosedEvent(){
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_AD_SHOP_00007, this));
    }

    /**
     * [item_01:広告を見る]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_ITEM01(View v) {
        TraceLog.logStart();
        // The slot must be stored before sendAdRequest, because the shared request command cannot
        // otherwise tell which item was tapped.
        TalkController.getInstance().putFocus("ActivityAdShop", ActionSlot.ActAdShopItem01);
        sendAdRequest(v);
        TraceLog.logEnd();
    }

    /**
     * [item_02:広告を見る]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_ITEM02(View v) {
        TraceLog.logStart();
        // Same flow as CLICK_ITEM01, with slot ActAdShopItem02.
        TalkController.getInstance().putFocus("ActivityAdShop", ActionSlot.ActAdShopItem02);
        sendAdRequest(v);
        TraceLog.logEnd();
    }

    /**
     * [item_03:広告を見る]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_ITEM03(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityAdShop", ActionSlot.ActAdShopItem03);
        sendAdRequest(v);
        TraceLog.logEnd();
    }

    /**
     * [item_04:広告を見る]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_ITEM04(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityAdShop", ActionSlot.ActAdShopItem04);
        sendAdRequest(v);
        TraceLog.logEnd();
    }

    /**
     * [item_05:広告を見る]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_ITEM05(View v) {
        TraceLog.logStart();
        TalkController.getInstance().putFocus("ActivityAdShop", ActionSlot.ActAdShopItem05);
        sendAdRequest(v);
        TraceLog.logEnd();
    }
    /**
     * [OK]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_OK(View v) {
        TraceLog.logStart();
        // Confirms the screen through its own scenario event, RS_AD_SHOP_00003.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_AD_SHOP_00003, this));
        TraceLog.logEnd();
    }

    /**
     * [戻る]選択時処理<br>
     *
     * @param v
     */
    public void CLICK_RETURN(View v) {
        TraceLog.logStart();
        // Leaving uses the common event RS_COMMON_00001, not a shop-specific one.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_COMMON_00001, this));
        TraceLog.logEnd();
    }

    public AdfurikunMovieReward getMovieReward(){
        return movieReward;
    }

    public TextView getMainText(){
        return mainText;
    }

    public Map<Integer, TextView> getItemTextViews(){
        return itemTextViews;
    }

    public TextView getReturnButton(){
        return returnButton;
    }

    public TextView getOkButton(){
        return okButton;
    }

    public  TextView getItem04Text(){
        return item04Text;
    }

    public com.google.firebase.analytics.FirebaseAnalytics getAnalytics(){
        // Creates the instance lazily if this is called before onCreate; after onCreate it returns
        // the instance assigned there.
        if (analytics == null) {
            analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        }
        return analytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

        TraceLog.logStart();
        // activityName is set before super.onCreate and is the key under which AppSession stores
        // this activity a few lines below.
        activityName = this.getClass().getSimpleName();
        super.onCreate(savedInstanceState);

        //広告枠のあるレイアウトを取得
        new RsResource().applyLayout(this);

        //オブジェクト登録
        AppSession.getInstance().putActivity(activityName, this);

        // These lookups depend on applyLayout having set the content view; before that,
        // findViewById would return null.
        mainText = Util.applyFont(findViewById(R.id.ad_shop_main), this);

        item01Text = Util.applyFont(findViewById(R.id.ad_shop_01), this);
        item02Text = Util.applyFont(findViewById(R.id.ad_shop_02), this);
        item03Text = Util.applyFont(findViewById(R.id.ad_shop_03), this);
        item04Text = Util.applyFont(findViewById(R.id.ad_shop_04), this);
        item05Text = Util.applyFont(findViewById(R.id.ad_shop_05), this);

        // Items 4 and 5 start INVISIBLE, so they keep their layout space until other code shows
        // them.
        item04Text.setVisibility(View.INVISIBLE);
        item05Text.setVisibility(View.INVISIBLE);

        returnButton = Util.applyFont(findViewById(R.id.ad_shop_return), this);
        okButton = Util.applyFont(findViewById(R.id.ad_shop_ok), this);

        // 項目番号とTextViewの対応を登録
        itemTextViews.put(0, item01Text);
        // The index order matches the on-screen order of the item views.
        itemTextViews.put(1, item02Text);
        itemTextViews.put(2, item03Text);
        itemTextViews.put(3, item04Text);
        itemTextViews.put(4, item05Text);

        Util.applyFont(findViewById(R.id.ad_shop_title), this);

        explainText = Util.applyFont(findViewById(R.id.ad_shop_explain), this);

        // テストモードの時の表示
        if (DebugFlags.isDebug()) {
            // Test-mode views are looked up only in debug mode, which is why testModeLayout may
            // stay null.
            testModeLayout = findViewById(R.id.test_mode_layout_ad);
            TextView testModeText = findViewById(R.id.test_mode_text_ad);
            testModeText.setText(Html.fromHtml("テストモードで配信しています<br/>詳しくは<a href=\"http://adfurikun.jp/adfurikun/adfully/\">こちら</a>をご覧ください"));
            // LinkMovementMethod makes the anchor in the HTML text tappable; without it the link
            // would render but not respond.
            testModeText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // AdfullyのAppIDを登録し、ビデオ広告オブジェクトを取得する。
        movieReward = new AdfurikunMovieReward("YOUR_ADFURIKUN_APP_ID", this);
        // イベントリスナー登録
        movieReward.setAdfurikunMovieRewardListener(movieRewardListener);

        TraceLog.logEnd();
    }

    @Override
    protected void onDestroy() {
        // movieReward is set near the end of onCreate. The null checks cover a lifecycle call that
        // arrives when it was never assigned.
        if (movieReward != null) {
            movieReward.onDestroy();
        }
        // Here and in onPause and onStop the SDK is told before super. In onResume and onStart it
        // is told after super, mirroring the usual setup and teardown order.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (movieReward != null) {
            movieReward.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The SDK resumes only after the activity itself has resumed.
        super.onResume();
        if (movieReward != null) {
            movieReward.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        TraceLog.logStart();

        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        // setCurrentActivity comes first so the command targets this screen. It runs on every
        // onStart, so the opening scenario repeats each time the screen becomes visible again.
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_AD_SHOP_00001, this));

        if (movieReward != null) {
            movieReward.onStart();
        }
        TraceLog.logEnd();
    }

    @Override
    protected void onStop() {
        if (movieReward != null) {
            movieReward.onStop();
        }
        super.onStop();
    }
}
