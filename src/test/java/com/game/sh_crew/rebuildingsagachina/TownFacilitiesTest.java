/*
 * Visits each facility reached from the town screen of a new game. It buys and sells in the shop,
 * buys a strength drug, walks the square, watches an ad for a reward and pages through the
 * destinations. With a save of all four heroes it also opens the map from the square. The enter
 * helper picks a facility by index and confirms it. The stock and count helpers read the party's
 * item map, so purchases and rewards are checked as changes from values taken before each action.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.settle;
import static com.game.sh_crew.rebuildingsagachina.GameDriver.tap;

import android.app.Activity;
import android.widget.TextView;

import java.util.Map;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuildInfo;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityWalk;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.profile.AdShopController;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.GameProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 街の施設: 組合の情報、商店街の売買、生薬市場、中央広場(散歩・広告屋・案内所)、街のページ送り。
 * Town facilities reached from the town screen, one test each.
 */
@RunWith(RobolectricTestRunner.class)
public class TownFacilitiesTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @Test
    public void guildInfoPagesThroughTopicsAndOpensThem() throws Exception {
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        // Index 0 is the guild, 1 the shop, 2 the drug store and 3 the square.
        ActivityGuild guild = (ActivityGuild) enter(town, 0);
        tap(guild.getItem01());
        tap(guild.getSureButton());
        ActivityGuildInfo info = (ActivityGuildInfo) GameDriver.next(guild);
        settle();
        // 6 件の話題: 1 ページ目は 5 件、次ページに 6 件目
        assertEquals("冒険者組合について", info.getItemViews().get(0).getText().toString());
        tap(info.getNextButton());
        assertEquals("仲間について", info.getItemViews().get(0).getText().toString());
        assertEquals("", info.getItemViews().get(1).getText().toString());
        tap(info.getBackButton());
        // 「戦闘について」は下の階層を開き、葉の項目は内容を表示する
        tap(info.getItemViews().get(1));
        assertEquals("隊列", info.getItemViews().get(0).getText().toString());
        tap(info.getOkButton());
        tap(info.getItemViews().get(0));
        assertTrue(info.getMainView().getText().toString().contains("仕事の紹介"));
        // 最上位で戻ると画面を閉じる
        tap(info.getOkButton());
        assertTrue(info.isFinishing());
    }

    @Test
    public void shopBuysAtFullPriceAndSellsAtHalf() throws Exception {
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        ActivityShop shop = (ActivityShop) enter(town, 1);
        tap(shop.getItem01());
        tap(shop.getSureButton());
        ActivityShopDetail buy = (ActivityShopDetail) GameDriver.next(shop);
        settle();
        // Money and stock are read before the purchase, so the checks are relative. Buying one
        // healing stone costs 100; selling it gives back 50 and restores the original stock.
        int money = role.getMoney();
        int stones = count(role, "item_heal_stone");
        tap(buy.getItems().get(0));
        tap(buy.getOk());
        // 癒しの石 (100Ω) を買う
        assertEquals(money - 100, role.getMoney());
        assertEquals(stones + 1, count(role, "item_heal_stone"));
        tap(buy.getReturnButton());
        assertTrue(buy.isFinishing());

        tap(shop.getItem02());
        tap(shop.getSureButton());
        ActivityShopDetail sell = (ActivityShopDetail) GameDriver.next(shop);
        settle();
        // The sell list is built from what the party holds, so the stone's row is looked up by
        // name rather than assumed.
        int row = rowOf(sell.getItems(), "癒しの石");
        tap(sell.getItems().get(row));
        tap(sell.getOk());
        assertEquals(money - 100 + 50, role.getMoney());
        assertEquals(stones, count(role, "item_heal_stone"));
    }

    @Test
    public void drugStoreSellsADrugThatRaisesStrength() throws Exception {
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        ActivityDrug drug = (ActivityDrug) enter(town, 2);
        Charactor hero = role.getCharactors().get(0);
        int money = role.getMoney();
        int str = hero.getParamStr();
        tap(drug.getItemViews().get(rowOf(drug.getItemViews(), "ちからの薬")));
        tap(drug.getOkButton());
        // 薬を決めると仲間の一覧になり、仲間を選ぶまで決定は押せない
        assertEquals("　" + hero.getName(), drug.getItemViews().get(0).getText().toString());
        assertFalse(drug.getOkButton().isEnabled());
        tap(drug.getItemViews().get(0));
        tap(drug.getOkButton());
        assertEquals(money - 500, role.getMoney());
        assertEquals(str + 10, hero.getParamStr());
    }

    @Test
    public void squareWalksAndAdShopPaysForAWatchedMovie() throws Exception {
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        ActivitySquare square = (ActivitySquare) enter(town, 3);
        // 案内所は完全なセーブがあるときだけ
        assertFalse(square.getItem03().isShown() && square.getItem03().isEnabled());
        tap(square.getItem01());
        tap(square.getSure());
        ActivityWalk walk = (ActivityWalk) GameDriver.next(square);
        settle();
        // The walk screen must show some text.
        assertTrue(walk.getWalkTalk().getText().length() > 0);

        tap(square.getItem02());
        tap(square.getSure());
        ActivityAdShop adShop = (ActivityAdShop) GameDriver.next(square);
        settle();
        // The ad-shop controller is read from the session store under the key "AdShop" so the test
        // can see whether an ad is still pending.
        AdShopController controller = (AdShopController) AppSession.getInstance().getValue("AdShop");
        int money = role.getMoney();
        int count = itemCount(role);
        tap(adShop.getItemTextViews().get(2));
        tap(adShop.getOkButton());
        settle();
        // 再生の終わりで閉じられ、報酬(お金かアイテム)が渡る
        assertFalse(controller.isAdPending());
        // The reward is either money or items, so the test passes if either total went up.
        assertTrue(role.getMoney() > money || itemCount(role) > count);
    }

    @Test
    public void townPagesThroughItsDestinations() throws Exception {
        ActivityTown town = (ActivityTown) GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        // フチューは 5 か所: 1 ページ目は 4 か所で、進むだけ押せる
        settle();
        assertTrue(town.getNextButton().isEnabled());
        assertFalse(town.getBackButton().isEnabled());
        tap(town.getNextButton());
        assertFalse(town.getItemViews().get(1).isShown());
        assertFalse(town.getNextButton().isEnabled());
        tap(town.getItemViews().get(0));
        // Going back clears the choice made on page 2, so confirm is disabled again.
        tap(town.getBackButton());
        assertEquals("冒険者組合", town.getItemViews().get(0).getText().toString());
        assertFalse(town.getSureButton().isEnabled());
        // 2 ページ目の 1 つ目 (5 か所目) を選ぶと、街の外へ向かう
        tap(town.getNextButton());
        tap(town.getItemViews().get(0));
        tap(town.getSureButton());
        // The fifth destination sends the party to the outdoor location near the town.
        assertEquals(Location.location_outdoor_in_fuchu, role.getLocation());
    }

    @Test
    public void completeSaveSquareOpensTheMap() throws Exception {
        ActivityTown town = completeSaveTown();
        ActivitySquare square = (ActivitySquare) enter(town, 3);
        tap(square.getItem03());
        tap(square.getSure());
        ActivityMap map = (ActivityMap) GameDriver.next(square);
        settle();
        // 20 か所を 5 件ずつ; 2 ページ目の 1 つ目はギーナで、その説明が出る
        tap(map.getNextButton());
        assertEquals("ギーナの街", map.getItemViews().get(0).getText().toString());
        tap(map.getItemViews().get(0));
        assertTrue(map.getMainView().getText().toString().contains(map.getString(R.string.explain_gina)));
        tap(map.getOkButton());
        assertTrue(map.isFinishing());
    }

    /** 完全なセーブ(4人の主人公を終えた)で続きから始め、街に着く。 */
    private ActivityTown completeSaveTown() throws Exception {
        // Adds the four heroes to the new game and saves the slot. It then restarts, continues
        // from the title, picks save slot 0 and confirms, so the town opens from the loaded save.
        Activity town = GameDriver.newGameToTown(1, 1);
        GameProgress role = AppSession.getInstance().getRoleStatus();
        for (CharactorType hero : new CharactorType[]{CharactorType.charactor_tau,
                CharactorType.charactor_frol, CharactorType.charactor_phiro, CharactorType.charactor_nastasia}) {
            role.addCharactorId(hero);
        }
        SaveDatabase.saveGame(AppSession.getInstance().getSaveDataIndex(), town);
        GameDriver.newProcess();
        ActivityOpening title = (ActivityOpening) GameDriver.launch();
        tap(title.getContinueButton());
        ActivityGameStart slots = (ActivityGameStart) GameDriver.next(title);
        tap(slots.getSaveSlots().get(0).text);
        tap(slots.getOkButton());
        Activity next = GameDriver.next(slots);
        settle();
        return (ActivityTown) next;
    }

    /** 街で index 番の施設を選んで決定し、開いた画面を返す。 */
    private Activity enter(ActivityTown town, int index) throws Exception {
        // Waits before and after so the town and the opened screen finish their text and set-up
        // first.
        settle();
        tap(town.getItemViews().get(index));
        tap(town.getSureButton());
        Activity next = GameDriver.next(town);
        settle();
        return next;
    }



    /**
     * Searches only the first six rows and only those shown, returning the first row whose text
     * contains the name; hidden rows never match.
     */
    private static int rowOf(Map<Integer, TextView> rows, String name) {
        for (int i = 0; i < 6; i++) {
            TextView row = rows.get(i);
            if (row.isShown() && row.getText().toString().contains(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * An item the party has never held has no map entry and counts as 0.
     */
    private static int count(GameProgress role, String id) {
        com.game.sh_crew.rebuildingsagachina.profile.Item item = role.getItemMap().get(id);
        return item == null ? 0 : item.getCount();
    }

    /**
     * Sums the counts of all items, so a reward of any item raises the total.
     */
    private static int itemCount(GameProgress role) {
        int n = 0;
        for (com.game.sh_crew.rebuildingsagachina.profile.Item item : role.getItemMap().values()) {
            n += item.getCount();
        }
        return n;
    }
}
