/*
 * Hosts the CPU cooler flow. It shows FragmentCpuCooler at start, swaps in any fragment posted on
 * the EventBus and runs the back flow when the string "back_screen" is posted. A swap whose commit
 * throws is remembered and retried on the next resume.
 */
package com.obralix.cleaner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.obralix.cleaner.fragment.FragmentCpuCooler;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CpuCoolerActivity extends BaseBoostActivity {

    private Fragment pendingFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_container);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs after binding and EventBus registration, so the fragment shown first can already
        // post events that reach this activity.
        showCoolerFragment();
    }

    public void showCoolerFragment() {
        changeContent(new FragmentCpuCooler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingFragment != null) {
            changeContent(pendingFragment);
        }
    }

    public void changeContent(Fragment fragment) {
        try {
            SupportLogger.log("CpuCoolerActivity onChangeContent", fragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            transaction.replace(R.id.body_container, fragment);
            transaction.commit();
            // Cleared only after a successful commit, so a failed swap stays queued for onResume.
            pendingFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
            SupportLogger.log("CpuCoolerActivity onChangeContent", "exceotuib");
            pendingFragment = fragment;
        }
    }

    @Subscribe
    public void onBackScreen(String string) {
        // Any String event arrives here; other values are ignored.
        if (string.equals("back_screen")) {
            onBackPressed();
        }
    }

    @Subscribe
    public void onChangeView(Fragment fragment) {
        changeContent(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
