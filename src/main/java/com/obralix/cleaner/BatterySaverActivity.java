package com.obralix.cleaner;

import com.obralix.cleaner.fragment.FragmentBatterySaver;

/**
 * Battery saver host: the CPU cooler screen showing FragmentBatterySaver.
 */
public class BatterySaverActivity extends CpuCoolerActivity {

    @Override
    public void showCoolerFragment() {
        changeContent(new FragmentBatterySaver());
    }
}
