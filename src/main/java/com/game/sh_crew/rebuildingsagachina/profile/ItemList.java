/*
 * Pages over every item in the role status item map, in the map's iteration order, and loads the
 * first page right away.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.ArrayList;
import java.util.Map;

public class ItemList extends PagedList {
	/**
	 * 全アイテムの一覧を設定する。.
	 */
	public ItemList(int pageSize) {
		super();

		// PagedList leaves both lists null and the page size at zero, so all three must be set
		// before fillFirstPage runs.
		items = new ArrayList<Item>();
		pageItems = new ArrayList<Item>();
		this.pageSize = pageSize;

		Map<String, Item> itemDefines = AppSession.getInstance()
				.getRoleStatus().getItemMap();

		for (Map.Entry<String, Item> entry : itemDefines.entrySet()) {

			TraceLog.logDebug("id=" + entry.getValue().getId());
			TraceLog.logDebug("equip=" + entry.getValue().getEquip());
			TraceLog.logDebug("count=" + entry.getValue().getCount());

			items.add(entry.getValue());
		}

		TraceLog.logDebug("allItemList Size = " + items.size());

		this.fillFirstPage();
	}
}
