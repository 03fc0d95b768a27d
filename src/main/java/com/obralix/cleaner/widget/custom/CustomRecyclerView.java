package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.cleaner.v2.R;

/**
 * RecyclerView with a loading view and an empty view. Once an adapter is set, every change to it
 * shows the empty view when it has no items and the list otherwise.
 */
public class CustomRecyclerView extends BaseCustomView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_loading_view)
    FrameLayout flLoadingView;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.ll_empty_view_container)
    View llEmptyViewContainer;
    @BindView(R.id.fl_ads_container)
    ViewGroup flAdsContainer;

    private RecyclerView.Adapter adapter;
    private OnStateChangeListener listener;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateStateFromAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateStateFromAdapter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateStateFromAdapter();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Shows the adapter's items at once: the empty view when it has none, else the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        updateStateFromAdapter();
    }

    /**
     * Shows only the view of the given state and tells the listener, even when the state is the
     * same as before.
     */
    public void setState(LoadingState state) {
        flLoadingView.setVisibility(state == LoadingState.LOADING ? VISIBLE : GONE);
        llEmptyViewContainer.setVisibility(state == LoadingState.EMPTY ? VISIBLE : GONE);
        recyclerView.setVisibility(state == LoadingState.NORMAL ? VISIBLE : GONE);
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void updateStateFromAdapter() {
        setState(adapter.getItemCount() == 0 ? LoadingState.EMPTY : LoadingState.NORMAL);
    }

    public void setEmptyText(String text) {
        tvEmptyText.setText(text);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_custom_recycler_view;
    }

    public enum LoadingState {
        LOADING, NORMAL, EMPTY
    }

    public interface OnStateChangeListener {
        void onStateChanged(LoadingState state);
    }
}
