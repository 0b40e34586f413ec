/*
 * Carries one battery reading. The constructor sets percent, charging state and plug, and chained
 * setters fill in the rest. BatteryCapacityManager receives it through EventBus and reads percent,
 * voltage and temperature.
 */
package org.hipparchus.analysis.integration.gauss;

public class OnBatteryChange {
    /* battery charge percent between 0 ~ 100 */
    public int mBatteryPercent;
    public boolean isCharging = false;
    public int chargePlug = -1;
    public int voltage;
    public int temperature;
    public int scale;

    public OnBatteryChange(int mBatteryPercent, boolean isCharging, int chargePlug) {
        this.mBatteryPercent = mBatteryPercent;
        this.isCharging = isCharging;
        this.chargePlug = chargePlug;
    }

    public int batteryPercent() {
        return mBatteryPercent;
    }

    /**
     * Every setter returns this, so calls chain: new OnBatteryChange(50, true,
     * 1).setVoltage(v).setTemperature(t) builds one fully filled event.
     */
    public OnBatteryChange setPercent(int mBatteryPercent) {
        this.mBatteryPercent = mBatteryPercent;
        return this;
    }

    public OnBatteryChange setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public OnBatteryChange setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public OnBatteryChange setVoltage(int voltage) {
        this.voltage = voltage;
        return this;
    }

}
