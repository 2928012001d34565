/*
 * Serves as the common base of the game's screen activities: each lifecycle callback writes a log
 * line and passes through to Activity. dispatchKeyEvent turns the Back key into a menu dialog. The
 * menu depends on the build: DebugFlags gives a two-item player menu, a four-item developer menu,
 * and otherwise a twenty-item debug menu that edits saves and session state. Dialog callbacks act
 * on the static currentActivity, set at each key-down, rather than on the instance that built the
 * dialog. onPause compares TalkController's previous and current process names and resets the BGM
 * through BgmManager when any of four name rules match.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.profile.BgmManager;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.DebugFlags;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.GameEvent;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 各画面ActivityはBaseActivityを継承して機能を拡張しています

abstract class BaseActivity extends Activity implements View.OnClickListener {
    // 有効なactivity instance を保持しておく
    public static Activity currentActivity = null;
    /*
     * アクティビティの名称を保持
     */
    protected String activityName = "";

    /**
     * メッセージをダイアログで表示します。
     *
     * @param msg
     */
    private void showAlert(final String msg) {
        // Shows the version text from the version items of the Back menus. The title reuses the
        // version-check string, and OK only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.code_push_back_key_3_check_version));
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * キーイベントを処理します。戻るキーが押されたときはメニューを表示します。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is logged here, including those the menus ignore.
        TraceLog.logDebug("KeyCode:" + event.getKeyCode());
        // デバッグ画面のときは何もしない
        if (Util.containsPattern(activityName, "ActivityDebug")) {
            TraceLog.logInfo("デバッグモードのため終了");
            return super.dispatchKeyEvent(event);
        }
        if (Util.containsPattern(activityName, "ActivityCredit")) {
            TraceLog.logInfo("Creditモードのため終了");
            return super.dispatchKeyEvent(event);
        }
        // オープニング時は何もしない
        if (Util.containsPattern(activityName, "ActivityOpening")) {
            TraceLog.logInfo("ActivityOpeningのため終了");
            return super.dispatchKeyEvent(event);
        }

        // ボタンを押したときの処理
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 現在のアクティビティを保持
            currentActivity = this;
            // BackKeyをタッチしたときのみの処理
            if (DebugFlags.isPlayerBuild()) {
                // Player build: Back offers two choices. Index 0 returns to the title and index 1
                // shows the version. The index order must match the items array.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Only the Back key opens a dialog; other keys at ACTION_DOWN only update
                    // currentActivity. The listener works on currentActivity, not on this, so it
                    // targets whichever BaseActivity last received a key-down.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String[] items = {
                            getString(R.string.code_push_back_key_2_back_to_title),
                            getString(R.string.code_push_back_key_3_check_version)
                    };
                    builder.setTitle(getString(R.string.code_push_back_key_1_menu))
                            .setItems(items, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index of the tapped item in the items array.
                                    TraceLog.logDebug("which=" + which);
                                    Intent intent = null;
                                    switch (which) {
                                        case 0:
                                            // すべてのアクティビティを終了させる
                                            AppSession.getInstance().finishAllActivities();
                                            // セッション内容を初期化する
                                            AppSession.reset();
                                            // finishAllActivities and AppSession.reset both run
                                            // before ActivityMain is started from currentActivity,
                                            // so the title starts after the session reset.
                                            intent = new Intent(currentActivity, ActivityMain.class);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 1:
                                            // バージョン確認
                                            showAlert(Util.readVersion(currentActivity));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                }
            } else if (DebugFlags.isDevBuild()) {
                // 開発者向け配布用
                // BackKeyをタッチしたときのみの処理
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Developer build: indexes 0 and 1 do the same as in the player menu. Index 2
                    // opens ActivityDebug with the Debug extra 2, and index 3 with 5.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String[] items = {
                            "タイトルに戻る", "バージョン確認", "エラーログ確認","モンスター能力確認"
                    };
                    builder.setTitle("メニュー")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                // listener:コールバックとして設定
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceLog.logDebug("which=" + which);
                                    Intent intent = null;
                                    switch (which) {
                                        case 0:
                                            // すべてのアクティビティを終了させる
                                            AppSession.getInstance().finishAllActivities();
                                            // セッション内容を初期化する
                                            AppSession.reset();
                                            intent = new Intent(currentActivity, ActivityMain.class);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 1:
                                            // バージョン確認
                                            showAlert(Util.readVersion(currentActivity));
                                            break;
                                        case 2:
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            // Item 07 of the debug menu below sends the same value
                                            // 2.
                                            intent.putExtra("Debug", 2);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 3:
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            // Item 17 of the debug menu below sends the same value
                                            // 5.
                                            intent.putExtra("Debug", 5);
                                            currentActivity.startActivity(intent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                }

            } else {
                // Neither player nor developer build: each label's two-digit prefix equals its
                // index in which, so a label and its case must be changed together. For example,
                // "10" goes to case 10.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String[] items = {
                            "00.トラン全削除", "01.現データを全トランへコピー",
                            "02.最終章Trn書き換え", "03.メモリダンプ", "04.トランダンプ",
                            "05.表示中Activityを閉じる", "06.ログ確認(INFO)", "07.ログ確認(ERROR)",
                            "08.ログクリア", "09.戦闘回数+20", "10.お金+100000Ω",
                            "11.探索回数＋６", "12.素養50UP", "13.ラストシナリオクリア",
                            "14.イベント実行回数を満了", "15.全てのアイテムを取得", "16.セーブデータ１を削除"
                            , "17.モンスター能力確認", "18.広告表示", "19.タイトルに戻る"
                    };
                    builder.setTitle("メニュー")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                // listener:コールバックとして設定
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceLog.logDebug("which=" + which);
                                    Intent intent = null;
                                    switch (which) {
                                        case 0:
                                            // セーブデータ全削除
                                            SaveDatabase.deleteAllSaves(currentActivity.getApplicationContext());
                                            break;
                                        case 1:
                                            // 現データを全トランへ（IN,OUT）
                                            SQLiteDatabase db = DatabaseHelper.getInstance(currentActivity.getApplicationContext()).getWritableDatabase();
                                            // 現在のデータを保持
                                            List<CharactorRecord> dataList = CharactorTable.findCharactorsBySave(AppSession.getInstance().getSaveDataIndex(), currentActivity.getApplicationContext());
                                            // Example: if the current save holds 3 characters,
                                            // this runs 4 saveGame calls, 4 deleteBySave calls and
                                            // 12 inserts, 3 into each of slots 0 to 3. Each insert
                                            // builds a new Charactor from a saved record.
                                            for (int i = 0; i < 4; i++) {
                                                SaveDatabase.saveGame(i, currentActivity);
                                                CharactorTable.deleteBySave(i, currentActivity.getApplicationContext());
                                                for (CharactorRecord data : dataList) {
                                                    CharactorTable.insert(i, new Charactor(data, currentActivity), db, currentActivity);
                                                }
                                            }
                                            break;
                                        case 2:
                                            // 最終章Trn書き換え
                                            SaveDatabase.initNewSave(currentActivity);
                                            break;
                                        case 3:
                                            // メモリダンプ
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            // Items 03, 04, 06, 07 and 08 differ only in the Debug
                                            // extra they pass to ActivityDebug: 0, 1, 3, 2 and 4.
                                            intent.putExtra("Debug", 0);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 4:
                                            // トランダンプ
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            intent.putExtra("Debug", 1);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 5:
                                            // 表示中のアクティビティを閉じる
                                            currentActivity.finish();
                                            break;
                                        case 6:
                                            // ログ確認
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            intent.putExtra("Debug", 3);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 7:
                                            // ログ確認
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            intent.putExtra("Debug", 2);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 8:
                                            // ログクリア
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            intent.putExtra("Debug", 4);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 9:
                                            // 戦闘回数＋２０
                                            for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
                                                charactor.addBonusBattleCount();
                                            }
                                            break;
                                        case 10:
                                            // お金
                                            AppSession.getInstance().getRoleStatus().addMoney(100000);
                                            break;
                                        case 11:
                                            // 探索回数＋６
                                            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().addQuestProgress(6);
                                            break;
                                        case 12:
                                            // 素養50UP
                                            for (Charactor charactor : AppSession.getInstance().getRoleStatus().getCharactors()) {
                                                charactor.addParamSense(50);
                                            }
                                            break;
                                        case 13:
                                            // This works on the map returned by
                                            // getClearGameEventMap, so removals change the
                                            // session's clear records directly.
                                            Map<String, GameEvent> flags = AppSession.getInstance().getRoleStatus().getClearGameEventMap();
                                            Iterator<String> iterator = flags.keySet().iterator();
                                            while (iterator.hasNext()) {
                                                String flagKey = iterator.next();
                                                if (Util.containsPattern(flagKey, "last_battle_ise")) {
                                                    TraceLog.logDebug(flagKey + "をクリアします");
                                                    // Entries are removed through the iterator, so the
                                                    // key set can shrink while it is being walked
                                                    // without breaking the loop. Only keys matching
                                                    // last_battle_ise are dropped.
                                                    iterator.remove();
                                                }
                                            }
                                            break;
                                        case 14:
                                            // Only the current game event is changed.
                                            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().setExeCountToLast();
                                            break;
                                        case 15:
                                            // Each ID goes to addItem with false as its second
                                            // argument. Choosing the item twice calls addItem
                                            // twice for each ID.
                                            List<String> itemIdList = ItemTable.getAllItemIds(currentActivity);
                                            for (String itemId : itemIdList) {
                                                // Every item ID known to ItemTable is added to the
                                                // session's items.
                                                AppSession.getInstance().getRoleStatus().addItem(itemId, false);
                                            }
                                            break;
                                        case 16:
                                            // セーブデータ１を削除
                                            SaveDatabase.deleteSave(0, currentActivity.getApplicationContext());
                                            break;
                                        case 17:
                                            // モンスター能力確認
                                            intent = new Intent(currentActivity, ActivityDebug.class);
                                            intent.putExtra("Debug", 5);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 18:
                                            // 広告表示
                                            intent = new Intent(currentActivity, ActivityAd.class);
                                            currentActivity.startActivity(intent);
                                            break;
                                        case 19:
                                            // すべてのアクティビティを終了させる
                                            AppSession.getInstance().finishAllActivities();
                                            // セッション内容を初期化する
                                            AppSession.reset();
                                            // Same sequence as item 0 of the player and developer
                                            // menus.
                                            intent = new Intent(currentActivity, ActivityMain.class);
                                            currentActivity.startActivity(intent);
                                            break;
                                        default:
                                            // 何もしない
                                            break;
                                    }
                                }
                            }).show();
                }
            }
        }
        // Every path ends here, so the framework still receives each key, including Back, after
        // any menu is shown.
        return super.dispatchKeyEvent(event);
    }

    /**
     * リスナーからのボタンイベント処理結果を受け取ります。
     */
    @Override
    public void onClick(View v) {
        // The OnClickListener method only logs; screen buttons are handled by the CLICK_ methods
        // in the subclasses.
        TraceLog.logStart();
        // 今のところ処理を行なってないので何もしない
        TraceLog.logEnd();
    }

    /**
     * 【ライフ】インスタンスを生成したときに呼び出されます。
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The log comes before super.onCreate; subclasses set activityName and register themselves
        // before calling this.
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        super.onCreate(savedInstanceState);
    }

    /**
     * 【ライフ】インスタンスを破棄したときに呼び出されます。
     *
     */
    @Override
    protected void onDestroy() {
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        super.onDestroy();
    }

    /**
     * 【ライフ】別画面への遷移や一時中断時などに呼び出されます。
     *
     */
    @Override
    protected void onPause() {
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        //ログだし
        TraceLog.logInfo("前のProcess = " + TalkController.getInstance().getPreviousProcessName());
        TraceLog.logInfo("今のProcess = " + TalkController.getInstance().getCurrentProcessName());

        // The four checks below are independent, and any match calls BgmManager.reset. If more
        // than one matches, reset is called more than once. These checks run before super.onPause.
        if (Util.containsPattern(TalkController.getInstance().getCurrentProcessName(),"Display")
                || Util.containsPattern(TalkController.getInstance().getCurrentProcessName(),"Touch")
                || Util.containsPattern(TalkController.getInstance().getCurrentProcessName(),"ClickBattleStart")) {
            // BGMをリセットします
            BgmManager.getInstance().reset();
        }
        // The BGM is reset only when both the previous and the current process names match Item
        // and the current one does not match Return.
        if (Util.containsPattern(TalkController.getInstance().getPreviousProcessName(),"Item")
                && Util.containsPattern(TalkController.getInstance().getCurrentProcessName(),"Item")
                && ! Util.containsPattern(TalkController.getInstance().getCurrentProcessName(),"Return")) {
            // BGMをリセットします
            BgmManager.getInstance().reset();
        }
        // This check needs a DisplayTown previous process followed by a ClickTownNext current
        // process.
        if (Util.containsPattern(TalkController.getInstance().getPreviousProcessName(),"DisplayTown")
                && Util.containsPattern(TalkController.getInstance().getCurrentProcessName(), "ClickTownNext")) {
            // BGMをリセットします
            BgmManager.getInstance().reset();
        }

        // This check is the opposite pair: a ProcessClickTownNext previous process followed by a
        // ProcessClickTownBack current process.
        if (Util.containsPattern(TalkController.getInstance().getPreviousProcessName(), "ProcessClickTownNext") && Util.containsPattern(TalkController.getInstance().getCurrentProcessName(), "ProcessClickTownBack")) {
            BgmManager.getInstance().reset();
        }

        // The process names are read before this call, so the checks see the controller's state as
        // it was at the moment of pausing.
        super.onPause();
    }

    /**
     * 【ライフ】一時中断された状態から再会したときに呼び出されます。
     *
     */
    @Override
    protected void onRestart() {
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        super.onRestart();
    }

    /**
     * 【ライフ】インスタンスを復元するときに呼び出されます。
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs; the bundle is not read here.
        TraceLog.logInfo("インスタンスをリストアします");
    }

    /**
     * 【ライフ】一時中断された状態から再開したときに呼び出されます。
     */
    @Override
    protected void onResume() {
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        super.onResume();
    }

    /**
     * 【ライフ】インスタンスを保存するときに呼び出されます。
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs; nothing is written to outState here.
        TraceLog.logInfo("インスタンスをセーブします");
    }

    /**
     * 【ライフ】可視状態になったとき（アプリ起動時）に呼び出されます。
     */
    @Override
    protected void onStart() {
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        // Subclasses call super.onStart first, so this log comes before their own start steps.
        super.onStart();
    }

    /**
     * 【ライフ】不可視状態になったとき（アプリ終了時）に呼び出されます。
     */
    @Override
    protected void onStop() {
        TraceLog.logDebug("[activity = "+ this.toString()+"]");
        // Only logs before handing on to Activity.onStop.
        super.onStop();
    }
}
