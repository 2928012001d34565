/*
 * Exercises the town-shop rules against a Robolectric-hosted app: money and stock on GameProgress,
 * the shop-detail, drug and ad-shop activities, and background music. Most tests start a new game
 * in town through GameDriver and then read the shared GameProgress from AppSession, so changes
 * made on the role are what the activities read once started. The shop helpers rebuild an activity
 * after each role change and settle it before any view is read. The helpers rows and itemCount
 * turn screens and inventories into plain values for the assertions.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.settle;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.tap;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.Drug;
import com.game.sh_crew.rebuildingsagachina.database.DrugTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.DrugEffect;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.AdShopController;
import com.game.sh_crew.rebuildingsagachina.profile.BgmManager;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;
import com.game.sh_crew.rebuildingsagachina.profile.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 街の店の規則: 売買の値段、専門店の品ぞろえと売却の頁送り、薬の支払いと効き目、広告の報酬、場所の曲。
 * Rules under the town shops: prices, shop stock and paging, drugs, ad rewards, location music.
 */
@RunWith(RobolectricTestRunner.class)
public class TownRulesTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before every test, so each test starts from whatever
        // GameDriver.newProcess sets up rather than the previous test's state.
        GameDriver.newProcess();
    }

    @Test
    public void buyCostsFullLevelAndSellPaysHalf() {
        GameProgress role = new GameProgress();
        ItemData coin = new ItemData();
        coin.name = "item_old_coin";
        // The price is the item's level: buying charges 61, and selling pays 61 / 2 = 30 by
        // integer division.
        coin.level = 61;
        // 所持金が足りなくても 0 で止まり、品物は 1 つ増える
        role.setMoney(50);
        // 50 is less than 61, yet the purchase still goes through and money is expected to stop at
        // 0 rather than go negative.
        role.buyItem(coin);
        assertEquals(0, role.getMoney());
        assertEquals(1, role.getItemMap().get("item_old_coin").getCount());
        // Money is already 0 here; the second purchase only raises the count to 2, so the first
        // sale below leaves one.
        role.buyItem(coin);
        // 売値は半額の切り捨て; 2 つのうち 1 つなら数が減り、最後の 1 つなら消える
        role.sellItem(coin);
        assertEquals(30, role.getMoney());
        assertEquals(1, role.getItemMap().get("item_old_coin").getCount());
        role.sellItem(coin);
        assertEquals(60, role.getMoney());
        assertNull(role.getItemMap().get("item_old_coin"));
        // 上限は 9999999
        role.setMoney(9999990);
        // The third sale would give 9999990 + 30 = 10000020, which the assertion expects to be
        // clamped to 9999999.
        role.addItem("item_old_coin", false);
        role.sellItem(coin);
        assertEquals(9999999, role.getMoney());
    }

    @Test
    public void specialShopsStockTheirGoodsAndSellListPages() throws Exception {
        GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        // サフーンの術具店は術の書、チオジの古代遺物取扱店は指輪を売る
        role.setTown(TownId.town_id_safun);
        role.setLocation(Location.location_arts_shop);
        List<String> arts = rows(shopDetail(ActionSlot.ActShopItem01));
        assertEquals(2, arts.size());
        assertTrue(arts.toString(), arts.toString().contains("太陽の書") && arts.toString().contains("月の書"));
        role.setTown(TownId.town_id_tioji);
        role.setLocation(Location.location_ability);
        List<String> relics = rows(shopDetail(ActionSlot.ActShopItem01));
        assertEquals(2, relics.size());
        assertTrue(relics.toString(), relics.get(0).contains("指輪") && relics.get(1).contains("指輪"));
        // 高すぎる品は選べても買えない
        role.setMoney(2499);
        ActivityShopDetail relicShop = shopDetail(ActionSlot.ActShopItem01);
        tap(relicShop.getItems().get(0));
        assertFalse(relicShop.getOk().isEnabled());

        // 売却: 予備の癒しの石と 7 品で 8 品; 装備中の 1 つきりの剣は並ばず、7 品目からは 2 ページ目に出て、それを売れる
        role.setTown(TownId.town_id_fuchu);
        role.setLocation(Location.location_shop_town);
        String[] stock = {"item_herb", "item_feather", "item_old_coin", "item_heal_ball",
                "item_heal_juel", "item_book_sun", "item_book_moon"};
        for (String id : stock) {
            role.addItem(id, false);
        }
        // Maps each owned item id to its display text before the sell screen opens, so the row on
        // page two can be traced back to its id. relicShop only serves as the Context for the
        // lookup.
        Map<String, String> names = new HashMap<>();
        for (String id : role.getItemMap().keySet()) {
            names.put(id, ItemTable.getItemById(id, relicShop).description);
        }
        // Starting from 0 makes the money after the sale equal to exactly one sale price.
        role.setMoney(0);
        ActivityShopDetail sell = shopDetail(ActionSlot.ActShopItem02);
        List<String> first = rows(sell);
        String sword = ItemTable.getItemById(role.getCharactors().get(0).getEquip().getProfileId(), sell).description;
        // Eight sellable items at six rows per page give 6 on page one and 2 on page two.
        assertEquals(6, first.size());
        tap(sell.getNext());
        List<String> second = rows(sell);
        assertEquals(2, second.size());
        assertFalse((first.toString() + second).contains(sword));
        assertFalse(sell.getNext().isEnabled());
        String sold = null;
        for (String id : names.keySet()) {
            if (second.get(0).contains(names.get(id))) {
                sold = id;
            }
        }
        // Row 0 on the second page is the item found as sold above, so selling it should remove
        // its only copy and pay level / 2.
        tap(sell.getItems().get(0));
        tap(sell.getOk());
        assertNull(role.getItemMap().get(sold));
        assertEquals(ItemTable.getItemById(sold, sell).level / 2, role.getMoney());
    }

    @Test
    public void drugsNeedTheMoneyAndActOnTheChosenCharacter() throws Exception {
        Activity town = GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        Charactor hero = role.getCharactors().get(0);
        // 150 戦の主人公: 薬は 9 種、2 ページ目は 1000Ω の 3 種
        hero.addBattleCountFront(150 - hero.getBattleCountSum());
        for (CharactorType member : new CharactorType[]{CharactorType.charactor_rena,
                CharactorType.charactor_yaki, CharactorType.charactor_koide}) {
            role.addCharactor(member, town);
        }
        role.setLocation(Location.location_drug);
        role.setMoney(999);
        // The activity is rebuilt after each money change. With 999 the first drug on page two can
        // be picked but not bought.
        ActivityDrug drug = drugStore();
        tap(drug.getNextButton());
        tap(drug.getItemViews().get(0));
        assertFalse(drug.getOkButton().isEnabled());
        role.setMoney(1000);
        drug = drugStore();
        tap(drug.getNextButton());
        tap(drug.getItemViews().get(0));
        tap(drug.getOkButton());
        // 3 種だけのページで隠れた枠にも、4 人目の仲間が出る
        assertTrue(drug.getItemViews().get(3).isShown());
        // 2 ページ目で選んだ薬でも、仲間の 1 人目に効く
        int magic = hero.getParamMagicNature() + hero.getParamMagicLife() + hero.getParamMagicSoul();
        // After the first OK the rows list party members, so row 0 is the hero. The second OK
        // applies the drug and takes the whole 1000.
        tap(drug.getItemViews().get(0));
        tap(drug.getOkButton());
        assertEquals(0, role.getMoney());
        assertEquals(magic + 10, hero.getParamMagicNature() + hero.getParamMagicLife() + hero.getParamMagicSoul());

        // 店に並ぶ薬はどれも効き目を持つ
        for (Location shop : new Location[]{Location.location_drug, Location.location_curse}) {
            for (Drug d : DrugTable.findDrugs(shop, "5", drug)) {
                // valueOf throws IllegalArgumentException for any id that is not a DrugEffect
                // constant, which fails the test.
                DrugEffect.valueOf(d.drugId);
            }
        }
    }

    @Test
    public void watchedMoviesAlwaysPayMoneyOrAnItem() throws Exception {
        GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        ActivityAdShop adShop = Robolectric.buildActivity(ActivityAdShop.class).setup().get();
        settle();
        AdShopController controller = (AdShopController) AppSession.getInstance().getValue("AdShop");
        // 報酬はお金(7 割)かアイテム(3 割): 何度見ても必ずどちらかが増える
        for (int i = 0; i < 30; i++) {
            int money = role.getMoney();
            int count = itemCount(role);
            controller.setWatchedToEnd(true);
            controller.giveAdReward(adShop);
            assertTrue(role.getMoney() > money || itemCount(role) > count);
            assertTrue(controller.getResultMessage().length() > 1);
            // お金なら、告げた額がそのまま入る
            if (role.getMoney() > money) {
                // The amount gained must appear in the message followed by Ω, e.g. a gain of 300
                // needs "300Ω".
                assertTrue(controller.getResultMessage(), controller.getResultMessage().contains((role.getMoney() - money) + "Ω"));
            }
        }
        // 最後まで見ていなければ何も渡らない
        int money = role.getMoney();
        int count = itemCount(role);
        // setWatchedToEnd(true) is not called again, so this call must not reuse the flag from the
        // last loop round.
        controller.giveAdReward(adShop);
        assertEquals(money, role.getMoney());
        assertEquals(count, itemCount(role));
    }

    @Test
    public void musicComesBackAfterASilentPlace() throws Exception {
        Activity town = GameDriver.newGameToTown(1, 1);
        // Gives every media source a 60000 ms length and no preparation delay, so Robolectric's
        // shadow player can prepare and play the tracks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        GameProgress role = AppSession.getInstance().getRoleStatus();
        BgmManager bgm = BgmManager.getInstance();
        // bgmPlayer is private; it is read by reflection to check whether music is actually
        // playing after the third update.
        Field player = BgmManager.class.getDeclaredField("bgmPlayer");
        player.setAccessible(true);
        // The steps are town top, then a place with no music, then town top again, with updateBgm
        // after each change of location.
        for (Location place : new Location[]{Location.location_fuchu_top, Location.location_unknown, Location.location_fuchu_top}) {
            role.setLocation(place);
            bgm.updateBgm(town);
        }
        // 曲の無い場所から戻ると、街の曲がまた鳴る
        assertTrue(((MediaPlayer) player.get(bgm)).isPlaying());
    }

    private static ActivityShopDetail shopDetail(ActionSlot mode) {
        // The mode's slot travels under the "forcus" extra; ActShopItem01 opens the buy list and
        // ActShopItem02 the sell list.
        Intent intent = new Intent().putExtra("forcus", mode.getSlot());
        ActivityShopDetail detail = Robolectric.buildActivity(ActivityShopDetail.class, intent).setup().get();
        // Lets pending work on the main looper finish before the caller reads or taps views.
        settle();
        return detail;
    }

    private static ActivityDrug drugStore() {
        ActivityDrug drug = Robolectric.buildActivity(ActivityDrug.class).setup().get();
        settle();
        return drug;
    }

    private static List<String> rows(ActivityShopDetail detail) {
        List<String> out = new ArrayList<>();
        // Checks only the first six row views; hidden rows are empty slots on a short page and are
        // left out.
        for (int i = 0; i < 6; i++) {
            TextView row = detail.getItems().get(i);
            if (row.getVisibility() == View.VISIBLE) {
                out.add(row.getText().toString());
            }
        }
        return out;
    }



    /**
     * Adds up the stack counts, so two of one item count as 2 rather than as one entry.
     */
    private static int itemCount(GameProgress role) {
        int n = 0;
        for (Item item : role.getItemMap().values()) {
            n += item.getCount();
        }
        return n;
    }
}
