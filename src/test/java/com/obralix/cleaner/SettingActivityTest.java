/*
 * Drives SettingActivity under Robolectric, tapping each settings row as a user would and checking
 * what follows: the stored Paper key, pinned shortcuts, posted notifications, started or stopped
 * services, or the restart. Every tap goes through tap(), which lets 600 ms of fake time pass
 * before the click and runs the main looper after it. Work done on background threads (the
 * reminder job, the flash service, the language dialog) is awaited with TestSupport.waitFor.
 * Several tests build SplashActivity again to check that a stored setting is applied when the app
 * starts.
 */
package com.obralix.cleaner;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.cleaner.net.LanguagePreferences;
import com.obralix.cleaner.service.AppJobService;
import com.obralix.cleaner.service.NotificationService;
import com.obralix.cleaner.service.lockscreen.LockScreenService;
import com.obralix.cleaner.service.lockscreen.ScreenOnOffListenerService;
import com.obralix.cleaner.util.MemoryUtils;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import io.paperdb.Paper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: ClickUtils keeps the last tap time in a static field, and this resets
     * it so that the first tap of a test is not taken as a fast repeat of a tap from an earlier
     * test.
     */
    @Before
    public void forgetLastTap() throws Exception {
        TestSupport.forgetLastTap();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * switches are ready to tap. Each call builds a new instance that reads stored state afresh,
     * and the shortcut test relies on this to check the switch after its key is deleted.
     */
    private SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps like a user: after the fast-tap window has passed. */
    private static void tap(View view) {
        TestSupport.idleFor(600);
        view.performClick();
        // Runs what the click handler posted, such as notifications and service starts, so the
        // assertions see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void shortcutRowsStoreTheirKeysAndPinShortcutsOpeningTheirScreens() {
        SettingActivity activity = start();
        // The first tap on each row turns it on; boost is tapped before clean, and the pinned list
        // is indexed in that order below.
        tap(activity.swBoost);
        tap(activity.swClean);

        assertTrue(Paper.book().exist("boost_shortcut"));
        assertTrue(Paper.book().exist("clean_shortcut"));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(2, pinned.size());
        // Resolving the shortcut's intent through the package manager shows which activity it
        // actually opens.
        assertEquals(BoostShortCutActivity.class.getName(),
                app.getPackageManager().resolveActivity(pinned.get(0).getIntent(), 0).activityInfo.name);
        assertEquals(CleanShortcutActivity.class.getName(),
                app.getPackageManager().resolveActivity(pinned.get(1).getIntent(), 0).activityInfo.name);

        // A second tap turns each row off, which must delete the key; a newly started activity
        // then shows the boost switch unchecked.
        tap(activity.swBoost);
        tap(activity.swClean);
        assertFalse(Paper.book().exist("boost_shortcut"));
        assertFalse(Paper.book().exist("clean_shortcut"));
        assertFalse(start().swBoost.isChecked());
    }

    @Test
    public void toolbarRowPostsTheUnclearableNotificationWithItsButtonsAndCancelsIt() {
        SettingActivity activity = start();
        tap(activity.swNotificationToolbar);

        assertTrue(Paper.book().exist("notice_toolbar"));
        // The toolbar notification uses id 100.
        Notification notification = shadowOf(notifications()).getNotification(100);
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content view is RemoteViews. Inflating it into a real view lets the test click its
        // buttons and see what each one starts.
        View bar = notification.contentView.apply(activity, new FrameLayout(activity));
        bar.findViewById(R.id.item_boost).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.item_flashlight).performClick();
        // The flashlight button starts NotificationService with the flash action;
        // flashActionTurnsTheTorchOnThenOff checks what that action does.
        Intent flash = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), flash.getComponent().getClassName());
        assertEquals("com.toh.flash.action", flash.getAction());

        // Stored, it comes back on each start of the app.
        notifications().cancelAll();
        // With notice_toolbar stored, starting the splash screen must post id 100 again after
        // cancelAll.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(shadowOf(notifications()).getNotification(100));

        tap(activity.swNotificationToolbar);
        assertFalse(Paper.book().exist("notice_toolbar"));
        assertNull(shadowOf(notifications()).getNotification(100));
    }

    @Test
    public void scheduledJobPostsOnlyTheRemindersSwitchedOn() throws Exception {
        // Available memory is set to a quarter of the total, so 75% is in use, which is the figure
        // expected in the boost reminder.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = MemoryUtils.getTotalMemory(app) / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Starting the app schedules exactly one job.
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());

        AppJobService job = Robolectric.buildService(AppJobService.class).create().get();
        // The job parameters are passed as null. The job finishes on another thread, so the test
        // polls until it reports finished; with neither reminder switched on, nothing is posted.
        job.onStartJob(null);
        TestSupport.waitFor(() -> shadowOf(job).getIsJobFinished());
        assertEquals(0, shadowOf(notifications()).size());

        SettingActivity activity = start();
        tap(activity.swBoostNotice);
        tap(activity.swJunkNotice);
        assertTrue(Paper.book().exist("notice_boost"));
        assertTrue(Paper.book().exist("notice_junk"));
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // A 2048-byte .apk is junk of 2048 / 1024 = 2.0 KB, the figure expected in reminder 102.
        Files.write(new File(storage, "old.apk").toPath(), new byte[2048]);
        job.onStartJob(null);
        // Both reminders are posted asynchronously, so the test waits until two notifications
        // exist.
        TestSupport.waitFor(() -> shadowOf(notifications()).size() == 2);
        assertEquals("75% memory used", reminderText(101));
        assertEquals("2.0 KB junk files found", reminderText(102));
    }

    private String reminderText(int id) {
        // Inflates the reminder's RemoteViews to read the text it displays.
        View reminder = shadowOf(notifications()).getNotification(id).contentView.apply(app, new FrameLayout(app));
        return ((TextView) reminder.findViewById(R.id.tv_noti_data_used)).getText().toString();
    }

    @Test
    public void flashActionTurnsTheTorchOnThenOff() throws Exception {
        Intent flash = new Intent(app, NotificationService.class).setAction("com.toh.flash.action");
        // The first start command must turn the static Utils.flashOn on.
        Robolectric.buildService(NotificationService.class, flash).create().startCommand(0, 1);
        TestSupport.waitFor(() -> Utils.flashOn);

        // Lets 600 ms of fake time pass before the second command, as tap() does between taps;
        // that command must turn the torch off.
        TestSupport.idleFor(600);
        Robolectric.buildService(NotificationService.class, flash).create().startCommand(0, 2);
        TestSupport.waitFor(() -> !Utils.flashOn);
    }

    @Test
    public void lockScreenRowNeedsOverlayPermissionThenLocksOnScreenOffUntilSwiped() {
        SettingActivity activity = start();
        // Without overlay permission, the tap must open the permission screen, leave the switch
        // off and unstored, and stop the listener service.
        ShadowSettings.setCanDrawOverlays(false);
        tap(activity.swLockScreen);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.swLockScreen.isChecked());
        assertFalse(Paper.book().exist("lock_screen"));
        assertEquals(ScreenOnOffListenerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        tap(activity.swLockScreen);
        assertTrue(Paper.book().exist("lock_screen"));
        assertEquals(ScreenOnOffListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ScreenOnOffListenerService listener = Robolectric.buildService(ScreenOnOffListenerService.class).create().get();
        // The listener runs in the foreground with notification id 103.
        assertEquals(103, shadowOf(listener).getLastForegroundNotificationId());
        // Screen off makes the listener start LockScreenService.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Creating the lock service adds one window whose ViewPager is the lock page; moving it to
        // page 1 is the swipe that unlocks, and the window is gone within 400 ms.
        Robolectric.buildService(LockScreenService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, overlays(windows).size());
        overlays(windows).get(0).setCurrentItem(1);
        TestSupport.idleFor(400);
        assertEquals(0, overlays(windows).size());

        // The lock page's items open their screen and unlock too.
        Robolectric.buildService(LockScreenService.class).create();
        // Tapping the lock page's boost item must open PhoneBoostActivity and remove the lock
        // window.
        tap(overlays(windows).get(0).findViewById(R.id.item_boost));
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idleFor(400);
        assertEquals(0, overlays(windows).size());

        tap(activity.swLockScreen);
        assertFalse(Paper.book().exist("lock_screen"));
        assertEquals(ScreenOnOffListenerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Lock windows are told apart from other windows by containing R.id.view_pager; a window
     * without one is skipped.
     */
    private static List<ViewPager> overlays(ShadowWindowManagerImpl windows) {
        List<ViewPager> pagers = new ArrayList<>();
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.view_pager) != null) {
                pagers.add(window.findViewById(R.id.view_pager));
            }
        }
        return pagers;
    }

    @Test
    public void temperatureRowStoresAndDeletesFahrenheit() {
        SettingActivity activity = start();
        // The whole row toggles the switch; when it is checked, the "temp" key exists, and a
        // second tap deletes it.
        tap(activity.rlTempContainer);
        assertTrue(activity.scTemp.isChecked());
        assertTrue(Paper.book().exist("temp"));
        tap(activity.rlTempContainer);
        assertFalse(Paper.book().exist("temp"));
    }

    @Test
    public void chosenLanguageIsStoredAndTheAppRestartsInIt() throws Exception {
        // The SIM country BR decides which language the dialog lists third.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("BR");
        SettingActivity activity = start();
        tap(activity.itemChangeLanguage);
        // The dialog may appear only after posted work runs, so the test polls for it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // auto, English, then the SIM country's language first
        assertEquals("Português (brasil)", dialog.getItems().get(2).toString());
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The choice is saved as the tag "pt-BR".
        assertEquals("pt-BR", LanguagePreferences.getSavedLanguage(app));

        // 3000 ms of fake time passes before the restart intent to SplashActivity is checked.
        TestSupport.idleFor(3000);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // Starting the splash screen from the restart intent applies the saved language; Locale
        // prints "pt-BR" as "pt_BR".
        assertEquals("pt_BR", splash.getResources().getConfiguration().getLocales().get(0).toString());
    }
}
