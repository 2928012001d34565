/*
 * Runs a shop screen in two modes that share ActivityDrug's six item views. With no drug chosen,
 * it pages through the drugs loaded for the current location and the lead character's battle
 * level, highlights the selected drug and shows its details and price. The first toggleSelection
 * call stores the highlighted drug and switches the slots to party members. The second call
 * charges the cost, applies the effect to the chosen member and saves the game, then reloads and
 * redraws the drug list. selectedIndex changes meaning between the two modes: first it indexes
 * drugs, then the party.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.graphics.Color;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.database.Drug;
import com.game.sh_crew.rebuildingsagachina.database.DrugTable;
import com.game.sh_crew.rebuildingsagachina.database.SaveDatabase;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.DrugEffect;
import com.game.sh_crew.rebuildingsagachina.model.Location;

import java.util.ArrayList;
import java.util.List;

public class DrugController {

    private int cursorIndex = -1;
    /**
     * Zero-based page of six drugs. nextPage and prevPage change it without checks, and renderList
     * disables the prev button on page 0 and the next button on the last page.
     */
    private int page = 0;
    /**
     * Becomes true once a slot is picked; it makes renderList show that drug's details and allows
     * the OK button to be enabled.
     */
    private boolean detailVisible = false;
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private List<Drug> drugs = new ArrayList<Drug>();
    /**
     * A non-null value switches rendering to the party list and marks the second step of
     * toggleSelection.
     */
    private Drug selectedDrug = null;

    public DrugController() {
    }

    /**
     * アイテムリストを改ページします。
     */
    public void nextPage(){
        TraceLog.logCalled();
        page++;
    }

    /**
     * Replaces the list from DrugTable, keyed by the current location and the first party member's
     * battle level as a string, then shows the shop title; page and selection are left unchanged.
     */
    public void loadDrugs(ActivityDrug activity){
        TraceLog.logCalled();
        Charactor active = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
        this.drugs = DrugTable.findDrugs(AppSession.getInstance().getRoleStatus().getLocation(),String.valueOf(active.getBattleLevel()),activity);
        showMainTitle(activity);
    }

    public void selectSlot(ActionSlot slot){
        TraceLog.logCalled();
        this.detailVisible = true;
        // In the drug list, this turns the slot into an index across all drugs; slot 2 on page 1
        // gives 8. In character selection the slot itself is the character index.
        this.selectedIndex = slot.getSlot() + (this.selectedDrug == null ? page * 6 : 0);
    }

    /**
     * アイテムリストを戻します。
     */
    public void prevPage(){
        TraceLog.logCalled();
        page--;
    }

    public void renderList(ActivityDrug activity){
        TraceLog.logCalled();

        // Absolute index of this page's first drug; page 2 starts at drug 12.
        int index = page * 6;
        if(this.selectedDrug != null) {
            renderCharactorList(activity);
        }else{
            TraceLog.logDebug("itemList Size = " + drugs.size());
            for (int i = 0; i < 6; i++) {
                // Slot i is filled only when drug index+i exists; with 8 drugs on page 1, slots 0
                // and 1 show drugs 6 and 7 and slots 2 to 5 are hidden.
                if (drugs.size() - 1 >= index + i) {
                    String name = drugs.get(index + i).name;
                    int price = drugs.get(index + i).cost;
                    activity.getItemViews().get(i).setVisibility(View.VISIBLE);
                    // Padding counts Shift_JIS bytes, so a full-width character uses two of the 26
                    // bytes and the price column lines up; a price of 50 becomes 50 followed by
                    // four spaces, six bytes, before the Ω.
                    name = Util.padRight("  " + name, 13 * 2);
                    String money = Util.padRight(price + " ", 3 * 2);

                    activity.getItemViews().get(i).setText(name + money + "Ω");
                    if ((index + i) == this.selectedIndex) {
                        activity.getItemViews().get(i).setTextColor(Color.YELLOW);
                        Util.enableView(activity.getItemViews().get(i));
                    } else {
                        activity.getItemViews().get(i).setTextColor(Color.WHITE);
                        Util.enableView(activity.getItemViews().get(i));
                    }
                } else {
                    activity.getItemViews().get(i).setVisibility(View.INVISIBLE);
                }
            }

            if (this.detailVisible) {
                // selectedIndex is an absolute drug index here, so it must lie within drugs
                // whenever detailVisible is true.
                String itemName = "　" + drugs.get(this.selectedIndex).name;
                String itemDesc = "　" + drugs.get(this.selectedIndex).explain;
                String itemFlavor = "　" + drugs.get(this.selectedIndex).kana;

                activity.getMainView().setText("\n" + itemName + "\n" + itemDesc + "\n\n" + itemFlavor + "\n");
            }

            if (this.page == 0) {
                Util.disableView(activity.getPrevButton());
            } else {
                Util.enableView(activity.getPrevButton());
            }

            // Next stays enabled only if more drugs follow this page; 12 drugs on page 1 gives 12
            // <= 12 and disables it, while 13 drugs enables it.
            if (drugs.size() <= ((this.page + 1) * 6)) {
                Util.disableView(activity.getNextButton());
            } else {
                Util.enableView(activity.getNextButton());
            }

            // Buying needs a selection and at least the drug's cost in money; a cost of 100
            // against 99 Ω leaves OK disabled.
            if (this.detailVisible && AppSession.getInstance().getRoleStatus().getMoney() >= drugs.get(this.selectedIndex).cost) {
                Util.enableView(activity.getOkButton());
            } else {
                Util.disableView(activity.getOkButton());
            }

            activity.getExplainView().setText("　資金　" + AppSession.getInstance().getRoleStatus().getMoney() + "Ω");
        }
    }

    /**
     * The location chooses between the drug-shop text and the other shop's text;
     * showMainDescription makes the same choice for the second step.
     */
    public void showMainTitle(ActivityDrug activity){
        TraceLog.logStart();
        StringBuilder sb = new StringBuilder();
        if(AppSession.getInstance().getRoleStatus().getLocation() == Location.location_drug) {
            sb.append(activity.getString(R.string.code_drug_01));
        }else{
            sb.append(activity.getString(R.string.code_curce_01));
        }
        activity.getMainView().setText(sb.toString());
        TraceLog.logEnd();
    }


    public void showMainDescription(ActivityDrug activity){
        TraceLog.logStart();
        StringBuilder sb = new StringBuilder();
        if(AppSession.getInstance().getRoleStatus().getLocation() == Location.location_drug) {
            sb.append(activity.getString(R.string.code_drug_02));
        }else{
            sb.append(activity.getString(R.string.code_curce_02));
        }
        activity.getMainView().setText(sb.toString());
        TraceLog.logEnd();
    }

    /**
     * Must follow a selectSlot call, because both branches read selectedIndex.
     */
    public void toggleSelection(ActivityDrug activity){

        TraceLog.logDebug("selectData = " + this.selectedDrug);

        if(this.selectedDrug == null) {
            // Converts the drug index into the chosen drug, then clears the index so that no party
            // member starts out highlighted.
            this.selectedDrug = drugs.get(this.selectedIndex);
            this.selectedIndex = -1;
            // detailVisible is still true at this point, so renderCharactorList enables OK and the
            // next line disables it again; that call therefore has to come after this one.
            renderCharactorList(activity);
            // キャラクターを選ぶまで決定ボタンは押せない
            Util.disableView(activity.getOkButton());
            showMainDescription(activity);
            // Cleared so that the next selectSlot, which adds no page offset while selectedDrug is
            // set, turns it back on and lets OK be enabled.
            this.detailVisible = false;
            this.selectedIndex = -1;
        }else{
            // Runs while selectedDrug and selectedIndex still hold the drug and the member, since
            // it reads both.
            applyDrugToCharactor(activity);

            this.selectedDrug = null;
            this.detailVisible = false;
            this.selectedIndex = -1;
            // Reloading fetches the list for the lead member's current battle level; page is not
            // reset.
            loadDrugs(activity);
            renderList(activity);
        }
    }

    /**
     * Fills up to six slots with party members and highlights selectedIndex. At the drug-shop
     * location, a member whose isParamSumUnderSense is false is grayed and disabled, which
     * overrides the highlight; at other locations no member is disabled here.
     */
    private void renderCharactorList(ActivityDrug activity) {
        TraceLog.logCalled();

        //---------------------------------------------------------------------
        //キャラクターを表示
        //---------------------------------------------------------------------
        for (int i = 0; i < 6; i++) {
            if (i < AppSession.getInstance().getRoleStatus().getCharactors().size()) {
                // The drug list may have hidden this slot on a short page.
                activity.getItemViews().get(i).setVisibility(View.VISIBLE);
                activity.getItemViews().get(i).setText("　" + (AppSession.getInstance().getRoleStatus().getCharactors().get(i)).getName());

                if(AppSession.getInstance().getRoleStatus().getLocation() == Location.location_drug) {
                    if (i == this.selectedIndex) {
                        activity.getItemViews().get(i).setTextColor(Color.YELLOW);
                    } else {
                        activity.getItemViews().get(i).setTextColor(Color.WHITE);
                    }

                    if (!AppSession.getInstance().getRoleStatus().getCharactors().get(i).isParamSumUnderSense()) {
                        TraceLog.logDebug("レベルアップできません");
                        activity.getItemViews().get(i).setTextColor(Color.GRAY);
                        Util.disableView(activity.getItemViews().get(i));
                    }
                }else{
                    if (i == this.selectedIndex) {
                        activity.getItemViews().get(i).setTextColor(Color.YELLOW);
                    } else {
                        activity.getItemViews().get(i).setTextColor(Color.WHITE);
                    }
                }

            } else {
                // Slots past the end of the party are blanked, disabled and hidden; a party of
                // four leaves slots 4 and 5 empty.
                activity.getItemViews().get(i).setText("");
                Util.disableView(activity.getItemViews().get(i));
                activity.getItemViews().get(i).setVisibility(View.INVISIBLE);
            }
        }

        // OK becomes pressable once selectSlot has picked a member.
        if (detailVisible) {
            Util.enableView(activity.getOkButton());
        }

        // The party list is not paged, so both page buttons are off in this mode.
        Util.disableView(activity.getNextButton());
        Util.disableView(activity.getPrevButton());
    }

    /**
     * 選択薬品の効能をキャラクターに適応する。
     */
    private void applyDrugToCharactor(ActivityDrug activity){

        // Requires selectedDrug to be set and selectedIndex to be a valid party index from the
        // character step.
        TraceLog.logCalled();

        //---------------------------------------------------------------------
        //対象キャラクター取得
        //---------------------------------------------------------------------
        Charactor targetCharactor = AppSession.getInstance().getRoleStatus().getCharactors().get(selectedIndex);
        TraceLog.logDebug("薬を飲むキャラクター:" + targetCharactor.getName());


        //---------------------------------------------------------------------
        //お金を引かせる
        //---------------------------------------------------------------------
        AppSession.getInstance().getRoleStatus().reduceMoney(selectedDrug.cost);

        // 薬屋の場合のみヒットポイントをリセットする
        if(AppSession.getInstance().getRoleStatus().getLocation() == Location.location_drug) {
            // HP is reset before the effect is applied, and only at the drug-shop location; money
            // is taken at either location.
            targetCharactor.getHitPoint().resetToRandomMax();
        }

        //---------------------------------------------------------------------
        //効果反映
        //---------------------------------------------------------------------
        switch (DrugEffect.valueOf(selectedDrug.drugId)) {
            // DrugEffect.valueOf throws IllegalArgumentException when drugId is not a constant
            // name. Up effects add 10 and down effects subtract 10; an effect with no case here
            // changes no parameter.
            case drug_up_str:
                // 腕力が +10上昇
                targetCharactor.addParamStr(10);
                break;
            case drug_up_vit:
                // 体力が+上昇
                targetCharactor.addParamVit(10);
                break;
            case drug_up_agi:
                // 俊敏が+上昇
                targetCharactor.addParamAgi(10);
                break;
            case drug_up_life:
                targetCharactor.addParamMagicLife(10);
                break;
            case drug_up_soul:
                targetCharactor.addParamMagicSoul(10);
                break;
            case drug_up_nature:
                targetCharactor.addParamMagicNature(10);
                break;
            case drug_up_sun:
                targetCharactor.addParamMagicSun(10);
                break;
            case drug_up_moon:
                targetCharactor.addParamMagicMoon(10);
                break;
            case drug_up_star:
                targetCharactor.addParamMagicStar(10);
                break;
            case drug_up_sense:
                // 知覚+
                targetCharactor.addParamSense(10);
                break;

            case drug_down_str:
                // 腕力が
                targetCharactor.addParamStr(-10);
                break;
            case drug_down_vit:
                // 体力が
                targetCharactor.addParamVit(-10);
                break;
            case drug_down_agi:
                // 俊敏が
                targetCharactor.addParamAgi(-10);
                break;
            case drug_down_luk:
                // 幸運が
                targetCharactor.addParamLuk(-10);
                break;
            // The earth and heaven drugs each lower three magic parameters by 10: life, soul and
            // nature for earth, and sun, moon and star for heaven.
            case drug_down_earth:
                targetCharactor.addParamMagicLife(-10);
                targetCharactor.addParamMagicSoul(-10);
                targetCharactor.addParamMagicNature(-10);
                break;
            case drug_down_heaven:
                targetCharactor.addParamMagicSun(-10);
                targetCharactor.addParamMagicMoon(-10);
                targetCharactor.addParamMagicStar(-10);
                break;
        }

        //---------------------------------------------------------------------
        //キャラクターのセーブ
        //---------------------------------------------------------------------
        SaveDatabase database = new SaveDatabase();
        // Saves the whole game into the session's current save slot, which keeps the money spent
        // and the member's changes.
        database.saveGame(AppSession.getInstance().getSaveDataIndex(), activity);
    }
}
