/*
 * Handles confirmation of a destination on the town screen: it turns the focused menu slot and the
 * current page into a location, stores that location in the role status, and then opens the next
 * screen. doPreProcessing and doMainProcessing only log and return Normal, so all the work happens
 * in doPostProcessing. Two outcomes are possible. If the current game event's condition check
 * returns EXE_OK, the adventure screen opens. Otherwise a switch on the location picks the guild,
 * shop, drug, square or adventure screen. State is shared through the AppSession singleton, its
 * role status and the current game event.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.content.Intent;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.database.GameEventData;
import com.game.sh_crew.rebuildingsagachina.database.TownData;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ExecResult;
import com.game.sh_crew.rebuildingsagachina.model.Location;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class ProcessClickTownOk extends ProcessBase
{
    /**
     * Nothing needs preparing before a destination is chosen, so this step only logs and reports
     * Normal.
     */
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

        //メイン処理
        //タウンでの処理はない

        TraceLog.logEnd();
        return ResultStatus.Normal;
    }

    /**
     * Returns Error unless the launching activity is an ActivityTown. Otherwise it returns Normal
     * once a destination has been resolved and a screen started.
     */
    @Override
    public ResultStatus doPostProcessing(LaunchConfig cfg)
    {
        TraceLog.logStart();
        ResultStatus result = ResultStatus.Error;

        ActivityTown town = null;

        // The do/while(false) block lets any failed check break straight to the end with result
        // still Error; result becomes Normal only when the block runs through.
        do
        {
            // Every later step needs the town activity as a Context for intents and for display
            // names, so any other activity ends here with Error.
            if(!(cfg.getActivity() instanceof ActivityTown)) break;
            town = (ActivityTown)cfg.getActivity();

            // The focus is looked up under the key "ActivityTown", so it is the slot last focused
            // on this screen that decides the destination.
            ActionSlot slot;

            // タウン画面で選択している場所をslotに代入（場所を識別するためのIDが入っている）
            slot = TalkController.getInstance().getFocus("ActivityTown");


            // The count comes from the "MstTownData" session value and is only logged; the list
            // actually indexed below is the role status's town locations.
            TraceLog.logDebug("項目総数" + ((TownData) AppSession.getInstance().getValue("MstTownData")).locations.size());


            // 選択したアイテムのインデックスIDを計算（場所を識別するためのIDの計算をする）
            // 1ページ4項目
            int index = slot.getSlotIndex() + (AppSession.getInstance().getRoleStatus().getPage() - 1) * 4;

            // Each page shows four items, so the list index is the slot index plus four for every
            // earlier page; for example, page 3 slot 2 gives 2 + (3 - 1) * 4 = 10, the eleventh
            // town location.
            TraceLog.logDebug("選択した項目のインデックス" + index);

            // 選択された項目のインデックスから、ターゲットの場所を割り出す。
            Location targetLocation = AppSession.getInstance().getRoleStatus().getTownLocations().get(index);

            // targetLocation comes from getTownLocations().get(index), so an index past the list
            // end throws IndexOutOfBoundsException before any location or screen is changed.
            TraceLog.logDebug("行き先 = " + targetLocation.getDisplayName(town));

            // Location values are enum constants, so == compares identity; only the imperial
            // capital can load its final battle event before the general condition check.
            if(targetLocation == Location.location_imperial_capital)
            {
                // 王都の場合

                // 王都で発生するイベントを取得
                GameEventData event = AppSession.getInstance().getAdventureEnding().startLastBattle(town);
                // A null event leaves the current game event's data as it was, so the usual
                // condition check below decides what happens.
                if(event != null)
                {
                    // イベントがある場合、当該Eventをロード
                    AppSession.getInstance().getRoleStatus().getCurrentGameEvent().setEventData(event);
                }
            }

            // 行き先を設定
            AppSession.getInstance().getRoleStatus().setLocation(targetLocation);

            // 選択された行き先へ向かう
            ExecResult execResult = AppSession.getInstance().getRoleStatus().getCurrentGameEvent().checkEventCondition(town);

            // checkEventCondition runs after setLocation, so the new destination is already stored
            // when it is called; any result other than EXE_OK falls through to the default
            // per-location routing.
            if(execResult == ExecResult.EXE_OK)
            {
                // イベント発動
                TraceLog.logDebug("ゲームイベント発動");
                town.startActivity(new Intent(town, ActivityAdventure.class));
            }
            else
            {
                // イベント無し
                TraceLog.logDebug("デフォルトイベント発動");

                // 移動先によって、次画面へ遷移する。
                switch(targetLocation)
                {
                    // The four outdoor locations open the adventure screen without passing the
                    // location to the current game event, unlike the named places below.
                    case location_outdoor_in_fuchu:
                    case location_outdoor_in_safun:
                    case location_outdoor_in_tioji:
                    case location_outdoor_in_gina:
                        TraceLog.logDebug("外へ");
                        town.startActivity(new Intent(town, ActivityAdventure.class));
                        break;


                    // The guild has its own activity; the shop and drug groups that follow share
                    // their activities across several locations.
                    case location_guild:
                            TraceLog.logDebug("冒険者組合");
                            town.startActivity(new Intent(town, ActivityGuild.class));
                            break;




                        // The four shop_town locations, the arts shop and the ability shop all
                        // open ActivityShop and differ only in their log text.
                        case location_shop_town:
                        case location_shop_town2:
                        case location_shop_town3:
                        case location_shop_town5:
                            TraceLog.logDebug("商店街");
                            town.startActivity(new Intent(town, ActivityShop.class));
                            break;

                        case location_arts_shop:
                            TraceLog.logDebug("術具店");
                            town.startActivity(new Intent(town, ActivityShop.class));
                            break;

                        case location_ability:
                            TraceLog.logDebug("古代遺物取扱店");
                            town.startActivity(new Intent(town, ActivityShop.class));
                            break;

                        // location_drug and location_curse both open ActivityDrug.
                        case location_drug:
                            TraceLog.logDebug("生薬市場");
                            town.startActivity(new Intent(town, ActivityDrug.class));
                            break;

                        case location_curse:
                            TraceLog.logDebug("呪術屋");
                            town.startActivity(new Intent(town, ActivityDrug.class));
                            break;


                    // All five square locations lead to the same ActivitySquare.
                    case location_square:
                        case location_square2:
                        case location_square3:
                        case location_square4:
                        case location_square5:
                            TraceLog.logDebug("中央広場");
                            town.startActivity(new Intent(town, ActivitySquare.class));
                            break;

                    // These destinations store the location on the current game event before
                    // opening the adventure screen, so the event run there knows the place. The
                    // imperial capital reaches this branch only when the condition check did not
                    // return EXE_OK.
                    case location_badai:
                    case location_uriran:
                    case location_ronoyah:
                    case location_katao:
                    case location_takino:
                    case location_romezida:
                    case location_meou:
                    case location_rayama:
                    case location_kirno:
                    case location_tamama:
                    case location_fubai:
                    case location_higasiv:
                    case location_imperial_capital:
                    case location_forest_monument:
                    case location_muraha:
                    case location_unknown_monument:
                    case location_kubunji:
                    case location_south_monument:
                    case location_north_monument:
                    case location_east_monument:
                    case location_west_monument:
                        // 移動先をイベントに渡してアドベンチャー画面へ
                        AppSession.getInstance().getRoleStatus().getCurrentGameEvent().setLocation(targetLocation);
                        town.startActivity(new Intent(town, ActivityAdventure.class));
                        break;

                    // An unmatched location only logs an error and starts no activity; result is
                    // still set to Normal below.
                    default:
                        TraceLog.logErrorMessage("あて先が未定義です");
                        break;
                }
            }

            // Reached for every location, including the default branch, once an activity has been
            // resolved.
            result = ResultStatus.Normal;

        }while(false);

        TraceLog.logEnd();
        return result;
    }
}
