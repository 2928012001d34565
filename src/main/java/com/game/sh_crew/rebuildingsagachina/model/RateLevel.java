/*
 * Maps integer codes to rate levels and rolls a percentage for a level. fromValue scans values()
 * for an equal code and returns null for any code outside -1 to 5. rollRate adds a random amount
 * from Util.randomBelow to a fixed floor and logs the result.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

public enum RateLevel {
    Default(-1),
    RATE_100_100(0),
    RATE_80_100(1),
    RATE_60_100(2),
    RATE_40_100(3),
    RATE_20_100(4),
    RATE_00_100(5),
    ;

    public static RateLevel fromValue(int value){
        RateLevel rate = null;
        for(RateLevel r: RateLevel.values()){
            if(r.getValue()==value){
                rate = r;
                break;
            }
        }
        return rate;
    }

    private RateLevel(int value){
        this.value = value;
    }
    private int value = -1;
    public int getValue() {
        return value;
    }

    /**
     * The lower bound is fixed and the upper end depends on Util.randomBelow. For RATE_60_100
     * the result is 60 plus randomBelow(40).
     */
    public int rollRate(){
        // Default has no case and keeps this starting value of 100.
        int rate = 100;
        switch (this){
            case RATE_100_100: rate = 100; break;
            case RATE_80_100: rate = Util.randomBelow(20)+80; break;
            case RATE_60_100: rate = Util.randomBelow(40)+60; break;
            case RATE_40_100: rate = Util.randomBelow(60)+40; break;
            case RATE_20_100: rate = Util.randomBelow(80)+20; break;
            // The floor here is zero, so the roll is the random value alone.
            case RATE_00_100: rate = Util.randomBelow(100); break;
        }
        TraceLog.logDebug("rate = "+rate);
        return rate;
    }
}
