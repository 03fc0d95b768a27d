/*
 * Displays the boost animation layout only; it keeps no state and binds no views or callbacks.
 */
package com.obralix.cleaner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obralix.cleaner.v2.R;

public class BoostAnimationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_animation);
    }
}
