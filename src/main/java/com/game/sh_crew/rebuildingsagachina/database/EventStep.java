/*
 * Holds one event step as public string fields. Every field is null until something sets it, and
 * nothing here parses or checks the values.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * マスタデータのゲームイベント詳細（MstGameEventDetail）の1件を保持します。
 *
 */
public class EventStep {

	public String detailId = null;

	public String eventId = null;

	public String no = null;

	public String imgMain = null;

	public String imgLeft = null;

	public String imgRight = null;

	public String sentences = null;

	public String title = null;

	public String detailLocationId = null;
}
