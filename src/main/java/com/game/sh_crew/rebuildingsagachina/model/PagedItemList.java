/*
 * Builds a paged view of every item in the session's role status, copying each item-map entry into
 * the inherited items list in the map's iteration order and then filling the first page.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.PagedList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class PagedItemList extends PagedList {

	public int pageCount = 0;

	public PagedItemList(int pageSize) {

		items = new ArrayList<>();
		pageItems = new ArrayList<>();
		this.pageSize = pageSize;

		//全てのItemのキーを取得して取り出す
		Iterator<Entry<String, Item>> ite =
				AppSession.getInstance().getRoleStatus().getItemMap().entrySet().iterator();
		while  (ite.hasNext()) {
			Entry<String, Item> entry = ite.next();

			TraceLog.logDebug("id=" + entry.getValue().getId());
			TraceLog.logDebug("equip=" + entry.getValue().getEquip());
			TraceLog.logDebug("count=" + entry.getValue().getCount());

			items.add(entry.getValue());

			//ページング数取得
			pageCount = items.size() / pageSize;
			if ((items.size() % pageSize) > 0) {
				pageCount++;
			}
		}
		TraceLog.logDebug("allItemList Size = "+ items.size());
		// Runs after the loop so the first page is cut from the complete list.
		fillFirstPage();
	}

	public int getPageCount() {
		return pageCount;
	}
}
