package com.game.sh_crew.rebuildingsagachina.database;

/*  セーブデータクラス */
public class SaveData {
    /**
     * Mirrors a save-slot row. A value of -1 or null means the field has not been loaded or set
     * yet.
     */
    public Integer saveId 					= -1;	// セーブID		    integer PRIMARY KEY AUTOINCREMENT,
    public String playerName 			    = null;	// プレイヤー名	    text,
    public String teamName 		            = null;	// チーム名		    text,
    public Integer level 		            = -1;	// レベル           integer
    public String levelTitle 		        = null;	// レベル内称号	    text,
    /**
     * guts starts as null, unlike the other integers which start at -1, so check for null before
     * unboxing it.
     */
    public Integer guts 					= null;	// ガッツ		    integer,
    public Integer impression 			    = -1;	// 印象 		    integer,
    public String startDate				    = null;	// 開始日時		    text,
    public String lastSaveDate 			    = null;	// 最終保存日時	    text
    public String playTime		            = null;	// 攻略時間		    text
    public Integer maxLevel			        = -1;	// 最大レベル		integer
    public Integer passwordDisplayCount		= -1;	// 合言葉表示数		integer
    public Integer parameterA 			    = -1;	// パラメータA	    integer
    public Integer parameterB               = -1;   // パラメータB      integer
    public Integer parameterC 		        = -1;	// パラメータC		integer
    public Integer parameterD		        = -1;	// パラメータD		integer
    public Integer hp 		                = -1;	// HP				integer
    public Integer attack 		            = -1;	// 攻撃力			integer
    public Integer defense			        = -1;	// 防御力			integer
    public Integer speed 		            = -1;	// 素早さ			integer
    public Integer dexterity 		        = -1;	// 器用さ			integer
    public Integer dressUpCat 		        = -1;	// おめかしにゃんこ	Integer
    public String bgmName  	                = null;	// Bgm名			text,
    public String seName		            = null;	// Se名				text,
    public String gameProgress				= null;	// ゲーム進行		text,
    public Integer wastedMoney			    = -1;	// 無駄遣い金		integer,
    public Integer difficulty		        = -1;	// 難易度           integer
    /**
     * An integer flag meaning ON or not, rather than a boolean.
     */
    public Integer timeAttackMode	        = -1;	// タイムアタックモードがONか否か integer
    public String timeAttackTotalTime	    = null;	// タイムアタックモードで表示するトータル時間 text
    public Integer lastRunawayAmount        = -1;   // 前回家出額       integer
    public Integer lastRunawayRate          = -1;   // 前回家出確率      integer
    public String saveCompleteDate	        = null;	// セーブ完了日時 text
    public String currentLocation	        = null;	// 現在位置 text
    /**
     * currentItemCount is stored as text, not as an integer.
     */
    public String currentItemCount	        = null;	// 現在アイテム数 text
    /**
     * growthBonus and lifespanList are stored as single text values, and their encoding is handled
     * by their users.
     */
    public String growthBonus	            = null;	// 各キャラの成長加算値
    public String lifespanList	            = null;	// 寿命リスト
    /**
     * Marks whether the bulk download of resources has finished. -1 means the value is unknown.
     */
    public Integer resourcesDownloaded	    = -1;   // リソース関連の一括ダウンロード済かを判断

}
