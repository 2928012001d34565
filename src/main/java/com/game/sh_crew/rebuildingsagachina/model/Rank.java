/*
 * Orders ranks from B up to SSS by an integer level from 0 to 4. fromLevel scans for that level
 * and returns null for any value outside that range.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum Rank {
         B(0)
        , A(1)
        , S(2)
        , SS(3)
        , SSS(4)
        ;

    int level = -1;

    Rank(int level) {
        this.level = level;
    }

    public static Rank fromLevel(int level) {

        Rank rank = null;

        for (Rank r : Rank.values()) {
            if (r.getLevel() == level) {
                rank = r;
                break;
            }
        }
        return rank;
    }

    public int getLevel() {
        return level;
    }
}
