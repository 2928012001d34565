package com.game.sh_crew.rebuildingsagachina.model;

/**
 * 技のカットの前後のブレ（MstArtsActionのwidth_type / height_type）
 * The constant names are the values of those columns. The offset is in tenths of a ninth of the
 * screen.
 */
public enum CutSize {
    /**
     * Each minus value mirrors its plus value; plus_large 10 is one full ninth of the screen,
     * plus_small 2 one forty-fifth.
     */
    minus_large(-10),
    minus_middle(-5),
    minus_small(-2),
    none(0),
    plus_small(2),
    plus_middle(5),
    plus_large(10),
    ;

    private int offset = 0;

    private CutSize(int offset) {
        this.offset = offset;
    }

    /**
     * ブレを取得する
     * @return 画面の1/9を10とした値
     */
    public int getOffset() {
        return offset;
    }
}
