/*
 * Runs the clean shortcut screen on the junk tree from CleanerActivityTest.makeJunk. The first run
 * must delete every junk path except the ignored app's folder and report 2 and 12.0 KB. A second
 * run straight afterwards must only toast and finish.
 */
package com.obralix.cleaner;

import android.view.View;

import com.obralix.cleaner.service.junk.JunkHelper;
import com.obralix.cleaner.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.obralix.cleaner.CleanerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanShortcutActivityTest {

    @Test
    public void shortcutCleansAllButIgnoredAppsAndASecondRunWithin30sOnlySaysSo() throws Exception {
        File root = CleanerActivityTest.makeJunk();
        TestSupport.makeServicesBindable();
        // The animation runs on real time, like the clean on its worker thread: frames wait for the
        // test's clock, which stands still until the clean is done; a slow first run would otherwise
        // end the animation first and show made-up numbers.
        ShadowChoreographer.setPaused(true);
        // The loop polls JunkHelper's last cleaned time, up to 2000 times with 5 ms of real sleep
        // each, because the clean runs on a worker thread; the extra 100 ms lets it settle before
        // the result is awaited.
        CleanShortcutActivity activity = Robolectric.buildActivity(CleanShortcutActivity.class).setup().get();
        for (int i = 0; i < 2000 && JunkHelper.getLastCleanedTime() == 0; i++) {
            Thread.sleep(5);
        }
        Thread.sleep(100);
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_clean_result_container).getVisibility() == View.VISIBLE);

        assertEquals("2 ", text(activity, R.id.tv_processes_count));
        // The 11288 bytes of files plus the 1000 B the scan counts for the empty folder make 12288
        // B, which is shown as 12.0 KB; the ignored app's 5120 bytes are not included.
        assertEquals(" 12.0 KB ", text(activity, R.id.tv_memory_cleared));
        assertTrue(new File(root, "Android/data/com.ignored.app").exists());
        for (String gone : new String[]{"Android/data/com.junk.app", "Android/data/com.more.app",
                "Android/data/com.sys.app", "Download/old.apk", "EmptyDir", "DCIM/.thumbnails/t1.jpg"}) {
            assertFalse(gone, new File(root, gone).exists());
        }

        // The launch comes right after the first clean, well within 30 seconds, so no clean is
        // expected.
        CleanShortcutActivity second = Robolectric.buildActivity(CleanShortcutActivity.class).setup().get();
        assertEquals("Your device is cleaned", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }
}
