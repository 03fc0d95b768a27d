/*
 * Checks that the splash screen's privacy and terms links each start their page activity, and that
 * the page, built from the started intent, loads its bundled HTML asset into its web view.
 */
package com.obralix.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void splashLinksOpenThePrivacyAndTermsPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertPageShown(splash, splash.tvPrivacy, PrivacyActivity.class, "Privacy.html");
        TestSupport.idleFor(100);
        assertPageShown(splash, splash.tvTermsOfService, TermsOfServiceActivity.class, "Terms.html");
    }

    /**
     * Each click is read back through the splash shadow's next started intent, and that intent
     * then builds the page, so the page gets whatever the splash sent.
     */
    private void assertPageShown(Activity splash, View link, Class<? extends PrivacyActivity> pageClass, String asset) {
        link.performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(pageClass.getName(), intent.getComponent().getClassName());

        PrivacyActivity page = Robolectric.buildActivity(pageClass, intent).setup().get();
        assertEquals("file:///android_asset/" + asset, shadowOf(page.webviewPrivacty).getLastLoadedUrl());
    }
}
