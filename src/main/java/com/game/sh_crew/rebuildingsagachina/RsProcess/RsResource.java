/*
 * Picks and loads the content layout for each game screen according to how wide the display is in
 * dp. Every applyLayout overload first calls measureScreen, which records the pixel and dp sizes
 * of the display into the instance fields and returns the dp width. The overload then calls
 * setContentView with the screen's regular layout when that width is above 320 dp, and with its
 * _small variant otherwise. Each call re-measures, so the fields always reflect the most recent
 * screen set up through this object.
 */
package com.game.sh_crew.rebuildingsagachina.RsProcess;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdventure;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityCredit;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityDrug;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGameStart;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuild;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityGuildInfo;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMap;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityNewgame;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityOpening;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySettingList;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShop;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityShopDetail;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivitySquare;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusChangeEquipment;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusDetail;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusEquip;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusFormation;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusItem;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatusSkill;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityWalk;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public class RsResource {

    /**
     * Pixel and dp sizes from the latest measureScreen call, with -1 meaning nothing has been
     * measured yet; within this class the pixel pair is only logged and stored, and only the dp
     * width drives the layout choice.
     */
    int screenWidth = -1;
    int screenHeight = -1;
    float dpWidth = -1.0f;
    float dpHeight = -1.0f;

    /**
     * Reads the size of the default display in pixels, then converts the display metrics to dp,
     * overwriting all four fields on every call. Only the dp width is returned, because every
     * applyLayout overload decides on width alone.
     */
    private  float measureScreen(Activity activity){
        // 画面サイズ取得
        Display disp = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize writes into the passed Point instead of returning a new one, so the Point must
        // be created first.
        disp.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
        // These values are logged each time any screen is laid out, not once per run.
        TraceLog.logDebug("width = " + screenWidth);
        TraceLog.logDebug("height = " + screenHeight);

        // ディスプレイサイズ（dp）取得
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // dp is pixels divided by density. For example, 1080 px at density 3.0 gives 360 dp, which
        // is above 320, so the regular layout is used; 720 px at density 2.25 gives exactly 320,
        // which is not above 320, so the small layout is used.
        dpWidth = metrics.widthPixels / metrics.density;
        dpHeight = metrics.heightPixels / metrics.density;
        TraceLog.logDebug("dpWidth = " + dpWidth);
        TraceLog.logDebug("dpHeight = " + dpHeight);

        return dpWidth;
    }

    /**
     * The overload is chosen at compile time by the declared activity type, and each overload
     * holds its own pair of layouts. Views of the chosen layout exist only after setContentView,
     * so a caller must run this before looking any of them up.
     */
    public void applyLayout(ActivityAdShop activity){
        // This local hides the field of the same name, and both hold the same value once
        // measureScreen returns.
        float dpWidth = measureScreen(activity);
        // layout設定
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_ad_shop);
        } else {
            activity.setContentView(R.layout.activity_ad_shop_small);
        }
    }

    public void applyLayout(ActivityAdventure activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_adventure);
        } else {
            activity.setContentView(R.layout.activity_adventure_small);
        }
    }
    public void applyLayout(ActivityBattle activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_battle);
        } else {
            activity.setContentView(R.layout.activity_battle_small);
        }
    }
    public void applyLayout(ActivityCredit activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_credit);
        } else {
            activity.setContentView(R.layout.activity_credit_small);
        }
    }
    public void applyLayout(ActivityDrug activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_drug);
        } else {
            activity.setContentView(R.layout.activity_drug_small);
        }
    }
    public void applyLayout(ActivityFellowAdd activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_fellow_add);
        } else {
            activity.setContentView(R.layout.activity_fellow_add_small);
        }
    }
    /**
     * The layout names for this screen are written as gamestart, without the underscore that the
     * activity name would suggest.
     */
    public void applyLayout(ActivityGameStart activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_gamestart);
        } else {
            activity.setContentView(R.layout.activity_gamestart_small);
        }
    }
    public void applyLayout(ActivityGuild activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_guild);
        } else {
            activity.setContentView(R.layout.activity_guild_small);
        }
    }
    public void applyLayout(ActivityGuildInfo activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_guild_info);
        } else {
            activity.setContentView(R.layout.activity_guild_info_small);
        }
    }
    public void applyLayout(ActivityMap activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_map);
        } else {
            activity.setContentView(R.layout.activity_map_small);
        }
    }
    public void applyLayout(ActivityNewgame activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_newgame);
        } else {
            activity.setContentView(R.layout.activity_newgame_small);
        }
    }
    public void applyLayout(ActivityOpening activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_opening);
        } else {
            activity.setContentView(R.layout.activity_opening_small);
        }
    }
    public void applyLayout(ActivitySettingList activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_setting_list);
        } else {
            activity.setContentView(R.layout.activity_setting_list_small);
        }
    }
    public void applyLayout(ActivityShop activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_shop);
        } else {
            activity.setContentView(R.layout.activity_shop_small);
        }
    }
    public void applyLayout(ActivityShopDetail activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_shop_detail);
        } else {
            activity.setContentView(R.layout.activity_shop_detail_small);
        }
    }
    public void applyLayout(ActivitySquare activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_square);
        } else {
            activity.setContentView(R.layout.activity_square_small);
        }
    }

    public void applyLayout(ActivityStatus activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_status);
        } else {
            activity.setContentView(R.layout.activity_status_small);
        }
    }
    /**
     * From here down, several layout names leave out the Status part of the activity name:
     * change_equipment, equip, formation and item.
     */
    public void applyLayout(ActivityStatusChangeEquipment activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_change_equipment);
        } else {
            activity.setContentView(R.layout.activity_change_equipment_small);
        }
    }
    public void applyLayout(ActivityStatusDetail activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_status_detail);
        } else {
            activity.setContentView(R.layout.activity_status_detail_small);
        }
    }
    public void applyLayout(ActivityStatusEquip activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_equip);
        } else {
            activity.setContentView(R.layout.activity_equip_small);
        }
    }
    public void applyLayout(ActivityStatusFormation activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_formation);
        } else {
            activity.setContentView(R.layout.activity_formation_small);
        }
    }
    public void applyLayout(ActivityStatusItem activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_item);
        } else {
            activity.setContentView(R.layout.activity_item_small);
        }
    }
    public void applyLayout(ActivityStatusSkill activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_status_skill);
        } else {
            activity.setContentView(R.layout.activity_status_skill_small);
        }
    }
    public void applyLayout(ActivityTown activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_town);
        } else {
            activity.setContentView(R.layout.activity_town_small);
        }
    }
    /**
     * A new screen needs another overload in this same form, with both a regular layout and a
     * _small layout.
     */
    public void applyLayout(ActivityWalk activity){
        float dpWidth = measureScreen(activity);
        if (dpWidth > 320) {
            activity.setContentView(R.layout.activity_walk);
        } else {
            activity.setContentView(R.layout.activity_walk_small);
        }
    }

}
