/*
 * Shows a full-screen lock view as an overlay window from a started service and removes it on
 * unlock. onCreate inflates the layout, then checkOverlayPermission adds the overlay right away
 * when drawing over other apps is allowed; otherwise it opens the overlay settings screen and the
 * service stops. An unlock from the view pager fades the view out, and 300 ms later stops the
 * service. onDestroy then posts the removal of the view to the handler created in onCreate.
 */
package com.obralix.cleaner.service.lockscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.obralix.cleaner.net.LanguagePreferences;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.lockscreen.LockScreenViewpager;

public class LockScreenService extends Service {
    private View lockView;
    private Handler handler;
    private Context context;
    private WindowManager windowManager;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Binding is not supported; the service only runs when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // A Handler created here uses the thread running onCreate, which for a service is the main
        // thread, so work posted to it can touch the view.
        handler = new Handler();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        lockView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.lock_screen_service_container, null);

        // When it returns true, checkOverlayPermission has already added the view, so the listener
        // and UI flags below apply to a view that is already in the window.
        if (checkOverlayPermission()) {
            attachUnlockListener();
            // API 11 to 13 get low profile only, and API 14 to 18 get no flags. From API 19
            // immersive mode hides the navigation bar and lays the view out behind the system
            // bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION
                    .SDK_INT < Build
                    .VERSION_CODES.ICE_CREAM_SANDWICH) {
                lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } else {
            // The view is never added in this run; the user has only been sent to the settings
            // page.
            stopSelf();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources loaded later, such as the inflated layout, come from the context returned by
        // LanguagePreferences.wrapContext.
        super.attachBaseContext(LanguagePreferences.wrapContext(newBase));
    }

    private void attachUnlockListener() {
        LockScreenViewpager viewpager = lockView.findViewById(R.id.view_pager);
        viewpager.setListener(new LockScreenViewpager.UnlockListener() {
            @Override
            public void onUnlock() {
                dismissLockScreen();
            }
        });
    }

    public void postToHandler(Runnable run) {
        handler.post(run);
    }

    private void dismissLockScreen() {

        lockView.setOnTouchListener(null);
        //xoa man hinh
        lockView.animate().alpha(0.f).start();
        // The 300 ms delay matches the default duration of a ViewPropertyAnimator, so the fade has
        // run by the time the service stops and onDestroy runs.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                stopSelf();
                onDestroy();
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 300);
    }

    /**
     * Returns false only on API 23 and up without the overlay permission, after opening the
     * settings page for this package. FLAG_ACTIVITY_NEW_TASK is required because the activity is
     * started from a service context.
     */
    public boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return false;
            }
            addOverlayView();
            return true;
        } else {
            //permission grant by default
            addOverlayView();
            return true;
        }
    }

    /**
     * TYPE_PHONE is used below API 26; from API 26 TYPE_APPLICATION_OVERLAY is the overlay type
     * apps may use. Both use MATCH_PARENT and a translucent pixel format.
     */
    public void addOverlayView() {
        WindowManager.LayoutParams params;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        }

        WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(lockView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The removal is posted rather than run inline, so it happens on the main thread after
            // the current message finishes.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // The inner catch absorbs a failing removeView, such as when onDestroy runs a
                    // second time after the view is already gone.
                    try {
                        if (lockView != null && windowManager != null) {
                            windowManager.removeView(lockView);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
