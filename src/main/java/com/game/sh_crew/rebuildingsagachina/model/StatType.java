/*
 * Lists the parameter kinds with integer codes grouped by tens (attack 10 to 14, defence 20 to 24,
 * agility 30) and resolves a code back to its constant. Each constant also carries a mutable
 * level.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * パラメータID種別
 */
public enum StatType {
    growup(0),
    attack(10),
    attack_skill(11),
    attack_magic(12),
    attack_magic_earth(13),
    attack_magic_heaven(14),
    defence(20),
    defence_skill(21),
    defence_magic(22),
    defence_magic_earth(23),
    defence_magic_heaven(24),
    agility(30),
    ;

    private int code = -1 ;
    /**
     * Starts at 0. The level lives on the enum constant, which is one instance for the whole
     * program, so setLevel on attack changes what every caller's getLevel returns.
     */
    private int level = 0 ;

    /**
     * コンストラクタ
     * @param _code コード
     */
    StatType(int _code){
        code = _code ;
    }

    /**
     * コードからの変換
     * @param in_code IDとして使用したい値
     * @return 変換結果(見つからない場合はnull)
     */
    public static StatType fromCode(int in_code){
        // Logs the code, then scans all constants for an equal code. A code with no constant, such
        // as 15 or -1, gives null.
        TraceLog.logDebug("code=" + in_code);
        for(StatType data:StatType.values()) {
            if(data.getCode() == in_code){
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

    /**
     * 種別毎のレベルを設定する
     * @param _level レベル
     */
    public void setLevel(int _level){
        level = _level ;
    }

    /**
     * 種別毎のレベルを取得する
     * @return レベル
     */
    public int getLevel(){
        return level ;
    }
}
