/*
 * Tests the boost shortcut screen, with memory reported through
 * PhoneBoostActivityTest.MemoryShadow and the running apps set up by
 * PhoneBoostActivityTest.runApps. setUp pauses the Choreographer, so the screen's animation
 * advances only as the tests let looper time pass. One test follows a full boost to its result
 * screen, then checks that a second start straight afterwards only toasts and finishes; the other
 * closes the screen by tapping outside once the result shows.
 */
package com.obralix.cleaner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoostActivityTest.MemoryShadow.class)
public class BoostShortCutActivityTest {

    @Before
    public void setUp() {
        // Frames run only as the test lets time pass, so the animation runs about a second, as on
        // a device, instead of ending inside one idle.
        ShadowChoreographer.setPaused(true);
    }

    private static BoostShortCutActivity start() {
        // setup runs create, start and resume, and the intent carries the shortcut's action
        // string.
        return Robolectric.buildActivity(BoostShortCutActivity.class, new Intent("com.toh.boostshortcut")).setup().get();
    }

    @Test
    public void shortcutBoostsAndReportsCountAndFreedMemory() throws Exception {
        // The returned shadow records which package was killed in the background.
        ShadowActivityManager activityManager = PhoneBoostActivityTest.runApps();
        BoostShortCutActivity activity = start();
        // The worker thread scans and kills while the animation plays.
        for (int i = 0; i < 2000 && !Paper.book().exist("KEY_LAST_TIME_BOOST_FROM_SHORTCUT"); i++) {
            TestSupport.idleFor(1);
            Thread.sleep(5);
        }
        View result = activity.findViewById(R.id.ll_clean_result_container);
        // The result is still hidden right after the key appears, because the animation has not
        // yet ended.
        assertEquals(View.GONE, result.getVisibility());
        TestSupport.waitFor(() -> result.getVisibility() == View.VISIBLE);

        assertEquals("com.example.two", activityManager.getBackgroundPackage());
        // The count and size texts include the spaces the screen puts around them, so the
        // comparisons match them exactly.
        assertEquals("2 ", ((TextView) activity.findViewById(R.id.tv_processes_count)).getText().toString());
        assertEquals(" 30.0 MB ", ((TextView) activity.findViewById(R.id.tv_memory_cleared)).getText().toString());
        assertEquals(activity.getString(R.string.proccess_boosted), ((TextView) activity.findViewById(R.id.tv_process_cleaned_suffix)).getText().toString());

        activity.findViewById(R.id.img_close).performClick();
        TestSupport.idleFor(0);
        assertTrue(activity.isFinishing());

        // A second start right after a boost finishes immediately and shows the already-boosted
        // toast instead of boosting again.
        BoostShortCutActivity again = start();
        assertTrue(again.isFinishing());
        assertEquals(again.getString(R.string.your_device_is_boosted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideTapClosesOnceTheResultShows() throws Exception {
        PhoneBoostActivityTest.runApps();
        BoostShortCutActivity activity = start();
        View container = activity.findViewById(R.id.rl_boost_shortcut_container);
        // The wait covers the time before the container takes taps; a tap before then is not
        // expected to close the screen.
        TestSupport.waitFor(container::isClickable);
        container.performClick();
        TestSupport.idleFor(0);
        assertTrue(activity.isFinishing());
    }
}
