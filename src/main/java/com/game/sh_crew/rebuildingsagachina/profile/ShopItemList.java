/*
 * Holds and pages the item list for the shop detail screen in buy mode (shopType equal to slot
 * ActShopItem01) or sell mode (slot ActShopItem02). The constructor fills the list for the mode.
 * refreshPage draws six rows starting at pageIndex*6, highlights selectedIndex, and enables or
 * disables the prev, next and OK buttons. nextPage, prevPage and selectItem only change state, so
 * refreshPage must be called after them to redraw. confirmTrade buys or sells the selected item
 * and clears the selection.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.graphics.Color;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 現在表示中のアイテムリストの表示/読込み/初期化を行う。
 */
public class ShopItemList {

    private int shopType = -1;
    private int pageIndex = 0;
    private boolean hasSelection = false;
    private int selectedIndex = -1;

    private List<ItemData> items = new ArrayList<>();

    public ShopItemList(ActivityShopDetail context, int shopType) {
        TraceLog.logStart();

        this.shopType = shopType;
        // The stock for sale depends on the current location and on the battle level of the first
        // character, passed as a string. A shopType matching neither slot leaves the list empty
        // and the OK label unchanged.
        if (shopType == ActionSlot.ActShopItem01.getSlot()) {
            // バトルLvに応じて取扱アイテムが変動
            int battleLv = AppSession.getInstance().getRoleStatus().getCharactors().get(0).getBattleLevel();
            String shopName = AppSession.getInstance().getRoleStatus().getTown().toString();
            if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_arts_shop) {
                items = ItemTable.getItemsByTimingType4(String.valueOf(battleLv), context.getApplicationContext());
            } else if (AppSession.getInstance().getRoleStatus().getLocation() == Location.location_ability) {
                items = ItemTable.getItemsByTimingType5(String.valueOf(battleLv), context.getApplicationContext());
            } else {
                items = ItemTable.getItemsByTimingAndTown(String.valueOf(battleLv), shopName, context.getApplicationContext());
            }
            context.getOk().setText(context.getString(R.string.code_shop_buy));
        } else if (shopType == ActionSlot.ActShopItem02.getSlot()) {
            loadItems(context);
            context.getOk().setText(context.getString(R.string.code_shop_sell));
        }

        TraceLog.logEnd();
    }

    /**
     * Rebuilds the sell list from the owned items, keeping only entries whose isLocked flag is
     * true and which have at least one unequipped copy, meaning count minus equipped is not zero.
     */
    private void loadItems(ActivityShopDetail context) {
        items.clear();
        for (Map.Entry<String, Item> entry : AppSession.getInstance().getRoleStatus().getItemMap().entrySet()) {
            ItemData item = ItemTable.getItemById(entry.getKey(), context.getApplicationContext());
            if (!item.isLocked) {
                TraceLog.logDebug("売却不可アイテムです");
                continue;
            }
            // Stockcheck
            if ((entry.getValue().getCount() - entry.getValue().getEquip()) == 0) {
                TraceLog.logDebug("装備中アイテムです");
                continue;
            }
            items.add(item);
        }
    }

    /**
     * Neither page method checks bounds. refreshPage disables prev on page 0 and disables next on
     * the last page.
     */
    public void nextPage() {
        pageIndex++;
    }

    public void refreshPage(ActivityShopDetail context) {
        // Example: with 14 items on pageIndex 2, the page starts at 12, rows 0 and 1 show items 12
        // and 13, and rows 2 to 5 are hidden.
        int pageStart = pageIndex * 6;
        TraceLog.logDebug("itemList Size = " + items.size());
        for (int i = 0; i < 6; i++) {
            if (items.size() - 1 >= pageStart + i) {
                String desctiption = items.get(pageStart + i).description;
                int level = items.get(pageStart + i).level;
                // Sell prices are half the level, rounded down by integer division (level 25 sells
                // for 12). Buy prices are the full level.
                int price = (shopType == ActionSlot.ActShopItem02.getSlot()) ? (level / 2) : level;
                context.getItems().get(i).setVisibility(View.VISIBLE);
                String textA = Util.padRight("  " + desctiption, 26);
                String textB = Util.padRight(price + " ", 6);
                context.getItems().get(i).setText(textA + textB + "Ω");
                if ((pageStart + i) == selectedIndex) {
                    context.getItems().get(i).setTextColor(Color.YELLOW);
                } else {
                    context.getItems().get(i).setTextColor(Color.WHITE);
                }
            } else {
                context.getItems().get(i).setVisibility(View.INVISIBLE);
            }
        }

        if (hasSelection) {
            context.getMain().setText(Util.buildItemInfo(items.get(selectedIndex), context));
        }

        if (pageIndex == 0) {
            Util.disableView(context.getPrev());
        } else {
            Util.enableView(context.getPrev());
        }
        // Next is disabled once this page reaches the end of the list. With 14 items, page 1 ends
        // at 12 < 14, so next stays enabled; page 2 ends at 18, so next is disabled.
        if (items.size() <= (pageIndex + 1) * 6) {
            Util.disableView(context.getNext());
        } else {
            Util.enableView(context.getNext());
        }

        // OK Button Action
        if (hasSelection && shopType == ActionSlot.ActShopItem01.getSlot() && AppSession.getInstance().getRoleStatus().getMoney() >= items.get(selectedIndex).level) {
            Util.enableView(context.getOk());
        } else if (!hasSelection || shopType != ActionSlot.ActShopItem02.getSlot()) {
            Util.disableView(context.getOk());
        } else {
            Util.enableView(context.getOk());
        }
        // Money Indicator
        context.getExplain().setText("　" + context.getString(R.string.code_shop_money) + "　"
                + AppSession.getInstance().getRoleStatus().getMoney() + "Ω");

    }

    public void selectItem(ActionSlot selectedItem) {
        hasSelection = true;
        // The row slot is turned into an index across the whole list. Example: slot 3 on pageIndex
        // 1 gives 9.
        selectedIndex = selectedItem.getSlot() + (pageIndex * 6);
    }

    public void prevPage() {
        pageIndex--;
    }

    public void updateHeader(ActivityShopDetail activityShopDetail) {
        TraceLog.logStart();

        if (shopType == ActionSlot.ActShopItem01.getSlot()) {
            activityShopDetail.getMain().setText(Util.buildShopText(activityShopDetail));
        } else if (shopType == ActionSlot.ActShopItem02.getSlot()) {
            activityShopDetail.getMain().setText(Util.buildSellText(activityShopDetail));
        }

        TraceLog.logEnd();
    }

    public void confirmTrade(ActivityShopDetail context) {
        if (shopType == ActionSlot.ActShopItem01.getSlot()) {
            ItemData item = items.get(selectedIndex);
            AppSession.getInstance().getRoleStatus().buyItem(item);
        } else if (shopType == ActionSlot.ActShopItem02.getSlot()) {
            ItemData item = items.get(selectedIndex);
            AppSession.getInstance().getRoleStatus().sellItem(item);
            // After a sale the list is reloaded, so an item with no spare unequipped copy left
            // drops out. The buy list is not reloaded.
            loadItems(context);
        }

        context.getMain().setText(Util.buildThanksText(context));
        context.getExplain().setText("　" + context.getString(R.string.code_shop_money) + "　"
                + AppSession.getInstance().getRoleStatus().getMoney() + "Ω");

        hasSelection = false;  // Okボタンを戻す
        selectedIndex = -1;  // リスト側のハイライトを戻す
    }
}
