/*
 * Tests the battery saver screen under Robolectric: setUp fixes a 50 of 100 charge, two running
 * apps and half the memory free, and each test compares the hours and minutes counters with an
 * estimate computed here from the same inputs. It borrows the app, text, start and list helpers
 * from CpuCoolerActivityTest and shares that class's started list, which leaveScreens empties
 * after each test so one test's screens are destroyed before the next begins.
 */
package com.obralix.cleaner;

import android.app.ActivityManager;

import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.MemoryUtils;
import com.obralix.cleaner.v2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.obralix.cleaner.CpuCoolerActivityTest.activityManager;
import static com.obralix.cleaner.CpuCoolerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {

    /**
     * Sets the free memory to the given share of the total.
     */
    static void setFreeMemory(double share) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // availMem is the total memory times share, truncated to a long, so 0.5 reports half the
        // total as free.
        memoryInfo.availMem = (long) (MemoryUtils.getTotalMemory(RuntimeEnvironment.getApplication()) * share);
        shadowOf(activityManager()).setMemoryInfo(memoryInfo);
    }

    @Before
    public void setUp() {
        // A level of 50 on a scale of 100 is the 50% charge factor in the estimates below.
        TestSupport.setBattery(50, 100, 345);
        TestSupport.makeServicesBindable();
        CpuCoolerActivityTest.runApps("com.example.hot", "com.example.warm");
        // Half free is the 0.5 memory factor of the first estimate; the first test raises it
        // later.
        setFreeMemory(0.5);
    }

    @After
    public void leaveScreens() {
        for (ActivityController<?> controller : CpuCoolerActivityTest.started) {
            controller.pause().stop().destroy();
        }
        CpuCoolerActivityTest.started.clear();
    }

    @Test
    public void saveBatteryKillsCheckedAppsAndCountsUpExtendedTime() throws Exception {
        // capacity x 50% charge x 50% free memory x 3.83 minutes
        int estimated = (int) (DeviceUtils.getBatteryCapacity() * 0.5 * 0.5 * 3.83);
        BatterySaverActivity activity = CpuCoolerActivityTest.startScanned(BatterySaverActivity.class);
        assertEquals("Battery Saver", text(activity, R.id.tv_name_activity));
        // The estimate is in minutes and is split into whole hours and the remaining minutes, so
        // 250 minutes shows 4 and 10.
        assertEquals(String.valueOf(estimated / 60), text(activity, R.id.counter_view_hours));
        assertEquals(String.valueOf(estimated % 60), text(activity, R.id.counter_view_minutes));

        // Only the first app, hot, stays checked, so hot is the one package expected to be killed.
        CpuCoolerActivityTest.uncheckSecondAndTapAction(activity);
        TestSupport.waitFor(() -> text(activity, R.id.tv_killing_app).equals("Closing power consuming app:\nhot"));
        assertEquals("com.example.hot", shadowOf(activityManager()).getBackgroundPackage());

        // The killed app frees memory: 75% is free when the result is shown.
        setFreeMemory(0.75);
        // After the result view appears, 5 seconds of looper time let both counters finish
        // counting up.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_device_has_just_clean) != null);
        TestSupport.idleFor(5000);
        // The extended time is 30% of the gain from 50% to 75% free memory, with each estimate
        // truncated to int before subtracting; estimates of 300 and 200 minutes give 30, shown as
        // 0 hours and 30 minutes.
        int extended = (int) (0.3 * ((int) (DeviceUtils.getBatteryCapacity() * 0.5 * 0.75 * 3.83) - estimated));
        assertEquals(String.valueOf(extended / 60), text(activity, R.id.counter_view_hours));
        assertEquals(String.valueOf(extended % 60), text(activity, R.id.counter_view_minutes));
    }

    @Test
    public void estimatedTimeFollowsBatteryChanges() throws Exception {
        // The screen is built directly, without waiting for a scan, and is recorded in started so
        // leaveScreens destroys it.
        ActivityController<BatterySaverActivity> controller = org.robolectric.Robolectric.buildActivity(BatterySaverActivity.class).setup();
        CpuCoolerActivityTest.started.add(controller);
        // Pausing and resuming takes the screen through onResume again before the battery changes.
        controller.pause().resume();

        // A full charge turns the charge factor from 0.5 to 1.0 while memory stays half free, and
        // the counters must follow without restarting the screen.
        TestSupport.setBattery(100, 100, 345);
        TestSupport.idleFor(100);
        int estimated = (int) (DeviceUtils.getBatteryCapacity() * 1.0 * 0.5 * 3.83);
        assertEquals(String.valueOf(estimated / 60), text(controller.get(), R.id.counter_view_hours));
        assertEquals(String.valueOf(estimated % 60), text(controller.get(), R.id.counter_view_minutes));
    }
}
