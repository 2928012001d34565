package com.game.sh_crew.rebuildingsagachina.database;

public class GameEvent {
    /**
     * Holds one TrnGameEvent row. talkEnd and complete are read as integer flags.
     */
    public Integer id 					    = -1;  // レコードID		integer,
    public String gameEventId 			    = null;	// ゲームイベントID	text,
    public Integer talkEnd 		            = -1;	// 会話見たか	    integer,
    public Integer complete 			    = -1;	// 達成したか	    integer,

}
