/*
 * Serves only as the startup activity, with no layout of its own. It makes sure the system table
 * exists, treats a missing system record as a first launch that rebuilds the transaction tables
 * and loads master data, then starts the session and resets BGM. Finally it opens ActivityOpening
 * and finishes itself.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.database.DatabaseHelper;
import com.game.sh_crew.rebuildingsagachina.database.MasterDataLoader;
import com.game.sh_crew.rebuildingsagachina.database.SchemaBuilder;
import com.game.sh_crew.rebuildingsagachina.database.SystemDao;
import com.game.sh_crew.rebuildingsagachina.profile.BgmManager;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * ActivityMainは、アプリ起動時のActivityを表します。
 * データベースを準備し、セッションを開始してからタイトル画面を開きます。
 * 画面は持たず、タイトル画面を開いたら終了します。
 */
public class ActivityMain extends BaseActivity {

    /**
     * 起動処理を行います。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceLog.logStart();
        // Unlike the screen activities, this one sets activityName but never registers itself in
        // AppSession.
        this.activityName = this.getClass().getSimpleName();
        super.onCreate(savedInstanceState);

        // DatabaseHelper.onCreateはテーブルを作らないため、ここで作成する
        SQLiteDatabase db = DatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
        SchemaBuilder schemaBuilder = new SchemaBuilder();
        schemaBuilder.createTrnSystemTable(db);
        // システム情報がない（初回起動）ときのみ、トランとマスタを作り直してマスタデータを登録する
        if (SystemDao.findSystem(getApplicationContext()) == null) {
            TraceLog.logInfo("初回起動のため、テーブルを作成します");
            schemaBuilder.recreateTrnTables(db);
            MasterDataLoader.populate(getApplicationContext());
        }

        // セッション開始（セーブデータの設定を読むため、テーブル作成後に行う）。BGMも初期化する
        AppSession.getInstance().startApp(this);
        BgmManager.getInstance().reset();

        // タイトル画面へ
        startActivity(new Intent(this, ActivityOpening.class));
        // finish drops this activity, so backing out of the title screen does not return here.
        finish();
        TraceLog.logEnd();
    }
}
