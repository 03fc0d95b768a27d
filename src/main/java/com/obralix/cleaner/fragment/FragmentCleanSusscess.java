/*
 * Shows the result screen after a clean or boost: a title and description chosen by a stored
 * "key_fragment" flag, a CounterView counting up from 0 to a stored "ram_cleaner" size, a banner
 * ad and a gift-ad logo. onCreateView inflates getLayoutId(), initViews binds the views and fills
 * their text, and loadAds then passes the first ad frame to LargeBannerAds. FragmentCoolerSuccess
 * reuses this path by overriding getLayoutId, initViews and showDataSize. The end of initViews
 * branches on the host BaseBoostActivity's getPendingBack(): a pending back shows the just-cleaned
 * message, and otherwise the counter starts. The gift listener set in onResume is removed again in
 * onDestroyView.
 */
package com.obralix.cleaner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.BaseBoostActivity;
import com.obralix.cleaner.model.StorageSize;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.ads.GiftAds;
import com.obralix.cleaner.ads.LargeBannerAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.textcounter.CounterView;
import com.obralix.cleaner.widget.textcounter.formatters.DataSizeFormatter;

import io.paperdb.Paper;
import io.reactivex.disposables.CompositeDisposable;

public class FragmentCleanSusscess extends Fragment {
    CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.sufix)
    TextView tvSuffix;
    /**
     * The binding looks this up as optional, as it does tvSuffix, tvDesSuccess and
     * tvDeviceHasJustClean, so any of them may be null when a layout lacks the id.
     */
    @BindView(R.id.textCounter)
    CounterView txtDataSize;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.toolbar_ads)
    ImageView imgLogo;
    @BindView(R.id.tv_description_success)
    TextView tvDesSuccess;
    @BindView(R.id.view_large_ads_native)
    FrameLayout viewAdsLargeNative;
    @BindView(R.id.view_large_ads_native_two)
    FrameLayout viewAdsLargeNativeTwo;
    @BindView(R.id.view_large_ads_native_three)
    FrameLayout viewBannerAdsThree;
    @BindView(R.id.rl_clean_result_container)
    View rlCleanResultContainer;
    @BindView(R.id.tv_device_has_just_clean)
    TextView tvDeviceHasJustClean;

    /**
     * The logo shows only while a gift ad is ready. The listener re-checks the same condition when
     * it fires. onDestroyView() sets the listener back to null.
     */
    public void updateLogoVisibility() {
        imgLogo.setVisibility(GiftAds.isAdReady() ? View.VISIBLE : View.GONE);

        GiftAds.setGiftListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                imgLogo.setVisibility(GiftAds.isAdReady() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLogoVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // attachToRoot is false because the fragment manager adds the returned view to parent
        // itself.
        View view = inflater.inflate(getLayoutId(), parent, false);
        initViews(view);

        // Runs after initViews because it needs viewAdsLargeNative, which only the binding sets.
        loadAds();

        return view;
    }

    private void loadAds() {
        SupportLogger.log("FragmentCleanSusscess loadAds");
        LargeBannerAds.showDefaultBanner(viewAdsLargeNative);
        viewAdsLargeNative.requestFocus();
    }

    public void initViews(View view) {
        // ButterKnife picks the generated binding for the runtime class, so a subclass such as
        // FragmentCoolerSuccess gets its own fields bound here as well.
        ButterKnife.bind(this, view);
        // A missing key reads as "", which selects the junk-cleaner texts; any other stored string
        // selects the phone-boost texts.
        String keyFragment = Paper.book().read("key_fragment", "");
        if (keyFragment.equals("")) {
            tvNameActivity.setText(R.string.title_activity_junk_cleaner);
            if (tvDesSuccess != null) {
                tvDesSuccess.setText(R.string.text_cleaned);
            }
        } else {
            if (tvDesSuccess != null) {
                tvDesSuccess.setText(R.string.text_released);
            }
            tvNameActivity.setText(R.string.title_activity_phone_boost);

            if (tvDeviceHasJustClean != null) {
                tvDeviceHasJustClean.setText(getString(R.string.your_device_has_just_been_boosted));
            }
        }


        imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ads));
        imgLogo.setOnClickListener(FragmentCleanSusscess::onLogoClick);

        if (txtDataSize != null) {
            // Auto start is off, so nothing counts until showDataSize has set the start and end
            // values and called start().
            txtDataSize.setAutoFormat(false);
            txtDataSize.setFormatter(new DataSizeFormatter());
            txtDataSize.setAutoStart(false);
            txtDataSize.setIncrement(5f); // Text Increment
            txtDataSize.setTimeInterval(50l); // Text Increment Time Interval
        }

        // The cast requires getActivity() to return a BaseBoostActivity. When a back is pending,
        // the just-cleaned message replaces the counted size.
        if (((BaseBoostActivity) getActivity()).getPendingBack()) {
            showBoostResult();
        } else {
            showDataSize();
        }

    }

    private static void onLogoClick(View v) {
        GiftAds.showAd();
    }

    private void showBoostResult() {
        if (rlCleanResultContainer != null) rlCleanResultContainer.setVisibility(View.INVISIBLE);
        if (tvDeviceHasJustClean != null) tvDeviceHasJustClean.setVisibility(View.VISIBLE);

    }

    public void showDataSize() {
        // SizeFormatter splits the stored number into a numeric value and a unit suffix. The
        // counter animates the value and tvSuffix shows the unit.
        StorageSize size = SizeFormatter.toStorageSize((Long) Paper.book().read("ram_cleaner"));

        txtDataSize.setStartValue(0f);
        txtDataSize.setEndValue(size.value);

        if (tvSuffix != null) {
            tvSuffix.setText(size.suffix);
        }

        txtDataSize.start();
    }

    @OnClick(R.id.layout_back)
    void onBackClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes any subscriptions still held, so none outlive the view.
        disposables.clear();

        // Without this, a later ad load could still call onAdLoaded and reach imgLogo after this
        // fragment's view is gone.
        GiftAds.setGiftListener(null);
    }

    /**
     * A subclass returns its own layout here. That layout must contain every view the binding
     * marks as required, such as tv_name_activity, toolbar_ads and the three ad frames, or binding
     * throws.
     */
    public int getLayoutId() {
        return R.layout.fragment_clean_success;
    }


}
