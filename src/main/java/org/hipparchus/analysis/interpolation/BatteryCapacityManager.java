/*
 * Lazily created singleton holding the device's battery state. It reads the battery capacity once
 * when constructed and then registers on the default EventBus. On the main thread it receives
 * OnBatteryChange events and keeps the latest percent, voltage, temperature and derived remaining
 * capacity. The static accessors go through getInstance, so the first of them creates the instance
 * and registers it. Until the first event arrives, every per-event value reads as 0.
 */
package org.hipparchus.analysis.interpolation;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.hipparchus.analysis.integration.gauss.OnBatteryChange;
import org.hipparchus.analysis.polynomials.BatteryUtil;

/**
 * 初始化并保存当前设备的电池容量
 */
public class BatteryCapacityManager {

    private static BatteryCapacityManager sInstance;

    /**
     * Static, but set only in the constructor; capacity() calls getInstance first so that the
     * value has been loaded.
     */
    private static double sBatteryCapacity;

    private double mAvailBatteryCapacity;

    private int mBatteryAvailPercent;

    private int mBatteryVoltage;

    private int mBatteryTemperature;

    private BatteryCapacityManager() {
        sBatteryCapacity = BatteryUtil.getBatteryCapacity(ApplicationEx.getInstance());
        EventBus.getDefault().register(this);
    }

    public static int availBatteryCapacity() {
        // The cast truncates toward zero: 1234.75 becomes 1234.
        return (int) getInstance().mAvailBatteryCapacity;
    }

    public static int availBatteryPercent() {
        return getInstance().mBatteryAvailPercent;
    }

    public static int capacity() {
        getInstance();
        return (int) sBatteryCapacity;
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static BatteryCapacityManager getInstance() {
        if (sInstance == null) {
            synchronized (BatteryCapacityManager.class) {
                if (sInstance == null) {
                    sInstance = new BatteryCapacityManager();
                }
            }
        }
        return sInstance;
    }

    public int batteryTempereture() {
        return mBatteryTemperature;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getBatteryVoltage() {
        return mBatteryVoltage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnBatteryChange event) {
        int availPercent = event.batteryPercent();
        mBatteryAvailPercent = availPercent;
        // The 100D divisor makes the division floating-point, so nothing is truncated before
        // storing. For example, capacity 4000 and 25 percent give 4000 * 25 / 100.0 = 1000.0.
        mAvailBatteryCapacity = sBatteryCapacity * availPercent / 100D;
        mBatteryVoltage = event.voltage;
        mBatteryTemperature = event.temperature;
    }
}
