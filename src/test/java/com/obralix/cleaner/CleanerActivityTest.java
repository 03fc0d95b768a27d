/*
 * Builds a fixed junk tree on Robolectric's external storage and drives the junk cleaner through
 * its permission request, scan list and rescan. makeJunk, open, openScanned, text, rowTexts and
 * tap are shared with the shortcut, clean and selection tests. The usual order is makeJunk before
 * open, then openScanned or a wait on the found count before any rows are read. rowTexts lays out
 * the recycler so that its rows exist, and tap finds rows by name in that same layout.
 */
package com.obralix.cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.service.CleanerService;
import com.obralix.cleaner.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk cleaner's permission and scan; its helpers serve the other junk cleaner tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerActivityTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Parent folders are created first because Files.write fails when they are missing; the file
     * holds size zero bytes.
     */
    static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Junk of each kind under the external storage dir (12 KB in all but the ignored app's), with
     * com.sys.app installed as a system app and com.ignored.app on the ignore list.
     */
    static File makeJunk() throws Exception {
        // The files written here add up to 11288 bytes outside the ignored app; with the 1000 B
        // the scan shows for EmptyDir, the total is 12288 B, or 12.0 KB.
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Android/data/com.junk.app/cache/a.tmp"), 2048);
        write(new File(root, "Android/data/com.more.app/cache/b.tmp"), 1024);
        write(new File(root, "Android/data/com.sys.app/files/s.bin"), 3072);
        write(new File(root, "Android/data/com.ignored.app/cache/i.tmp"), 5120);
        write(new File(root, "Download/old.apk"), 4096);
        // At 1048 bytes, this file shows as 1.0 KB in the scan list.
        write(new File(root, "DCIM/.thumbnails/t1.jpg"), 1048);
        new File(root, "EmptyDir").mkdirs();
        PackageInfo system = new PackageInfo();
        system.packageName = "com.sys.app";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = "com.sys.app";
        // FLAG_SYSTEM puts this package's 3 KB folder under System Junk rather than App Junk, as
        // the scan test expects.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        AppInfo ignored = new AppInfo();
        ignored.setPackageName("com.ignored.app");
        ignored.setAppName("Ignored");
        // The ignore list is stored in Paper under list_ignore as a mutable ArrayList of AppInfo.
        Paper.book().write("list_ignore", new ArrayList<>(Collections.singletonList(ignored)));
        return root;
    }

    /**
     * Opens the cleaner without the storage permission and grants it through request 128.
     */
    static ActivityController<CleanerActivity> open() {
        // Binding is enabled before the screen is built so the cleaner service can connect during
        // setup.
        TestSupport.makeServicesBindable();
        ActivityController<CleanerActivity> controller = Robolectric.buildActivity(CleanerActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // The screen must have asked for storage with request code 128 during setup; any other
        // code fails here.
        assertEquals(128, request.requestCode);
        // The grant is put in place before the callback is delivered, so the screen sees the
        // permission as held when it continues.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        controller.get().onRequestPermissionsResult(128, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        return controller;
    }

    static CleanerActivity openScanned() throws Exception {
        CleanerActivity activity = open().get();
        TestSupport.waitFor(() -> !text(activity, R.id.tv_xx_app_found).isEmpty());
        return activity;
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as an empty string, so waits can poll before the view has been
        // inflated.
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Each row of the junk list as "name size on|off", laid out tall enough for all.
     */
    static List<String> rowTexts(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An exact 1080 by 5000 size is tall enough for all nine rows, because RecyclerView
        // creates children only for rows that fit.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are read as name, size and on or off, the same format the scan and selection
            // tests compare.
            rows.add(((TextView) row.findViewById(R.id.tv_name_app)).getText() + " " + ((TextView) row.findViewById(R.id.tv_memory)).getText()
                    + (((RadioButton) row.findViewById(R.id.choice_radio)).isChecked() ? " on" : " off"));
        }
        return rows;
    }

    static void tap(Activity activity, String name) {
        List<String> rows = rowTexts(activity);
        for (int i = 0; i < rows.size(); i++) {
            // Matching on name plus a space stops a name from matching a longer name that starts
            // the same way; every matching row is clicked, using child i from this same layout.
            if (rows.get(i).startsWith(name + " ")) {
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(i).performClick();
            }
        }
        // Idling runs the work the click posted, so the next read sees the new checks and sizes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsEachGroupWithItsSizeButTheIgnoredApp() throws Exception {
        File root = makeJunk();
        CleanerActivity activity = openScanned();

        // Each header carries its group's total before its items: App Junk's 3.0 KB is 2048 plus
        // 1024 bytes, com.sys.app appears as System Junk, and the ignored app is absent.
        assertEquals(Arrays.asList("App Junk 3.0 KB on", "com.more.app 1.0 KB on", "com.junk.app 2.0 KB on",
                "System Junk 3.0 KB on", "Obsolete APK Files 4.0 KB on", "old.apk 4.0 KB on",
                "Empty Folders 1000.0 B on", "Gallery Junk 1.0 KB on", "t1.jpg 1.0 KB on"), rowTexts(activity));
        // The counter and its unit are separate views, so 12288 B reads as 12.0 and KB.
        assertEquals("12.0KB", text(activity, R.id.textCounter) + text(activity, R.id.sufix));
        assertEquals("Selected: 12.0KB", text(activity, R.id.txt_memory));
        assertEquals("5 junk files found", text(activity, R.id.tv_xx_app_found));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_phone_boost_select_all)).isChecked());
        // the paths the scan visited are shown under the counter
        assertTrue(text(activity, R.id.tv_scanning).startsWith("Scanning " + root.getPath() + "/"));
    }

    @Test
    public void rescanBeforeTheServiceConnectsShowsTheScanAgain() throws Exception {
        makeJunk();
        ActivityController<CleanerActivity> first = open();
        TestSupport.waitFor(() -> !text(first.get(), R.id.tv_xx_app_found).isEmpty());
        // Destroying the first visit must take it off EventBus so it does not receive the second
        // visit's events.
        first.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(first.get()));

        // The next visit shows the kept scan with the rescan button; here the service never connects.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        CleanerActivity activity = open().get();
        // The service is made unbindable only after the screen exists, so the kept scan shows but
        // a rescan cannot connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(activity, CleanerService.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fbtn_re_scan).getVisibility());
        // The rescan tap swaps the button for the scan animation even though the service never
        // connects.
        activity.findViewById(R.id.fbtn_re_scan).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_scan_anim_container).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fbtn_re_scan).getVisibility());
    }

    @Test
    public void deniedPermissionShowsTheSettingsDialogAndFinishes() {
        CleanerActivity activity = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        // No permission is granted in this test, so the screen's request is answered with a
        // denial.
        activity.onRequestPermissionsResult(128, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(activity.isFinishing());
        // An empty body_container means neither the scan list nor the result was shown.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.body_container));
    }
}
