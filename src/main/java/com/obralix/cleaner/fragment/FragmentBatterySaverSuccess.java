/*
 * Success screen shown after a battery save, built on FragmentCleanSusscess. It uses its own
 * layout and sets the battery title and the just-saved text when that view exists. In
 * showDataSize() it has tvEstimateTimeBattery count to the extra battery time DeviceUtils
 * estimates.
 */
package com.obralix.cleaner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.TimeCounter;

public class FragmentBatterySaverSuccess extends FragmentCleanSusscess {

    @BindView(R.id.tv_estimate_time_battery)
    TimeCounter tvEstimateTimeBattery;

    /**
     * Binds tvEstimateTimeBattery separately from the parent; released in onDestroyView().
     */
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.layout_battery_saver_success;
    }

    @Override
    public void initViews(View mView) {
        super.initViews(mView);
        tvNameActivity.setText(R.string.battery_saver);
        if(tvDeviceHasJustClean!=null){
            tvDeviceHasJustClean.setText(getString(R.string.your_battery_has_just_been_saved));
        }
    }

    @Override
    public void showDataSize() {
        // Uses getActivity(), so call this only while the fragment is attached.
        final int estimateTime = DeviceUtils.getBatteryExtendedTime(getActivity());

        tvEstimateTimeBattery.setTime(estimateTime);
        tvEstimateTimeBattery.startCounting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
