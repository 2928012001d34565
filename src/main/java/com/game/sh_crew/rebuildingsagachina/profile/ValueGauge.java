package com.game.sh_crew.rebuildingsagachina.profile;

/**
 * Holds a current value and a maximum. The -1 defaults are always replaced by the constructor.
 */
public class ValueGauge {

    private int current = -1;

    private int max = -1;

    public ValueGauge(int current, int max) {
        this.current = current;
        this.max = max;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * 値を消費する
     */
    public void consume(int amount) {
        // A negative amount recovers, which is why the max clamp is needed.
        this.current -= amount;

        // マイナスにはならない
        if (this.current < 0) {
            this.current = 0;
        }
        // MAXを超えない
        else if (this.current > max) {
            this.current = max;
        }
    }

    public void setValue(int value) {
        this.current = value;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * カウンターをクリアする（カウンターを持たないため何もしない）
     */
    public void clearCounter() {
        TraceLog.logStart();
        TraceLog.logEnd();
    }

    /**
     * 最大値の1/rateだけ値を回復する 最大値以上には回復しない
     */
    public void recover(int rate) {

        TraceLog.logStart();
        TraceLog.logDebug("rate=" + rate);

        // Integer division: with max 150 and rate 4, 37 is added. A rate of 0 throws
        // ArithmeticException.
        this.current += this.max / rate;
        if (this.current >= max) {
            this.current = max;
        }

        TraceLog.logEnd();
    }


    /**
     * 最大値まで回復する
     */
    public void restoreFull() {
        this.current = max;
    }

    public void increaseMax(int amount) {
        max += amount;

        // MAXまで回復
        current = max;
    }

    /**
     * 999までの残りの2%を最大値に加える
     */
    public void raiseMaxLimit() {
        // Growth toward 999: with max 499, 10 is added. The gain falls below 1 when max is above
        // 949, and the max shrinks if it is above 999.
        max += (999 - max) * 2 / 100;
    }

    /**
     * 乱数で最大値を取り直す
     */
    public void resetToRandomMax() {
        // 80 to 99 percent of the current max: with max 250 and a roll of 10, the result is 225.
        max = (Util.randomBelow(20) + 80) * this.getMax() / 100;
        // 現在の値を合わせる
        current = max;
    }
}
