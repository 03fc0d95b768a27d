/*
 * A settings screen that stores each toggle in Paper, where a key's presence means on and its
 * absence means off. onCreate reads which keys exist to set the switches; the click and check
 * handlers write "active" or delete the key. Some toggles also add shortcuts, show or cancel the
 * home notification, or start and stop the screen listener service behind an overlay-permission
 * check. The language row looks up a country code, builds a list of localized language names with
 * that country's language promoted, saves a new choice and restarts from SplashActivity after 3 s.
 * onResume refreshes the gift-ad icon.
 */
package com.obralix.cleaner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.obralix.cleaner.net.HttpClient;
import com.obralix.cleaner.net.LanguagePreferences;
import com.obralix.cleaner.util.ClickUtils;
import com.obralix.cleaner.util.DialogUtils;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.ads.GiftAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.ItemSetting;
import com.obralix.cleaner.widget.custom.NotificationHelper;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * A plain SwitchCompat whose changes arrive through onCheckedChanged, unlike the ItemSetting
     * rows, which onClick toggles by hand.
     */
    @BindView(R.id.sw_temp)
    SwitchCompat scTemp;

    @BindView(R.id.switch_button_boost)
    ItemSetting swBoost;
    @BindView(R.id.switch_button_clean)
    ItemSetting swClean;
    @BindView(R.id.switch_button_notice_toolbar)
    ItemSetting swNotificationToolbar;
    @BindView(R.id.switch_button_boost_notice)
    ItemSetting swBoostNotice;
    @BindView(R.id.switch_button_junk_notice)
    ItemSetting swJunkNotice;
    @BindView(R.id.switch_button_lock_screen)
    ItemSetting swLockScreen;
    @BindView(R.id.item_change_language)
    ItemSetting itemChangeLanguage;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.toolbar_ads)
    ImageView toolbarLogo;
    @BindView(R.id.rl_sw_temp_container)
    View rlTempContainer;
    @BindView(R.id.toolbar)
    View toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        BannerAds.showFreshBanner(this, findViewById(R.id.fl_banner_ads_container), View.GONE);
        tvNameActivity.setText(R.string.action_settings);
        if (toolBar != null) {
            toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        // Only whether a key exists matters here; the stored "active" value is never read back in
        // this class.
        if (Paper.book().exist("boost_shortcut")) {
            swBoost.setChecked(true);
        }

        if (Paper.book().exist("clean_shortcut")) {
            swClean.setChecked(true);
        }

        if (Paper.book().exist("notice_toolbar")) {
            swNotificationToolbar.setChecked(true);
        }
        if (Paper.book().exist("notice_boost")) {
            swBoostNotice.setChecked(true);
        }
        if (Paper.book().exist("notice_junk")) {
            swJunkNotice.setChecked(true);
        }
        if (Paper.book().exist("lock_screen")) {
            swLockScreen.setChecked(true);
        }

        // Restoring this switch happens before its listener is attached below, so setting the
        // saved state does not write the key again.
        if (Paper.book().exist("temp")) {
            scTemp.setChecked(true);
        }
        // The language row opens a dialog instead of toggling, so its switch is hidden.
        itemChangeLanguage.hideSwitch();

        scTemp.setOnCheckedChangeListener(this);
        swBoost.setOnClickListener(this);
        swClean.setOnClickListener(this);
        swNotificationToolbar.setOnClickListener(this);
        swBoostNotice.setOnClickListener(this);
        swJunkNotice.setOnClickListener(this);
        swLockScreen.setOnClickListener(this);
        itemChangeLanguage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils reports as fast is dropped before anything is toggled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Each view given this listener is an ItemSetting, so the cast holds. The row flips its
        // own state first, and the switch below acts on that new value.
        ItemSetting item = (ItemSetting) view;
        item.toggleChecked();
        boolean isChecked = item.isChecked();
        switch (view.getId()) {

            case R.id.switch_button_boost:
                if (isChecked) {
                    Paper.book().write("boost_shortcut", "active");
                    Utils.addBoostShortcut(getApplicationContext());
                } else {
                    Paper.book().delete("boost_shortcut");
                }
                break;
            case R.id.switch_button_clean:
                if (isChecked) {
                    Paper.book().write("clean_shortcut", "active");
                    Utils.addCleanShortcut(getApplicationContext());
                } else {
                    Paper.book().delete("clean_shortcut");
                }
                break;
            case R.id.switch_button_notice_toolbar:
                if (isChecked) {
                    Paper.book().write("notice_toolbar", "active");
                    NotificationHelper.showHomeNotification(SettingActivity.this);
                } else {
                    Paper.book().delete("notice_toolbar");
                    // Turning the setting off removes notification 100 as well as the key.
                    NotificationHelper.cancelNotification(SettingActivity.this, 100);
                }
                break;
            case R.id.switch_button_boost_notice:
                if (isChecked) {
                    Paper.book().write("notice_boost", "active");
                } else {
                    Paper.book().delete("notice_boost");
                }
                break;
            case R.id.switch_button_junk_notice:
                if (isChecked) {
                    Paper.book().write("notice_junk", "active");
                } else {
                    Paper.book().delete("notice_junk");
                }
                break;
            case R.id.switch_button_lock_screen:
                // Enabling also needs overlay permission. If it is missing, the system permission
                // screen opens and the else branch unchecks the row, deletes the key and stops the
                // service, so the user must tap again after granting it.
                if (isChecked && checkOverlayPermission()) {
                    Paper.book().write("lock_screen", "active");
                    Utils.startScreenListenerService(SettingActivity.this);
                } else {
                    item.setChecked(false);
                    Paper.book().delete("lock_screen");
                    Utils.stopScreenListenerService(SettingActivity.this);
                }
                break;
            case R.id.item_change_language:
                detectCountryAndUpdateLanguage();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true below API 23, which has no runtime overlay check, or when drawing over other
     * apps is already allowed. Otherwise it opens the overlay settings for this package with
     * request code 1102 and returns false.
     */
    public boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // send user to the device settings
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(myIntent, 1102);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SupportLogger.log("SettingActivity onCheckedChanged");
        // Only sw_temp is given this listener, so it is the only case handled.
        switch (compoundButton.getId()) {
            case R.id.sw_temp:
                if (b) {
                    Paper.book().write("temp", "active");
                } else {
                    Paper.book().delete("temp");
                }
                break;
        }
    }

    @OnClick(R.id.rl_sw_temp_container)
    void onClickTempUnit() {
        // Tapping the surrounding row flips the switch, which fires onCheckedChanged and saves the
        // change.
        scTemp.setChecked(!scTemp.isChecked());
    }

    @OnClick(R.id.layout_back)
    void onEventBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //region Language handle

    @SuppressLint("CheckResult")
    void detectCountryAndUpdateLanguage() {
        // concat subscribes to the server source only if the SIM source completes without a value
        // that passes the filter. first takes the first non-empty code or falls back to "US" when
        // both sources finish empty. An error goes to showDefaultLanguageList, which also uses
        // "US". The lookup runs on the io scheduler and the dialog on the main thread.
        Observable.concat(createSimCountryObservable(), fetchCountryFromServerObservable())
                .filter(SettingActivity::isNotEmpty)
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLanguageDialog, this::showDefaultLanguageList);
    }

    private static boolean isNotEmpty(String country) {
        return !TextUtils.isEmpty(country);
    }

    private void showDefaultLanguageList(Throwable throwable) {
        showLanguageDialog("US");
    }

    /**
     * Builds the list as Auto, English, then the detected country's language if it is supported,
     * then every non-English supported language sorted by its own-locale name. Example: with codes
     * en, fr and vi and a country mapping to vi, the rows are Auto, English, the vi name, then the
     * sorted fr and vi names, so vi appears twice.
     */
    private void showLanguageDialog(String country) {
        int currentLangIndex;
        // Each entry is a language code, optionally with a country after a hyphen; a code like
        // "zh-TW" becomes Locale("zh", "TW").
        String[] CODE_LANG = getResources().getStringArray(R.array.key_language_support);
        List<String> arrayList = new ArrayList<>();
        // Stays the Auto label unless a supported code equals the saved language, in which case it
        // becomes that locale's name in its own language.
        String currentLang = getString(R.string.lbl_auto);

        String countryLanguageCode = Utils.findLanguageCode(this, country);
        boolean isExist = false;
        for (String CODE_LANG1 : CODE_LANG) {
            String[] parts = CODE_LANG1.split("-");
            Locale locale;
            if (parts.length > 1) {
                locale = new Locale(parts[0], parts[1]);
            } else {
                locale = new Locale(CODE_LANG1);
            }

            if (CODE_LANG1.equalsIgnoreCase(LanguagePreferences.getSavedLanguage(this))) {
                currentLang = locale.getDisplayName(locale);
            }
            // English is left out here because it is inserted at a fixed position after sorting.
            if (!CODE_LANG1.equalsIgnoreCase("en")) {
                if (CODE_LANG1.equalsIgnoreCase(countryLanguageCode)) {
                    isExist = true;
                }
                arrayList.add(Utils.toTitleCase(locale.getDisplayName(locale)));
            }
        }
        Collections.sort(arrayList);

        if (!"en".equalsIgnoreCase(countryLanguageCode) && isExist) {
            arrayList.add(0, Utils.toTitleCase(Locale.forLanguageTag(countryLanguageCode).getDisplayName(Locale.forLanguageTag(countryLanguageCode))));
        }
        arrayList.add(0, Utils.toTitleCase(new Locale("en").getDisplayName(new Locale("en"))));
        arrayList.add(0, Utils.toTitleCase(getString(R.string.lbl_auto)));

        // Picks the first row matching currentLang, ignoring case; with no match the loop ends
        // with the index equal to the list size.
        for (currentLangIndex = 0; currentLangIndex < arrayList.size(); currentLangIndex++) {
            if (arrayList.get(currentLangIndex).equalsIgnoreCase(currentLang)) {
                break;
            }
        }
        // fall back to "auto" when the current language is not listed
        if (currentLangIndex >= arrayList.size()) {
            currentLangIndex = 0;
        }
        final int selectedIndex = currentLangIndex;
        LanguagePreferences.getSavedLanguage(this);
        DialogUtils.showSingleChoiceDialog(this, arrayList, selectedIndex,
                (dialog, v) -> {
                    // Choosing the row that was already selected changes nothing and shows no
                    // restart notice.
                    if (dialog.getSelectedIndex() == selectedIndex) {
                        return;
                    } else if (dialog.getSelectedIndex() == 0) {
                        LanguagePreferences.saveLanguage(this, "auto");
                        showRestartDialog();
                    } else {
                        // Maps the chosen label back to a code by comparing it, ignoring case,
                        // with each supported locale's own display name. A label with no match
                        // saves nothing and skips the restart.
                        boolean isFound = false;
                        String name = arrayList.get(dialog.getSelectedIndex());
                        for (String aCODE_LANG : CODE_LANG) {
                            String[] parts = aCODE_LANG.split("-");
                            Locale locale;
                            if (parts.length > 1) {
                                locale = new Locale(parts[0], parts[1]);
                            } else {
                                locale = new Locale(aCODE_LANG);
                            }
                            if (name.equalsIgnoreCase(locale.getDisplayName(locale))) {
                                LanguagePreferences.saveLanguage(this, aCODE_LANG);
                                isFound = true;
                                break;
                            }
                        }
                        if (isFound) {
                            showRestartDialog();
                        }
                    }
                });
    }

    /**
     * The notice cannot be dismissed and stays up for 3 s before restartApp runs.
     */
    private void showRestartDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this).content(R.string.msg_restart_to_change_config)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        new Handler().postDelayed(() -> restartApp(dialog), 3000L);
    }

    private void restartApp(MaterialDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task and makes
        // SplashActivity its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private Observable<String> fetchCountryFromServerObservable() {
        return Observable.create(SettingActivity::fetchCountryFromServer);
    }

    /**
     * A non-empty code from Utils.getCountryCode is emitted as stored. Otherwise a code is fetched
     * over HTTP, cached when non-empty and emitted in lower case. A failed fetch is only logged,
     * so nothing is emitted. An exception in the outer lookup emits an empty string, which the
     * downstream filter drops. onComplete follows on both the normal and the caught-exception
     * paths, so concat can end.
     */
    private static void fetchCountryFromServer(ObservableEmitter<String> emitter) {
        try {
            String localeCountryCode;
            localeCountryCode = Utils.getCountryCode();
            if (localeCountryCode.isEmpty()) {
                try {
                    HttpClient client = new HttpClient();
                    localeCountryCode = client.fetch("http://gsp1.apple.com/pep/gcc");
                    if (localeCountryCode != null && !localeCountryCode.isEmpty()) {
                        Utils.saveCountryCode(localeCountryCode);
                    }

                    if (localeCountryCode != null) {
                        emitter.onNext(localeCountryCode.toLowerCase());
                    }
                } catch (Exception ex) {
                    SupportLogger.log(ex);
                }
            } else {
                emitter.onNext(localeCountryCode);
            }
        } catch (Exception ex) {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    private Observable<String> createSimCountryObservable() {
        return Observable.create(this::readCountryFromTelephony);
    }

    /**
     * Uses the SIM country when it is a two-letter code. Otherwise, and only on non-CDMA phones,
     * it tries the network country. Either is lower-cased with Locale.US. When neither applies
     * nothing is emitted and concat moves on to the server lookup. A caught exception emits an
     * empty string, which the filter drops.
     */
    private void readCountryFromTelephony(ObservableEmitter<String> emitter) {
        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String countryCode = tm.getSimCountryIso();
                if (countryCode != null && countryCode.length() == 2) // SIM country code is available
                {
                    countryCode = countryCode.toLowerCase(Locale.US);
                    emitter.onNext(countryCode);
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) // not a CDMA phone
                {
                    countryCode = tm.getNetworkCountryIso();
                    if (countryCode != null && countryCode.length() == 2) // network country code is available
                    {
                        countryCode = countryCode.toLowerCase(Locale.US);
                        emitter.onNext(countryCode);
                    }
                }
            }
        } catch (Exception ex) {
            emitter.onNext("");
        }
        emitter.onComplete();
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because the gift ad may have become ready while this screen was
        // hidden.
        loadAds();
    }

    @OnClick(R.id.toolbar_ads)
    void onClickAds() {
        // The tap does nothing until an ad is ready.
        if (GiftAds.isAdReady()) {
            GiftAds.showAd();
        }
    }

    private void updateAdsLogoVisibility() {
        boolean showAds = GiftAds.isAdReady();
        toolbarLogo.setVisibility(showAds ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the icon from the current readiness, then registers a listener that shows it once an ad
     * loads. Each resume replaces that listener with a new one.
     */
    private void loadAds() {
        updateAdsLogoVisibility();

        GiftAds.setGiftListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                updateAdsLogoVisibility();
            }
        });
    }
}
