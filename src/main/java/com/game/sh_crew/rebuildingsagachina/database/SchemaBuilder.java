/*
 * Builds the game's SQLite schema from create statements held in instance fields.
 * recreateMasterTables drops 27 master tables, creates them again empty and adds lookup indexes.
 * recreateTrnTables does the same for seven trn tables, then calls recreateMasterTables, so it
 * resets both groups. The create statements are plain "create table", so each one can only run
 * after its table has been dropped. createTrnSystemTable alone uses "if not exists" and leaves an
 * existing table alone.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * データベースのスキーマを変更するためのクラス。 テーブル作成を行う。
 * <p>
 * <b>・マスタとtrnデータの定義を行う。</b>
 * </p>
 *
 */
public class SchemaBuilder {
   /**
    * 既存のマスタテーブルを削除し再作成する<br>
    *
    * <ul>
    * <li>テーブル
    * <li>インデックス
    * </ul>
    *
    */
   public void recreateMasterTables(SQLiteDatabase database) {
      // Opens no transaction of its own, so whether the rebuild is all-or-nothing depends on the
      // caller. In DatabaseHelper.onUpgrade, the helper's upgrade transaction covers every
      // statement here.
      TraceLog.logCalled();
      
      // "if exists" lets the drops run even when some master tables were never created. Dropping a
      // table in SQLite also drops its indexes, which is why the index statements below can run
      // again without "if not exists".
      database.execSQL("drop table if exists MstCharactor");
      database.execSQL("drop table if exists MstMonster");
      database.execSQL("drop table if exists MstMonsterAdd");
      database.execSQL("drop table if exists MstSkill");
      database.execSQL("drop table if exists MstArts");
      database.execSQL("drop table if exists MstArtsAction");
      database.execSQL("drop table if exists MstArtsRate");
      database.execSQL("drop table if exists MstTown");
      database.execSQL("drop table if exists MstTownAdd");
      database.execSQL("drop table if exists MstMap");
      database.execSQL("drop table if exists MstGameEvent");
      database.execSQL("drop table if exists MstGameEventAdd");
      database.execSQL("drop table if exists MstGameEventDetail");
      database.execSQL("drop table if exists MstStrategy");
      database.execSQL("drop table if exists MstStrategyAdd");
      database.execSQL("drop table if exists MstItem");
      database.execSQL("drop table if exists MstItemAdd");
      database.execSQL("drop table if exists MstGuildInfo");
      database.execSQL("drop table if exists MstLocation");
      database.execSQL("drop table if exists MstLocationAdd");
      database.execSQL("drop table if exists MstStory");
      database.execSQL("drop table if exists MstStoryAdd");
      database.execSQL("drop table if exists MstWalk");
      database.execSQL("drop table if exists MstDrug");
      database.execSQL("drop table if exists MstFellow");
      database.execSQL("drop table if exists MstFellowAdd");
      database.execSQL("drop table if exists MstLastBattleMsg");
      // MstCharactor has an autoincrement _id and a TEXT charactor_id with no unique constraint.
      // Name, age, sex, type, formation, the three skills, every stat and magic value, the battle
      // counts, guarantee and frinendship are all not null, so an insert missing any of them
      // fails. Ability, equip, image and priority columns may be null.
      database.execSQL(sqlMstCharactor);
      // MstMonster repeats most character stat and magic columns, and the front, middle and back
      // skills, without any not-null constraint. It keeps only the img_name_r_btl image.
      database.execSQL(sqlMstMonster);
      // MstMonsterAdd holds integer key/value pairs per monster_id. Nothing makes monster_id
      // unique here, so one monster can have many rows.
      database.execSQL(sqlMstMonsterAdd);
      // MstSkill links one skill_id to up to five arts ids and one arts_rate_id. These links are
      // plain TEXT values with no foreign keys, so SQLite does not check them against MstArts or
      // MstArtsRate.
      database.execSQL(sqlMstSkill);
      // MstArts holds one technique per arts_id. It has four effect parameters, four attribute
      // slots, four add slots, and integer target, range, rate, damageType and stable values.
      database.execSQL(sqlMstArts);
      // MstArtsAction stores the animation cuts of a technique per character: cut_no, an image
      // name, width and height types, and an action type. These rows are looked up through the
      // composite index built below.
      database.execSQL(sqlMstArtsAction);
      // MstArtsRate holds five integer rates, lv1 to lv5, for each arts_rate_id and skill value.
      database.execSQL(sqlMstArtsRate);      
      // MstTown holds a town id, its name and its main image. MstTownAdd adds numbered location
      // entries per town, with a lastflg and a clear_story id.
      database.execSQL(sqlMstTown);
      database.execSQL(sqlMstTownAdd);
      // MstGameEvent stores one event per gameevent_id. next_geid names a following event,
      // conditions1 to conditions3 hold the event's conditions, and enableReturnFlg is an integer
      // flag.
      database.execSQL(sqlMstGameEvent);
      // MstGameEventAdd holds type/value pairs per event. MstGameEventDetail holds the numbered
      // scenes of an event, with images, sentences, title and a location id.
      database.execSQL(sqlMstGameEventAdd);
      database.execSQL(sqlMstGameEventDetail);
      // MstStrategy and MstStrategyAdd hold a strategy's cost and selling town, and integer
      // effect/value pairs per strategy_id.
      database.execSQL(sqlMstStrategy);
      database.execSQL(sqlMstStrategyAdd);
      // MstItem carries rank, cost, integer flags is_selling and is_equip, sell_town_id,
      // sale_timing and type. Four of these columns get single-column indexes below.
      database.execSQL(sqlMstItem);
      // MstItemAdd holds integer effect/value pairs per item_id and is indexed on item_id.
      database.execSQL(sqlMstItemAdd);
      // MstGuildInfo stores a tree: each row has parent_id, depth and is_leaf, and a value that is
      // used on its leaves.
      database.execSQL(sqlMstGuildInfo);
      // MstLocation gives a location its name and type. MstLocationAdd attaches key/value pairs to
      // it, with text values.
      database.execSQL(sqlMstLocation);
      database.execSQL(sqlMstLocationAdd);
      // MstMap is created here although it was dropped tenth. The order of creates does not
      // matter, because none of these tables declares a foreign key.
      database.execSQL(sqlMstMap);
      // MstStory and MstStoryAdd hold a story's battle count, town, blank_charactor_count and
      // gameevent_id, plus type/value pairs per story_id.
      database.execSQL(sqlMstStory);
      database.execSQL(sqlMstStoryAdd);
      // MstWalk holds walk text per town. The integer is_last column is indexed on its own, below.
      database.execSQL(sqlMstWalk);
      // MstDrug gives each drug_id a location, a kana and plain name, an explanation, a
      // sale_timing and a cost.
      database.execSQL(sqlMstDrug);
      // MstFellow ties a charactor_id to a town_id. MstFellowAdd adds type/value pairs per
      // character and is indexed on (charactor_id, type).
      database.execSQL(sqlMstFellow);
      database.execSQL(sqlMstFellowAdd);
      // MstLastBattleMsg holds message text per last_battle_msg_id and charactor_id. Both columns
      // get their own index.
      database.execSQL(sqlMstLastBattleMsg);
      
      //マスタ系IDインデックス作成
      database.execSQL("create index IndexMstCharactor on "
         + "MstCharactor(charactor_id);");
      // None of these indexes is unique. They speed up lookups but still accept duplicate ids.
      // Index names are shared across the whole database in SQLite, so a new index must not reuse
      // any of these names.
      database.execSQL("create index IndexMstSkill on "
         + "MstSkill(skill_id);");
      database.execSQL("create index IndexMstArts on "
         + "MstArts(arts_id);");
      // A composite index on (arts_id, charactor_id) serves lookups on arts_id alone or on both
      // columns. It does not serve lookups on charactor_id alone.
      database.execSQL("create index IndexMstArtsAction on "
         + "MstArtsAction(arts_id,charactor_id);");
      database.execSQL("create index IndexMstArtsRate on "
         + "MstArtsRate(arts_rate_id);");
      database.execSQL("create index IndexMstGameEventDetail on "
         + "MstGameEventDetail(gameevent_id);");
      // MstItem gets four separate single-column indexes, on item_id, type, sale_timing and cost,
      // rather than one combined index.
      database.execSQL("create index IndexMstItem_ID on "
         + "MstItem(item_id);");
      database.execSQL("create index IndexMstItem_TYPE on "
         + "MstItem(type);");
      database.execSQL("create index IndexMstItem_SALE_TIMING on "
         + "MstItem(sale_timing);");
      database.execSQL("create index IndexMstItem_COST on "
         + "MstItem(cost);");
      database.execSQL("create index IndexMstItemAdd on "
         + "MstItemAdd(item_id);");
      // MstWalk is indexed on town_id and on is_last separately.
      database.execSQL("create index IndexMstWalk on "
         + "MstWalk(town_id);");
      database.execSQL("create index IndexMstWalk2 on "
         + "MstWalk(is_last);");
      database.execSQL("create index IndexMstFellow on "
         + "MstFellow(charactor_id);");
      // Like the arts action index, this one leads with charactor_id, so it does not help queries
      // on type alone.
      database.execSQL("create index IndexMstFellowAdd on "
         + "MstFellowAdd(charactor_id,type);");
      // MstLastBattleMsg gets one index per column it is usually searched by: the message id and
      // the character id.
      database.execSQL("create index IndexMstLastBattleMsg1 on "
         + "MstLastBattleMsg(last_battle_msg_id);");
      database.execSQL("create index IndexMstLastBattleMsg2 on "
         + "MstLastBattleMsg(charactor_id);");
   }

   /**
    * 既存のtrnテーブルを削除しtrnTableを再作成する<br>
    *
    * <ul>
    * <li>テーブル
    * <li>インデックス
    * </ul>
    *
    */
   public void recreateTrnTables(SQLiteDatabase database) {
      // Wipes all save progress. Every trn table listed below, TrnSaveSelect included, comes back
      // empty, so SaveSelectDao.getSaveId returns "" afterwards.
      TraceLog.logCalled();
      // TrnSystem is not dropped here, so its version rows survive a full reset.
      database.execSQL("drop table if exists TrnCharactor");
      database.execSQL("drop table if exists TrnSaveSelect");
      database.execSQL("drop table if exists TrnSave");
      database.execSQL("drop table if exists TrnSaveAdd");
      database.execSQL("drop table if exists TrnItem");
      database.execSQL("drop table if exists TrnGameEvent");
      database.execSQL("drop table if exists TrnStory");
      
      // TrnCharactor matches MstCharactor column for column, including the not-null rules, and
      // adds a TEXT save_id that ties each row to a save.
      database.execSQL(sqlTrnCharactor);
      // TrnSave holds one save's party of five charactor ids, its current town, location, event
      // and strategy, its money, its executed-event count and an update_time. Nothing makes
      // save_id unique.
      database.execSQL(sqlTrnSave);
      // TrnSaveAdd attaches type/value pairs to a save_id.
      database.execSQL(sqlTrnSaveAdd);
      // TrnSaveSelect has only save_id. SaveSelectDao keeps it at one row by inserting only while
      // it is empty.
      database.execSQL(sqlTrnSaveSelect);
      // TrnItem tracks, per item and save, an is_having flag, a count and an equip_count.
      database.execSQL(sqlTrnItem);
      // TrnGameEvent stores integer talk_end and complete flags per event and save.
      database.execSQL(sqlTrnGameEvent);
      // TrnStory stores is_clear as an integer. StoryRecordDao reads it back through
      // Util.intToBool.
      database.execSQL(sqlTrnStory);
      
      // Runs after the trn creates, so a full reset also leaves every master table dropped,
      // recreated and empty.
      recreateMasterTables(database);

   }

   /**
    * システムテーブルを作成する。 すでにテーブルを作成している場合には何もせずそのまま返す<br>
    *
    */
   public void createTrnSystemTable(SQLiteDatabase database) {
      TraceLog.logStart();
      // Because of "if not exists", repeated calls keep an existing TrnSystem and its rows. The
      // columns version and updated_at are the ones SystemDao reads and writes.
      database.execSQL("create table if not exists TrnSystem"
         + " ( _id integer primary key autoincrement"
         + " , version INTEGER "
         + ",updated_at TEXT) ");
      TraceLog.logEnd();
   }

   /**
    * マスタテーブル定義SQL:キャラクタ情報
    */
   private String sqlMstCharactor = "create table MstCharactor"
      + "( _id integer primary key autoincrement"
      + " , charactor_id TEXT "
      + ",name TEXT not null"
      + ",age INTEGER not null"
      + ",sex INTEGER not null"
      + ",type TEXT not null"
      + ",formation INTEGER not null"
      + ",skill_f TEXT not null"
      + ",skill_m TEXT not null"
      + ",skill_b TEXT not null"
      + ",hp INTEGER not null"
      + ",str INTEGER not null"
      + ",vit INTEGER not null"
      + ",agi INTEGER not null"
      + ",luk INTEGER not null"
      + ",sense INTEGER not null"
      + ",magic_sun INTEGER not null"
      + ",magic_moon INTEGER not null"
      + ",magic_star INTEGER not null"
      + ",magic_nature INTEGER not null"
      + ",magic_life INTEGER not null"
      + ",magic_soul INTEGER not null"
      + ",ability_fix TEXT"
      + ",ability_learn TEXT"
      + ",ability_item TEXT"
      + ",battle_cnt_f INTEGER not null"
      + ",battle_cnt_m INTEGER not null"
      + ",battle_cnt_b INTEGER not null"
      + ",equip TEXT"
      + ",guarantee INTEGER not null"
      + ",frinendship INTEGER not null"
      + ",img_name_l_nml TEXT"
      + ",img_name_r_nml TEXT"
      + ",img_name_l_btl TEXT"
      + ",img_name_r_btl TEXT"
      + ",img_name_dead TEXT"
      + ",priority INTEGER )";

   /**
    * マスタテーブル定義SQL:モンスター情報
    */
   private String sqlMstMonster = "create table MstMonster"
      + "( _id integer primary key autoincrement"
      + " , monster_id TEXT"
      + ",name TEXT"
      + ",skill_f TEXT"
      + ",skill_m TEXT"
      + ",skill_b TEXT"
      + ",hp INTEGER"
      + ",str INTEGER"
      + ",vit INTEGER"
      + ",agi INTEGER"
      + ",luk INTEGER"
      + ",sense INTEGER"
      + ",magic_sun INTEGER"
      + ",magic_moon INTEGER"
      + ",magic_star INTEGER"
      + ",magic_nature INTEGER"
      + ",magic_life INTEGER"
      + ",magic_soul INTEGER"
      + ",ability_fix TEXT"
      + ",ability_learn TEXT"
      + ",ability_item TEXT"
      + ",battle_cnt_f INTEGER"
      + ",battle_cnt_m INTEGER"
      + ",battle_cnt_b INTEGER"
      + ",img_name_r_btl TEXT)";

   /**
    * マスタテーブル定義SQL:モンスター情報-追加
    */
   private String sqlMstMonsterAdd = "create table MstMonsterAdd"
      + "( _id integer primary key autoincrement"
      + " , monster_id TEXT"
      + ", key INTEGER"
      + ", value INTEGER"
      + ") ";
   

   /**
    * マスタテーブル定義SQL:スキル情報
    */
   private String sqlMstSkill = "create table MstSkill"
      + "( _id integer primary key autoincrement"
      + " , skill_id TEXT"
      + ",name TEXT"
      + ",arts1_id TEXT"
      + ",arts2_id TEXT"
      + ",arts3_id TEXT"
      + ",arts4_id TEXT"
      + ",arts5_id TEXT"
      + ",arts_rate_id TEXT)";
   
   /**
     * マスタテーブル定義SQL:技情報
     */
    private String sqlMstArts = "create table MstArts"
       + "( _id integer primary key autoincrement"
       + " , arts_id TEXT"
       + ",name TEXT"
       + ",name_kana TEXT"
       + ",explain TEXT"
       + ",target INTEGER"
       + ",range INTEGER"
       + ",effects_param1 INTEGER"
       + ",effects_param2 INTEGER"
       + ",effects_param3 INTEGER"
       + ",effects_param4 INTEGER"
       + ",attr1 INTEGER"
       + ",attr2 INTEGER"
       + ",attr3 INTEGER"
       + ",attr4 INTEGER"
       + ",add1 INTEGER"
       + ",add2 INTEGER"
       + ",add3 INTEGER"
       + ",add4 INTEGER"
       + ",rate INTEGER"
       + ",damageType INTEGER"
       + ",stable INTEGER)";

    
    /**
    * マスタテーブル定義SQL:技情報-行動情報
    */
   private String sqlMstArtsAction = "create table MstArtsAction"
      + "( _id integer primary key autoincrement"
      + " , arts_id TEXT"
      + ", charactor_id TEXT"
      + ", cut_no INTEGER"
      + ", image TEXT"
      + ", width_type TEXT"
      + ", height_type TEXT"
      + ", action_type INTEGER"
      + ") ";
   
   
   /**
    * マスタテーブル定義SQL:技成功率
    */
   private String sqlMstArtsRate = "create table MstArtsRate"
      + "( _id integer primary key autoincrement"
      + " , arts_rate_id TEXT"
      + ", skill INTEGER"
      + ", lv1_rates INTEGER"
      + ", lv2_rates INTEGER"
      + ", lv3_rates INTEGER"
      + ", lv4_rates INTEGER"
      + ", lv5_rates INTEGER"
      + ") ";
   
   
   /**
    * マスタテーブル定義SQL:街情報
    */
   private String sqlMstTown = "create table MstTown"
      + "( _id integer primary key autoincrement"
      + " , town_id TEXT"
      + ", name TEXT"
      + ", img_main TEXT"
      + ") ";
   
   /**
    * マスタテーブル定義SQL:街情報-追加
    */
   private String sqlMstTownAdd = "create table MstTownAdd"
      + "( _id integer primary key autoincrement"
      + " , town_id TEXT"
      + ", no INTEGER"
      + ", location_id TEXT"
      + ", lastflg INTEGER"
      + ", clear_story TEXT"
      + ") ";
   
   /**
    * マスタテーブル定義SQL:ゲームイベント情報
    */
   private String sqlMstGameEvent = "create table MstGameEvent"
      + "( _id integer primary key autoincrement"
      + " , gameevent_id TEXT"
      + ", name TEXT"
      + ", explain TEXT"
      + ", type INTEGER"
      + ", total INTEGER"
      + ", location_id TEXT"
      + ", next_geid TEXT"
      + ", conditions1 INTEGER"
      + ", conditions2 INTEGER"
      + ", conditions3 TEXT"
      + ", add_town_item TEXT"
      + ", enableReturnFlg INTEGER"
      + ") ";

   /**
    * マスタテーブル定義SQL:ゲームイベント情報－追加
    */
   private String sqlMstGameEventAdd = "create table MstGameEventAdd"
      + "( _id integer primary key autoincrement"
      + " , gameevent_id TEXT"
      + ", type INTEGER"
      + ", value TEXT"
      + ") ";
   
   /**
    * マスタテーブル定義SQL:ゲームイベント情報_詳細情報
    */
   private String sqlMstGameEventDetail = "create table MstGameEventDetail"
      + "( _id integer primary key autoincrement"
      + " , gameeventdetail_id TEXT"
      + ", gameevent_id TEXT"
      + ", no INTEGER"
      + ", img_main TEXT"
      + ", img_left TEXT"
      + ", img_right TEXT"
      + ", sentences TEXT"
      + ", title TEXT"
      + ", detail_location_id TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:戦略情報
    */
   private String sqlMstStrategy = "create table MstStrategy"
      + "( _id integer primary key autoincrement"
      + " , strategy_id TEXT"
      + ", name TEXT"
      + ", explain TEXT"
      + ", cost INTEGER"
      + ", sell_town_id TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:戦略情報-追加
    */
   private String sqlMstStrategyAdd = "create table MstStrategyAdd"
      + "( _id integer primary key autoincrement"
      + " , strategy_id TEXT"
      + ", effect INTEGER"
      + ", value INTEGER"
      + ") ";

   /**
    * マスタテーブル定義SQL:アイテム情報
    */
   private String sqlMstItem = "create table MstItem"
      + "( _id integer primary key autoincrement"
      + " , item_id TEXT"
      + ", name TEXT"
      + ", explain1 TEXT"
      + ", explain2 TEXT"
      + ", explain3 TEXT"
      + ", explain4 TEXT"
      + ", rank INTEGER"
      + ", cost INTEGER"
      + ", is_selling INTEGER"
      + ", is_equip INTEGER"
      + ", sell_town_id TEXT"
      + ",sale_timing INTEGER"
      + ",type INTEGER"
      + ")";

   /**
    * マスタテーブル定義SQL:アイテム情報-追加
    */
   private String sqlMstItemAdd = "create table MstItemAdd"
      + "( _id integer primary key autoincrement"
      + " , item_id TEXT"
      + ", effect INTEGER"
      + ", value INTEGER"
      + ") ";

   /**
    * マスタテーブル定義SQL:ギルド情報
    */
   private String sqlMstGuildInfo = "create table MstGuildInfo"
      + "( _id integer primary key autoincrement"
      + " , guild_info_id TEXT"
      + ", parent_id TEXT"
      + ", depth INTEGER"
      + ", name TEXT"
      + ", is_leaf INTEGER"
      + ", value TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:行動場所情報
    */
   private String sqlMstLocation = "create table MstLocation"
      + "( _id integer primary key autoincrement"
      + " , location_id TEXT"
      + ", name TEXT"
      + ", type INTEGER"
      + ") ";

   /**
    * マスタテーブル定義SQL:行動場所情報-追加
    */
   private String sqlMstLocationAdd = "create table MstLocationAdd"
      + "( _id integer primary key autoincrement"
      + " , location_id TEXT"
      + ", key INTEGER"
      + ", value TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:マップ情報
    */
   private String sqlMstMap = "create table MstMap"
      + "( _id integer primary key autoincrement"
      + " , src_town_id TEXT"
      + ", dst_location_id TEXT"
      + ", dst_town_id TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:ストーリー情報
    */
   private String sqlMstStory = "create table MstStory"
      + "( _id integer primary key autoincrement"
      + " , story_id TEXT"
      + ", name TEXT"
      + ", battle_count INTEGER"
      + ", town_id TEXT"
      + ", blank_charactor_count INTEGER"
      + ", gameevent_id TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:ストーリー情報-追加
    */
   private String sqlMstStoryAdd = "create table MstStoryAdd"
      + "( _id integer primary key autoincrement"
      + " , story_id TEXT"
      + ", type INTEGER"
      + ", value TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:散歩情報
    */
   private String sqlMstWalk = "create table MstWalk"
      + "( _id integer primary key autoincrement"
      + " , town_id TEXT"
      + ", is_last INTEGER"
      + ", txt TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:薬情報
    */
   private String sqlMstDrug = "create table MstDrug"
      + "( _id integer primary key autoincrement"
      + " , drug_id TEXT"
      + ", location_id TEXT"
      + ", kana TEXT"
      + ", name TEXT"
      + ", explain TEXT"
      + ", sale_timing INTEGER"
      + ", cost INTEGER"
      + ") ";

   /**
    * マスタテーブル定義SQL:仲間
    */
   private String sqlMstFellow = "create table MstFellow"
      + "( _id integer primary key autoincrement"
      + " , charactor_id TEXT"
      + ", town_id TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:仲間-追加
    */
   private String sqlMstFellowAdd = "create table MstFellowAdd"
      + "( _id integer primary key autoincrement"
      + " , charactor_id TEXT"
      + ", type INTEGER"
      + ", value TEXT"
      + ") ";

   /**
    * マスタテーブル定義SQL:最終戦闘メッセージ
    */
   private String sqlMstLastBattleMsg = "create table MstLastBattleMsg"
      + "( _id integer primary key autoincrement"
      + " , last_battle_msg_id TEXT"
      + ", charactor_id TEXT"
      + ", message TEXT"
      + ") ";

   // //////////////////////////////////////////
   // trn共通系

   /**
    * キャラクタ情報
    */
   private String sqlTrnCharactor = "create table TrnCharactor"
      + "( _id integer primary key autoincrement"
      + " , charactor_id TEXT "
      + ",name TEXT not null"
      + ",age INTEGER not null"
      + ",sex INTEGER not null"
      + ",type TEXT not null"
      + ",formation INTEGER not null"
      + ",skill_f TEXT not null"
      + ",skill_m TEXT not null"
      + ",skill_b TEXT not null"
      + ",hp INTEGER not null"
      + ",str INTEGER not null"
      + ",vit INTEGER not null"
      + ",agi INTEGER not null"
      + ",luk INTEGER not null"
      + ",sense INTEGER not null"
      + ",magic_sun INTEGER not null"
      + ",magic_moon INTEGER not null"
      + ",magic_star INTEGER not null"
      + ",magic_nature INTEGER not null"
      + ",magic_life INTEGER not null"
      + ",magic_soul INTEGER not null"
      + ",ability_fix TEXT"
      + ",ability_learn TEXT"
      + ",ability_item TEXT"
      + ",battle_cnt_f INTEGER not null"
      + ",battle_cnt_m INTEGER not null"
      + ",battle_cnt_b INTEGER not null"
      + ",equip TEXT"
      + ",guarantee INTEGER not null"
      + ",frinendship INTEGER not null"
      + ",img_name_l_nml TEXT"
      + ",img_name_r_nml TEXT"
      + ",img_name_l_btl TEXT"
      + ",img_name_r_btl TEXT"
      + ",img_name_dead TEXT"
      + ",priority INTEGER"
      + ",save_id TEXT"
      + ")";

   /**
    * セーブ情報選択情報
    */
   private String sqlTrnSaveSelect = "create table TrnSaveSelect"
      + "( _id integer primary key autoincrement"
      + " , save_id TEXT "
      + ")";

   /**
    * ゲーム進捗情報
    */
   private String sqlTrnSave = "create table TrnSave"
      + "( _id integer primary key autoincrement"
      + " , save_id TEXT "
      + ",charactor_id_1 TEXT "
      + ",charactor_id_2 TEXT "
      + ",charactor_id_3 TEXT "
      + ",charactor_id_4 TEXT "
      + ",charactor_id_5 TEXT "
      + ",current_town_id TEXT "
      + ",current_location_id TEXT "
      + ",current_geid TEXT"
      + ",current_strategy TEXT"
      + ",current_money INTEGER"
      + ",exe_event_count INTEGER"
      + ",update_time TEXT"
      + ")";

   /**
    * ゲーム進捗情報－追加
    */
   private String sqlTrnSaveAdd = "create table TrnSaveAdd"
      + "( _id integer primary key autoincrement"
      + " , save_id TEXT "
      + ",type INTEGER "
      + ",value TEXT"
      + ")";

   /**
    * アイテム情報
    */
   private String sqlTrnItem = "create table TrnItem"
      + "( _id integer primary key autoincrement"
      + " , item_id TEXT "
      + ",is_having INTEGER "
      + ",count INTEGER "
      + ",equip_count INTEGER"
      + ",save_id TEXT"
      + ")";

   /**
    * ゲームイベント情報
    */
   private String sqlTrnGameEvent = "create table TrnGameEvent"
      + "( _id integer primary key autoincrement"
      + " , gameevent_id TEXT "
      + ",talk_end INTEGER"
      + ",complete INTEGER"
      + ",save_id TEXT"
      + ")";

   /**
    * ストーリー情報
    */
   private String sqlTrnStory = "create table TrnStory"
      + "( _id integer primary key autoincrement"
      + " , story_id TEXT "
      + ",is_clear INTEGER"
      + ",save_id TEXT"
      + ")";
}
