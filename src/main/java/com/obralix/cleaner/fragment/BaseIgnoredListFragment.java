package com.obralix.cleaner.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.obralix.cleaner.IgnoreListActivity;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

public abstract class BaseIgnoredListFragment extends ButterKnifeFragment {
    @BindView(R.id.rcv_list_apps)
    CustomRecyclerView recyclerListApps;

    protected abstract String getEmptyText();

    /**
     * Search stays hidden until the list reports NORMAL state.
     */
    @Override
    public void initViews(View view) {
        ((IgnoreListActivity) getActivity()).setSearchVisible(false);
        updateEmptyText(null);

        recyclerListApps.setOnStateChangeListener(state -> {

            // Toggled only while getSearchView().getQuery() is empty; with text present the search is
            // left as it is.
            if(TextUtils.isEmpty(((IgnoreListActivity) getActivity()).getSearchView().getQuery())) {
                ((IgnoreListActivity) getActivity()).setSearchVisible(state == CustomRecyclerView.LoadingState.NORMAL);
            }

        });
    }

    /**
     * Only the emptiness of emptyText matters: empty shows getEmptyText(), anything else the
     * no-result message.
     */
    public void updateEmptyText(String emptyText) {
        if (TextUtils.isEmpty(emptyText)) {
            recyclerListApps.setEmptyText(getEmptyText());
        } else {
            recyclerListApps.setEmptyText(getString(R.string.no_result));
        }

    }

    /**
     * True once the fragment is added and its list view is bound.
     */
    public boolean isReady() {
        return isAdded() && recyclerListApps != null;
    }

}
