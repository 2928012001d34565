/*
 * Shows twenty map places five at a time in the map screen's item views and tracks the current
 * page through offset. The constructor fixes the order of the list. getMapEntry turns a tapped
 * slot into an entry using the current offset. The page methods move offset by five and call
 * render, which fills the five views, sets the next and back buttons, and passes the text and
 * views to TalkController.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapList {

	/**
	 * Holds one place's display name and its explanation text, both read from string resources.
	 */
	static public class MapEntry {
		String name;
		String explanation;

		public MapEntry(String name, String explanation) {
			this.name = name;
			this.explanation = explanation;
		}

		public String getName() {
			return this.name;
		}

		public String getExplanation() {
			return explanation;
		}

	}

	/**
	 * Index order is display order: an entry's index is the page offset plus the slot.
	 */
	List<MapEntry> mapEntries = new ArrayList<MapEntry>();

	/** 表示中ページの先頭位置.*/
	private int offset = 0;

	/**
	 * コンストラクタ.
	 */
	public MapList(ActivityMap activityMap) {
		super();
		// 表示順で定義します。
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_fuchu),
				activityMap.getString(R.string.explain_fuchu)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_tamama),
				activityMap.getString(R.string.explain_tamama)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_fubai),
				activityMap.getString(R.string.explain_fubai)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_higasiv),
				activityMap.getString(R.string.explain_higasiv)));
		mapEntries.add(new MapEntry(
				activityMap.getString(R.string.name_east_monument),
				activityMap.getString(R.string.explain_east_monument)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_gina),
				activityMap.getString(R.string.explain_gina)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_badai),
				activityMap.getString(R.string.explain_badai)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_uriran),
				activityMap.getString(R.string.explain_uriran)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_ronoyah),
				activityMap.getString(R.string.explain_ronoyah)));
		mapEntries.add(new MapEntry(
				activityMap.getString(R.string.name_south_monument),
				activityMap.getString(R.string.explain_south_monument)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_tioji),
				activityMap.getString(R.string.explain_tioji)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_katao),
				activityMap.getString(R.string.explain_katao)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_takino),
				activityMap.getString(R.string.explain_takino)));
		mapEntries.add(new MapEntry(
				activityMap.getString(R.string.name_romezida),
				activityMap.getString(R.string.explain_romezida)));
		mapEntries.add(new MapEntry(
				activityMap.getString(R.string.name_west_monument),
				activityMap.getString(R.string.explain_west_monument)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_safun),
				activityMap.getString(R.string.explain_safun)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_meou),
				activityMap.getString(R.string.explain_meou)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_rayama),
				activityMap.getString(R.string.explain_rayama)));
		mapEntries.add(new MapEntry(activityMap.getString(R.string.name_kirno),
				activityMap.getString(R.string.explain_kirno)));
		mapEntries.add(new MapEntry(
				activityMap.getString(R.string.name_north_monument),
				activityMap.getString(R.string.explain_north_monument)));
	}

	/** ActionSlotに対応するMapEntryを取得します.
	 * @param actionSlot
	 * @return */
	public MapEntry getMapEntry(ActionSlot actionSlot) {
		// The slot counts from the start of the shown page; for example, slot 2 on the second page
		// (offset 5) gives index 7, the eighth entry.
		return mapEntries.get(actionSlot.getSlot() + offset);
	}

	/**
	 * 次へボタン押下時の処理
	 */
	public void showNextPage(ActivityMap activityMap) {
		// Moves to the next group of five; render then enables next only if entries remain past
		// the new page.
		offset += 5;

		render(activityMap, null);
	}

	/**
	 * データの説明を表示します.
	 *
	 * @param activityMap
	 * @param mapEntry
	 */
	public void showDescription(ActivityMap activityMap, MapEntry mapEntry) {
		// Renders with the entry's explanation in place of the default text; offset does not
		// change, so the same page stays listed.
		render(activityMap, mapEntry.getExplanation());
	}

	/**
	 * 画面の描画処理.
	 * @param activityMap
	 * @param opened
	 */
	public void render(ActivityMap activityMap, String opened) {

		// アイテムテキスト
		TraceLog.logDebug("this.mapItemList Size = " + mapEntries.size());

		TraceLog.logDebug("start = "
				+ offset);

		// Always fills exactly five views and blanks and disables any slot past the end; with
		// twenty entries and offsets in steps of five, every page is full.
		for (int i = 0; i < 5; i++) {
			if (mapEntries.size() > offset + i) {
				activityMap.getItemViews().get(i)
						.setText(mapEntries.get(offset + i).getName());
				activityMap.getItemViews().get(i).setClickable(true);
			} else {
				activityMap.getItemViews().get(i).setText("");
				activityMap.getItemViews().get(i).setClickable(false);
			}
		}

		StringBuilder talkText = new StringBuilder();
		// トークビューに表示するテキスト

		if (opened != null) {
			talkText.append("\n").append(opened);
		} else {
			talkText.append("\n")
					.append(activityMap
							.getString(R.string.code_map_living_1));
			talkText.append("\n").append("\n")
					.append(activityMap
							.getString(R.string.code_map_living_2))
					.append("\n");
		}

		// Gathers the OK, next and back buttons and every item view, which are passed to
		// TalkController together with the buttons disabled below.
		List resultNotVisibleOther = new ArrayList();
		List<TextView> buttonDisables = new ArrayList<TextView>();

		resultNotVisibleOther.add(activityMap.getOkButton());
		resultNotVisibleOther.add(activityMap.getNextButton());
		resultNotVisibleOther.add(activityMap.getBackButton());

		for (Map.Entry<Integer, TextView> entry : activityMap.getItemViews()
				.entrySet()) {
			resultNotVisibleOther.add(entry.getValue());
		}

		// ボタンの有効化
		if (offset + 5 < mapEntries.size()) {
			TraceLog.logDebug("次へボタンを有効にします");
			Util.enableView(activityMap.getNextButton());
		} else {
			// ボタンの無効化
			TraceLog.logDebug("次へボタンを無効にします");
			Util.disableView(activityMap.getNextButton());
			buttonDisables.add(activityMap.getNextButton());
		}

		// Back is enabled on every page except the first.
		if (offset != 0) {
			TraceLog.logDebug("前へボタンを有効にします");
			Util.enableView(activityMap.getBackButton());
		} else {
			// ボタンの無効化
			TraceLog.logDebug("前へボタンを無効にします");
			Util.disableView(activityMap.getBackButton());
			buttonDisables.add(activityMap.getBackButton());
		}

		TalkController.getInstance().showTalkWithExtras(talkText.toString(),
				activityMap.getMainView(), resultNotVisibleOther,
				buttonDisables);
	}

	/**
	 * 前へボタン押下時の処理
	 */
	public void showPreviousPage(ActivityMap activityMap) {

		// Mirrors showNextPage by stepping back five entries and re-rendering with the default
		// text.
		offset -= 5;

		render(activityMap, null);

	}

}
