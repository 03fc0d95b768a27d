/*
 * Runs a real clean on CleanerActivityTest's junk tree. The first test unchecks the APK, then
 * checks which files survive, the cleaned size shown and that the earlier notification is gone.
 * The second test opens on empty storage and expects the result screen straight away with the
 * just-cleaned text. Each test assigns controller, and leave destroys that screen afterwards.
 */
package com.obralix.cleaner;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;
import android.view.View;

import com.obralix.cleaner.fragment.FragmentCleanSusscess;
import com.obralix.cleaner.v2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.obralix.cleaner.CleanerActivityTest.tap;
import static com.obralix.cleaner.CleanerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanerCleanTest {
    /**
     * Each test must assign this, because leave calls destroy on it after every test.
     */
    private ActivityController<CleanerActivity> controller;

    // A destroyed cleaner leaves EventBus, so the next test's result screen does not reach it.
    @After
    public void leave() {
        controller.destroy();
    }

    private boolean resultShown() {
        // The result counts as shown once FragmentCleanSusscess is the fragment in body_container.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.body_container) instanceof FragmentCleanSusscess;
    }

    @Test
    public void cleanDeletesTheSelectedJunkAndShowsTheCleanedSize() throws Exception {
        File root = CleanerActivityTest.makeJunk();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notification 102 is posted before the clean so the final check can see that the clean
        // removed it.
        notifications.notify(102, new Notification());
        controller = CleanerActivityTest.open();
        CleanerActivity activity = controller.get();
        TestSupport.waitFor(() -> !text(activity, R.id.tv_xx_app_found).isEmpty());

        // Unchecking old.apk leaves 12288 minus 4096, or 8192 B, which is the 8.0 KB awaited
        // below.
        tap(activity, "old.apk");
        activity.findViewById(R.id.clear_button).performClick();
        // The waits follow the clean in order: the cleaning text, then the result fragment, then
        // the counter counting up to 8.0.
        TestSupport.waitFor(() -> text(activity, R.id.tv_app_clean).startsWith("Cleaning "));
        TestSupport.waitFor(this::resultShown);
        TestSupport.waitFor(() -> text(activity, R.id.textCounter).equals("8.0"));

        assertEquals("KB", text(activity, R.id.sufix));
        assertEquals("Cleaned", text(activity, R.id.tv_description_success));
        // Both the unchecked APK and the ignored app's folder must still exist.
        assertTrue(new File(root, "Download/old.apk").exists());
        assertTrue(new File(root, "Android/data/com.ignored.app").exists());
        for (String gone : new String[]{"Android/data/com.junk.app", "Android/data/com.more.app",
                "Android/data/com.sys.app", "EmptyDir", "DCIM/.thumbnails/t1.jpg"}) {
            assertFalse(gone, new File(root, gone).exists());
        }
        // No notification may remain after the clean.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void nothingFoundGoesStraightToTheResult() throws Exception {
        // The storage folder exists but is empty, so the scan finds no junk.
        Environment.getExternalStorageDirectory().mkdirs();
        controller = CleanerActivityTest.open();
        TestSupport.waitFor(this::resultShown);

        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tv_device_has_just_clean).getVisibility());
        // With nothing found, only the just-cleaned text shows and the result container stays
        // invisible.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.rl_clean_result_container).getVisibility());
    }
}
