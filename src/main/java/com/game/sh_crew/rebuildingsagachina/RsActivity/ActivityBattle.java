/*
 * Runs the battle screen. onCreate registers it in AppSession, applies its layout through
 * RsResource and caches the drawing surface, two message labels and three buttons, which are
 * exposed through getters. Each time the screen starts, onStart makes it the TalkController's
 * current activity and runs RS_BATTLE_00001. Each button maps to one command: start sends
 * RS_BATTLE_00002, equipment sends RS_BATTLE_00003, and formation borrows a status-screen command.
 * Apart from looking up views, the work happens in those commands, not here.
 */
package com.game.sh_crew.rebuildingsagachina.RsActivity;

import android.os.Bundle;
import android.view.View;
import android.view.SurfaceView;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsProcess.RsResource;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;

/**
 * ActivityBattleは、戦闘画面のActivityを表します。
 * 戦闘の描画はSurfaceViewに行います。
 */
public class ActivityBattle extends BaseActivity {

    /**
     * 画面のビューのインスタンスを保持します。
     */
    private SurfaceView battleSurface = null;
    /**
     * Filled in onCreate and null until then. The getters below return these same references.
     */
    private TextView enemyMessage = null;
    private TextView playerMessage = null;
    private TextView mainButton = null;
    private TextView formationButton = null;
    private TextView equipmentButton = null;

    /**
     * 【イベント】戦闘開始ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_START(View v) {
        TraceLog.logStart();
        // 戦闘開始ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_BATTLE_00002, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】隊列ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_FORMATION(View v) {
        TraceLog.logStart();
        // 戦闘画面には隊列変更のイベントがないため、ステータス画面の隊列変更を使います
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_STATUS_00004, this));
        TraceLog.logEnd();
    }

    /**
     * 【イベント】装備変更ボタンがクリックされたとき呼び出されます。
     */
    public void CLICK_EQUIPMENT(View v) {
        TraceLog.logStart();
        // 装備変更ボタンを押下後の処理
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_BATTLE_00003, this));
        TraceLog.logEnd();
    }

    /**
     * 戦闘描画のインスタンスを提供します。
     */
    public SurfaceView getBattleSurface() {
        return battleSurface;
    }

    /**
     * 敵メッセージのインスタンスを提供します。
     */
    public TextView getEnemyMessage() {
        return enemyMessage;
    }

    /**
     * 味方メッセージのインスタンスを提供します。
     */
    public TextView getPlayerMessage() {
        return playerMessage;
    }

    /**
     * 戦闘開始ボタンのインスタンスを提供します。
     */
    public TextView getMainButton() {
        return mainButton;
    }

    /**
     * 隊列ボタンのインスタンスを提供します。
     */
    public TextView getFormationButton() {
        return formationButton;
    }

    /**
     * 装備変更ボタンのインスタンスを提供します。
     */
    public TextView getEquipmentButton() {
        return equipmentButton;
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
        // Must run before the findViewById calls below, which return null if the layout holding
        // those IDs has not been set.
        new RsResource().applyLayout(this);

        // The surface gets no font because it is not a TextView. Every other view goes through
        // Util.applyFont.
        battleSurface = findViewById(R.id.battle_surface);
        enemyMessage = Util.applyFont(findViewById(R.id.battle_enemy_message), this);
        playerMessage = Util.applyFont(findViewById(R.id.battle_player_message), this);
        mainButton = Util.applyFont(findViewById(R.id.battle_start), this);
        formationButton = Util.applyFont(findViewById(R.id.battle_formation), this);
        equipmentButton = Util.applyFont(findViewById(R.id.battle_equipment), this);
        TraceLog.logEnd();
    }

    /**
     * 画面を表示します。
     */
    @Override
    protected void onStart() {
        // onStart runs every time the screen returns to the foreground, not only after onCreate,
        // so RS_BATTLE_00001 is sent again each time. setCurrentActivity comes first, so the
        // controller points at this screen before that command runs.
        super.onStart();
        TraceLog.logStart();
        // 本画面用コマンドを生成、実行
        TalkController.getInstance().setCurrentActivity(this);
        TalkController.getInstance().runCommand(new LaunchConfig(ScreenEvent.RS_BATTLE_00001, this));
        TraceLog.logEnd();
    }
}
