/*
 * Tests the CPU cooler screen and provides helpers that the battery saver test reuses. runApps
 * installs packages and gives each one a running process, start and startScanned open screens and
 * record their controllers in started, and uncheckSecondAndTapAction drives the list. setUp fixes
 * the battery and the two apps before every test, and leaveScreens destroys every recorded screen
 * afterwards and empties the static list, so one test's screens do not carry into the next. The
 * tests cover a cool-down, a repeat visit within the cool-down period and the Fahrenheit setting.
 */
package com.obralix.cleaner;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerActivityTest {

    /**
     * Installs the packages and runs one process of each.
     */
    static void runApps(String... packages) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String packageName : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            // The label is the last dot-separated part of the name, so com.example.hot shows as
            // hot, as the killing text expects.
            info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
            shadowOf(app.getPackageManager()).installPackage(info);
            // Process ids start at 100 and rise by one per package, because the list size is read
            // before each add.
            processes.add(new ActivityManager.RunningAppProcessInfo(packageName, 100 + processes.size(), new String[]{packageName}));
        }
        // The whole process list is replaced, so only the apps given in this call appear to be
        // running.
        shadowOf(activityManager()).setProcesses(processes);
    }

    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    static String text(android.app.Activity activity, int id) {
        // Unlike CleanerActivityTest.text, this has no null check, so it is only for views that
        // already exist.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Screens started by a test; destroyed after it, as when the user leaves them.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends CpuCoolerActivity> T start(Class<T> screen, Intent intent) {
        // The intent may be null, which is what startScanned passes.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Starts the screen and waits for the scan to list the apps.
     */
    static <T extends CpuCoolerActivity> T startScanned(Class<T> screen) throws Exception {
        T activity = start(screen, null);
        // The exact text matches the two apps that setUp runs.
        TestSupport.waitFor(() -> text(activity, R.id.tv_xx_app_found).equals("2 apps found"));
        return activity;
    }

    /**
     * Unchecks the second listed app, then taps the action button.
     */
    static void uncheckSecondAndTapAction(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A zero measure spec is UNSPECIFIED; the layout then gives the list 1000 by 2000 so a
        // holder exists at position 1, and without one the lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Tapping an item's container flips its check, so this leaves only the first app checked.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_container).performClick();
        activity.findViewById(R.id.clear_button).performClick();
    }

    @Before
    public void setUp() {
        TestSupport.setBattery(50, 100, 345);
        TestSupport.makeServicesBindable();
        runApps("com.example.hot", "com.example.warm");
    }

    @After
    public void leaveScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    @Test
    public void coolDownKillsCheckedAppsAndShowsTheDrop() throws Exception {
        CpuCoolerActivity activity = startScanned(CpuCoolerActivity.class);
        // The screen starts at 34 °C; the Fahrenheit test expects 34 × 9 / 5 + 32 = 93.2, shown as
        // 93.
        assertEquals("34", text(activity, R.id.textCounter));
        assertEquals("C", text(activity, R.id.tv_temp_c_f));

        uncheckSecondAndTapAction(activity);
        TestSupport.waitFor(() -> text(activity, R.id.tv_killing_app).equals("Closing heating app:\nhot"));
        assertNotNull(((ImageView) activity.findViewById(R.id.img_killing_app_icon)).getDrawable());
        assertEquals("com.example.hot", shadowOf(activityManager()).getBackgroundPackage());

        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_dropped) != null);
        // Three seconds of looper time let the counter finish counting down before it is read.
        TestSupport.idleFor(3000);
        int cooled = Integer.parseInt(text(activity, R.id.textCounter));
        int dropped = Integer.parseInt(text(activity, R.id.tv_dropped));
        // The exact drop can vary, so the test checks only that cooled plus dropped equals the
        // starting 34 and that the drop is between 2 and 6.
        assertEquals(34, cooled + dropped);
        assertTrue(dropped >= 2 && dropped <= 6);
        assertEquals("C", text(activity, R.id.tv_dropped_c_f));
    }

    @Test
    public void secondVisitWithinCoolDownSaysJustCooled() throws Exception {
        // A cooling time of now, stored under the cooler's Paper key, makes the screen report just
        // cooled instead of scanning.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_CPU_COOLER", System.currentTimeMillis());
        CpuCoolerActivity activity = start(CpuCoolerActivity.class, null);

        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_device_has_just_clean) != null);
        assertEquals("Your CPU has just been cooled", text(activity, R.id.tv_device_has_just_clean));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_device_has_just_clean).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_clean_result_container).getVisibility());
        // No package was killed on this visit.
        assertNull(shadowOf(activityManager()).getBackgroundPackage());

        // The screen is removed from started and destroyed here so the EventBus check can run;
        // leaveScreens then finds the list empty.
        started.remove(0).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void showsFahrenheitWhenTempIsSet() throws Exception {
        // A true value under the Paper key temp selects Fahrenheit.
        Paper.book().write("temp", true);
        CpuCoolerActivity activity = startScanned(CpuCoolerActivity.class);

        assertEquals("93", text(activity, R.id.textCounter));
        assertEquals("F", text(activity, R.id.tv_temp_c_f));
    }
}
