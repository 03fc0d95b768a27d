/*
 * Runs a periodic background job that, on each run, posts a boost reminder and, when junk exists,
 * a junk reminder with its size. schedule registers the job once. Each run does its checks on a
 * new thread and reports completion to the scheduler when it is done.
 */
package com.obralix.cleaner.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import com.obralix.cleaner.App;
import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.service.junk.JunkHelper;
import com.obralix.cleaner.widget.custom.NotificationHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Periodic job that posts the boost and junk reminders the user switched on in the settings.
 */
public class AppJobService extends JobService {
    private static final int JOB_ID = 1001;
    /**
     * Three hours: 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static final long PERIOD_MS = 3 * 60 * 60 * 1000L;

    /**
     * Schedules the job unless it is already pending.
     */
    public static void schedule() {
        JobScheduler scheduler = (JobScheduler) App.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Returning early keeps repeated calls from replacing the pending job and restarting its
        // period.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == JOB_ID) {
                return;
            }
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(App.getInstance(), AppJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> {
            // Only the key's presence matters; its stored value is not read.
            if (Paper.book().exist("notice_boost")) {
                NotificationHelper.showBoostNotification(this);
            }
            if (Paper.book().exist("notice_junk")) {
                long junkSize = measureJunk();
                if (junkSize > 0) {
                    NotificationHelper.showCleanNotification(this, junkSize);
                }
            }
            // False means this run needs no retry; the periodic schedule carries on.
            jobFinished(params, false);
        }).start();
        // True tells the system the work continues after this method returns, until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A stopped run is not retried.
        return false;
    }

    /**
     * Walks the external storage as the cleaner does and sums every kind of junk found.
     */
    private static long measureJunk() {
        List<CacheListItem> galleryItems = new ArrayList<>();
        List<CacheListItem> apkItems = new ArrayList<>();
        List<CacheListItem> emptyFolders = new ArrayList<>();
        HashMap<String, CacheListItem> itemMap = new HashMap<>();
        // Scans the whole storage root in one call, with no progress or cancel. The total includes
        // the junk of system apps and of ignored apps.
        JunkHelper.scanJunkFiles(Environment.getExternalStorageDirectory(), galleryItems, apkItems, itemMap, emptyFolders);
        return JunkHelper.sumCacheSize(galleryItems) + JunkHelper.sumCacheSize(apkItems)
                + JunkHelper.sumCacheSize(emptyFolders) + JunkHelper.sumCacheSize(new ArrayList<>(itemMap.values()));
    }
}
