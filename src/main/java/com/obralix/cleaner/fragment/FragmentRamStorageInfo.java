/*
 * Shows how much RAM and storage are in use, both as text and as two arcs that fill one percent
 * per timer tick. onResume calls refreshMemoryInfo, which creates two new Timers and passes them
 * to the static overload. Each tick moves to the UI thread through the fragment's activity and
 * raises its arc by one. A timer cancels itself once its arc reaches the truncated percentage.
 * Clicking the two arcs opens the boost and clean screens.
 */
package com.obralix.cleaner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.CleanerActivity;
import com.obralix.cleaner.MainActivity;
import com.obralix.cleaner.PhoneBoostActivity;
import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.MemoryUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.model.SDCardInfo;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.ArcProgress;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows used/total RAM and storage as two arcs that count up from 0. Both counters are restarted
 * each time onResume() runs and cancelled in onDestroy().
 */
public class FragmentRamStorageInfo extends Fragment {

    private Context context;
    /**
     * These four fields are filled by FragmentRamStorageInfo_ViewBinding when ButterKnife.bind
     * runs in onCreateView.
     */
    @BindView(R.id.arc_ram)
    ArcProgress arcRAM;
    @BindView(R.id.arc_storage)
    ArcProgress arcStorage;
    @BindView(R.id.txt_ram_memory)
    TextView txtRamMemory;
    @BindView(R.id.txt_storage_memory)
    TextView txtStorageMemory;
    private Timer ramTimer;
    private Timer storageTimer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ram_storage_info, container, false);
        ButterKnife.bind(this, view);
        // Kept for refreshMemoryInfo, which needs a Context to read total RAM and the external
        // storage figures.
        context = getActivity();
        return view;
    }

    private void refreshMemoryInfo() {
        ramTimer = null;
        storageTimer = null;
        ramTimer = new Timer();
        storageTimer = new Timer();
        refreshMemoryInfo(this, context, ramTimer, storageTimer, arcRAM, arcStorage, txtRamMemory, txtStorageMemory);
    }

    /** Also fills the home pager's page (FragmentHomeViewPager), which has the same four views. */
    static void refreshMemoryInfo(final Fragment fragment, Context context, final Timer ramTimer, final Timer storageTimer,
                                  final ArcProgress arcRAM, final ArcProgress arcStorage, TextView txtRamMemory, TextView txtStorageMemory) {
        long rawAvailableRAM = DeviceUtils.getCachedAvailableMemory();
        long rawTotalRAM = MemoryUtils.getTotalMemory(context);
        final long usedRam = (rawTotalRAM - rawAvailableRAM);
        // Example: a total of 4096 MB with 1024 MB available gives 3072 MB used and 75.0 percent,
        // so the arc stops at 75.
        final double ramPercent = (double) (rawTotalRAM - rawAvailableRAM) / rawTotalRAM * 100;
        txtRamMemory.setText(SizeFormatter.formatSize(usedRam) + "/" + SizeFormatter.formatSize(rawTotalRAM));
        arcRAM.setProgress(0);
        // Animates the RAM arc one step at a time up to the used percentage
        ramTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread. When getActivity() is null the tick is skipped,
                // but the timer keeps firing.
                FragmentActivity activity = fragment.getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The int cast truncates, so 75.9 percent stops at 75, and a 0 percent
                            // result cancels on the first tick.
                            if (arcRAM.getProgress() >= (int) ramPercent) {
                                ramTimer.cancel();
                            } else {
                                arcRAM.setProgress(arcRAM.getProgress() + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 50, 20);
        SDCardInfo internal = SizeFormatter.getSdCardInfo();
        SDCardInfo external = SizeFormatter.getSdCardInfo(context);
        long availableMemory;
        long totalMemory;
        if (internal != null) {
            // When internal info is present, the free and total space of both are summed. For
            // example, 12 of 32 GB free plus 40 of 64 GB free gives 52 of 96 GB free and 44 used.
            // That is about 45.8 percent, so the arc stops at 45.
            availableMemory = internal.free + external.free;
            totalMemory = internal.total + external.total;
        } else {
            // When internal info is null, only the figures obtained with the context are used.
            availableMemory = external.free;
            totalMemory = external.total;
        }

        long usedMemory = totalMemory - availableMemory;
        final double percentMemory = (double) usedMemory / totalMemory * 100;
        txtStorageMemory.setText(SizeFormatter.formatSize(usedMemory) + "/" + SizeFormatter.formatSize(totalMemory));
        arcStorage.setProgress(0);
        // Only the storage arc is given direction -1; the RAM arc's direction is not set here.
        arcStorage.setClockwiseDirection(-1);
        // Animates the storage arc one step at a time up to the used percentage
        storageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (arcStorage.getProgress() >= (int) percentMemory) {
                                storageTimer.cancel();
                            } else {
                                arcStorage.setProgress(arcStorage.getProgress() + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 50, 20);

    }


    @OnClick(R.id.arc_left)
    void onClickBoost() {
        // From API 24 the host activity is cast to MainActivity, so on those versions this
        // fragment must be hosted by a MainActivity. Earlier versions start PhoneBoostActivity
        // with EXTRA_START_FROM_MAIN_ACTIVITY set to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((MainActivity) getActivity()).openCleanOrBoost(false);
        } else {
            Intent intent = new Intent(getActivity(), PhoneBoostActivity.class);
            intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.arc_right)
    void onClickClean() {
        Intent intent = new Intent(getContext(), CleanerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the memory figures and restarts both arcs from 0 with fresh timers.
        refreshMemoryInfo();
    }

    @Override
    public void onDestroy() {
        // Only the timers from the latest refresh are held, so only those are cancelled here.
        if (ramTimer != null)
            ramTimer.cancel();
        if (storageTimer != null)
            storageTimer.cancel();
        super.onDestroy();
    }


}
