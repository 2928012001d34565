/*
 * Builds the town screen and resets party state on arrival. Post-processing loads the town master
 * data and the cleared-town step table for the current town, then swaps in step locations whose
 * clear story has been completed. It collects the destinations into the role status's numbered
 * town locations and shows them on the item views. Next it stores the master data in the session
 * under "MstTownData", restores every character's hit points, and updates the location from the
 * town. Finally it may launch the adventure screen for a pending game event and clears the move
 * flag. Pre-processing empties the session data map and main processing does nothing.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.model.ExecResult;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;
import com.game.sh_crew.rebuildingsagachina.database.TownData;
import com.game.sh_crew.rebuildingsagachina.database.TownTable;
import com.game.sh_crew.rebuildingsagachina.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProcessDisplayTown extends ProcessBase{
    @Override
    public ResultStatus doPreProcessing(LaunchConfig para) {
        TraceLog.logStart();
        AppSession.getInstance().clearDataMap();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doMainProcessing(LaunchConfig para) {
        TraceLog.logStart();
        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    @Override
    public ResultStatus doPostProcessing(LaunchConfig para) {
        TraceLog.logStart();
        ResultStatus ret = ResultStatus.Error;
        if (para.getActivity() instanceof ActivityTown){
            ActivityTown activity = (ActivityTown)para.getActivity();
            // 町読込
            new TownTable();
            // 現在TownIdからTownDataを取り出す
            TownData townData = TownTable.loadTownByLastFlag(AppSession.getInstance().getRoleStatus().getTown().toString(), AppSession.getInstance().isSaveDataComplete(), activity);
            // loadTownByLastFlag receives the save-data-complete flag, while the cleared town
            // table is looked up by town id alone.
            TownData clearedTown = TownTable.loadClearedTown(AppSession.getInstance().getRoleStatus().getTown().toString(), activity);
            // StoryId/クリアフラグ対応表取得
            if( !clearedTown.steps.isEmpty()){
                for(TownData.TownStep step : clearedTown.steps){
                    // クリアフラグ判定 取得できない場合と0の場合は対象外
                    TraceLog.logDebug("no=" + step.stepNo + ", locationId=" + step.location);
                    // A step counts as cleared only when its clear story has a non-null, non-zero
                    // value in the story map; the null test comes first, so the comparison with 0
                    // never unboxes null.
                    if(AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get(step.clearStory) == null || AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get(step.clearStory) == 0){
                        TraceLog.logDebug("クリアしていません.story=" + step.clearStory);
                    }else{
                        TraceLog.logDebug("クリアしました.story=" + step.clearStory);
                        // 表示対象の場合
                        if(townData.locations.get(step.stepNo) != null){
                            // マスタデータに存在する場合は削除と追加をおこなう。
                            townData.locations.remove(step.stepNo);
                            // Only step numbers that already have a location in the master data
                            // are replaced; a cleared step whose number is absent is skipped,
                            // never added. For example, if step 2 maps to location A and its story
                            // value is 1, entry 2 becomes that step's location.
                            townData.locations.put(step.stepNo, step.location);
                        }
                    }
                }
            }
            // タイトル設定
            activity.getTownImage().setImageResource(Util.getImageResourceId(townData.imgMain));
            activity.getTownName().setText(townData.townName);
            // 保持している行き先を削除
            AppSession.getInstance().getRoleStatus().getTownLocations().clear();
            // 経路を取り出す
            List<Location> routeList = new ArrayList<>();
            // 全経路を登録
            for(Map.Entry<Integer, Location> entry : townData.locations.entrySet()){
                // Entries equal to location_default are skipped, so they take no slot in the
                // numbered list.
                if( entry.getValue() != Location.location_default){
                    TraceLog.logDebug("街情報を登録[LocationId=" + entry.getValue() + "]");
                    routeList.add(entry.getValue());
                }
            }
            // 移動先判定
            Location currentLocation = AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getLocation();
            // The current event's location is appended after the town's own destinations. This
            // happens only when it is one of the four outdoor locations and the current town is
            // the matching one; any other location adds nothing.
            if(currentLocation != Location.location_default){
                switch(currentLocation){
                    case location_outdoor_in_fuchu:
                        if(AppSession.getInstance().getRoleStatus().getTown() == TownId.town_id_fuchu){
                            routeList.add(AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getLocation());
                        }
                        break;
                    case location_outdoor_in_tioji:
                        if(AppSession.getInstance().getRoleStatus().getTown() == TownId.town_id_tioji){
                            routeList.add(AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getLocation());
                        }
                        break;
                    case location_outdoor_in_safun:
                        if(AppSession.getInstance().getRoleStatus().getTown() == TownId.town_id_safun){
                            routeList.add(AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getLocation());
                        }
                        break;
                    case location_outdoor_in_gina:
                        if(AppSession.getInstance().getRoleStatus().getTown() == TownId.town_id_gina){
                            routeList.add(AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getLocation());
                        }
                        break;
                    default:
                        // 何もしない
                        break;
                }
            }
            // リストに登録
            for(int i=0; i<routeList.size(); i++){
                // Keys run from 0 up to the route count minus one, in routeList order, and because
                // the map was cleared above, no stale keys remain.
                AppSession.getInstance().getRoleStatus().getTownLocations().put(i, routeList.get(i));
            }
            TraceLog.logDebug("RoleStatusで保持する行き先数 = " + AppSession.getInstance().getRoleStatus().getTownLocations().size());
            // リストに表示
            for(Map.Entry<Integer, TextView> entry : activity.getItemViews().entrySet()){
                // 行き先が存在する場合のみ表示
                if(AppSession.getInstance().getRoleStatus().getTownLocations().get(entry.getKey()) != null){
                    // An item view is shown and made clickable only when a destination exists
                    // under its own key; views whose key has no destination are hidden. With 3
                    // destinations, views keyed 0 to 2 are filled and the rest are hidden.
                    entry.getValue().setText(AppSession.getInstance().getRoleStatus().getTownLocations().get(entry.getKey()).getDisplayName(activity));
                    entry.getValue().setClickable(true);
                    entry.getValue().setVisibility(View.VISIBLE);
                }else{
                    entry.getValue().setVisibility(View.INVISIBLE);
                }
            }
            // 次ぺージ処理を有効化または無効化
            if(AppSession.getInstance().getRoleStatus().getTownLocations().size() > 4){
                // This is reached only when more than four destinations exist: with 5 the next
                // button is enabled, while with exactly 4 it is disabled.
                TraceLog.logDebug("次へボタンを有効にします");
                Util.enableView(activity.getNextButton());
            }else{
                Util.disableView(activity.getNextButton());
            }
            // キャンセルは無効
            activity.getBackButton().setEnabled(false);
            // Like the back button above, sure is switched off with setEnabled directly rather
            // than through Util.disableView.
            activity.getSureButton().setEnabled(false);

            // 街マスタを保持
            AppSession.getInstance().putValue("MstTownData", townData);

            // 自動回復処理
            // キャラクターインデックスの初期値設定 1から開始
            AppSession.getInstance().getRoleStatus().setPage(1);
            // 全キャラクターの回復
            for(Charactor chara : AppSession.getInstance().getRoleStatus().getCharactors()){
                // Every character in the role status is restored to full hit points each time this
                // screen is set up, before the location is updated and the event is checked.
                chara.getHitPoint().restoreFull();
            }
            AppSession.getInstance().getRoleStatus().updateLocationFromTown();
            // 移動処理
            if(AppSession.getInstance().getRoleStatus().getCurrentGameEvent().checkEventCondition(activity) == ExecResult.EXE_OK){
                TraceLog.logDebug("ゲームイベント発動");
                // startActivity returns without waiting, so the move flag below is cleared whether
                // or not the adventure screen was started.
                activity.startActivity(new Intent(activity, ActivityAdventure.class));   // 移動処理
            }
            // 移動フラグをクリア
            AppSession.getInstance().getRoleStatus().getCurrentGameEvent().setMoveFlag(0);
            ret = ResultStatus.Normal;
        }
        TraceLog.logEnd();
        return ret;
    }
}
