/*
 * Shows a home pager page with a RAM arc and a storage arc, and shows or hides a placeholder image
 * depending on screen height. ButterKnife fills the view fields when the view is created, and
 * tapping the two arcs opens the boost screen or the cleaning screen. Each resume creates a fresh
 * pair of timers and hands them, along with the arcs and text views, to
 * FragmentRamStorageInfo.refreshMemoryInfo. onDestroy cancels the pair held at that point.
 */
package com.obralix.cleaner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.CleanerActivity;
import com.obralix.cleaner.PhoneBoostActivity;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.ArcProgress;

import java.util.Timer;

public class FragmentHomeViewPager extends Fragment {
    @BindView(R.id.arc_ram)
    ArcProgress arcRAM;
    @BindView(R.id.arc_storage)
    ArcProgress arcStorage;
    @BindView(R.id.txt_ram_memory)
    TextView txtRamMemory;
    @BindView(R.id.txt_storage_memory)
    TextView txtStorageMemory;
    @BindView(R.id.imageView2)
    ImageView imageViewPlaceHolder;

    /**
     * Both start null and are set only in onResume, so the null checks in onDestroy cover a
     * fragment destroyed before it ever resumed.
     */
    private Timer ramTimer = null, storageTimer = null;
    private Context hostContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_viewpager, container, false);
        ButterKnife.bind(this, view);
        // The host activity is kept so onResume can pass it on; onResume runs after onCreateView,
        // so it is set by then.
        hostContext = getActivity();
        // Above 645 dp of screen height the placeholder is shown; at 645 or below it becomes
        // INVISIBLE, which still reserves its layout space, unlike GONE.
        if (Utils.getScreenHeightDp() > 645) {
            imageViewPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            imageViewPlaceHolder.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @OnClick(R.id.arc_left)
    void onClickBoost() {
        Intent intent = new Intent(getContext(), PhoneBoostActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the screen in a new task; onClickClean does the same for
        // the cleaner screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
        ramTimer = new Timer();
        storageTimer = new Timer();
        // The same timers stored in the fields are passed on, so the cancel calls in onDestroy
        // reach whatever work was scheduled on them.
        FragmentRamStorageInfo.refreshMemoryInfo(this, hostContext, ramTimer, storageTimer, arcRAM, arcStorage, txtRamMemory, txtStorageMemory);
    }

    @Override
    public void onDestroy() {
        if (ramTimer != null) {
            ramTimer.cancel();
        }
        if (storageTimer != null) {
            storageTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
