/*
 * Lists the quick-command strategy settings, each built with a code from 0 to 4 held in a private
 * field.
 */
package com.game.sh_crew.rebuildingsagachina.model;

/**
 * かんたんコマンド戦略設定
 */
public enum Strategy {
    strategy_free(0),
    strategy_active(1),
    strategy_negative(2),
    strategy_guard(3),
    strategy_attack(4),
    ;

    private int code = -1 ;

    /**
     * コンストラクタ
     * @param _code コード
     */
    Strategy(int _code){
        code = _code ;
    }
}
