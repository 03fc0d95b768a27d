/*
 * Hosts the junk-clean flow in a fragment container once storage write permission is held. It asks
 * for the permission through EasyPermissions, shows FragmentClean when it is granted and closes
 * when it is refused. Fragments posted on the EventBus replace the current content, and a posted
 * "back_screen" string triggers the back flow. A fragment swap that throws is kept and retried on
 * the next resume.
 */
package com.obralix.cleaner;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.obralix.cleaner.fragment.FragmentClean;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CleanerActivity extends BaseBoostActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Holds a fragment whose swap failed; null when nothing is waiting.
     */
    private Fragment pendingFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_container);
        // Binding after setContentView fills flBannerAdsContainer, which the base onResume needs.
        ButterKnife.bind(this);
        // Registered before the permission request, so events from the first fragment can arrive;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        requestPermissionForCleaningJunks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries a swap that failed earlier.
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
            // commit() throws if it is called after the activity's state is saved; the catch keeps
            // the fragment so onResume can retry it.
            transaction.commit();
            pendingFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
            SupportLogger.log("CpuCoolerActivity onChangeContent", "exceotuib");
            pendingFragment = fragment;
        }
    }

    @Subscribe
    public void onBackScreen(String string) {
        // Any String posted on the bus reaches this method; only "back_screen" acts.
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
        EventBus.getDefault().unregister(this);
    }

    // Handle pppermission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The EasyPermissions call dispatches to onPermissionsGranted or onPermissionsDenied and,
        // when everything is granted, runs the method annotated with code 128 again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 128 ties this method to the request below, so a later grant calls it again and shows
     * FragmentClean.
     */
    @AfterPermissionGranted(128)
    private void requestPermissionForCleaningJunks() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            changeContent(new FragmentClean());
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_permission_reason) + "\n",
                    128, perms);
        }
    }

    /**
     * Left empty because the annotated method already handles the grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Send the user to the app settings when a permission is permanently denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        // Any denial closes the screen, even right after the settings dialog is shown.
        finish();
    }

}
