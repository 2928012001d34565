/*
 * Defines the fixed set of places the game can be in, each pairing a Japanese label with a
 * background-music key, and resolves the on-screen name of a place from Android string resources.
 * fromTown turns a TownId into that town's top-level place, with location_default as the fallback.
 * Callers then read getBgmId to pick music and call getDisplayName with an Activity to get the
 * displayed text. isSquare, isShopTown and isMonument group constants by identity, so places that
 * share a label or music key still stay distinct. The two fields are set only in the constructor
 * and are not reassigned anywhere in this file.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.R;

public enum Location {

    /**
     * location_default is the fallback, with an empty label and an empty music key, and
     * getDisplayName returns null for it. location_unknown also has an empty music key. Many
     * constants share a music key (all central-square entries use bgm_square and the monuments use
     * monument), so the key tells which track plays, not which place it is. location_ise and
     * location_grave_ise carry identical label and key and differ only as constants.
     */
    location_default("","")
    //タイトルMAP
    ,location_title("タイトル","theme")
    //戦闘
    ,location_battle("バトル","battle")
    ,location_tamama("タママ平原","field")
    ,location_fubai("フバイの廃墟（ギーナへ）","field")
    ,location_higasiv("ヒガシフの地中塔","dungeon_01")
    ,location_guild("冒険者組合","bgm_guild")
    ,location_square("中央広場","bgm_square")
    ,location_ship("定期船","sea")
    ,location_east_monument("東の古代遺跡","monument")
    ,location_palace("聖ニムロ王宮","bgm_nimro")
    ,location_square2("中央広場","bgm_square")
    ,location_shop_town("商店街","bgm_shop")
    ,location_outdoor_in_fuchu("外へ出る","field")
    ,location_outdoor_in_tioji("外へ出る","field")
    ,location_outdoor_in_safun("外へ出る","field")
    ,location_outdoor_in_gina("外へ出る","field")
    ,location_katao("カタオ坑道","dungeon_01")
    ,location_takino("タキーノの森（サフーンへ）","field")
    ,location_romezida("ロメジーダの洞窟（ギーナへ）","dungeon_01")
    ,location_west_monument("西の古代遺跡","monument")
    ,location_yia_village("イーアの里","bgm_yia")
    ,location_square3("中央広場","bgm_square")
    ,location_shop_town2("商店街","bgm_shop")
    ,location_meou("メーオウの城跡","field")
    ,location_rayama("廃都ラヤマ","field")
    ,location_ise("イセの墓所","dungeon_deep_01")
    ,location_kirno("キルノ戦士廟（チオジへ）","dungeon_01")
    ,location_north_monument("北の古代遺跡","monument")
    ,location_square4("中央広場","bgm_square")
    ,location_shop_town3("商店街","bgm_shop")
    ,location_badai("バダイの丘（チオジへ）","field")
    ,location_uriran("ウリランの遺跡","dungeon_01")
    ,location_ronoyah("ロノヤー古戦場跡（フチューへ）","field")
    ,location_namita("ナミタの集落","bgm_namita")
    ,location_unknown_monument("未知の遺跡","monument")
    ,location_south_monument("南の古代遺跡","monument")
    ,location_palace_santama("サンタマ城","bgm_santama")
    ,location_drug("生薬市場","bgm_shop")
    ,location_ability("古代遺物取扱店","bgm_shop")
    ,location_arts_shop("術具店","bgm_shop")
    ,location_curse("呪術屋","bgm_shop")
    ,location_fuchu_top("フチューの街","bgm_fuchu")
    ,location_tioji_top("チオジの街","bgm_tioji")
    ,location_safun_top("サフーンの街","bgm_safun")
    ,location_gina_top("ギーナの街","bgm_gina")
    ,location_beast_top("亜獣族の集落","bgm_beast")
    ,location_imperial_capital("古代リビング帝都","imperial_capital")
    ,location_forest_monument("樹海の古代遺跡","monument")
    ,location_square5("亜獣族の水飲み場","bgm_square")
    ,location_shop_town5("亜獣族の商店","bgm_shop")
    ,location_muraha("ムラーハの氷窟","dungeon_01")
    ,location_kubunji("クブンジ寺院跡","dungeon_01")
    ,location_unknown("？？？","")
    ,location_castle_ise("イセの古城","bgm_dungeon_deep_02")
    ,location_grave_ise("イセの墓所","dungeon_deep_01")
    ,location_village_ia_obaba("イーアの里　オババの庵","bgm_yia")
    ,location_village_ia_battlefield("イーアの里　訓練場","field")
    ,location_uriran_altar("ウリランの遺跡　祭壇","dungeon_deep_01")
    ,location_katao_room("カタオ坑道　隠し部屋","dungeon_deep_01")
    ,location_katao_deep("カタオ坑道 深部","dungeon_deep_01")
    ,location_kirno_workshop("キルノ戦士廟　工房","dungeon_deep_01")
    ,location_kirno_deep("キルノ戦士廟　深部","dungeon_deep_01")
    ,location_gina_night("ギーナの街　夜道","bgm_gina_night")
    ,location_kubunji_altar("クブンジ寺院跡　祭壇","dungeon_deep_01")
    ,location_safun_library("サフーン公立図書館","bgm_living")
    ,location_grave_suya("スーヤの墓所","bgm_living")
    ,location_takino_monument("タキーノの遺跡","bgm_living")
    ,location_village_tovita("トヴィータの村","bgm_namita")
    ,location_badai_lake("バダイの湖","bgm_badai_lake")
    ,location_higasiv_deep("ヒガシフの地中塔　最深部","dungeon_deep_01")
    ,location_fubai_labo("フバイの研究所","dungeon_deep_01")
    ,location_muraha_deep("ムラーハの氷窟　深部","dungeon_deep_01")
    ,location_muraha_warehouse("ムラーハの氷窟　備蓄庫","dungeon_deep_01")
    ,location_meou_labo("メーオウの研究所","dungeon_deep_01")
    ,location_nest_monster("モンスターの巣　祭壇","dungeon_deep_01")
    ,location_living("リビング帝国　騎士団の庭","bgm_living")
    ,location_tioji_office("リビング島統括庁","guild_wating_room")
    ,location_romezida_deep("ロメジーダの洞窟　深部","dungeon_deep_01")
    ,location_night("岩陰","bgm_gina_night")
    ,location_weather("気象調整局跡地","dungeon_deep_01")
    ,location_south_monument_deep("南の古代遺跡　深部","dungeon_deep_01")
    ,location_guild_cafe("冒険者組合カフェ","bgm_guild_cafe")
    ,location_guild_wating_room("冒険者待合室","guild_wating_room")
    ,location_deep_forest("魔王の山　麓の樹海","bgm_deep_forest")
    ,location_imperial_palace("古代リビング宮殿","bgm_dungeon_deep_02")
    ,location_unknown_space("異空間","bgm_dungeon_deep_02")
    //エンディング
    ,location_ending("エンディング","bgm_last_ending");


    /**
     * Label passed in with each constant; the on-screen name instead comes from the resource
     * lookup in getDisplayName, which declares its own local of the same name.
     */
    private String displayName = null;
    /**
     * Music key. Because several constants share one, it cannot be used to tell places apart.
     */
    private String bgmId = null;

    /**
     * Enum constructor, run once for each constant in declaration order when the class is
     * initialized.
     */
    Location(String displayName,String bgmId){
        this.displayName = displayName;
        this.bgmId = bgmId;
    }


    /**
     * Maps a TownId to the top-level place of that town: safun, fuchu, tioji, gina and beast each
     * get their matching *_top constant, and every other TownId value reaches the default branch
     * and yields location_default. A null id throws NullPointerException at the switch, because
     * switching on an enum reads its ordinal.
     */
    public static Location fromTown(TownId id){
        // Starts at location_default so that an unmatched id returns this fallback rather than
        // null.
        Location location = Location.location_default;

        // Case labels are bare TownId constant names, as Java requires inside a switch on an enum.
        switch (id){

            case town_id_safun:
                location = Location.location_safun_top;
                break;
            case town_id_fuchu:
                location = Location.location_fuchu_top;
                break;
            case town_id_tioji:
                location = Location.location_tioji_top;
                break;
            case town_id_gina:
                location = Location.location_gina_top;
                break;
            case town_id_beast:
                location = Location.location_beast_top;
                break;
            // A town added to TownId without a case here keeps location_default as its top place,
            // with no error raised.
            default:
                break;


        }

        return location;
    }


    /**
     * Returns the key stored at construction unchanged; for location_default and location_unknown
     * the caller receives an empty string, not null.
     */
    public String getBgmId() {
        return bgmId;
    }

    /**
     * Resolves the on-screen name through activity.getString on a separate R.string entry per
     * constant, so the text follows the app's resource localization rather than the label given to
     * the constructor. Every constant except location_default has its own case, and
     * location_default returns null before any lookup. For all other constants the activity must
     * be non-null, since getString is called on it. A constant added to the enum without a case
     * here would leave the switch unmatched and return null.
     */
    public String getDisplayName(Activity activity){

        // Local that shadows the field of the same name; it stays null unless a case assigns it.
        String displayName = null;
        // Switching on this selects the entry for the constant the method was called on; each case
        // either returns or breaks, so none falls through.
        switch (this){
            // Returns null directly, so any caller that shows the name has to cope with null for
            // the default place.
            case location_default:
                return displayName;

            case location_title:
                displayName = activity.getString(R.string.code_location_title);
                break;
            case location_battle:
                displayName = activity.getString(R.string.code_location_battle);
                break;
            case location_tamama:
                displayName = activity.getString(R.string.code_location_tamama);
                break;
            case location_fubai:
                displayName = activity.getString(R.string.code_location_fubai);
                break;
            case location_higasiv:
                displayName = activity.getString(R.string.code_location_higasiv);
                break;
            case location_guild:
                displayName = activity.getString(R.string.code_location_guild);
                break;
            case location_ship:
                displayName = activity.getString(R.string.code_location_ship);
                break;
            case location_square:
                displayName = activity.getString(R.string.code_location_square);
                break;
            case location_east_monument:
                displayName = activity.getString(R.string.code_location_east_monument);
                break;
            case location_palace:
                displayName = activity.getString(R.string.code_location_palace);
                break;

            // Each numbered square and shop town has its own resource entry, so places sharing the
            // same enum label can still be shown with different text per town.
            case location_square2:
                displayName = activity.getString(R.string.code_location_square2);
                break;
            case location_shop_town:
                displayName = activity.getString(R.string.code_location_shop_town);
                break;
            // The four outdoor exits share one label and one music key in the enum, but each maps
            // to its own resource entry here.
            case location_outdoor_in_fuchu:
                displayName = activity.getString(R.string.code_location_outdoor_in_fuchu);
                break;
            case location_outdoor_in_tioji:
                displayName = activity.getString(R.string.code_location_outdoor_in_tioji);
                break;
            case location_outdoor_in_safun:
                displayName = activity.getString(R.string.code_location_outdoor_in_safun);
                break;
            case location_outdoor_in_gina:
                displayName = activity.getString(R.string.code_location_outdoor_in_gina);
                break;

            case location_katao:
                displayName = activity.getString(R.string.code_location_katao);
                break;
            case location_takino:
                displayName = activity.getString(R.string.code_location_takino);
                break;
            case location_romezida:
                displayName = activity.getString(R.string.code_location_romezida);
                break;
            case location_west_monument:
                displayName = activity.getString(R.string.code_location_west_monument);
                break;

            case location_yia_village:
                displayName = activity.getString(R.string.code_location_yia_village);
                break;

            case location_square3:
                displayName = activity.getString(R.string.code_location_square3);
                break;

            case location_shop_town2:
                displayName = activity.getString(R.string.code_location_shop_town2);
                break;
            case location_meou:
                displayName = activity.getString(R.string.code_location_meou);
                break;

            case location_rayama:
                displayName = activity.getString(R.string.code_location_rayama);
                break;
            case location_ise:
                displayName = activity.getString(R.string.code_location_ise);
                break;
            case location_kirno:
                displayName = activity.getString(R.string.code_location_kirno);
                break;
            case location_north_monument:
                displayName = activity.getString(R.string.code_location_north_monument);
                break;


            case location_square4:
                displayName = activity.getString(R.string.code_location_square4);
                break;
            case location_shop_town3:
                displayName = activity.getString(R.string.code_location_shop_town3);
                break;

            case location_badai:
                displayName = activity.getString(R.string.code_location_badai);
                break;
            case location_uriran:
                displayName = activity.getString(R.string.code_location_uriran);
                break;
            case location_ronoyah:
                displayName = activity.getString(R.string.code_location_ronoyah);
                break;
            case location_namita:
                displayName = activity.getString(R.string.code_location_namita);
                break;
            case location_unknown_monument:
                displayName = activity.getString(R.string.code_location_unknown_monument);
                break;

            case location_south_monument:
                displayName = activity.getString(R.string.code_location_south_monument);
                break;
            case location_palace_santama:
                displayName = activity.getString(R.string.code_location_palace_santama);
                break;

            // location_drug, location_ability, location_arts_shop and location_curse all use
            // bgm_shop in the enum yet resolve to distinct resource names.
            case location_drug:
                displayName = activity.getString(R.string.code_location_drug);
                break;
            case location_ability:
                displayName = activity.getString(R.string.code_location_ability);
                break;
            case location_arts_shop:
                displayName = activity.getString(R.string.code_location_arts_shop);
                break;
            case location_curse:
                displayName = activity.getString(R.string.code_location_curse);
                break;

            // The town-top constants that fromTown can return each resolve to their own resource
            // name here.
            case location_fuchu_top:
                displayName = activity.getString(R.string.code_location_fuchu_top);
                break;

            case location_tioji_top:
                displayName = activity.getString(R.string.code_location_tioji_top);
                break;
            case location_safun_top:
                displayName = activity.getString(R.string.code_location_safun_top);
                break;
            case location_gina_top:
                displayName = activity.getString(R.string.code_location_gina_top);
                break;
            case location_beast_top:
                displayName = activity.getString(R.string.code_location_beast_top);
                break;

            // From here on the cases follow the enum's declaration order, which makes a missing
            // case easier to spot when a constant is added.
            case location_imperial_capital:
                displayName = activity.getString(R.string.code_location_imperial_capital);
                break;
            case location_forest_monument:
                displayName = activity.getString(R.string.code_location_forest_monument);
                break;
            case location_square5:
                displayName = activity.getString(R.string.code_location_square5);
                break;
            case location_shop_town5:
                displayName = activity.getString(R.string.code_location_shop_town5);
                break;
            case location_muraha:
                displayName = activity.getString(R.string.code_location_muraha);
                break;
            case location_kubunji:
                displayName = activity.getString(R.string.code_location_kubunji);
                break;
            // location_unknown has an empty music key in the enum but still gets a resource name
            // here.
            case location_unknown:
                displayName = activity.getString(R.string.code_location_unknown);
                break;
            case location_castle_ise:
                displayName = activity.getString(R.string.code_location_castle_ise);
                break;
            // location_grave_ise has the same label and music key as location_ise, yet it maps to
            // a separate resource entry.
            case location_grave_ise:
                displayName = activity.getString(R.string.code_location_grave_ise);
                break;
            case location_village_ia_obaba:
                displayName = activity.getString(R.string.code_location_village_ia_obaba);
                break;
            case location_village_ia_battlefield:
                displayName = activity.getString(R.string.code_location_village_ia_battlefield);
                break;
            case location_uriran_altar:
                displayName = activity.getString(R.string.code_location_uriran_altar);
                break;
            case location_katao_room:
                displayName = activity.getString(R.string.code_location_katao_room);
                break;
            case location_katao_deep:
                displayName = activity.getString(R.string.code_location_katao_deep);
                break;
            case location_kirno_workshop:
                displayName = activity.getString(R.string.code_location_kirno_workshop);
                break;
            case location_kirno_deep:
                displayName = activity.getString(R.string.code_location_kirno_deep);
                break;
            case location_gina_night:
                displayName = activity.getString(R.string.code_location_gina_night);
                break;
            case location_kubunji_altar:
                displayName = activity.getString(R.string.code_location_kubunji_altar);
                break;
            case location_safun_library:
                displayName = activity.getString(R.string.code_location_safun_library);
                break;
            case location_grave_suya:
                displayName = activity.getString(R.string.code_location_grave_suya);
                break;
            case location_takino_monument:
                displayName = activity.getString(R.string.code_location_takino_monument);
                break;
            case location_village_tovita:
                displayName = activity.getString(R.string.code_location_village_tovita);
                break;
            case location_badai_lake:
                displayName = activity.getString(R.string.code_location_badai_lake);
                break;
            case location_higasiv_deep:
                displayName = activity.getString(R.string.code_location_higasiv_deep);
                break;
            case location_fubai_labo:
                displayName = activity.getString(R.string.code_location_fubai_labo);
                break;
            case location_muraha_deep:
                displayName = activity.getString(R.string.code_location_muraha_deep);
                break;
            case location_muraha_warehouse:
                displayName = activity.getString(R.string.code_location_muraha_warehouse);
                break;
            case location_meou_labo:
                displayName = activity.getString(R.string.code_location_meou_labo);
                break;
            case location_nest_monster:
                displayName = activity.getString(R.string.code_location_nest_monster);
                break;
            case location_living:
                displayName = activity.getString(R.string.code_location_living);
                break;
            case location_tioji_office:
                displayName = activity.getString(R.string.code_location_tioji_office);
                break;
            case location_romezida_deep:
                displayName = activity.getString(R.string.code_location_romezida_deep);
                break;
            case location_night:
                displayName = activity.getString(R.string.code_location_night);
                break;
            case location_weather:
                displayName = activity.getString(R.string.code_location_weather);
                break;
            case location_south_monument_deep:
                displayName = activity.getString(R.string.code_location_south_monument_deep);
                break;
            case location_guild_cafe:
                displayName = activity.getString(R.string.code_location_guild_cafe);
                break;
            case location_guild_wating_room:
                displayName = activity.getString(R.string.code_location_guild_wating_room);
                break;
            case location_deep_forest:
                displayName = activity.getString(R.string.code_location_deep_forest);
                break;
            case location_imperial_palace:
                displayName = activity.getString(R.string.code_location_imperial_palace);
                break;
            case location_unknown_space:
                displayName = activity.getString(R.string.code_location_unknown_space);
                break;
            // location_ending is the last constant declared, and this is the last case.
            case location_ending:
                displayName = activity.getString(R.string.code_location_ending);
                break;

        }

        // Null only for location_default, since every other constant assigns a resource string
        // above.
        return displayName;
    }
    /**
     * True only for location_square through location_square4; location_square5, which also uses
     * bgm_square, is not in the list and returns false.
     */
    public boolean isSquare() {
        return (this == location_square || this == location_square2
                || this == location_square3 || this == location_square4 );
    }

    /**
     * True only for location_shop_town, location_shop_town2 and location_shop_town3;
     * location_shop_town5 is not in the list, so it returns false.
     */
    public  boolean isShopTown(){
        return (this == location_shop_town || this == location_shop_town2 || this == location_shop_town3);
    }
    /**
     * True for the six constants that use the monument music key; sites such as
     * location_takino_monument and location_south_monument_deep are not in the list and return
     * false.
     */
    public boolean  isMonument(){
        return (this == location_east_monument || this == location_north_monument
                || this == location_south_monument
                || this == location_west_monument || this == location_forest_monument
                || this == location_unknown_monument);
    }
}
