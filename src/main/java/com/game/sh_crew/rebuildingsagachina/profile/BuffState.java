/*
 * Holds one named temporary effect on a character: signed parameter deltas for strength, vitality,
 * agility, luck, sense and six magic parameters, plus a numeric state code and a changed flag. The
 * deltas start at zero. They change only through the add and sub methods, which apply no bounds,
 * and resetParams sets them back to zero. The sum getters read them back. The state code starts at
 * -1, each state kind has its own setter, and clearState sets it back to -1. Nothing here ties the
 * flag to the state or the deltas, so callers set and read it themselves.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.model.AbilityType;

/**
 * 一時バフ情報
 */
public class BuffState {

    //一時バフ状態名
    private String name = "";
    //パラメータ変動量ゲージ
    private ValueGauge gauge = null;
    // 腕力
    private int paramStr = 0;
    // 体力
    private int paramVit = 0;
    // 俊敏
    private int paramAgi = 0;
    // 幸運
    private int paramLuk = 0;
    // 知覚（一時的な変動は無い）
    private int paramSense = 0;
    // 陽
    private int paramMagicSun = 0;
    // 星
    private int paramMagicStar = 0;
    // 月
    private int paramMagicMoon = 0;
    // 命
    private int paramMagicNature = 0;
    // 魂
    private int paramMagicLife = 0;
    // 円
    private int paramMagicSoul = 0;

    // 前陣
    private SkillSetData skillSetFront = null;
    // 中陣
    private SkillSetData skillSetMiddle = null;
    // 後陣
    private SkillSetData skillSetBack = null;
    // 前陣
    private AbilityType abilityFront = null;
    // 中陣
    private AbilityType abilityMiddle = null;
    // 後陣
    private AbilityType abilityBack = null;

    private int reservedA = 0;
    private int reservedB = 0;
    private int reservedC = 0;

    // 一時状態コード
    private int state = -1;

    /**
     * Changed only through setStatusChanged. No method here sets it when the state or the deltas
     * change.
     */
    private boolean statusChanged = false;
    /**
     * Only the name is set here, so every delta starts at zero and the state starts at -1.
     */
    public BuffState (String name){
        this.name = name;
    }

    /**
     * -1 means no state. The setters below use 10 to 13 (poison, stun, break, kill) and 20 to 23
     * (cure status, cure param, cure both, revival).
     */
    public int getState(){
        return state;
    }
    public void addParamStr(int val){
        this.paramStr += val;
    }
    /**
     * Every change of the flag is logged at debug level before it is stored.
     */
    public void setStatusChanged(boolean flg){
        TraceLog.logDebug("statusChangeFlg = "  + flg);
        this.statusChanged = flg;
    }

    public void clearState(){
        this.state = -1;
    }

    /**
     * Nothing clamps the result, so a delta can go below zero, and a negative val raises the value
     * instead.
     */
    public void subParamStr(int val){
        paramStr = paramStr - val;
    }

    public void setStateCureStatus(){
        this.state = 20;
    }

    public void addParamVit(int val){
        this.paramVit += val;
    }

    public void setStateCureParam(){
        this.state = 21;
    }

    public void subParamVit(int val){
        this.paramVit = paramVit - val;
    }

    public void setStateCureStatusParam(){
        this.state = 22;
    }

    public void addParamAgi(int val){
        this.paramAgi += val;
    }

    public void subParamAgi(int val){
        this.paramAgi = paramAgi - val;
    }

    public boolean isStatusChanged(){
        return statusChanged;
    }

    public void setStatePoison(){
        this.state = 10;
    }

    public void addParamLuk(int val){
        this.paramLuk += val;
    }

    public void setStateStun(){
        this.state = 11;
    }

    public void subParamLuk(int val){
        this.paramLuk = paramLuk - val;
    }

    public void setStateBreak(){
        this.state = 12;
    }

    public void addParamMagicSun(int val){
        this.paramMagicSun += val;
    }

    public void setStateKill(){
        this.state = 13;
    }

    public void addParamMagicStar(int val){
        this.paramMagicStar += val;
    }

    public void setStateRevival(){
        this.state = 23;
    }

    public void subParamMagicMoon(int val){
        this.paramMagicMoon = paramMagicMoon - val;
    }

    public void subParamMagicStar(int val){
        this.paramMagicStar = paramMagicStar - val;
    }

    public int getParamStr(){
        return this.paramStr;
    }

    public int getParamVit(){
        return this.paramVit;
    }

    public void subParamMagicSun(int val){
        this.paramMagicSun = paramMagicSun - val;
    }

    public int getParamAgi(){
        return this.paramAgi;
    }

    public void subParamMagicSoul(int val){
        this.paramMagicSoul = paramMagicSoul - val;
    }

    public int getParamLuk(){
        return this.paramLuk;
    }

    public void subParamMagicLife(int val){
        this.paramMagicLife = paramMagicLife - val;
    }

    public int getParamMagicSun(){
        return this.paramMagicSun;
    }

    public void subParamMagicNature(int val){
        this.paramMagicNature = paramMagicNature - val;
    }

    public int getParamMagicStar(){
        return this.paramMagicStar;
    }

    public void addParamMagicMoon(int val){
        this.paramMagicMoon += val;
    }

    public int getParamMagicMoon(){
        return this.paramMagicMoon;
    }

    public void addParamMagicNature(int val){
        this.paramMagicNature += val;
    }

    public int getParamMagicNature(){
        return this.paramMagicNature;
    }

    public void addParamMagicLife(int val){
        this.paramMagicLife += val;
    }

    public int getParamMagicLife(){
        return this.paramMagicLife;
    }

    public void addParamMagicSoul(int val){
        this.paramMagicSoul += val;
    }

    public int getParamMagicSoul(){
        return this.paramMagicSoul;
    }

    /**
     * Lowers all six magic deltas by the same amount and leaves str, vit, agi, luk and sense
     * alone; for example, val 5 on a sun delta of 3 gives -2.
     */
    public void subAllMagic(int val){
        this.paramMagicSun = paramMagicSun - val;
        this.paramMagicStar = paramMagicStar - val;
        this.paramMagicMoon = paramMagicMoon - val;
        this.paramMagicNature = paramMagicNature - val;
        this.paramMagicLife = paramMagicLife - val;
        this.paramMagicSoul = paramMagicSoul - val;
    }

    /**
     * Zeroes all eleven deltas, sense included, but keeps name, state and statusChanged, so a
     * reset buff keeps its state code until clearState is called.
     */
    public void resetParams() {
        this.paramStr = 0;
        this.paramVit = 0;
        this.paramAgi = 0;
        this.paramLuk = 0;
        this.paramSense = 0;
        this.paramMagicSun = 0;
        this.paramMagicStar = 0;
        this.paramMagicMoon = 0;
        this.paramMagicNature = 0;
        this.paramMagicLife = 0;
        this.paramMagicSoul = 0;
    }

    /**
     * Sum of the sun, star and moon deltas; sun 3, star 2 and moon -1 give 4. getNatureLifeSoulSum
     * does the same for the other three magic deltas.
     */
    public int getSunStarMoonSum(){
        return (this.paramMagicStar + this.paramMagicSun + this.paramMagicMoon);
    }

    public int getNatureLifeSoulSum(){
        return (this.paramMagicSoul + this.paramMagicLife + this.paramMagicNature);
    }

    /**
     * Adds all eleven deltas, sense included, so rises and drops cancel out: str +10 with agi -10
     * gives a total of 0.
     */
    public int getTotalParams() { return this.paramStr + this.paramVit +this.paramAgi +this.paramLuk +
            this.paramSense +this.paramMagicSun +this.paramMagicStar +this.paramMagicMoon +
            this.paramMagicNature +this.paramMagicLife +this.paramMagicSoul; }

}
