/*
 * Runs the shared scan-and-boost screen flow, while a subclass supplies animation file names,
 * stored scan and boost times, titles and the boost action. onViewCreated starts startScanAnim()
 * after 500 ms unless a cached result exists. Later, scheduleHideScanAnim() keeps the scan overlay
 * up for at least 3 s while finishScanCounter runs the percentage to 100, then fades the overlay
 * out. playBoostAnimation() calls prepareBoostAction() when the boost animation starts, and calls
 * onBoostFinished() either at the animation's end or after getCounterDelay(). counterDisposable
 * holds whichever percentage ticker is running, and compositeDisposable holds the hide and
 * boost-delay timers.
 */
package com.obralix.cleaner.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.obralix.cleaner.BaseBoostActivity;
import com.obralix.cleaner.IgnoreListActivity;
import com.obralix.cleaner.util.AppLogger;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.ads.GiftAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.listener.AnimatorEndListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseBoostFragment extends ButterKnifeFragment {

    @BindView(R.id.lottie_scanning_anim)
    LottieAnimationView lottieScanningAnim;
    @BindView(R.id.fl_scan_anim_container)
    View flScanAnimContainer;
    @BindView(R.id.tv_scanning)
    TextView tvScanning;

    @BindView(R.id.toolbar_ads)
    ImageView imgGiftAds;
    @BindView(R.id.img_toolbar_ignore)
    ImageView imgIgnoreList;
    @BindView(R.id.animation_view)
    LottieAnimationView viewAnimation;

    @BindView(R.id.fbtn_re_scan)
    FloatingActionButton fbtnReScan;

    /**
     * Set in startScanAnim(). If no scan ran it stays 0, so scheduleHideScanAnim() sees a huge
     * elapsed time and hides with no wait.
     */
    private long scanStartTime = 0;
    /**
     * Cleared rather than disposed in onDestroyView(), so it can take new subscriptions if the
     * view is created again.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set when the ignore list opens, and nothing in this class resets it, so that resume and
     * every later onResume() call reloadAfterIgnoreList().
     */
    private boolean openedIgnoreList = false;
    /**
     * Starts non-null so the dispose() calls in finishScanCounter and onStop() work before any
     * counter was started.
     */
    private Disposable counterDisposable = new CompositeDisposable();
    /**
     * The percentage shown in tvScanning, ranging from 0 to 101. startScanCounter resets it, and
     * both tickers raise it by one per step.
     */
    private int scanProgress = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When recreated from saved state, getActivity() is finished instead of restarting the
        // scan.
        if (savedInstanceState != null && getActivity() != null) {
            getActivity().finish();
        }

        imgIgnoreList.setOnClickListener(this::openIgnoreList);
        imgIgnoreList.setVisibility(View.VISIBLE);

        imgGiftAds.setOnClickListener(BaseBoostFragment::onGiftAdsClick);

        // The title shows the just-boosted text when the last boost was at most a minute ago.
        if (isDeviceHasJustBeenBoosted()) {
            setTitleText(getJustBoostedText());
        }

        // With a cached result no scan animation starts. Otherwise it starts 500 ms later through
        // a Handler on the main thread.
        if (!hasCachedScanResult()) {
            new Handler().postDelayed(this::startScanAnimDelayed, 500);
        }
    }

    private void openIgnoreList(View view) {
        openedIgnoreList = true;
        // The flag is set before leaving, so onResume() sees it on return.
        startActivity(new Intent(getContext(), IgnoreListActivity.class));
    }

    private static void onGiftAdsClick(View view) {
        GiftAds.showAd();
    }

    private void startScanAnimDelayed() {
        startScanAnim();
    }

    protected abstract void setTitleText(String titleText);

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("BaseBoostFragment onResume");

        if (openedIgnoreList) {
            reloadAfterIgnoreList();
        }

        // Sets the gift icon from the current ad state right away, since the listener below only
        // reports later loads.
        updateGiftAdsVisibility();
        // Replaced on every run and set to null in onDestroyView(); its onAdLoaded() callback
        // re-checks whether the gift icon shows.
        AdListener giftListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                updateGiftAdsVisibility();
            }
        };

        GiftAds.setGiftListener(giftListener);
    }

    private void updateGiftAdsVisibility() {
        // INVISIBLE keeps the icon's space in the toolbar, so nothing shifts when an ad becomes
        // ready.
        imgGiftAds.setVisibility(GiftAds.isAdReady() ? View.VISIBLE : View.INVISIBLE);
    }

    protected abstract void reloadAfterIgnoreList();

    public void startScanAnim() {
        AppLogger.log("BaseBoostFragment startScanAnim");

        // This is null once the bindings are cleared, for example when the delayed start fires
        // after the view is gone.
        if (flScanAnimContainer == null)
            return;
        if (!isScanAnimDisabled()) {
            startScanCounter();
        }
        // Start point for the three-second minimum in scheduleHideScanAnim().
        scanStartTime = System.currentTimeMillis();
        flScanAnimContainer.setVisibility(View.VISIBLE);
        flScanAnimContainer.animate().alphaBy(0f).alpha(1f).setDuration(500)
                .setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnded(Animator animation) {
                        AppLogger.log("BaseBoostFragment startScanAnim onAnimateEnd");
                        // The views may be unbound by the time the 500 ms fade ends.
                        if (lottieScanningAnim != null) {
                            lottieScanningAnim.setVisibility(View.VISIBLE);
                            lottieScanningAnim.setAnimation(getScanAnimFileName());
                            lottieScanningAnim.playAnimation();
                            if (tvScanning != null) {
                                tvScanning.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).start();
    }

    public abstract String getScanAnimFileName();

    // Advances the scanning percentage every 30 ms while the scan is running
    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void startScanCounter() {
        scanProgress = 0;
        // interval emits 0, 1, 2, … at once and then every 30 ms. Each tick goes to
        // updateScanCounter on the main thread, where the views are touched.
        counterDisposable = Observable.interval(0, 30, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateScanCounter);
    }

    private void updateScanCounter(Long aLong) {
        // Below 4 and from 85 on, progress moves only on every 15th tick (450 ms); from 4 to 84 it
        // moves on each tick. Starting at 0, ticks 0, 15, 30 and 45 reach 4, tick 126 reaches 85,
        // and tick 285 (about 8.6 s) reaches 96.
        if (scanProgress > 3 && scanProgress < 85) {
            scanProgress += 1;
        } else if (aLong % 15 == 0) {
            scanProgress += 1;
        }

        AppLogger.log("BaseBoostFragment showScanProcessTextCounter", scanProgress);

        // The tick that reaches 96 stops the ticker without showing 96, so the text holds 95%
        // until finishScanCounter takes over.
        if (scanProgress > 95) {
            counterDisposable.dispose();
        } else {
            if (tvScanning != null) {
                tvScanning.setText(getString(R.string.text_scanning) + " " + scanProgress + "%");
            }
        }
    }

    // Runs the percentage up to 100 within the given duration
    private void finishScanCounter(long duration) {
        AppLogger.log("BaseBoostFragment finishScanProcessTextCounter duration ", duration);
        // Stops the slow ticker first, so only one counter changes scanProgress.
        counterDisposable.dispose();
        // Spreads the remaining steps evenly over the duration. With 3200 ms at scanProgress 0 the
        // period is 32 ms, and with 2000 ms at 60 it is 50 ms. Integer division rounds the period
        // down, so the run can end slightly early.
        counterDisposable = Observable.interval(0, duration / (100 - scanProgress), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateFinishCounter);
    }

    private void updateFinishCounter(Long aLong) {
        scanProgress += 1;
        AppLogger.log("BaseBoostFragment finishScanProcessTextCounter", scanProgress, aLong);
        // The text reaches 100%, and the tick that makes 101 only stops the ticker.
        if (scanProgress > 100) {
            counterDisposable.dispose();
        } else {
            if (tvScanning != null) {
                tvScanning.setText(getString(R.string.text_scanning) + " " + scanProgress + "%");
            }
        }
    }

    /**
     * The binding calls this abstract method on click, so the subclass's override runs.
     */
    @OnClick(R.id.fbtn_re_scan)
    public abstract void onClickReScan();

    // Keeps the scan animation visible for at least 3 seconds
    @SuppressLint("CheckResult")
    public void scheduleHideScanAnim() {
        // Does nothing once the fragment is no longer added.
        if (!isAdded()) {
            return;
        }
        long timeRemaining = 0;
        // Example: 1200 ms after the start, timeRemaining is 1800, the counter gets 2000 ms to
        // reach 100%, and the overlay fades after 1800 ms. From 3 s on, the fade starts at once
        // and the counter gets 200 ms.
        if ((System.currentTimeMillis() - scanStartTime) < 3000) {
            timeRemaining = 3000 - (System.currentTimeMillis() - scanStartTime);
            SupportLogger.log("BaseBoostFragment hideScanAnim", timeRemaining);
        }

        if (!isScanAnimDisabled()) {
            finishScanCounter(timeRemaining + 200);
        }

        // The timer emits on the main thread because hideScanAnim() animates views. Keeping it in
        // compositeDisposable lets onDestroyView() cancel it.
        compositeDisposable.add(Observable.timer(timeRemaining, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::onHideScanAnimDelay));
    }

    private void onHideScanAnimDelay(Long aLong) {
        AppLogger.log("BaseBoostFragment hideScanAnim run");
        hideScanAnim();
    }

    public void hideScanAnim() {
        // flScanAnimContainer is used unchecked here, so call this only while the views are bound.
        flScanAnimContainer.animate().alpha(0f).setDuration(500)
                .setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnded(Animator animator) {
                        if (flScanAnimContainer != null) {
                            flScanAnimContainer.setVisibility(View.GONE);
                        }
                        if (lottieScanningAnim != null) {
                            lottieScanningAnim.cancelAnimation();
                            lottieScanningAnim.setVisibility(View.GONE);
                        }

                        try {
                            // The cast assumes the host is a BaseBoostActivity. It sets the banner
                            // back to white, the same banner that playBoostAnimation() sets
                            // transparent.
                            BaseBoostActivity baseBoostActivity = (BaseBoostActivity) getActivity();
                            if (baseBoostActivity != null && baseBoostActivity.getResources() != null)
                                baseBoostActivity.setBannerBackgroundColor(baseBoostActivity.getResources().getColor(R.color.white));
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
    }

    /**
     * -1 means onBoostFinished() runs when the boost animation ends. A subclass returning another
     * value finishes that many ms after the animation starts instead.
     */
    public long getCounterDelay() {
        return -1;
    }

    protected abstract void releaseResources();

    @Override
    public void onStop() {
        super.onStop();
        // Only the percentage ticker stops here. The timers in compositeDisposable keep running
        // until onDestroyView().
        releaseResources();
        counterDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        // Drops the listener set in onResume(), so a later ad load no longer reaches this
        // fragment's unbound views.
        GiftAds.setGiftListener(null);
        super.onDestroyView();
    }

    public void playBoostAnimation() {
        SupportLogger.log("BaseBoostFragment playBoostAnimation");
        viewAnimation.setVisibility(View.VISIBLE);
        String boostAnimFileName = getBoostAnimFileName();

        viewAnimation.setAnimation(boostAnimFileName);

        viewAnimation.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                SupportLogger.log("BaseBoostFragment onAnimationStart");

                // Any exception from prepareBoostAction() or the scheduling is printed and
                // swallowed, so the animation keeps playing.
                try {
                    prepareBoostAction();
                    // With a delay set, onBoostFinished() runs here and onAnimationEnded skips it,
                    // so it runs once per animation run.
                    if (getCounterDelay() != -1 && compositeDisposable != null) {
                        compositeDisposable.add(Observable.just(0).delay(getCounterDelay(), TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onBoostDelayElapsed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void onBoostDelayElapsed(Integer integer) {
                onBoostFinished();
            }

            @Override
            public void onAnimationEnded(Animator animator) {
                SupportLogger.log("BaseBoostFragment onAnimateEnd");
                // With no delay, the boost counts as finished when the animation ends.
                if (getCounterDelay() == -1) {
                    onBoostFinished();
                }
            }
        });
        // Played after the listener is added, so a composition that is ready at once still reports
        // its start.
        viewAnimation.playAnimation();

        ((BaseBoostActivity) getActivity()).setBannerBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    protected abstract void onBoostFinished();

    public abstract String getBoostAnimFileName();

    protected abstract void prepareBoostAction();

    /**
     * A subclass returning true skips both percentage counters, while the overlay still fades in
     * and out.
     */
    public boolean isScanAnimDisabled() {
        return false;
    }

    public <T> List<T> standardizeData(List<T> data) {
        // Returns an empty list when the last boost was within a minute, so nothing is offered for
        // boosting again. Otherwise it returns the same list it was given.
        if (isDeviceHasJustBeenBoosted()) {
            List emptyList = new ArrayList();
            SupportLogger.log("BaseBoostFragment standardizedDataToPreventBoostingContinuously yes");
            return emptyList;
        } else {
            SupportLogger.log("BaseBoostFragment standardizedDataToPreventBoostingContinuously no");
            return data;
        }
    }

    public abstract long getLastBoostTime();

    public abstract boolean hasCachedScanResult();

    public abstract long getLastScanTime();

    // True when the last boost happened within the last minute
    public final boolean isDeviceHasJustBeenBoosted() {
        // Example: a boost 45 s ago gives 45000 ≤ 60000, so true. With getLastBoostTime()
        // returning 0 the difference is the whole clock value, so false.
        boolean result = (System.currentTimeMillis() - getLastBoostTime()) <= 60 * 1000;
        AppLogger.log("BaseBoostFragment", "isDeviceHasJustBeenBoosted  ", result);
        return result;
    }

    public boolean skipBoostIfJustBoosted() {
        // When just boosted, the scan ends at once: 0L is stored under "ram_cleaner", the activity
        // is marked with setPendingBack(true), the boost is reported finished and the overlay is
        // hidden. The return value says whether this path was taken.
        if (isDeviceHasJustBeenBoosted()) {
            Paper.book().write("ram_cleaner", 0L);
            ((BaseBoostActivity) getActivity()).setPendingBack(true);
            onBoostFinished();
            scheduleHideScanAnim();
            return true;
        }
        return false;
    }

    public boolean isDeviceHasJustBeenScanned() {
        long timeSinceLastScan = System.currentTimeMillis() - getLastScanTime();
        // The window is 3 minutes (180000 ms); for example, 120000 ms since the last scan gives
        // true.
        boolean result = timeSinceLastScan <= 3 * 60000;

        AppLogger.log("BaseBoostFragment isDeviceHasJustBeenScanned", result, timeSinceLastScan);
        return result;
    }

    protected abstract String getJustBoostedText();
}
