/*
 * Drives MainActivity through Robolectric: the home tiles, the drawer items, the ads and pro-offer
 * dialogs, the RAM and storage cards, pager sizing, and the back-press flow. Launches are read off
 * the shadow activity one at a time, and dialog fragments are found by type. Taps go through
 * tap(), which waits out the activity's fast-tap window and then runs what the tap posted. Memory
 * and storage figures are injected through the ActivityManager and StatFs shadows before start().
 * Paper keys for ads, ratings and pro refusal are written or read directly to set up and check
 * what the screen stores.
 */
package com.obralix.cleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.obralix.cleaner.ads.GiftAds;
import com.obralix.cleaner.ads.LargeBannerAds;
import com.obralix.cleaner.ads.SmartBannerAds;
import com.obralix.cleaner.fragment.FragmentAdsViewPager;
import com.obralix.cleaner.fragment.FragmentHomeViewPager;
import com.obralix.cleaner.fragment.FragmentRamStorageInfo;
import com.obralix.cleaner.fragment.dialog.ConfirmRatingDialogFragment;
import com.obralix.cleaner.fragment.dialog.RequestProVersionDialogFragment;
import com.obralix.cleaner.util.MemoryUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.ArcProgress;
import com.obralix.cleaner.widget.custom.NonSwipeableViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PRO_PAGE = "market://details?id=com.obralix.cleaner.pro";
    /**
     * The same Application serves both the system-service shadows and the AppOps uid and package
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetClicks() throws Exception {
        // The fast-tap guard keeps its last tap between tests. Forgetting it keeps the first tap
        // of a test from being dropped as too soon.
        TestSupport.forgetLastTap();
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling for 0 runs the tasks the setup posted, so the views reflect the first load.
        TestSupport.idleFor(0);
        return activity;
    }

    /** Lets the fast-tap window pass, taps, and runs what the tap posted. */
    private static void tap(View view) {
        TestSupport.idleFor(600);
        view.performClick();
        TestSupport.idleFor(0);
    }

    private void setUsageAccess(int mode) {
        // Usage access is read from AppOps for this app's uid and package, so this mode decides
        // whether boost asks for access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), mode);
    }

    private static void assertOpens(MainActivity activity, View view, Class<?> screen, boolean fromMain) {
        tap(view);
        assertOpened(activity, screen, fromMain);
    }

    private static void assertOpened(MainActivity activity, Class<?> screen, boolean fromMain) {
        // getNextStartedActivity removes the intent it returns, so each check sees the next launch
        // in turn.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), screen(next));
        // A missing extra reads as false, so screens opened without it match fromMain false.
        assertEquals(fromMain, next.getBooleanExtra("EXTRA_START_FROM_MAIN_ACTIVITY", false));
    }

    @Test
    public void tilesOpenTheTools() {
        MainActivity activity = start(new Intent());
        assertOpens(activity, activity.findViewById(R.id.img_cpu), CpuCoolerActivity.class, true);
        assertOpens(activity, activity.findViewById(R.id.img_phone_boost), PhoneBoostActivity.class, true);
        assertOpens(activity, activity.findViewById(R.id.img_battery_saver), BatterySaverActivity.class, true);
        assertOpens(activity, activity.findViewById(R.id.img_clean), CleanerActivity.class, true);
        // The app locker tile opens the settings screen and the app manager tile opens device
        // info; neither carries the from-main flag.
        assertOpens(activity, activity.findViewById(R.id.img_app_locker), SettingActivity.class, false);
        assertOpens(activity, activity.findViewById(R.id.img_app_manager), DeviceInfoActivity.class, false);

        // a second tap within 500 ms is ignored
        tap(activity.findViewById(R.id.img_cpu));
        TestSupport.idleFor(100);
        activity.findViewById(R.id.img_cpu).performClick();
        TestSupport.idleFor(0);
        assertOpened(activity, CpuCoolerActivity.class, true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boostAsksForUsageAccessFirst() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = start(new Intent());
        tap(activity.findViewById(R.id.img_phone_boost));
        // Without usage access, boost shows a toast and opens the usage-access settings instead of
        // the boost screen.
        assertEquals("Please enable ....", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        // the settings screen gives no result: without access the user stays home, with it the boost opens
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Access is checked again on return, whatever the result code, so the same cancelled
        // result now opens boost.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertOpened(activity, PhoneBoostActivity.class, true);
    }

    private static Intent drawerItem(MainActivity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The 500 ms idle lets the drawer finish opening. The tapped item launches nothing until
        // the drawer has closed, which the extra 300 ms allows.
        drawer.openDrawer(GravityCompat.START);
        TestSupport.idleFor(500);
        tap(activity.findViewById(id));
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idleFor(300);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null when the item launches nothing, as with rate us.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start(new Intent());
        TextView version = activity.findViewById(R.id.tv_version);
        assertEquals("Version 1.4", version.getText().toString());

        assertEquals(DeviceInfoActivity.class.getName(), screen(drawerItem(activity, R.id.device_info)));
        assertEquals(LargeFilesActivity.class.getName(), screen(drawerItem(activity, R.id.large_files)));
        Intent ignore = drawerItem(activity, R.id.ignore_list);
        assertEquals(IgnoreListActivity.class.getName(), screen(ignore));
        assertEquals("MENU", ignore.getStringExtra("KEY_ACTIVITY"));
        assertEquals(SettingActivity.class.getName(), screen(drawerItem(activity, R.id.setting)));
        // The pro item opens the store page of the pro package.
        assertEquals(PRO_PAGE, drawerItem(activity, R.id.request_pro_version).getDataString());
        // Feedback and share come wrapped, with the real intent in EXTRA_INTENT: a mailto SENDTO
        // for feedback, and a SEND carrying a subject and the share text.
        Intent mail = drawerItem(activity, R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("market://search?q=pub:acme", drawerItem(activity, R.id.more_app).getDataString());
        Intent share = drawerItem(activity, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Phone Cleaner", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.msg_share_app)));
    }

    private static View button(MainActivity activity, Class<? extends Fragment> dialog, int id) {
        return find(activity, dialog).getView().findViewById(id);
    }

    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void rateUsLeadsToStoreOrFeedback() {
        MainActivity activity = start(new Intent());
        // Rate us starts nothing and shows the rating dialog instead. Its rate button opens this
        // app's own store page.
        assertNull(drawerItem(activity, R.id.rate_us));
        tap(button(activity, ConfirmRatingDialogFragment.class, R.id.btn_rate));
        assertEquals("market://details?id=com.obralix.cleaner.v2", shadowOf(activity).getNextStartedActivity().getDataString());

        drawerItem(activity, R.id.rate_us);
        // Cancel leads to a feedback mail; later only closes the dialog.
        tap(button(activity, ConfirmRatingDialogFragment.class, R.id.btn_cancel));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        drawerItem(activity, R.id.rate_us);
        tap(button(activity, ConfirmRatingDialogFragment.class, R.id.btn_later));
        assertNull(find(activity, ConfirmRatingDialogFragment.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void giftIconAndPromotionShowTheInterstitial() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = controller.get();
        TestSupport.idleFor(0);
        View gift = activity.findViewById(R.id.toolbar_ads);
        View promotion = activity.findViewById(R.id.promotion);
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(View.VISIBLE, promotion.getVisibility());

        // shown: both hide until the next ad has loaded
        TestSupport.idleFor(600);
        gift.performClick();
        controller.pause().resume();
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(View.GONE, promotion.getVisibility());
        TestSupport.idleFor(0);
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(View.VISIBLE, promotion.getVisibility());

        final int[] closed = {0};
        // The listener counts closes, so the promotion item must lead to exactly one closed
        // interstitial.
        GiftAds.setGiftListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        drawerItem(activity, R.id.promotion);
        assertEquals(1, closed[0]);
    }

    /** A quarter of the RAM free, 500 + 100 of 1000 + 1000 storage blocks free. */
    private long giveMemoryFigures() {
        long total = MemoryUtils.getTotalMemory(app);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A quarter free means 75 % of RAM is in use.
        memory.availMem = total / 4;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // registerStats takes the total, free and available block counts. Data plus external
        // storage give 2000 blocks with 600 free, so 1400 used, or 70 %.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);
        return total;
    }

    private static void assertUsage(View page, long total) throws Exception {
        final ArcProgress ram = page.findViewById(R.id.arc_ram);
        final ArcProgress storage = page.findViewById(R.id.arc_storage);
        // The arcs animate toward their values. The test waits for the targets, then sleeps and
        // idles to check they stay put.
        TestSupport.waitFor(() -> ram.getProgress() == 75 && storage.getProgress() == 70);
        Thread.sleep(200);
        TestSupport.idleFor(200);
        assertEquals(75, ram.getProgress());
        assertEquals(70, storage.getProgress());
        assertEquals(SizeFormatter.formatSize(total - total / 4) + "/" + SizeFormatter.formatSize(total),
                ((TextView) page.findViewById(R.id.txt_ram_memory)).getText().toString());
        // 1400 and 2000 blocks of Robolectric's 4096-byte StatFs block are 5,734,400 and 8,192,000
        // bytes, shown as 5.5 MB and 7.8 MB.
        assertEquals("5.5 MB/7.8 MB", ((TextView) page.findViewById(R.id.txt_storage_memory)).getText().toString());
    }

    @Test
    public void ramAndStorageCardShowsUsage() throws Exception {
        long total = giveMemoryFigures();
        // what a junk clean leaves behind (its cleaned bytes) is not taken off the used RAM
        Paper.book().write("ram_cleaner", total);

        MainActivity activity = start(new Intent());
        View card = find(activity, FragmentRamStorageInfo.class).getView();
        assertUsage(card, total);

        // On the card, the left arc opens boost with the from-main flag; the right arc opens the
        // cleaner without it.
        assertOpens(activity, card.findViewById(R.id.arc_left), PhoneBoostActivity.class, true);
        assertOpens(activity, card.findViewById(R.id.arc_right), CleanerActivity.class, false);
    }

    @Test
    public void homePagerShowsArcsThenBanner() throws Exception {
        long total = giveMemoryFigures();
        MainActivity activity = start(new Intent());
        NonSwipeableViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager has two pages and starts on page 1. The ads page holds the first smart banner
        // view.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ViewGroup ads = (ViewGroup) button(activity, FragmentAdsViewPager.class, R.id.ads_container);
        assertEquals(SmartBannerAds.getAdView(0), ads.getChildAt(0));
        // The ads container is visible after 300 ms.
        TestSupport.idleFor(300);
        assertEquals(View.VISIBLE, ads.getVisibility());

        View home = find(activity, FragmentHomeViewPager.class).getView();
        assertUsage(home, total);
        // From the home pager both arcs open their screens without the from-main flag, unlike the
        // card.
        assertOpens(activity, home.findViewById(R.id.arc_left), PhoneBoostActivity.class, false);
        assertOpens(activity, home.findViewById(R.id.arc_right), CleanerActivity.class, false);
    }

    private static MainActivity assertPagerHeight(int dimen, String qualifiers, boolean online) {
        // The qualifiers set the screen size and density before the activity is built, and a null
        // active network makes it start offline.
        RuntimeEnvironment.setQualifiers(qualifiers);
        if (!online) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        MainActivity activity = start(new Intent());
        NonSwipeableViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(activity.getResources().getDimensionPixelSize(dimen), pager.getLayoutParams().height);
        // Online the pager starts on page 1, offline on page 0.
        assertEquals(online ? 1 : 0, pager.getCurrentItem());
        return activity;
    }

    @Test
    public void pagerHeightFollowsScreenAndNetwork() {
        // Heights by case: a 470 dp screen gets the mini height online and small offline, 700 dp
        // gets small online and medium offline, and 1280 dp gets long either way.
        assertPagerHeight(R.dimen.main_view_pager_height_for_mini_device, "w320dp-h470dp-mdpi", true);
        assertPagerHeight(R.dimen.main_view_pager_height_small, "w360dp-h700dp-xhdpi", true);
        MainActivity tablet = assertPagerHeight(R.dimen.main_view_pager_height_long, "w800dp-h1280dp-mdpi", true);
        ViewGroup ads = find(tablet, FragmentAdsViewPager.class).getView().findViewById(R.id.ads_container);
        // On the large screen the ads page holds the first large banner instead of a smart banner.
        assertEquals(LargeBannerAds.getAdView(0), ads.getChildAt(0));
        assertPagerHeight(R.dimen.main_view_pager_height_long, "w800dp-h1280dp-mdpi", false);
        assertPagerHeight(R.dimen.main_view_pager_height_medium, "w360dp-h700dp-xhdpi", false);
        assertPagerHeight(R.dimen.main_view_pager_height_small, "w320dp-h470dp-mdpi", false);
    }

    @Test
    public void proOfferShowsOnceWithThreeChoices() {
        // This extra makes MainActivity show the pro offer dialog on start.
        Intent offer = new Intent().putExtra("EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, offer).setup();
        MainActivity activity = controller.get();
        tap(button(activity, RequestProVersionDialogFragment.class, R.id.btn_no_thanks));
        // No thanks stores a refusal. After that, neither a resume nor a new start shows the
        // offer.
        assertTrue(Paper.book().read("KEY_USER_REFUSED_TO_REMOVED_ADS", false));
        controller.pause().resume();
        assertNull(find(activity, RequestProVersionDialogFragment.class));
        assertNull(find(start(new Intent()), RequestProVersionDialogFragment.class));

        // Clearing the refusal lets the offer show again. Later closes it without storing a
        // refusal or launching anything.
        Paper.book().delete("KEY_USER_REFUSED_TO_REMOVED_ADS");
        activity = start(offer);
        tap(button(activity, RequestProVersionDialogFragment.class, R.id.btn_later));
        assertNull(find(activity, RequestProVersionDialogFragment.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Paper.book().exist("KEY_USER_REFUSED_TO_REMOVED_ADS"));

        activity = start(offer);
        // OK opens the pro store page.
        tap(button(activity, RequestProVersionDialogFragment.class, R.id.btn_ok));
        assertEquals(PRO_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsShowEveryThirdOpenUnlessRefused() {
        // Cases checked: an open count of 3 shows ads, 4 does not, and a stored refusal keeps them
        // off at 6.
        Paper.book().write("KEY_OPEN_APP_COUNT", 3);
        assertTrue(Utils.shouldShowAds());
        Paper.book().write("KEY_OPEN_APP_COUNT", 4);
        assertFalse(Utils.shouldShowAds());
        Paper.book().write("KEY_OPEN_APP_COUNT", 6);
        Paper.book().write("KEY_USER_REFUSED_TO_REMOVED_ADS", true);
        assertFalse(Utils.shouldShowAds());
    }

    @Test
    public void backClosesDrawerThenRatesOrAsksBeforeExit() {
        MainActivity activity = start(new Intent());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        TestSupport.idleFor(500);
        // With the drawer open, the first back only closes it.
        activity.onBackPressed();
        TestSupport.idleFor(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // the maker's rate dialog first; the screen closes once it is done
        activity.onBackPressed();
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The rate dialog alone does not finish the activity; its positive button does.
        TestSupport.idleFor(300);
        assertFalse(activity.isFinishing());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(200);
        assertTrue(activity.isFinishing());

        // rated: the exit dialog with the second large banner; no stays
        activity = start(new Intent());
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit dialog hosts the second large banner's view in its ads container. The negative
        // button closes it, and the activity stays.
        assertEquals(LargeBannerAds.getAdView(1).getParent(), exit.findViewById(R.id.ll_ads_container_exit));
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleFor(100);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // never show again, yes: the screen closes, and the next back closes at once
        activity.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking never-show-again stores lib_rate as true at once, before any button is pressed.
        exit.findViewById(R.id.cb_never_show_again).performClick();
        assertTrue(Paper.book().read("lib_rate", false));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(0);
        assertTrue(activity.isFinishing());
        activity = start(new Intent());
        // With lib_rate stored, back finishes immediately and shows no new dialog, so the latest
        // dialog is still the previous exit dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(exit, ShadowDialog.getLatestDialog());
    }
}
