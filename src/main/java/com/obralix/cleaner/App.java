/*
 * Sets up process-wide state when the application starts. It initializes Paper storage, seeds the
 * ignore list and starts the ad preloads. It also exposes a static handle to itself and a shared
 * static list of process entries that other screens read and replace.
 */
package com.obralix.cleaner;

import android.support.multidex.MultiDexApplication;

import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.ads.FullScreenAds;
import com.obralix.cleaner.ads.GiftAds;
import com.obralix.cleaner.ads.LargeBannerAds;
import com.obralix.cleaner.ads.SmartBannerAds;

import io.paperdb.Paper;

import java.util.ArrayList;

public class App extends MultiDexApplication {
    /**
     * Set only in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static App instance;
    private static ArrayList<AppProcessInfo> processes = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        SupportLogger.log("App onCreate");
        // Must run before any Paper.book() call, including the existence check just below.
        Paper.init(getApplicationContext());
        instance = this;

        // Writes an empty list only when the key is absent, so an existing ignore list is left
        // intact.
        if (!Paper.book().exist("list_ignore")) {
            Paper.book().write("list_ignore", new ArrayList<String>());
        }
        LargeBannerAds.preloadAll(this);
        SmartBannerAds.preloadAll(this);
        BannerAds.preloadBanner();
        FullScreenAds.loadAd();
        GiftAds.loadAd();
    }

    public static App getInstance() {
        return instance;
    }

    public static void setProcesses(ArrayList<AppProcessInfo> processes) {
        // Replaces the shared reference; callers still holding the old list keep seeing its
        // contents.
        App.processes = processes;
    }

    public static ArrayList<AppProcessInfo> getProcesses() {
        return processes;
    }

}
