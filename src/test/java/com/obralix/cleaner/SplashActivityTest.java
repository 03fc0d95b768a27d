/*
 * Checks SplashActivity's paths for a new install and for a returning user, and the ignore list
 * written when the app starts, reading stored values through Paper.book().
 */
package com.obralix.cleaner;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.obralix.cleaner.model.AppInfo;

import io.paperdb.Paper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void appStartStoresAnEmptyIgnoreList() {
        // No activity is built here: running the main looper runs what application start posted.
        // That must write the list, or read gives null and isEmpty throws.
        shadowOf(Looper.getMainLooper()).idle();

        List<AppInfo> ignored = Paper.book().read("list_ignore");
        assertTrue(ignored.isEmpty());
    }

    @Test
    public void newInstallStartsOnlyAfterConsent() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a new install the privacy text shows and Start stays disabled until the agree box is
        // ticked.
        assertEquals(View.VISIBLE, activity.llPrivacyTextContainer.getVisibility());
        assertFalse(activity.btnSplashStart.isEnabled());

        activity.cbAgreePrivacy.performClick();
        assertTrue(activity.btnSplashStart.isEnabled());
        activity.btnSplashStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Pressing Start opens MainActivity and stores consent as true.
        assertTrue(Paper.book().read("KEY_IS_USER_AGREE_PRIVACY", false));
    }

    @Test
    public void returningUserReachesMainAfterTwoSeconds() {
        // This first launch counts one opening; with consent stored, the next launch brings the
        // count to 2.
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish();
        Paper.book().write("KEY_IS_USER_AGREE_PRIVACY", true);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After one second nothing has started; by two seconds MainActivity has.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, (int) Paper.book().read("KEY_OPEN_APP_COUNT", 0));
    }
}
