/*
 * Static helpers that build display text and set widget state for the status, new game, square,
 * equipment, item and save-slot screens. They read shared state from AppSession: the role status,
 * the save record map and index, and the values stored under Walk, ItemList and ItemListItem. They
 * also use TalkController's game mode and focus slot. Save summaries combine getCharactorId with
 * game event, town and character table lookups. The two list updaters share one pattern: fill a
 * button per item on the current page, hide the rest, then enable Next and Back from the paging
 * state.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.CharactorMasterTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.GameEventData;
import com.game.sh_crew.rebuildingsagachina.database.GameEventTable;
import com.game.sh_crew.rebuildingsagachina.database.ItemDao;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.database.SaveRecord;
import com.game.sh_crew.rebuildingsagachina.database.TownTable;
import com.game.sh_crew.rebuildingsagachina.database.WalkData;
import com.game.sh_crew.rebuildingsagachina.database.WalkTable;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.ItemEffectType;
import com.game.sh_crew.rebuildingsagachina.model.PagedItemList;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.ItemEffect;
import com.game.sh_crew.rebuildingsagachina.profile.ItemList;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.List;
import java.util.Map;

public class ProcessUtil {

    /**
     * Computes the treasure collection rate as a whole percent. It divides the rare items owned by
     * the current save by the count of rank 2 or 3 master items minus one, and caps the result at
     * 100.
     */
    public static int getProgressPercent(Activity activity) {
        // NOTE:トレジャー収集率を計算する
        int mstCount = ItemTable.countRank2Or3Items(activity) - 1;
        int trnCount = ItemDao.countRareItems(activity, AppSession.getInstance().getSaveDataIndex());
        TraceLog.logDebug("mstCount=" + mstCount);
        TraceLog.logDebug("trnCount=" + trnCount);

        // Integer division truncates, so 7 owned of a divisor of 30 gives 700 / 30 = 23.
        // Multiplying by 100 first keeps small ratios from collapsing to 0.
        int percent = trnCount * 100 / mstCount;
        // Owning more than the divisor, for example 22 of 20 giving 110, is clamped to 100.
        return ((percent <= 100) ? percent : 100);
    }

    /**
     * 設定解説画面取得
     */
    public static String getSettingExplain( int index, Activity activity) {
        StringBuilder sb;

        sb = new StringBuilder();
        sb.append("\n");
        sb.append(activity.getString(R.string.settinglist_item_5_click_explain_1));
        sb.append("\n");
        sb.append("\n");
        // Indexes 0, 1 and 2 each get their own explanation. Every other value, including
        // negatives, falls to the default text after the shared header and blank line.
        switch (index) {
            case 0:
                sb.append(activity.getString(R.string.settinglist_item_5_click_explain_2));
                break;
            case 1:
                sb.append(activity.getString(R.string.settinglist_item_5_click_explain_3));
                break;
            case 2:
                sb.append(activity.getString(R.string.settinglist_item_5_click_explain_4));
                break;
            default:
                sb.append(activity.getString(R.string.settinglist_item_5_click_explain_5));
        }

        return sb.toString();
    }

    /**
     * ステータス画面文字列作成
     */
    public static String buildStatusText(Activity activity, Charactor partyMember) {
        // With a complete save, the text is the save summary, then a blank line, money and
        // collection rate on one line, and two breaks. Otherwise it is only the money line and two
        // breaks. Both end with the same closing string.
        StringBuilder sb = new StringBuilder();

        // This flag decides whether getCurrentSaveText and getProgressPercent run at all. An
        // incomplete save skips their table reads.
        if (AppSession.getInstance().isSaveDataComplete()) {
            sb.append(getCurrentSaveText(activity, partyMember));
            sb.append("\n");

            // 所持金を表示
            sb.append("\n");
            sb.append(activity.getString(R.string.code_shop_money)
                    + "　" + AppSession.getInstance().getRoleStatus().getMoney() + " Ω");

            // 所持アイテム率を表示
            sb.append("　" + activity.getString(R.string.code_status_item_rates)
                    + "　" + getProgressPercent(activity) + " ％");
            sb.append("\n");
            sb.append("\n");
        }
        else {
            // 所持金を表示
            sb.append(activity.getString(R.string.code_shop_money)
                    + "　" + AppSession.getInstance().getRoleStatus().getMoney() + " Ω");

            sb.append("\n");
            sb.append("\n");
        }

        sb.append(activity.getString(R.string.code_ProcessUtil_001));

        return sb.toString();
    }


    /**
     * Summarises the session's current save slot for a party member, chosen by its currentGeid.
     * The character-select event gives a fixed literal, the last idle event names the member and
     * the town, and anything else gives a game event name. The map is expected to hold a record at
     * the session's save index.
     */
    public static String getCurrentSaveText(Activity activity, Charactor partyMember) {
        String text;

        Map<Integer, SaveRecord> trnSaveDataMap = AppSession.getInstance().getSaveDataMap(activity);
        int index = AppSession.getInstance().getSaveDataIndex();

        // A null currentGeid fails both named checks and reaches the game event lookup at the
        // bottom.
        if (trnSaveDataMap.get(index).currentGeid != null
                && trnSaveDataMap.get(index).currentGeid.equals("geid_charactor_select")) {
            text = "ほげ";
        } else {

            if (trnSaveDataMap.get(index).currentGeid != null
                    && trnSaveDataMap.get(index).currentGeid.equals("geid_last_idle")) {
                String townTxt = TownTable.loadTown(trnSaveDataMap.get(Integer.valueOf(index)).currentTownId, activity).townName;
                text = activity.getString(R.string.code_ProcessUtil_014, partyMember.getName(), townTxt);
            } else {

                GameEventData geData;
                // Giovanni and Campanella load their event from the whole save record and get
                // their own label prefixed. Every other member looks the event up by currentGeid
                // alone.
                if (partyMember.getId().equals(CharactorType.charactor_giovanni.toString())
                        || partyMember.getId().equals(CharactorType.charactor_campanella.toString())) {
                    geData = GameEventTable.loadEventByRecord(trnSaveDataMap.get(Integer.valueOf(index)),
                            activity.getApplicationContext());

                    if (partyMember.getId().equals(CharactorType.charactor_giovanni.toString())) {
                        // The prefix is written into geData.name itself, so the returned text is
                        // label, newline, event name.
                        geData.name = activity.getString(R.string.code_mstgameevent_giovanni) + "\n" + geData.name;
                    } else {
                        geData.name = activity.getString(R.string.code_mstgameevent_campanelra) + "\n" + geData.name;
                    }
                } else {
                    geData = GameEventTable.loadEventById(trnSaveDataMap.get(Integer.valueOf(index)).currentGeid,
                            activity.getApplicationContext());
                }
                text = geData.name;
            }
        }

        return text;
    }


    /**
     * 利用されているキャラクターIDを取得する
     */
    public static String getCharactorId(SaveRecord trnSaveData)  {

        // The id stays null until one of the two rules picks it; if neither does, null is
        // returned.
        String charactorId = null;

        // 最終章の場合は、先頭のキャラクターIDを使う
        if (trnSaveData.partyMembers.size() >= 4) {
            TraceLog.logDebug("最終章です");
            charactorId = trnSaveData.charactorIds.get(0);
        }

        // The scan runs whenever no id is set yet. It has no break, so the last of the four listed
        // characters wins: ids [tau, phiro] give phiro.
        if (charactorId == null) {
            for (String charactor : trnSaveData.charactorIds) {
                if (charactor.equals(CharactorType.charactor_tau.toString())
                        || charactor.equals(CharactorType.charactor_frol.toString())
                        || charactor.equals(CharactorType.charactor_phiro.toString())
                        || charactor.equals(CharactorType.charactor_nastasia.toString())) {
                    charactorId = charactor;
                }
            }
        }

        TraceLog.logInfo("charactorId=" + charactorId);
        return charactorId;
    }

    public static void updateNewgameCharactors(ActivityNewgame activity) {


        // With game mode 1 and a complete save, the four-choice screen becomes two story choices,
        // Giovanni and Campanella, with slots 3 and 4 hidden. Any other combination, including
        // mode 1 with an incomplete save, takes the cleared-character branch.
        if (TalkController.getInstance().getGameMode() == 1
                && AppSession.getInstance().isSaveDataComplete()) {
            // 表示
            String charactor1Txt = activity.getString(R.string.code_ProcessUtil_gio_story);
            String charactor2Txt = activity.getString(R.string.code_ProcessUtil_cam_story);
            activity.getCharactor1Text().setText(charactor1Txt);
            activity.getCharactor2Text().setText(charactor2Txt);
            activity.getCharactor3Text().setVisibility(View.INVISIBLE);
            activity.getCharactor4Text().setVisibility(View.INVISIBLE);

            String imgName = "giovanni_b_left";
            activity.getCharactor1Img().setImageBitmap(Util.decodeBitmap(activity.getResources(), imgName));
            imgName = "campanella_b_left";
            activity.getCharactor2Img().setImageBitmap(Util.decodeBitmap(activity.getResources(), imgName));
            activity.getCharactor3Img().setVisibility(View.INVISIBLE);
            activity.getCharactor4Img().setVisibility(View.INVISIBLE);

            activity.getCharactor1Back();
            activity.getCharactor2Back();
            activity.getCharactor3Back().setVisibility(View.INVISIBLE);
            activity.getCharactor4Back().setVisibility(View.INVISIBLE);
        }
        else {
            // クリア済みの場合、その旨表示する
            for (CharactorType charactor : AppSession.getInstance().getRoleStatus().getCharactorIds()) {
                if (charactor == CharactorType.charactor_tau) {
                    TraceLog.logDebug("タウはクリア済み");
                    activity.getCharactor1Text().setTextColor(Color.GRAY);
                    Util.disableView(activity.getCharactor1Text());

                } else if (charactor == CharactorType.charactor_frol) {
                    TraceLog.logDebug("フロルはクリア済み");
                    activity.getCharactor2Text().setTextColor(Color.GRAY);
                    Util.disableView(activity.getCharactor2Text());

                } else if (charactor == CharactorType.charactor_phiro) {
                    TraceLog.logDebug("ファイロはクリア済み");
                    activity.getCharactor3Text().setTextColor(Color.GRAY);
                    Util.disableView(activity.getCharactor3Text());

                } else if (charactor == CharactorType.charactor_nastasia) {
                    TraceLog.logDebug("ナスターシアはクリア済み");
                    activity.getCharactor4Text().setTextColor(Color.GRAY);
                    Util.disableView(activity.getCharactor4Text());
                }
            }
        }
    }

    /**
     * ウォークデータを選択する
     */
    public static void pickRandomWalk(ActivitySquare square) {
        TraceLog.logStart();

        // Walks are loaded for the current town, with the save completion flag passed to the
        // loader. The pick is stored under Walk for the walk display process to read.
        List<WalkData> walkList = WalkTable.loadWalks(AppSession.getInstance().getRoleStatus().getTown(),
                AppSession.getInstance().isSaveDataComplete(), square);

        // ランダムに選択する
        int index = Util.randomBelow(walkList.size());
        WalkData walkData = walkList.get(index);
        AppSession.getInstance().putValue("Walk", walkData);

        TraceLog.logEnd();
    }

    /**
     * アイテムメニューの表示文字列を編集し、ボタンのさや変えを行う
     */
    public static void updateEquipList(ActivityStatusEquip activity, Charactor member) {
        // Every button first becomes visible, grey and enabled. The item loop then sets each
        // filled slot's final state, and the loop after it hides the unused ones.
        for (Map.Entry<Integer, TextView> entry : activity.getItemButtons().entrySet()) {
            entry.getValue().setVisibility(View.VISIBLE);
            entry.getValue().setTextColor(Color.GRAY);
            Util.enableView(entry.getValue());
        }

        // The main view shows the member's current equipment, not the focused item.
        activity.getMainView().setText(Util.buildItemInfo(member.getEquip().getProfileData(), activity));
        // Items of the current page are mapped to buttons by position, starting at key 0.
        ItemList itemList = Util.cast(AppSession.getInstance().getValue("ItemList"));
        List<Item> displayItemList = itemList.getPageItems();
        TraceLog.logDebug("displayItemList.size() = " + displayItemList.size());

        // get items info from db
        int index = 0;
        for (Item item : displayItemList) {
            ItemData data = ItemTable.getItemById(item.getId(), activity);
            activity.getItemButtons().get(Integer.valueOf(index)).setText(data.description);
            TraceLog.logDebug(data.description);

            // 装備可能の場合 => 有効化
            if (!data.isNew) {
                TraceLog.logDebug("装備品ではない");
                Util.disableView(activity.getItemButtons().get(index));
            } else if (item.getEquip() > 0 && member.getEquip().getProfileId().equals(item.getId())) {
                TraceLog.logDebug("現在装備中 id = " + item.getId());
                activity.getItemButtons().get(index).setTextColor(Color.YELLOW);
                activity.getItemButtons().get(index).setClickable(false);
            } else if (item.getEquip() >= item.getCount()) {
                TraceLog.logDebug("すべて装備されているため、装備不可能");
                Util.disableView(activity.getItemButtons().get(index));
            } else {
                // アイテム効果から判定
                boolean EquipOKFlg = false;
                boolean thisCharOKFlg = false;

                // An item with no EquipOK effect is open to anyone. With one or more, the member
                // type's display name must equal at least one effect value. If every effect names
                // another type, the button is disabled.
                for(ItemEffect itemEffect : data.items) {
                    if (itemEffect.getItemEffectType() == ItemEffectType.EquipOK) {
                        EquipOKFlg = true;
                        if( member.getType().getDisplayName(activity).equals(itemEffect.getValue())) {
                            TraceLog.logDebug("装備可能");
                            thisCharOKFlg = true;
                        }
                    }
                }

                if (EquipOKFlg && !thisCharOKFlg) {
                    TraceLog.logDebug("当該キャラクターには装備不可能");
                    Util.disableView(activity.getItemButtons().get(index));
                } else {
                    TraceLog.logDebug("装備可能[" + item.getId() + "]");
                    Util.enableView(activity.getItemButtons().get(index));
                    activity.getItemButtons().get(index).setTextColor(Color.WHITE);
                    activity.getItemButtons().get(index).setClickable(true);
                }
            }
            ++index;
        }

        // 残りのボタンを非活性化&非表示にする
        for (int i = index; i < itemList.getPageSize(); i++) {
            TraceLog.logDebug("i = " + i);
            Util.disableView(activity.getItemButtons().get(i));
            activity.getItemButtons().get(i).setVisibility(View.INVISIBLE);
        }

        // すすむボタンのさや替え
        if (itemList.getPageSize() * itemList.getPage() < itemList.getItemCount()) {
            Util.enableView(activity.getNextButton());
        } else {
            Util.disableView(activity.getNextButton());
        }

        // もどるボタンのさや替え
        if (itemList.getPage() > 1) {
            Util.enableView(activity.getBackButton());
        } else {
            Util.disableView(activity.getBackButton());
        }
    }

    /**
     * アイテムメニューの表示文字列を編集し、ボタンのさや変えを行う
     */
    public static void updateItemList(ActivityStatusItem activity) {

        // 現在のページのアイテムを取得する
        PagedItemList itemList = (PagedItemList) AppSession.getInstance().getValue("ItemListItem");
        // Unlike the equipment list, this reads the PagedItemList under ItemListItem and decides
        // Next from its page count.
        List<Item> displayItemList = itemList.getPageItems();
        TraceLog.logDebug("displayItemList.size() = " + displayItemList.size());

        // カーソルが当たっていたアイテムIDを取得する
        ActionSlot slot = TalkController.getInstance().getFocus("ActivityStatusItem");

        // get items info from db
        int index = 0;
        for (Item item : displayItemList) {
            ItemData data = ItemTable.getItemById(item.getId(), activity);
            activity.getItemButtons().get(Integer.valueOf(index)).setText(data.description);
            activity.getItemButtons().get(index).setVisibility(View.VISIBLE);

            // Each filled button is made visible and enabled again here, because a shorter page
            // shown earlier may have hidden it.
            Util.enableView(activity.getItemButtons().get(index));

            // The button whose index equals the focused slot turns yellow, and its item's info
            // fills the main view. If the slot lies beyond the filled buttons, nothing is
            // highlighted and the main view keeps its earlier text.
            if (index == slot.getSlot()) {
                activity.getItemButtons().get(index).setTextColor(Color.YELLOW);
                activity.getMainView().setText(Util.buildItemInfo(data, activity));
            } else {
                activity.getItemButtons().get(index).setTextColor(Color.WHITE);
            }
            ++index;
        }

        // 残りのボタンを非活性化&非表示にする
        for (int i = index; i < itemList.getPageSize(); i++) {
            TraceLog.logDebug("i = " + i);
            activity.getItemButtons().get(i).setVisibility(View.INVISIBLE);
            Util.disableView(activity.getItemButtons().get(i));
        }

        // すすむボタンのさや替え
        TraceLog.logDebug("itemListItem.getAllItemList().size() = " + itemList.getList().size());
        TraceLog.logDebug("displayItemList.size() = " + displayItemList.size());
        // Next is enabled on every page except the one equal to getPageCount.
        if (itemList.getPage() != itemList.getPageCount()) {
            Util.enableView(activity.getNextButton());
        } else {
            Util.disableView(activity.getNextButton());
        }

        // もどるボタンのさや替え
        if (itemList.getPage() > 1) {
            Util.enableView(activity.getBackButton());
        } else {
            Util.disableView(activity.getBackButton());
        }

        // ページ数文字列を更新する
        activity.getExplainView().setText(activity.getString(R.string.code_ProcessUtil_003, itemList.getPage(), itemList.getPageCount()));
    }

    /**
     * Update save data slots
     */
    public static void updateStartSlots( Map<Integer, SaveRecord> trnSaveDataMap, ActivityGameStart activity) {
        // Sets the title and explanation by game mode, then fills four save slots. Map keys 0 to 3
        // are shown as slots 1 to 4.
        TraceLog.logStart();
        TraceLog.logDebug("trnSaveDataMap Size = " + trnSaveDataMap.size());

        // タイトル文字を更新
        int gameMode = TalkController.getInstance().getGameMode();
        // Modes 0, 1 and 2 each set their own texts. Any other mode leaves the title and
        // explanation as they were.
        if (gameMode == 1) {
            activity.getTitleView().setText(activity.getString(R.string.code_ProcessUtil_004));
            activity.getExplainView().setText(activity.getString(R.string.code_ProcessUtil_005));
        }
        else if (gameMode == 0) {
            activity.getTitleView().setText(activity.getString(R.string.code_ProcessUtil_006));
            activity.getExplainView().setText(activity.getString(R.string.code_ProcessUtil_007));
        }
        else if (gameMode == 2) {

            // クリア済みの場合
            if (AppSession.getInstance().getCombatState().isFinished()) {
                activity.getTitleView().setText(activity.getString(R.string.code_ProcessUtil_008));
                activity.getExplainView().setText(activity.getString(R.string.code_ProcessUtil_009));
            }
            else if (AppSession.getInstance().getCombatState().isCleared()) {
                activity.getTitleView().setText(activity.getString(R.string.code_ProcessUtil_010));
                activity.getExplainView().setText(activity.getString(R.string.code_ProcessUtil_011));
            }
        }

        //　各スロットを更新する
        for (int index = 0; index < 4; index++) {
            TraceLog.logDebug("index = " + index);
            int dispIndex = index + 1;

            SaveRecord trnSaveData = trnSaveDataMap.get(index);

            if (trnSaveData == null) {
                TraceLog.logDebug("セーブデータ " + dispIndex + " は存在しません");

                // Empty slots are greyed and made unclickable only in modes 1 and 2. In mode 0,
                // they keep their current state.
                if (gameMode == 1 || gameMode == 2) {
                    activity.getSaveSlots().get(index).text.setTextColor(Color.GRAY);
                    Util.disableView(activity.getSaveSlots().get(Integer.valueOf(index)).text);
                    activity.getSaveSlots().get(index).backImage.setClickable(false);
                }
            } else {

                // 利用されているキャラクターIDを取得する
                String charactorId = getCharactorId(trnSaveData);

                // 画像を取得する
                CharactorType charactorType = CharactorType.fromName(charactorId);
                // The character picked by getCharactorId supplies both the slot image and, for the
                // last idle event, the displayed name.
                com.game.sh_crew.rebuildingsagachina.database.Charactor mstCharactorData =
                        CharactorMasterTable.findCharactor(charactorType, activity.getApplicationContext());
                int charactorImgNameId = Util.getImageResourceId(mstCharactorData.imgNameLeftBattle);
                Bitmap src = Util.decodeBitmap(activity.getResources(), charactorImgNameId);
                // The battle image is scaled to a square one tenth of the screen width per side,
                // without filtering.
                Bitmap scaled = Bitmap.createScaledBitmap(src, Util.getScreenWidthTenth(activity), Util.getScreenWidthTenth(activity), false);
                activity.getSaveSlots().get(index).image.setImageBitmap(scaled);

                // 値を取得する

                StringBuilder sb = new StringBuilder();
                // The slot text is the label with the 1-based slot number, the update time, a
                // blank line, then the progress text and a final newline.
                sb.append(activity.getString(R.string.code_ProcessUtil_012));
                sb.append(dispIndex);
                sb.append("\n");
                sb.append(trnSaveDataMap.get(Integer.valueOf(index)).updateTime);
                sb.append("\n");
                sb.append("\n");

                // This follows the same branching as getCurrentSaveText, except the select event
                // uses its own string and the last idle text uses the master character's name.
                if (trnSaveDataMap.get(index).currentGeid != null
                        && trnSaveDataMap.get(index).currentGeid.equals("geid_charactor_select"))  {
                    sb.append(activity.getString(R.string.code_ProcessUtil_013));
                }
                else if (trnSaveDataMap.get(index).currentGeid != null
                        && trnSaveDataMap.get(index).currentGeid.equals("geid_last_idle")) {
                    sb.append(activity.getString(R.string.code_ProcessUtil_014,
                            mstCharactorData.name, TownTable.loadTown(trnSaveDataMap.get(Integer.valueOf(index)).currentTownId, activity).townName));
                } else {

                    GameEventData geData;
                    if (charactorId.equals(CharactorType.charactor_giovanni.toString())
                            || charactorId.equals(CharactorType.charactor_campanella.toString())) {
                        geData = GameEventTable.loadEventByRecord(trnSaveDataMap.get(Integer.valueOf(index)),
                                activity.getApplicationContext());

                        if (charactorId.equals(CharactorType.charactor_giovanni.toString())) {
                            geData.name = activity.getString(R.string.code_mstgameevent_giovanni) + "\n" + geData.name;
                        } else {
                            geData.name = activity.getString(R.string.code_mstgameevent_campanelra) + "\n" + geData.name;
                        }
                    } else {
                        geData = GameEventTable.loadEventById(trnSaveDataMap.get(Integer.valueOf(index)).currentGeid,
                                activity.getApplicationContext());
                    }
                    sb.append(geData.name);
                }

                sb.append("\n");
                activity.getSaveSlots().get(index).text.setText(sb.toString());
            }
        }

        TraceLog.logEnd();
    }

    public static String getMoneyText(Activity activity) {

        // Returns the money line, a newline, a fixed explanation string and a trailing newline.
        String text;
        // 所持金を表示
        text = activity.getString(R.string.code_shop_money)
                + "　" + AppSession.getInstance().getRoleStatus().getMoney() + " Ω";

        text += "\n"
                + activity.getString(R.string.code_ProcessUtil_002)
                + "\n";

        return text;
    }
}
