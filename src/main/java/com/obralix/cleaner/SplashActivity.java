/*
 * The launch screen. On each start it counts launches, starts the notification service and
 * schedules AppJobService. It also re-applies saved settings from Paper: the lock-screen listener,
 * the home notification, and shortcuts, which are added on the first run only. A user who has not
 * agreed yet sees the privacy and terms links and a Start button that works only while the
 * agreement box is checked. Start saves the agreement and opens MainActivity right away; a user
 * who already agreed goes there after 2 s.
 */
package com.obralix.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.service.AppJobService;
import com.obralix.cleaner.service.NotificationService;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.NotificationHelper;

import io.paperdb.Paper;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.ll_privacy_text_container)
    LinearLayout llPrivacyTextContainer;
    @BindView(R.id.btn_splash_start)
    Button btnSplashStart;
    @BindView(R.id.cb_agree_privacy)
    CheckBox cbAgreePrivacy;
    /**
     * One handler carries the delayed open, so onDestroy can remove its pending callback.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        incrementOpenCount();

        // isFirstRun reads the marker written at the end of onCreate, so both shortcut checks must
        // run before that write.
        boolean isSetBoostShortcut = Paper.book().exist("boost_shortcut") && isFirstRun();
        boolean isSetCleanShortcut = Paper.book().exist("clean_shortcut") && isFirstRun();
        boolean isSetNotificationToobar = Paper.book().exist("notice_toolbar");
        boolean isSetLockScreen = Paper.book().exist("lock_screen");

        // start the notification service
        startNotificationService();

        AppJobService.schedule();

        if (isSetLockScreen) {
            Utils.startScreenListenerService(SplashActivity.this);
        }

        if (isSetBoostShortcut) {
            Utils.addBoostShortcut(getApplicationContext());
        }
        if (isSetCleanShortcut) {
            Utils.addCleanShortcut(getApplicationContext());
        }

        if (isSetNotificationToobar) {
            NotificationHelper.showHomeNotification(SplashActivity.this);
        }

        // The default false means a missing key counts as not agreed.
        boolean isAgreePrivacyPolicy = Paper.book().read("KEY_IS_USER_AGREE_PRIVACY", false);
        if (!isAgreePrivacyPolicy) {
            showPrivacyPolicy();
        } else {
            openMainDelayed(Utils.shouldShowAds(), 2000L);
        }

        // Written on every launch after the first-run checks above, so isFirstRun returns false
        // from the next launch on.
        Paper.book().write("KEY_IS_NOT_FIRST_TIME_RUNNING_APP", true);
    }

    private void showPrivacyPolicy() {
        llPrivacyTextContainer.setVisibility(View.VISIBLE);

        String text = "<u>" + getString(R.string.privacy_policy) + "</u>";
        tvPrivacy.setText(Html.fromHtml(text));

        String termsOfService = "<u>" + getString(R.string.terms_of_service) + "</u>";
        tvTermsOfService.setText(Html.fromHtml(termsOfService));

        btnSplashStart.setVisibility(View.VISIBLE);
        // Start's enabled state follows the checkbox from its first change onward; before that it
        // keeps whatever the layout sets.
        cbAgreePrivacy.setOnCheckedChangeListener(this::onPrivacyCheckChanged);
    }

    private void onPrivacyCheckChanged(CompoundButton buttonView, boolean isChecked) {
        btnSplashStart.setEnabled(isChecked);
    }

    /**
     * Posting through the shared handler lets onDestroy cancel the open; a zero delay still runs
     * on a later turn of the main loop, not inline.
     */
    private void openMainDelayed(boolean needToShowDialogRequestProDialog, long waitingTime) {
        handler.postDelayed(() -> openMainActivity(needToShowDialogRequestProDialog), waitingTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A user who left during the wait is not taken to MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    private void openMainActivity(boolean needToShowDialogRequestProDialog) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // The extra is added only when true, so MainActivity gets no extra at all in the other
        // case.
        if (needToShowDialogRequestProDialog) {
            intent.putExtra("EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION", true);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    private boolean isFirstRun() {
        return !Paper.book().exist("KEY_IS_NOT_FIRST_TIME_RUNNING_APP");
    }

    private void incrementOpenCount() {
        // A missing count starts at 0, so the first launch stores 1.
        int openCount = Paper.book().read("KEY_OPEN_APP_COUNT", 0);
        openCount++;
        Paper.book().write("KEY_OPEN_APP_COUNT", openCount);
    }

    public void startNotificationService() {
        Intent notificationService = new Intent(this, NotificationService.class);
        notificationService.setAction("com.toh.start.action");
        startService(notificationService);
    }

    @OnClick(R.id.btn_splash_start)
    public void onClickStart() {
        // The agreement is saved before leaving, so later launches skip the policy controls and
        // take the 2 s path.
        Paper.book().write("KEY_IS_USER_AGREE_PRIVACY", true);
        openMainDelayed(Utils.shouldShowAds(), 0);
    }

    @OnClick(R.id.tv_privacy)
    public void onClickTvShowPrivacy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.tv_terms_of_service)
    public void onClickTvTermsOfService() {
        Intent intent = new Intent(this, TermsOfServiceActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
