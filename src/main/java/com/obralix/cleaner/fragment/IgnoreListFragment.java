/*
 * Shows the apps stored under "list_ignore" and lets the user search them and take them off the
 * list. setupList reads the stored list into ignoredApps and hands that list object to the
 * adapter. filter() re-reads the store and replaces the contents of ignoredApps with the matches.
 * onEventAddApp removes an app from both ignoredApps and the stored list. The fragment stays
 * registered with EventBus from initViews until onDestroyView.
 */
package com.obralix.cleaner.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obralix.cleaner.adapter.ListAppIgnoreAdapter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IgnoreListFragment extends BaseIgnoredListFragment {

    private ListAppIgnoreAdapter adapter;
    public LinearLayoutManager layoutManager;
    private List<AppInfo> ignoredApps = new ArrayList<>();
    /**
     * Kept as a copy of ignoredApps; the adapter is never given this list.
     */
    private List<AppInfo> filteredApps = new ArrayList<>();
    private String lastQuery;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ignore_list;
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        EventBus.getDefault().register(this);
        setupList();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_app_in_ignore_list);
    }

    private void setupList() {
        SupportLogger.log("FragmentIgnoreList initView");
        ignoredApps = new ArrayList<>();
        filteredApps = new ArrayList<>();
        // The adapter is given this same list object. The clear/addAll in filter and the remove in
        // onEventAddApp change what it shows, and notifyDataSetChanged() is called after each of
        // them.
        ignoredApps = Paper.book().read("list_ignore");
        filteredApps.clear();
        filteredApps.addAll(ignoredApps);
        adapter = new ListAppIgnoreAdapter(getContext(), ignoredApps);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerListApps.setLayoutManager(layoutManager);
        recyclerListApps.setAdapter(adapter);
    }

    /**
     * Only an AppInfo with isIgnore() true is handled. It is removed by AppInfo equality from the
     * shown list and from the full list stored under "list_ignore", which is written back.
     */
    @Subscribe
    public void onEventAddApp(AppInfo appInfo) {
        if (appInfo.isIgnore()) {
            ignoredApps.remove(appInfo);
            filteredApps.clear();
            filteredApps.addAll(ignoredApps);
            // The stored list is re-read because ignoredApps may hold only the current filter's
            // matches, and writing it back would drop the apps the filter hides.
            List<AppInfo> storedApps = Paper.book().read("list_ignore");
            storedApps.remove(appInfo);
            Paper.book().write("list_ignore", storedApps);
            adapter.notifyDataSetChanged();
        }

    }

    public void filter(String query) {
        super.updateEmptyText(query);
        List<AppInfo> filteredModels = new ArrayList<>();
        List<AppInfo> listIgnore = new ArrayList<>();
        // Repeating the last query returns after the empty text is updated, without touching the
        // list.
        if(Utils.isEqualNullSafe(query, lastQuery)) {
            return;
        }
        // Every search starts from the full stored list, so both narrowing and widening a query
        // work.
        listIgnore = Paper.book().read("list_ignore");
        filteredModels.clear();
        query = Utils.removeAccents(query);
        // Spaces are removed from the query here; each app name is also lowercased and stripped of
        // spaces before the match.
        query = query.replace(" ", "");
        for (int i = 0; i < listIgnore.size(); i++) {
            final String text = Utils.removeAccents(listIgnore.get(i).getAppName().toLowerCase().replace(" ", ""));
            if (text.contains(query)) {
                filteredModels.add(listIgnore.get(i));
            }
        }
        ignoredApps.clear();
        ignoredApps.addAll(filteredModels);
        adapter.notifyDataSetChanged();
        lastQuery = query;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
