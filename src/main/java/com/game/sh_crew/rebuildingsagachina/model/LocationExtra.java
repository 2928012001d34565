/*
 * Names integer keys for extra location data, from image slots to destination ids. fromValue scans
 * the constants for a matching number; -1 gives Default, and any value with no match gives null.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum LocationExtra {
      Default(-1)
    , ImageTop(0)
    , ImageBattle(1)
    , ClearBattleCount(2)
    , DestTownId(3)
    , DestLocationId(4)
    ;

    private int value = -1;

    private LocationExtra(int value) {
        this.value = value;
    }

    public static LocationExtra fromValue(int value) {

        LocationExtra extra = null;

        for (LocationExtra e :LocationExtra.values()) {
            if (value == e.value) {
                extra = e;
                break;
            }
        }

        return extra;
    }
}
