/*
 * Lists the condition kinds checked before entering an event, each with a code from 0 to 6 that
 * equals its declaration position. fromCode scans for a matching code and returns null for any
 * code outside 0 to 6.
 */
package com.game.sh_crew.rebuildingsagachina.model;

/**
 * 突入イベント条件
 */
public enum StoryCondition {
    clearStory(0),
    joinedCharactor(1),
    haveItem(2),
    notHaveItem(3),
    joiningCharactor(4),
    notJoinningCharactor(5),
    clearGameEvent(6),
    ;

    private int code = -1 ;

    /**
     * コンストラクタ
     * @param _code コード
     */
    StoryCondition(int _code){
        code = _code ;
    }

    /**
     * コードからの変換
     * @param code IDとして使用したい値
     * @return 変換結果(見つからない場合はnull)
     */
    public static StoryCondition fromCode(int code){
        for(StoryCondition data:StoryCondition.values()) {
            if(data.getCode() == code){
                return data ;
            }
        }
        return  null ;
    }

    /**
     * コードの返却
     * @return コード
     */
    public int getCode(){
        return code ;
    }
}
