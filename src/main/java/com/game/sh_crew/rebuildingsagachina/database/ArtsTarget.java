package com.game.sh_crew.rebuildingsagachina.database;

/**
 * MstArtsのtarget / rangeの値
 */
public class ArtsTarget {

    /** target：敵 */
    public static final int ENEMY = 0;
    /** target：味方 */
    public static final int ALLY = 1;
    /** target：状態異常の味方 */
    public static final int ABNORMAL = 2;
    /** target：能力が下がった味方 */
    public static final int DOWN = 3;

    /** range：先頭の1体 */
    public static final int FRONT = 0;
    /** range：先頭の列 */
    public static final int MIDDLE = 1;
    /** range：最後尾の列 */
    public static final int BACK = 2;
    // それ以外のrangeは全体

}
