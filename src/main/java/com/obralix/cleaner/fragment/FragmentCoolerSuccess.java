/*
 * Reuses the clean-success screen for the CPU cooler, with its own layout, cooler title and
 * message, and a temperature formatter. Its counter runs to a cooled-down temperature instead of a
 * stored size. The unit letters C or F depend on whether a "temp" key exists in Paper storage.
 * showDataSize reads the battery temperature, derives a target value with DeviceUtils.coolDownTemp
 * and shows the difference between the two as the drop.
 */
package com.obralix.cleaner.fragment;

import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.textcounter.CounterView;
import com.obralix.cleaner.widget.textcounter.formatters.TemperatureFormatter;

import io.paperdb.Paper;

public class FragmentCoolerSuccess extends FragmentCleanSusscess {
    Unbinder unbinder;
    @BindView(R.id.textCounter)
    CounterView textCounter;
    @BindView(R.id.tv_dropped)
    TextView tvDropped;
    @BindView(R.id.tv_temp_c_f)
    TextView tvTempCF;
    @BindView(R.id.tv_dropped_c_f)
    TextView tvDroppedCF;

    @Override
    public void initViews(View view) {
        // The base initViews already calls the overridden showDataSize, so the counter has started
        // before the formatter is replaced below.
        super.initViews(view);

        tvNameActivity.setText(R.string.title_activity_cpu_cooler);
        if (tvDeviceHasJustClean != null) {
            tvDeviceHasJustClean.setText(getString(R.string.your_cpu_has_just_been_cooled));
        }

        textCounter.setFormatter(new TemperatureFormatter());
        if (Paper.book().exist("temp")) {//is farenheit
            tvTempCF.setText("F");
            tvDroppedCF.setText("F");
        } else {
            tvTempCF.setText("C");
            tvDroppedCF.setText("C");
        }
    }

    @Override
    public void showDataSize() {
        // The battery extra is in tenths of a degree Celsius, and integer division turns a reading
        // of 325 into 32.
        int temperature = DeviceUtils.getBatteryExtra(getActivity(), BatteryManager.EXTRA_TEMPERATURE);
        temperature /= 10;
        // A reading at or below 0, or at or above 100, falls back to 30.
        if (temperature <= 0 || temperature >= 100) temperature = 30;
        boolean isFarenheit = Paper.book().exist("temp");
        if (isFarenheit) {
            // Converted before coolDownTemp, so the end value and the drop are in the same unit as
            // the labels.
            temperature = Utils.toFahrenheit(temperature);
        }

        int temper = DeviceUtils.coolDownTemp(temperature);
        textCounter.setStartValue(0);
        textCounter.setEndValue(temper);
        textCounter.start();
        // The drop is the reading minus the counter's end value; for example, 32 and a target of
        // 28 would show 4.
        tvDropped.setText(String.valueOf(temperature - temper));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = super.onCreateView(inflater, parent, savedState);
        // Binds a second time in order to keep an Unbinder, which onDestroyView needs.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after super.onDestroyView, which has already cleared the gift listener.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cpu_cooler_success;
    }
}
