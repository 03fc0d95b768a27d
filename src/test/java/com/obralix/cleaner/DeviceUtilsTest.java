/*
 * Checks DeviceUtils' temperature and battery estimates under Robolectric. Battery readings go in
 * through TestSupport.setBattery and free memory through BatterySaverActivityTest.setFreeMemory.
 * Within each test the calls must stay in order, because later estimates depend on what earlier
 * calls kept.
 */
package com.obralix.cleaner;

import com.obralix.cleaner.util.DeviceUtils;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void cpuTemperatureRules() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A reading of 345 comes back as 34, so the third argument is taken in tenths of a degree
        // and truncated.
        TestSupport.setBattery(50, 100, 345);
        assertEquals(34, DeviceUtils.getCpuTemp(context));
        // Within a minute a higher reading keeps the lower one.
        TestSupport.setBattery(50, 100, 400);
        assertEquals(34, DeviceUtils.getCpuTemp(context));
        // 100 °C and above read as 30.
        TestSupport.setBattery(50, 100, 1000);
        assertEquals(30, DeviceUtils.getCpuTemp(context));
    }

    @Test
    public void coolDownDropsAFewDegreesButNotBelowZero() {
        // The drop is random, so fifty draws sample its range: from 40 it must fall between 2 and
        // 6, and from 1 the result stops at 0.
        for (int i = 0; i < 50; i++) {
            int drop = 40 - DeviceUtils.coolDownTemp(40);
            assertTrue(drop >= 2 && drop <= 6);
        }
        assertEquals(0, DeviceUtils.coolDownTemp(1));
        // With "temp" stored as true, the allowed drop from 100 widens to between 4 and 11.
        Paper.book().write("temp", true);
        for (int i = 0; i < 50; i++) {
            int drop = 100 - DeviceUtils.coolDownTemp(100);
            assertTrue(drop >= 4 && drop <= 11);
        }
    }

    @Test
    public void batteryTimeRules() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        double capacity = DeviceUtils.getBatteryCapacity();
        TestSupport.setBattery(50, 100, 345);
        BatterySaverActivityTest.setFreeMemory(0.5);
        // The expected value is capacity times 0.5 times the free fraction 0.5 times 3.83,
        // truncated to int as the estimate is.
        int remaining = (int) (capacity * 0.5 * 0.5 * 3.83);
        assertEquals(remaining, DeviceUtils.getBatteryRemainingTime(context));

        // 30% of the gain counts as extended, and for a minute the estimate stays at the saved time.
        BatterySaverActivityTest.setFreeMemory(0.75);
        // Worked case: the estimate at 0.75 free minus the estimate at 0.5, with 30 % of that
        // difference truncated, is the extended time.
        int extended = (int) (0.3 * ((int) (capacity * 0.5 * 0.75 * 3.83) - remaining));
        assertEquals(extended, DeviceUtils.getBatteryExtendedTime(context));
        assertEquals(remaining + extended, DeviceUtils.getBatteryRemainingTime(context));

        // No gain, no extended time.
        BatterySaverActivityTest.setFreeMemory(0.5);
        assertEquals(0, DeviceUtils.getBatteryExtendedTime(context));
    }
}
