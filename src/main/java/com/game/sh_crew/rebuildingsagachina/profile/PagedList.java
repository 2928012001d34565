/*
 * Keeps a full list and a reusable page list, with pages counted from 1. Subclasses set items,
 * pageItems and pageSize and then call fillFirstPage. nextPage and previousPage move the page by
 * one and refill pageItems from the slice starting at pageSize × (page − 1).
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import java.util.List;

public class PagedList {
	/** 全リスト.*/
	protected List items = null;

	/** ページアイテムリスト.*/
	protected List pageItems = null;

	/** 現在の表示ページ.*/
	protected int page = 1;

	/** 1ページごとの表示アイテム数.*/
	protected int pageSize = 0;

	/**
	 * コンストラクタ.
	 */
	public PagedList() {

	}

	/**
	 * @return the items
	 */
	public List getList() {
		return this.items;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return this.page;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * 次ページ.
	 */
	public List nextPage() {
		// The same pageItems object is cleared and refilled, so a list returned by an earlier call
		// changes as well.
		pageItems.clear();

		page++;

		int start = 0;
		int end = 0;
		// For example, with pageSize 10 and 23 items, page 3 gives start 20 and an end clamped to
		// 23.
		start = pageSize * (page - 1);
		if (pageSize + start > items.size()) {
			end = items.size();
		} else {
			end = pageSize + start;
		}

		TraceLog.logDebug("start = " + start + " end = " + end);
		for (int i = start; i < end; i++) {
			pageItems.add(items.get(i));
		}

		return pageItems;
	}

	/**
	 * 1ページ戻る.
	 */
	public List previousPage() {
		pageItems.clear();

		page--;

		int start = 0;
		int end = 0;
		start = pageSize * (page - 1);
		if (pageSize + start > items.size()) {
			end = items.size();
		} else {
			end = pageSize + start;
		}

		TraceLog.logDebug("start = " + start + " end = " + end);
		for (int i = start; i < end; i++) {
			pageItems.add(items.get(i));
		}

		return pageItems;
	}

	/**
	 * 1ページ目.
	 */
	public void fillFirstPage() {

		// page goes back to 1 with the items shown.
		page = 1;
		pageItems.clear();

		int max = 0;
		// Takes the smaller of the item count and pageSize, so an empty item list leaves the page
		// empty.
		if (items.size() < pageSize) {
			max = items.size();
		} else {
			max = pageSize;
		}

		for (int i = 0; i < max; i++) {
			pageItems.add(items.get(i));
		}
	}

	/**
	 * @return the pageItems
	 */
	public List getPageItems() {
		return pageItems;
	}

	/**
	 * @return the all item count
	 */
	public int getItemCount() {
		return items.size();
	}
}
