/*
 * Pairs each constant with a short string key, and findByValue turns a key back into its constant
 * by scanning values() in declaration order and returning the first constant whose key equals the
 * argument.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum EffectType {
    Default(""),
    RoleAction("role"),
    ActionEffect("effect"),
    MagicEffect("magic"),
    ;

    private EffectType(String value){
        this.value = value;
    }

    /**
     * It returns null when no key matches, including for null.
     */
    public static EffectType findByValue(String value){
        EffectType result = null;
        for(EffectType t: EffectType.values()){
            if(t.getValue().equals(value)){
                result = t;
                break;
            }
        }
        return result;
    }

    private String value = "";
    public String getValue() {
        return value;
    }
}
