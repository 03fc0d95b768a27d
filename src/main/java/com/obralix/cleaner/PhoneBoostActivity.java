/*
 * Hosts the phone-boost screen as one fragment container. onCreate binds views, registers with the
 * default EventBus and shows a FragmentPhoneBoost. Later screens come through showFragment, either
 * by direct call or from a Fragment posted on the bus. A transaction that throws is kept in
 * pendingFragment and shown again in onResume. onDestroy unregisters from the bus and releases the
 * bindings.
 */
package com.obralix.cleaner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.cleaner.fragment.FragmentPhoneBoost;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneBoostActivity extends BaseBoostActivity {
    /**
     * Fragment whose replace transaction threw, or null when nothing is waiting; every successful
     * showFragment clears it.
     */
    private Fragment pendingFragment;
    private Unbinder unbinder;

    public PhoneBoostActivity() {
        pendingFragment = null;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SupportLogger.log("PhoneBoostActivity onCreate");
        setContentView(R.layout.activity_frame_container);
        unbinder = ButterKnife.bind(this);
        // Registration has to happen before anything posts to this activity; onDestroy balances it
        // with unregister.
        EventBus.getDefault().register(this);
        showFragment(new FragmentPhoneBoost());
    }

    protected void onResume() {
        super.onResume();
        if (pendingFragment != null) {
            showFragment(pendingFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        try {
            SupportLogger.log("PhoneBoostActivity onChangeContent", fragment);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            // replace removes whatever body_container currently holds, so only one screen is
            // attached at a time.
            ft.replace(R.id.body_container, fragment);
            ft.commit();
            pendingFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
            SupportLogger.log("PhoneBoostActivity onChangeContent", "exceotuib");
            // retried in onResume
            pendingFragment = fragment;
        }
    }

    /**
     * Receives every String posted to the default bus; only the exact value "back_screen" triggers
     * back navigation, and any other string is only logged.
     */
    @Subscribe
    public void onBackScreen(String action) {
        SupportLogger.log("PhoneBoostActivity onBackScreen");
        if (action.equals("back_screen")) {
            onBackPressed();
        }
    }

    /**
     * Any Fragment posted to the default bus while this activity is registered becomes the
     * displayed content.
     */
    @Subscribe
    public void onChangeView(Fragment fragment) {
        showFragment(fragment);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
