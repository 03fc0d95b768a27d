/*
 * Home screen: sets up the toolbar, drawer, ad banner, a view pager sized for the device and ad
 * state, and a RAM and storage fragment, then sends tile taps to the feature screens. On Android N
 * and later, clean and boost first need usage access; openCleanOrBoost sends the user to settings
 * with a request code, and onActivityResult reopens the matching screen once access is held. Back
 * closes the drawer, or shows the lib_rate_report dialog and polls until it finishes, or shows an
 * exit dialog whose never-again box is stored under the key it reads. Ads are refreshed on each
 * resume.
 */
package com.obralix.cleaner;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.obralix.cleaner.adapter.HomeAdsPagerAdapter;
import com.obralix.cleaner.fragment.FragmentRamStorageInfo;
import com.obralix.cleaner.fragment.dialog.RequestProVersionDialogFragment;
import com.obralix.cleaner.util.AppConstants;
import com.obralix.cleaner.util.ClickUtils;
import com.obralix.cleaner.util.MessageUtils;
import com.obralix.cleaner.util.NetworkUtils;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.ads.GiftAds;
import com.obralix.cleaner.ads.LargeBannerAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.NavigationView;
import com.obralix.cleaner.widget.custom.NonSwipeableViewPager;
import com.obralix.lib.lib_rate_report;

import io.paperdb.Paper;
import io.reactivex.disposables.CompositeDisposable;

public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar_ads)
    ImageView toolbarLogo;
    @BindView(R.id.fl_bottom_ads_main)
    FrameLayout flBottomAdsMain;
    @BindView(R.id.nav_view_content)
    NavigationView navViewContent;

    /**
     * Looked up by hand in onCreate rather than bound, because its height has to be set before the
     * adapter is attached.
     */
    private NonSwipeableViewPager viewPager;

    /**
     * The two request codes tell onActivityResult which feature to open again after the
     * usage-access settings screen returns.
     */
    private int phoneBoostRequestCode = 100;
    private int cleanRequestCode = 101;
    /**
     * Set to null when exitChecker finishes, so later code that uses it has to check for null
     * first.
     */
    private Handler handler = new Handler();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from the launching intent in onCreate and cleared after the first resume, so the
     * pro-version dialog appears at most once.
     */
    private boolean showProDialog;

    /**
     * Polls every 100 ms after the rate dialog is shown and closes the activity only when
     * lib_rate_report reports it finished.
     */
    private Runnable exitChecker = new Runnable() {
        @Override
        public void run() {
            if (lib_rate_report.isFinished()) {
                // stopping exit checker
                handler.removeCallbacks(exitChecker);
                // Clearing both fields ends the polling and lets onDestroy skip its
                // removeCallbacks call.
                exitChecker = null;
                handler = null;

                //close the app
                finish();
            } else {
                //start again to check
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportLogger.log("MainActivity onCreate");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //Start fetching ads in background below android 9
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            BannerAds.initAdsInBackground(getApplicationContext());
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // GONE is passed to BannerAds together with the container.
        BannerAds.showFreshBanner(this, flBottomAdsMain, View.GONE);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        Utils.logScreenSize();

        viewPager = findViewById(R.id.viewpager);
        // set the view pager height to fit the ads fragment
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The height comes from ad state and screen size; see getViewPagerHeight.
        layoutParams.height = getViewPagerHeight();
        viewPager.setLayoutParams(layoutParams);

        HomeAdsPagerAdapter pagerAdapter = new HomeAdsPagerAdapter(getSupportFragmentManager());
        viewPager.requestLayout();
        viewPager.setAdapter(pagerAdapter);

        addFragment(R.id.fl_ram_storage_info_fragment_container, new FragmentRamStorageInfo());

        //get intent
        showProDialog = getIntent().getBooleanExtra("EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION", false);
    }

    /**
     * Pro users and offline devices get the medium height when the screen is taller than 645 dp
     * (700 dp gives medium, 600 dp gives small). Otherwise very small screens get the mini height
     * and the rest small. Tablets get the long height in both branches.
     */
    private int getViewPagerHeight() {
        if (BannerAds.isProVersion() || !NetworkUtils.isNetworkAvailable(this)) {
            if (Utils.isTablet()) return getResources().getDimensionPixelSize(R.dimen.main_view_pager_height_long);

            if ((Utils.getScreenHeightDp() > 645)) {
                return getResources().getDimensionPixelSize(R.dimen.main_view_pager_height_medium);
            } else {
                return getResources().getDimensionPixelSize(R.dimen.main_view_pager_height_small);
            }

        }

        //check device type
        if (Utils.isTablet()) return getResources().getDimensionPixelSize(R.dimen.main_view_pager_height_long);

        if (Utils.isSmallScreen()) {
            return getResources().getDimensionPixelSize(R.dimen.main_view_pager_height_for_mini_device);
        }

        return getResources().getDimensionPixelSize(R.dimen.main_view_pager_height_small);
    }

    private void selectDefaultPage() {
        try {
            // Moves to the second page without animation; any exception is only printed, so
            // onResume carries on.
            viewPager.setCurrentItem(1, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposeSubscriptions() {
        disposables.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        disposeSubscriptions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeSubscriptions();
        // handler is null once the exit checker has finished.
        if (handler != null) {
            handler.removeCallbacks(exitChecker);
        }
        // Replaces the listener set in refreshAds, whose callback touches this activity's views.
        GiftAds.setGiftListener(null);
    }

    @OnClick(R.id.toolbar_ads)
    void onClickAds() {
        if (GiftAds.isAdReady()) {
            GiftAds.showAd();
        }
    }

    private void refreshAds() {
        updatePromotionVisibility();
        // A new listener is set on every resume, so the toolbar image and the drawer promotion
        // appear as soon as a gift ad finishes loading.
        GiftAds.setGiftListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                updatePromotionVisibility();
            }
        });
    }

    @OnClick({R.id.img_cpu, R.id.img_phone_boost, R.id.img_battery_saver, R.id.img_clean, R.id.img_app_locker, R.id.img_app_manager})
    void onClickSwitchActivity(View view) {
        // Taps that ClickUtils reports as too fast are ignored, so a double tap does not open two
        // screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The fade animation runs only before Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.startAnimation(AppConstants.fadeInAnimation);
        }
        switch (view.getId()) {
            case R.id.img_cpu: {
                Intent intent = new Intent(this, CpuCoolerActivity.class);
                intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
                startActivity(intent);
            }
            break;
            case R.id.img_phone_boost: {
                // On N and later, usage access is checked first through openCleanOrBoost; earlier
                // versions open the screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCleanOrBoost(false);
                } else {
                    Intent intent = new Intent(this, PhoneBoostActivity.class);
                    intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
                    startActivity(intent);
                }
            }
            break;
            case R.id.img_battery_saver: {
                Intent intent = new Intent(this, BatterySaverActivity.class);
                intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
                startActivity(intent);
            }
            break;
            case R.id.img_clean: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCleanOrBoost(true);
                } else {
                    Intent intent = new Intent(this, CleanerActivity.class);
                    intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
                    startActivity(intent);
                }
            }
            break;
            case R.id.img_app_locker: {
                openAppLocker();
            }
            break;
            case R.id.img_app_manager: {
                openAppManager();
            }
            break;
            default:
                break;
        }
    }

    private void openAppManager() {
        startActivity(new Intent(this, DeviceInfoActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void openAppLocker() {
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * isClean picks CleanerActivity when true and PhoneBoostActivity when false. The same flag
     * picks the request code, so when the user comes back from settings with access granted, the
     * screen first asked for is opened.
     */
    public void openCleanOrBoost(boolean isClean) {
        if (!Utils.hasUsageStatsPermission(getApplicationContext())) {
            MessageUtils.showMessage(getApplicationContext(), "Please enable ....", Toast.LENGTH_SHORT);

            // Show settings to enable permission
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            if (isClean) {
                startActivityForResult(intent, cleanRequestCode);
            } else {
                startActivityForResult(intent, phoneBoostRequestCode);
            }

        } else {
            Intent intent;
            if (isClean) {
                intent = new Intent(this, CleanerActivity.class);
                // The extra tells the opened screen that it was started from here, the same as for
                // the other tiles.
                intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
            } else {
                intent = new Intent(this, PhoneBoostActivity.class);
                intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
            }

            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the first back press, and the exit logic runs only on the next one.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // If showRateDialog returns true, the exit waits for it through scheduleExit;
            // otherwise the stored never-again flag chooses between the exit dialog and finishing
            // at once.
            if (!lib_rate_report.showRateDialog(this, 1, "contact@mail.example", getString(R.string.app_name))) {
                // Defaults to false, so the exit dialog shows until its checkbox is ticked; the
                // checkbox writes this same key.
                final Boolean isDontShowAgain = Paper.book().read("lib_rate", false);
                if (!isDontShowAgain) {
                    showExitDialog();
                } else {
                    finish();
                }
            } else {
                scheduleExit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == phoneBoostRequestCode) {
            // The usage access screen gives no result, so only a granted access retries. Without it
            // the user stays on the home screen.
            if (Utils.hasUsageStatsPermission(getApplicationContext())) {
                openCleanOrBoost(false);
            }
        } else if (requestCode == cleanRequestCode) {
            if (Utils.hasUsageStatsPermission(getApplicationContext())) {
                openCleanOrBoost(true);
            }
        }
    }

    private void updatePromotionVisibility() {
        boolean isAdReady = GiftAds.isAdReady();
        // The toolbar image and the drawer promotion are shown only while a gift ad is ready, so a
        // tap always has an ad to show.
        toolbarLogo.setVisibility(isAdReady ? View.VISIBLE : View.GONE);
        navViewContent.setPromotionVisibility(isAdReady);
    }

    private void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_exit_app);
        final View view = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        final LinearLayout secondBannerContainer = view.findViewById(R.id.ll_ads_container_exit);
        // The exit dialog has its own banner container, filled before the dialog is built.
        LargeBannerAds.showSecondBanner(secondBannerContainer);
        final CheckBox cbNeverShowAgain = view.findViewById(R.id.cb_never_show_again);
        cbNeverShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle, so unticking before closing brings the exit dialog
                // back, even when the user then taps No.
                Paper.book().write("lib_rate", isChecked);
            }
        });

        builder.setView(view);
        builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only dismisses the dialog, and the app stays open.
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void scheduleExit() {
        // The first check runs 100 ms after the rate dialog appears; exitChecker then posts itself
        // again until it finishes.
        handler.postDelayed(exitChecker, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves to page one only when ads can show, the same condition that picks the ad-sized
        // pager height.
        if (!BannerAds.isProVersion() && NetworkUtils.isNetworkAvailable(this)) {
            selectDefaultPage();
        }
        refreshAds();
        showProVersionDialog();
    }

    private void showProVersionDialog() {
        if (showProDialog) {
            new RequestProVersionDialogFragment().show(getSupportFragmentManager(), "");
        }
        // Reset whether or not the dialog was shown, so the next resume does not show it again.
        showProDialog = false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Public twin of onClickAds; it does nothing until GiftAds reports an ad ready.
     */
    public void showAds() {
        if (GiftAds.isAdReady()) {
            GiftAds.showAd();
        }
    }

    public void closeDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }
}
