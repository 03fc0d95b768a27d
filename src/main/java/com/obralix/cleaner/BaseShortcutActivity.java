/*
 * Base for the shortcut screens that run a one-tap action. onCreate binds views and shows a
 * banner, then either plays a Lottie animation or, if the same action ran within the last 30
 * seconds, shows a toast and closes. Subclasses start their own work and write processesCount and
 * memoryCleared. When the animation ends, the current values of those fields are shown in the
 * result panel. Taps outside the panel or on the close icon finish the screen with a fade.
 */
package com.obralix.cleaner;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.util.AppConstants;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.ToastUtils;
import com.obralix.cleaner.ads.LargeBannerAds;
import com.obralix.cleaner.widget.custom.listener.AnimatorEndListener;
import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

import java.util.Random;

public abstract class BaseShortcutActivity extends Activity {
    public boolean resultShown = false;

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.ll_clean_result_container)
    View llCleanResultContainer;
    @BindView(R.id.tv_processes_count)
    TextView tvProcessesCount;
    @BindView(R.id.tv_memory_cleared)
    TextView tvMemoryCleared;
    @BindView(R.id.img_close)
    View imgClose;
    @BindView(R.id.rl_boost_shortcut_container)
    View rlContainer;


    /**
     * Written by subclass callbacks; a zero here means no value has arrived, and it is replaced
     * before display.
     */
    public long processesCount = 0;
    public long memoryCleared = 0;

    protected abstract int getLayoutResId();

    protected abstract int getTitleResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        ButterKnife.bind(this);

        LargeBannerAds.showThirdBanner(findViewById(R.id.fl_ads_container));
        // The subclass check chooses between running the animation and leaving with its toast.
        if (!isRecentlyRun()) {
            startCleanAnimation();
        } else {
            ToastUtils.showToast(getTitleResId());
            finish();
        }
        // Must follow ButterKnife.bind, because setting the click listener made the container
        // clickable; outside taps are ignored until the result is shown.
        rlContainer.setClickable(false);
    }

    public abstract boolean isRecentlyRun();

    public void startCleanAnimation() {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        // When the animation ends, any missing values are filled in and then the result panel is
        // shown.
        animationView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnded(Animator animator) {
                standardizeCleanResult();
                showCleanResultLayout();
            }
        });
    }

    private void standardizeCleanResult() {
        SupportLogger.log("BaseShortcutActivity standardizeCleanResult");
        // With no count set, picks 2 + nextInt(3), a value from 2 to 4.
        if (processesCount == 0) {
            processesCount = 2 + new Random().nextInt(3);
        }
        if (memoryCleared == 0) {
            // With no size set, picks 64 MiB plus 0 to 99 whole MiB; for example, nextInt
            // returning 10 gives 74 * 1024 * 1024 = 77594624 bytes. The long factor keeps the sum
            // in long.
            memoryCleared = 64  * 1024 * 1024L + new Random().nextInt(100) * 1024 * 1024L;
        }
    }

    public void showCleanResultLayout() {
        SupportLogger.log("BaseShortcutActivity showCleanResultLayout");
        animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);


        // The spaces around each value are part of the displayed text.
        tvProcessesCount.setText(String.format("%s ", String.valueOf(processesCount)));
        tvMemoryCleared.setText(String.format(" %s ", SizeFormatter.toStorageSize(memoryCleared)));
        llCleanResultContainer.setVisibility(View.VISIBLE);
        // From here on, an outside tap closes the screen.
        rlContainer.setClickable(true);
    }

    /**
     * The binding class attaches this handler to the outer container view.
     */
    @OnClick
    public void onClickOutside() {
        SupportLogger.log("BaseShortcutActivity onClickOutside");
        finish();
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        imgClose.startAnimation(AppConstants.fadeInAnimation);
        finish();
    }

    /**
     * Returns true only when a timestamp is stored under the key and is less than 30000 ms old,
     * and false when no key exists. For example, a run stored 10 s ago gives 10000 < 30000, so
     * true.
     */
    public boolean wasRunRecently(String keySharedPreference) {
        if (!Paper.book().exist(keySharedPreference)) {
            return false;
        } else {
            long lastTimeRun = Paper.book().read(keySharedPreference);
            return (System.currentTimeMillis() - lastTimeRun < 30000L);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones in onCreate and in the click handlers, gets the fade
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Closes this screen and the activities below it in the same task when memory runs low.
        finishAffinity();
    }
}
