/*
 * Builds the text for the debug screen. doPostProcessing reads the integer "Debug" extra from the
 * launching intent. For values 0 to 5 it fills the activity's main view with one of: a dump of the
 * session and talk controller, a listing of the save tables read from SQLite, the main or sub log
 * buffer, or the current enemies' summaries. Value 4 clears the logs instead of showing anything.
 * The pre and main phases only trace-log and return Normal, so all output comes from the post
 * phase. The session singleton is the shared source for the log builders, the battle and the model
 * dump.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDebug;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.BattleController;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ProcessDisplayDebugModeに対応する画面表示処理のコントローラ部です
 */
public class ProcessDisplayDebugMode extends ProcessBase {

    /**
     * ログ内容を文字列化
     * @return 解析結果
     */
    private String describeLog() {
        // The returned String is a snapshot of the session's main log buffer at call time. Text
        // appended afterwards does not change a string that has already been shown.
        return AppSession.getInstance().getLogBuilder().toString();
    }

    /**
     * サブログ内容を文字列化
     * @return 解析結果
     */
    private String describeSubLog() {
        // Same snapshot approach as describeLog, but for the session's sub log buffer, which is
        // used by debug type 3.
        return AppSession.getInstance().getSubLogBuilder().toString();
    }

    /**
     * セーブデータの格納情報を文字列化
     * @param activity アクティビティクラス
     * @return 解析結果
     */
    private String describeSaveTables(Activity activity) {
        // Sections are appended in a fixed order: TrnSave, TrnSaveAdd, TrnCharactor, TrnItem,
        // TrnStory. Each section starts with ■ and the table name. Each row becomes one "column =
        // value" line per column, followed by a blank line.
        StringBuilder builder = new StringBuilder();
        // DBを取得
        SQLiteDatabase db = DatabaseHelper.getInstance(activity.getApplicationContext()).getWritableDatabase();
        // Each table section below reuses this one cursor variable. Each cursor is closed before
        // the next query, and the finally block closes the one held last.
        Cursor cursor = db.rawQuery("select * from TrnSave order by save_id", null);
        // If any query or column read throws, the finally block still closes whichever cursor is
        // held at that moment. The exception then leaves this method uncaught and reaches
        // doPostProcessing.
        try {
            // トランザクションデータ取得
            builder.append("■TrnSave");
            builder.append("\n");
            // Rows arrive in save_id order from the query. A table with no rows leaves only its
            // header line in the output.
            while (cursor.moveToNext()) {
                // Columns are looked up by name on every row. getString returns null for a NULL
                // column, and string concatenation prints it as text, so an empty party slot shows
                // as "charactor_id_5 = null".
                builder.append("save_id = " + cursor.getString(cursor.getColumnIndex("save_id")));
                builder.append("\n");
                builder.append("charactor_id_1 = " + cursor.getString(cursor.getColumnIndex("charactor_id_1")));
                builder.append("\n");
                builder.append("charactor_id_2 = " + cursor.getString(cursor.getColumnIndex("charactor_id_2")));
                builder.append("\n");
                builder.append("charactor_id_3 = " + cursor.getString(cursor.getColumnIndex("charactor_id_3")));
                builder.append("\n");
                builder.append("charactor_id_4 = " + cursor.getString(cursor.getColumnIndex("charactor_id_4")));
                builder.append("\n");
                builder.append("charactor_id_5 = " + cursor.getString(cursor.getColumnIndex("charactor_id_5")));
                builder.append("\n");
                builder.append("current_town_id =" + cursor.getString(cursor.getColumnIndex("current_town_id")));
                builder.append("\n");
                builder.append("current_location_id = " + cursor.getString(cursor.getColumnIndex("current_location_id")));
                builder.append("\n");
                builder.append("current_geid = " + cursor.getString(cursor.getColumnIndex("current_geid")));
                builder.append("\n");
                builder.append("current_strategy = " + cursor.getString(cursor.getColumnIndex("current_strategy")));
                builder.append("\n");
                // Numeric columns such as money and the event count are read with getInt, so they
                // print as plain integers rather than as stored text.
                builder.append("current_money = " + cursor.getInt(cursor.getColumnIndex("current_money")));
                builder.append("\n");
                builder.append("exe_event_count = " + cursor.getInt(cursor.getColumnIndex("exe_event_count")));
                builder.append("\n");
                builder.append("update_time = " + cursor.getString(cursor.getColumnIndex("update_time")));
                builder.append("\n");
                // The second newline leaves a blank line between rows, so consecutive save records
                // are visually separated.
                builder.append("\n");
            }

            // Each table's cursor is closed before the next query, because the finally block only
            // sees the latest one.
            cursor.close();
            // The same database handle serves every section; only the cursor variable is replaced.
            cursor = db.rawQuery("select * from TrnSaveAdd order by save_id", null);
            builder.append("■TrnSaveAdd");
            builder.append("\n");
            while (cursor.moveToNext()) {
                builder.append("save_id = " + cursor.getString(cursor.getColumnIndex("save_id")));
                builder.append("\n");
                // type is read as an int and value as text, so each TrnSaveAdd row prints a number
                // followed by a free-form string.
                builder.append("type = " + cursor.getInt(cursor.getColumnIndex("type")));
                builder.append("\n");
                builder.append("value = " + cursor.getString(cursor.getColumnIndex("value")));
                builder.append("\n");
                builder.append("\n");
            }

            cursor.close();
            // TrnCharactor rows can share a save_id, so several character blocks may follow one
            // another for the same save.
            cursor = db.rawQuery("select * from TrnCharactor order by save_id", null);
            builder.append("■TrnCharactor");
            builder.append("\n");
            while (cursor.moveToNext()) {
                builder.append("save_id = " + cursor.getString(cursor.getColumnIndex("save_id")));
                builder.append("\n");
                builder.append("charactor_id = " + cursor.getString(cursor.getColumnIndex("charactor_id")));
                builder.append("\n");
                builder.append("name = " + cursor.getString(cursor.getColumnIndex("name")));
                builder.append("\n");
                builder.append("hp = " + cursor.getInt(cursor.getColumnIndex("hp")));
                builder.append("\n");
                builder.append("equip = " + cursor.getString(cursor.getColumnIndex("equip")));
                builder.append("\n");
                builder.append("str = " + cursor.getInt(cursor.getColumnIndex("str")));
                builder.append("\n");
                builder.append("vit = " + cursor.getInt(cursor.getColumnIndex("vit")));
                builder.append("\n");
                builder.append("agi = " + cursor.getInt(cursor.getColumnIndex("agi")));
                builder.append("\n");
                builder.append("luk = " + cursor.getInt(cursor.getColumnIndex("luk")));
                builder.append("\n");
                builder.append("battle_cnt_f = " + cursor.getInt(cursor.getColumnIndex("battle_cnt_f")));
                builder.append("\n");
                builder.append("battle_cnt_m = " + cursor.getInt(cursor.getColumnIndex("battle_cnt_m")));
                builder.append("\n");
                builder.append("battle_cnt_b = " + cursor.getInt(cursor.getColumnIndex("battle_cnt_b")));
                builder.append("\n");
                builder.append("\n");
            }

            cursor.close();
            cursor = db.rawQuery("select * from TrnItem order by save_id", null);
            builder.append("■TrnItem");
            builder.append("\n");
            while (cursor.moveToNext()) {
                builder.append("save_id = " + cursor.getString(cursor.getColumnIndex("save_id")));
                builder.append("\n");
                builder.append("item_id = " + cursor.getString(cursor.getColumnIndex("item_id")));
                builder.append("\n");
                builder.append("is_having = " + cursor.getInt(cursor.getColumnIndex("is_having")));
                builder.append("\n");
                builder.append("count = " + cursor.getInt(cursor.getColumnIndex("count")));
                builder.append("\n");
                builder.append("equip_count = " + cursor.getInt(cursor.getColumnIndex("equip_count")));
                builder.append("\n");
                builder.append("\n");
            }

            cursor.close();
            cursor = db.rawQuery("select * from TrnStory order by save_id", null);
            builder.append("■TrnStory");
            builder.append("\n");
            while (cursor.moveToNext()) {
                builder.append("save_id = " + cursor.getString(cursor.getColumnIndex("save_id")));
                builder.append("\n");
                builder.append("story_id = " + cursor.getString(cursor.getColumnIndex("story_id")));
                builder.append("\n");
                builder.append("is_clear = " + cursor.getInt(cursor.getColumnIndex("is_clear")));
                builder.append("\n");
                builder.append("\n");
            }
        } finally {
            // On normal completion this closes the TrnStory cursor.
            cursor.close();
        }

        // The whole listing is returned as one string so the caller can hand it to setText in a
        // single call.
        return builder.toString();
    }

    /**
     * 表示後の前処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行完了ステータス
     */
    @Override
    public ResultStatus doPreProcessing(LaunchConfig config) {
        // No setup is done for this screen. Unlike the neighbouring display processes, the session
        // data map is left untouched.
        TraceLog.logStart();

        // 前処理実行
        ResultStatus ret = ResultStatus.Normal;

        TraceLog.logEnd();

        return ret;
    }

    /**
     * 画面表示メイン処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行完了ステータス
     */
    @Override
    public ResultStatus doMainProcessing(LaunchConfig config) {
        // The main phase has nothing to do; every debug view is produced in doPostProcessing.
        TraceLog.logStart();

        ResultStatus ret = ResultStatus.Normal;

        TraceLog.logEnd();

        return ret;
    }

    /**
     * 画面表示後の後処理を実行します
     *
     * @param config LaunchConfig クラス
     * @return ResultStatus 実行ステータス
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig config) {
        // The result starts as Error, so a call with any activity other than ActivityDebug returns
        // Error without touching a view.
        TraceLog.logStart();

        // 後処理実行
        ResultStatus ret = ResultStatus.Error;

        // アクティビティクラスのみ処理
        if(config.getActivity() instanceof ActivityDebug) {
            ActivityDebug activity = (ActivityDebug)config.getActivity();
            // アクティビティクラスの種別を取得
            int type = activity.getIntent().getIntExtra("Debug", -1);

            // Declared outside the switch because only case 5 builds text piece by piece; the
            // other cases pass a finished string.
            StringBuilder builder;
            // Values outside 0 to 5 match no case, including the -1 default used when the intent
            // has no "Debug" extra. In that case the view keeps its current text and the result is
            // still Normal.
            switch (type) {
                case 0:
                    // Case 0 joins the session dump and the talk controller dump under two ■■
                    // headings, each dump ending with a newline.
                    String model = AppSession.getInstance().dump();
                    String controller = TalkController.getInstance().dump();
                    activity.getMainView().setText("■■RsModel\n"
                                + model + "\n"
                                + "■■RsController\n"
                                + controller + "\n");
                    break;
                case 1:
                    // Case 1 runs all five table queries on the calling thread before the text is
                    // set.
                    activity.getMainView().setText(describeSaveTables(activity));
                    break;
                case 2:
                    activity.getMainView().setText(describeLog());
                    break;
                case 3:
                    activity.getMainView().setText(describeSubLog());
                    break;
                case 4:
                    // Case 4 only resets the session logs and never calls setText, so the main
                    // view keeps whatever it showed before.
                    AppSession.getInstance().resetLogs();
                    break;
                case 5:
                    builder = new StringBuilder();
                    // A null battle controller is taken to mean no battle is running. The message
                    // "not in battle" is shown instead of an enemy list.
                    BattleController battleController = AppSession.getInstance().getBattle();
                    if(battleController != null) {
                        // One summary line is written per enemy, in the order getEnemies returns
                        // them. An empty enemy list produces an empty view.
                        for (Charactor enemy : battleController.getEnemies()) {
                            builder.append(enemy.toSummaryString());
                            builder.append("\n");
                        }

                    } else {
                        builder.append("戦闘中ではありません");
                    }
                    activity.getMainView().setText(builder.toString());
                    break;
            }
            // Normal is reported for every debug type once the activity check passes, including
            // unknown types and type 4.
            ret = ResultStatus.Normal;
        }

        TraceLog.logEnd();

        return ret;
    }
}
