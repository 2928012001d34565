package com.game.sh_crew.rebuildingsagachina.database;

/**
 * セッションリスナー。
 * AppSessionが保持し、ゲームイベントのハンドラへ引き渡すだけのマーカーインターフェース。
 */
public interface SessionListener {
}
