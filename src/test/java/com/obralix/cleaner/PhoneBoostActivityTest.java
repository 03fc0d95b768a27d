/*
 * Drives the phone boost screen under Robolectric against a faked process table. runApps installs
 * three packages and lists them, together with this app, as running processes, and MemoryShadow
 * turns each pid into that many megabytes. Paper storage holds the ignore list and the values the
 * screen writes. Each test opens the screen through start or open, which record the controller so
 * that closeScreens can tear every screen down afterwards. The tests click rows, the select-all
 * container and buttons, then read back row states, the found-count text, Paper keys and the
 * package the shadowed ActivityManager was asked to kill.
 */
package com.obralix.cleaner;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obralix.cleaner.fragment.FragmentCleanSusscess;
import com.obralix.cleaner.fragment.FragmentPhoneBoost;
import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.model.mvpmodel.BaseBoostFragmentMvpModel;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.NotificationHelper;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoostActivityTest.MemoryShadow.class)
public class PhoneBoostActivityTest {
    /**
     * Bytes in a megabyte, so expected totals such as 30 * MB compare directly with the byte count
     * the screen stores under ram_cleaner.
     */
    static final long MB = 1024 * 1024;

    /** Robolectric reports no process memory; here a process holds its pid in MB. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // dalvikPss is counted in kilobytes, so pid 20 gives 20 * 1024 KB, which is 20 MB;
                // every other field stays zero, so the pid alone sets the size.
                infos[i].dalvikPss = pids[i] * 1024;
            }
            return infos;
        }
    }

    /** Apps One (10 MB), Two (20 MB) and Three (30 MB, on the ignore list) run beside this app. */
    static ShadowActivityManager runApps() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.makeServicesBindable();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        String[] names = {"One", "Two", "Three"};
        for (int i = 0; i < names.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + names[i].toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = names[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            // The pids are 10, 20 and 30 for i = 0, 1 and 2, which MemoryShadow reports as 10, 20
            // and 30 MB.
            processes.add(new ActivityManager.RunningAppProcessInfo(info.packageName, 10 * (i + 1), new String[]{info.packageName}));
        }
        // This app runs too, with pid 40, so tests can check that the screen leaves its own
        // process out of the list.
        processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 40, new String[]{app.getPackageName()}));
        // The ignore list is written here, before any screen opens, so Three is already excluded
        // from the first scan.
        ignore("com.example.three");
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // The returned shadow lets tests swap the process list later and read which package was
        // killed.
        activityManager.setProcesses(processes);
        return activityManager;
    }

    /**
     * Replaces the stored ignore list under list_ignore with one AppInfo per package, holding only
     * its package name; a later call drops packages named only in an earlier one.
     */
    static void ignore(String... packageNames) {
        ArrayList<AppInfo> ignored = new ArrayList<>();
        for (String packageName : packageNames) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackageName(packageName);
            ignored.add(appInfo);
        }
        Paper.book().write("list_ignore", ignored);
    }

    private ShadowActivityManager activityManager;
    /**
     * Holds every controller built by start, in order; it is never emptied, so closeScreens can
     * meet screens that an earlier mid-test call already destroyed.
     */
    private final List<ActivityController<PhoneBoostActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        activityManager = runApps();
        // The last scan is kept in static fields: age it so that every test starts with a scan.
        new FragmentPhoneBoost().setLastScanTime(0);
    }

    /** Each test closes what it opened, so its screens leave the static EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<PhoneBoostActivity> controller : opened) {
            // Skipping destroyed screens lets a test close screens midway, or destroy one itself,
            // without a second destroy here.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private ActivityController<PhoneBoostActivity> start(Intent intent) {
        // setup() takes the activity through create, start and resume to a visible screen before
        // the caller gets it.
        ActivityController<PhoneBoostActivity> controller = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Opens the screen and waits until the scan overlay has gone. */
    private ActivityController<PhoneBoostActivity> open(Intent intent) throws Exception {
        ActivityController<PhoneBoostActivity> controller = start(intent);
        View overlay = controller.get().findViewById(R.id.fl_scan_anim_container);
        // Waits on both the found-count text and the hidden overlay, so callers start from a
        // finished scan whichever of the two settles last.
        TestSupport.waitFor(() -> text(controller.get(), R.id.tv_xx_app_found).endsWith("found") && overlay.getVisibility() == View.GONE);
        return controller;
    }

    /** Clicks a view with butterknife's debounced listener, which only takes clicks again after an idle. */
    private static void click(View view) {
        view.performClick();
        TestSupport.idleFor(0);
    }

    private static String text(PhoneBoostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(PhoneBoostActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only rows on screen can be read; both listed apps are.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(PhoneBoostActivity activity, int position) {
        return ((RadioButton) row(activity, position).findViewById(R.id.choice_radio)).isChecked();
    }

    private static long selectedMemory() {
        // The -1 default tells a key that was never written apart from a written 0, such as after
        // every app is deselected.
        return Paper.book().read("ram_cleaner", -1L);
    }

    @Test
    public void scanListsRunningAppsButThisOneAndIgnoredOnes() throws Exception {
        PhoneBoostActivity activity = start(null).get();
        View overlay = activity.findViewById(R.id.fl_scan_anim_container);
        // Half a second in, the overlay must still be showing, so the scan animation is checked to
        // outlast that.
        TestSupport.idleFor(500);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TestSupport.waitFor(() -> overlay.getVisibility() == View.GONE);
        assertTrue(text(activity, R.id.tv_scanning).matches("Scanning \\d+%"));

        // Two apps remain: this app's pid 40 and the ignored Three drop out of the four processes.
        assertEquals("2 apps found", text(activity, R.id.tv_xx_app_found));
        assertEquals("One", ((TextView) row(activity, 0).findViewById(R.id.tv_name_app)).getText().toString());
        assertEquals("Two", ((TextView) row(activity, 1).findViewById(R.id.tv_name_app)).getText().toString());
        assertNotNull(((ImageView) row(activity, 1).findViewById(R.id.img_icon)).getDrawable());
        assertTrue(checked(activity, 0) && checked(activity, 1));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_phone_boost_select_all)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select_all_container).getVisibility());
        // All rows start checked, so the total is One plus Two: 10 MB + 20 MB = 30 MB.
        assertEquals(30 * MB, selectedMemory());
        // A fresh scan hides the re-scan button; scanIsReusedForThreeMinutes shows it appearing
        // for a reused result.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fbtn_re_scan).getVisibility());
    }

    @Test
    public void selectingRowsAndAllChangesTheTotal() throws Exception {
        PhoneBoostActivity activity = open(null).get();
        RadioButton selectAll = activity.findViewById(R.id.rb_phone_boost_select_all);

        // Unchecking One leaves Two selected alone, so the stored total falls from 30 MB to 20 MB.
        row(activity, 0).performClick();
        assertFalse(checked(activity, 0));
        assertFalse(selectAll.isChecked());
        assertEquals(20 * MB, selectedMemory());

        // The select-all container toggles: the first click checks every row again, the second
        // clears them all.
        activity.findViewById(R.id.ll_select_all_container).performClick();
        assertTrue(selectAll.isChecked());
        assertEquals(30 * MB, selectedMemory());
        activity.findViewById(R.id.ll_select_all_container).performClick();
        TestSupport.idleFor(100);
        assertFalse(checked(activity, 1));
        assertEquals(0, selectedMemory());

        // With nothing selected the clear button only shows a toast; a null background package
        // shows that no kill was requested.
        click(activity.findViewById(R.id.clear_button));
        assertEquals(activity.getString(R.string.plz_select_atleast_1_app), ShadowToast.getTextOfLatestToast());
        assertNull(activityManager.getBackgroundPackage());
    }

    @Test
    public void boostKillsCheckedAppsAndShowsFreedMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A boost notification is posted first, so the empty notification list below shows that
        // boosting removed it.
        NotificationHelper.showBoostNotification(app);
        PhoneBoostActivity activity = open(null).get();
        // Unchecking Two leaves only One, so exactly 10 MB should be freed.
        row(activity, 1).performClick();

        activity.findViewById(R.id.clear_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_view).getVisibility());
        // getBackgroundPackage holds the last package passed to killBackgroundProcesses, here One,
        // the only checked app.
        assertEquals("com.example.one", activityManager.getBackgroundPackage());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.body_container) instanceof FragmentCleanSusscess);
        // Gives the result screen two more seconds before its counter text is read.
        TestSupport.idleFor(2000);

        assertEquals("fragment_boost", Paper.book().read("key_fragment"));
        assertTrue(Paper.book().exist("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST"));
        assertEquals(10 * MB, selectedMemory());
        // The 10 MB freed appears as 10.0, with the unit MB in a separate view.
        assertEquals("10.0", text(activity, R.id.textCounter));
        assertEquals("MB", text(activity, R.id.sufix));
        assertEquals(activity.getString(R.string.text_released), text(activity, R.id.tv_description_success));

        click(activity.findViewById(R.id.layout_back));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void justBoostedRuleHoldsForOneMinute() throws Exception {
        // A boost 61 s ago lies past the one-minute limit, so the screen scans as usual; the
        // second run uses 50 s, which is inside the limit.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", System.currentTimeMillis() - 61000);
        ActivityController<PhoneBoostActivity> first = open(null);
        assertEquals("2 apps found", text(first.get(), R.id.tv_xx_app_found));
        closeScreens();
        // The first open stored a fresh scan time, which must be aged again, or the second open
        // would reuse that scan.
        new FragmentPhoneBoost().setLastScanTime(0);
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", System.currentTimeMillis() - 50000);
        PhoneBoostActivity activity = start(null).get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.body_container) instanceof FragmentCleanSusscess);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_device_has_just_clean).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_clean_result_container).getVisibility());
        // 0, not the 30 MB that the first open stored, shows that the just-boosted path resets the
        // total.
        assertEquals(0L, selectedMemory());
    }

    @Test
    public void scanIsReusedForThreeMinutes() throws Exception {
        open(null);
        closeScreens();
        // Only One stays running, so a new scan would find one app.
        activityManager.setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("one", 10, new String[]{"com.example.one"})));
        // 181 s is past the three-minute reuse window, so this open scans again and finds One.
        new FragmentPhoneBoost().setLastScanTime(System.currentTimeMillis() - 181000);
        assertEquals("1 app found", text(open(null).get(), R.id.tv_xx_app_found));
        closeScreens();

        activityManager.setProcesses(Collections.emptyList());
        // 170 s is inside the window, so the screen keeps the earlier one-app result although no
        // processes run, and shows the re-scan button.
        new FragmentPhoneBoost().setLastScanTime(System.currentTimeMillis() - 170000);
        PhoneBoostActivity activity = start(null).get();
        TestSupport.idleFor(1000);
        assertEquals("1 app found", text(activity, R.id.tv_xx_app_found));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fbtn_re_scan).getVisibility());

        // A re-scan ignores the window: it shows the overlay again and finds nothing.
        activity.findViewById(R.id.fbtn_re_scan).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_scan_anim_container).getVisibility());
        TestSupport.waitFor(() -> "0 apps found".equals(text(activity, R.id.tv_xx_app_found)));
    }

    @Test
    public void backLeavesToMainUnlessStartedFromIt() throws Exception {
        PhoneBoostActivity activity = open(null).get();
        // Without the extra, back finishes this screen and starts MainActivity.
        activity.findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idleFor(0);
        // opened.get(0) is this first screen; destroying it must unregister it from the shared
        // EventBus.
        opened.get(0).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));

        // Started with EXTRA_START_FROM_MAIN_ACTIVITY, back only finishes the screen and starts
        // nothing.
        PhoneBoostActivity second = open(new Intent().putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true)).get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void ignoreListOpensAndTheListReloadsOnReturn() throws Exception {
        ActivityController<PhoneBoostActivity> controller = open(null);
        PhoneBoostActivity activity = controller.get();

        activity.findViewById(R.id.img_toolbar_ignore).performClick();
        assertEquals(IgnoreListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping mimics leaving for the ignore list; the list changes while the
        // screen is stopped, so only the return can pick it up.
        controller.pause().stop();
        ignore("com.example.three", "com.example.two");
        // Returning reloads the list: with Two and Three ignored, only One is left.
        controller.restart().start().resume();
        TestSupport.idleFor(1000);
        assertEquals("1 app found", text(activity, R.id.tv_xx_app_found));
    }

    @Test
    public void selectAllRulesWorkInPlaceOnEveryCheckableList() {
        List<CacheListItem> items = new ArrayList<>(Arrays.asList(new CacheListItem(), new CacheListItem()));
        // A new CacheListItem counts as checked, so a fresh list is all selected.
        assertTrue(BaseBoostFragmentMvpModel.isAllItemSelected(items));
        items.get(1).checked = false;
        assertFalse(BaseBoostFragmentMvpModel.isAllItemSelected(items));

        // The same list comes back, changed in place.
        assertSame(items, BaseBoostFragmentMvpModel.setSelectedForAllItems(items, false));
        assertFalse(items.get(0).checked);
        BaseBoostFragmentMvpModel.setSelectedForAllItems(items, true);
        assertTrue(BaseBoostFragmentMvpModel.isAllItemSelected(items));
        // An empty list counts as all selected.
        assertTrue(BaseBoostFragmentMvpModel.isAllItemSelected(new ArrayList<AppProcessInfo>()));
    }
}
