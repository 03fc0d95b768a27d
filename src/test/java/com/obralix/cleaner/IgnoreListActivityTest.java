/*
 * Drives IgnoreListActivity through Robolectric against a Paper store and a shadow package
 * manager. ignore() seeds the stored "list_ignore" entries and install() registers fake packages.
 * start() opens the screen as the drawer menu does. The helpers tap rows by their label, read the
 * shown labels after forcing a layout, and read the stored package names back. Each test seeds the
 * store and the packages before start(), because the screen reads both when it opens and the
 * installed-apps cache is cleared before every test.
 */
package com.obralix.cleaner;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IgnoreListActivityTest {

    private IgnoreListActivity activity;

    /** Utils keeps the installed apps of its first call; each test installs its own. */
    @Before
    public void forgetInstalledApps() throws Exception {
        // Nulling the static field through reflection makes the next lookup read the packages this
        // test's install() calls registered, instead of a list cached by an earlier test.
        Field cache = Utils.class.getDeclaredField("installedApps");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void showsIgnoredAppsAndCancelRemovesOne() {
        ignore("com.t.alpha", "Alpha", "com.t.beta", "Beta");
        start();
        // Rows follow the order in which the entries were stored.
        assertEquals(Arrays.asList("Alpha", "Beta"), shown());

        // Tapping a row in the ignore list removes it from both the screen and the store. Once the
        // last one goes, the empty view shows its message.
        tap("Alpha");
        assertEquals(Arrays.asList("Beta"), shown());
        assertEquals(Arrays.asList("com.t.beta"), stored());

        tap("Beta");
        assertEquals(Arrays.asList(), stored());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view_container).getVisibility());
        assertEquals("No app in the ignore list", text(R.id.tv_empty_text));
    }

    @Test
    public void addsInstalledAppsAndBackSavesThem() throws Exception {
        install("com.t.alpha", "Alpha");
        install("com.t.beta", "Beta");
        install("com.t.gamma", "Gamma");
        // Gamma is installed and also ignored, so the all-apps screen must leave it out.
        ignore("com.t.gamma", "Gamma");
        start();

        openAllApps();
        assertEquals("Add to Ignore List", text(R.id.tv_name_activity));
        assertEquals(Arrays.asList("Alpha", "Beta"), sorted(shown()));
        tap("Alpha");
        tap("Beta");
        // Each tapped app leaves the all-apps list at once.
        assertEquals(Arrays.asList(), shown());

        Fragment allApps = activity.getSupportFragmentManager().findFragmentById(R.id.body_container);
        activity.findViewById(R.id.layout_back).performClick();
        TestSupport.idleFor(100);
        // Going back must unregister the all-apps fragment from the EventBus. The added apps are
        // appended after the existing entry, in the order they were tapped.
        assertFalse(EventBus.getDefault().isRegistered(allApps));
        assertEquals("Ignore List", text(R.id.tv_name_activity));
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), shown());
        assertEquals(Arrays.asList("com.t.gamma", "com.t.alpha", "com.t.beta"), stored());
    }

    @Test
    public void searchNarrowsTheListAndRemovingDuringSearchKeepsTheOthers() throws Exception {
        ignore("com.t.alpha", "Alpha", "com.t.beta", "Beta", "com.t.gamma", "Gamma");
        start();

        search("alp");
        // Filtering is polled rather than read once, since the list may update only after the text
        // change has been handled.
        TestSupport.waitFor(() -> shown().equals(Arrays.asList("Alpha")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_dimmis).getVisibility());

        tap("Alpha");
        // Removing Alpha while the list is filtered must keep the hidden Beta and Gamma in the
        // store.
        assertEquals(Arrays.asList("com.t.beta", "com.t.gamma"), stored());

        // The clear icon empties the search field, which brings back every remaining entry.
        activity.findViewById(R.id.img_dimmis).performClick();
        assertEquals("", text(R.id.edt_search));
        TestSupport.waitFor(() -> shown().equals(Arrays.asList("Beta", "Gamma")));
    }

    @Test
    public void allAppsLeaveOutIgnoredPackagesUntilTheyAreRemovedFromTheList() throws Exception {
        install("com.t.app", "App");
        install("com.t.appx", "Appx");
        install("com.t.beta", "Beta");
        ignore("com.t.appx", "Appx");
        start();

        // An ignored package hides only itself, not the packages its name contains.
        openAllApps();
        // Ignoring com.t.appx must not hide com.t.app, so packages are matched by their whole
        // name.
        assertEquals(Arrays.asList("App", "Beta"), sorted(shown()));

        activity.onBackPressed();
        TestSupport.idleFor(100);
        // Back on the ignore list, tapping Appx removes it, so the all-apps screen lists it again.
        tap("Appx");
        openAllApps();
        assertEquals(Arrays.asList("App", "Appx", "Beta"), sorted(shown()));
        search("zzz");
        // "zzz" matches nothing, so the list empties and the empty text reads "No result".
        TestSupport.waitFor(() -> "No result".equals(text(R.id.tv_empty_text)) && shown().isEmpty());
    }

    private void start() {
        // KEY_ACTIVITY set to MENU is the same extra the main drawer sends when it opens this
        // screen.
        activity = Robolectric.buildActivity(IgnoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IgnoreListActivity.class).putExtra("KEY_ACTIVITY", "MENU")).setup().get();
        TestSupport.idleFor(100);
    }

    private void openAllApps() throws Exception {
        // The toolbar button opens the all-apps screen. Its apps load in the background, so the
        // helper waits for the loading view to be gone before reading rows.
        activity.findViewById(R.id.toolbar_ads).performClick();
        TestSupport.idleFor(100);
        TestSupport.waitFor(() -> activity.findViewById(R.id.fl_loading_view).getVisibility() == View.GONE);
    }

    private void search(String query) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(query);
    }

    private void tap(String name) {
        RecyclerView list = list();
        // Every laid-out row whose label matches is clicked. The 400 ms idle then lets the
        // resulting list change settle before the next read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name_app)).getText().toString())) {
                row.performClick();
            }
        }
        TestSupport.idleFor(400);
    }

    private RecyclerView list() {
        return ((CustomRecyclerView) activity.findViewById(R.id.rcv_list_apps)).getRecyclerView();
    }

    private List<String> shown() {
        TestSupport.idleFor(20);
        // A hidden list counts as an empty list, so empty states read the same as no rows.
        return list().getVisibility() == View.VISIBLE ? names(list()) : new ArrayList<>();
    }

    private static List<String> names(RecyclerView list) {
        // Measuring and laying out at 1080 by 5000 px makes the RecyclerView create a child for
        // each row that fits in that height; without it getChildCount can be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name_app)).getText().toString());
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        // Sorting a copy leaves the list in display order for callers that check order.
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the shadow package a visible name without a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Writes the ignore list as package, name pairs. */
    private static void ignore(String... packagesAndNames) {
        List<AppInfo> apps = new ArrayList<>();
        // Arguments are read in package-name pairs, so an odd count throws at i + 1.
        for (int i = 0; i < packagesAndNames.length; i += 2) {
            AppInfo app = new AppInfo();
            app.setPackageName(packagesAndNames[i]);
            app.setAppName(packagesAndNames[i + 1]);
            apps.add(app);
        }
        Paper.book().write("list_ignore", apps);
    }

    private static List<String> stored() {
        List<String> packages = new ArrayList<>();
        // Only package names are compared, in stored order.
        for (AppInfo app : Paper.book().<List<AppInfo>>read("list_ignore")) {
            packages.add(app.getPackageName());
        }
        return packages;
    }
}
