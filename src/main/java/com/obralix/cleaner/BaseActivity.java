/*
 * Gives every screen a base context set to the user's saved language, plus a one-call way to add a
 * fragment to a container view.
 */
package com.obralix.cleaner;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.obralix.cleaner.net.LanguagePreferences;

/**
 * Base of the app's screens: each shows the saved language.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens here, before any resource loads, so the activity's strings come from
        // the chosen locale.
        super.attachBaseContext(LanguagePreferences.wrapContext(newBase));
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
