/*
 * Equips the tapped item on the equipment screen for the character chosen on the status screen.
 * doPostProcessing finds the character by the "ActivityStatus" focus offset and takes the tapped
 * item from the current page of the "ItemList" session list. It moves the equip counts from the
 * old item to the new one, gives the character a profile built from the new item's id, and redraws
 * the list. Nothing is saved here; the equipment OK handler does the save.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.CharacterProfile;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.Item;
import com.game.sh_crew.rebuildingsagachina.profile.ItemList;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * Item tap on the equipment screen. The chosen item is equipped at once: the old item's equip
 * count goes down, the new one's goes up, the character gets the new equipment and the list is
 * drawn again with the new item marked as equipped.
 */
public class ProcessClickStatusEquipItem extends ProcessBase
{
    @Override
    public ResultStatus doPreProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doMainProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityStatusEquip equip = null;

        do
        {
            // Another activity skips the whole change and returns Error, leaving counts and
            // equipment untouched.
            if(!(cfg.getActivity() instanceof ActivityStatusEquip)) break;
            equip = (ActivityStatusEquip)cfg.getActivity();

            // キャラクター読込
            Charactor chara = AppSession.getInstance().getRoleStatus().getCharactors().get(TalkController.getInstance().getFocus("ActivityStatus").getSlotOffset());
            // This is the same shared list that the next and previous handlers page through.
            ItemList itemList = (ItemList) AppSession.getInstance().getValue("ItemList");

            // 選択されたアイテムを取得
            ActionSlot slot = TalkController.getInstance().getFocus("ActivityStatusEquip");
            // The focus slot indexes the list returned by getPageItems(), not the whole list: slot
            // 1 picks the second item on the page shown.
            Item newItem = (Item) itemList.getPageItems().get(slot.getSlot());

            // 現在の装備を外す（装備なしの場合は所持アイテムにない）
            Item oldItem = AppSession.getInstance().getRoleStatus().getItemMap().get(chara.getEquip().getProfileId());
            if(oldItem != null)
            {
                // Example: tapping the item already worn decrements and then increments the same
                // Item, so its count ends where it started.
                oldItem.decrementEquip();
            }

            // 選択したアイテムを装備
            newItem.incrementEquip();
            // The character's equipment is replaced before the redraw, so the list drawn next
            // marks the new item.
            chara.setEquip(new CharacterProfile(newItem.getId(), equip), equip);
            TraceLog.logDebug("装備変更 id = " + newItem.getId());

            // 所持アイテムリスト表示
            ProcessUtil.updateEquipList(equip, chara);

            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
