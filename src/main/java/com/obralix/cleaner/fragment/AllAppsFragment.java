/*
 * Lists installed apps, minus those whose package names are in the ignore list stored under
 * "list_ignore", and lets the user search them by name. initViews starts LoadAppsTask, which
 * fetches installed apps off the main thread. In onPostExecute it drops the ignored apps and binds
 * the adapter to the resulting filteredApps list. After that, filter() and onEventAddApp change
 * that same list object in place and notify the adapter. Apps added to the ignore list stay in
 * memory until saveIgnoredApps() writes them back.
 */
package com.obralix.cleaner.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obralix.cleaner.adapter.ListAllAppAdapter;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllAppsFragment extends BaseIgnoredListFragment {
    List<AppInfo> ignoredApps;
    public LinearLayoutManager layoutManager;
    private ListAllAppAdapter adapter;
    private LoadAppsTask loadTask;
    private List<AppInfo> filteredApps = new ArrayList<>();
    private List<AppInfo> availableApps = new ArrayList<>();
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
        return getString(R.string.no_apps);
    }

    private void setupList() {
        filteredApps = new ArrayList<>();
        availableApps = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerListApps.setLayoutManager(layoutManager);
        // Read before the task starts because applyApps uses it to exclude ignored packages.
        ignoredApps = Paper.book().read("list_ignore");
        recyclerListApps.setState(CustomRecyclerView.LoadingState.LOADING);

        loadTask = new LoadAppsTask();
        loadTask.execute();
    }

    public void saveIgnoredApps(){
        // The only write of ignoredApps in this fragment, so additions made by onEventAddApp are
        // kept only if this is called.
        Paper.book().write("list_ignore", ignoredApps);
    }

    public void filter(String query) {
        super.updateEmptyText(query);
        List<AppInfo> filteredModels = new ArrayList<>();
        List<AppInfo> appsInstalled = new ArrayList<>();
        // A repeated query returns here after the empty text has been updated, which skips
        // reloading the installed apps.
        if (Utils.isEqualNullSafe(query, lastQuery)) {
            return;
        }
        appsInstalled = Utils.getInstalledApps(getContext());
        appsInstalled = excludeIgnoredApps(ignoredApps, appsInstalled);
        availableApps.clear();
        availableApps.addAll(appsInstalled);
        filteredModels.clear();
        query = Utils.removeAccents(query);
        // Spaces are stripped from the query and from each lowercased app name, so "my fi" and
        // "myfi" are compared the same way.
        query = query.replace(" ", "");
        for (int i = 0; i < appsInstalled.size(); i++) {
            final String text = Utils.removeAccents(appsInstalled.get(i).getAppName().toLowerCase().replace(" ", ""));
            if (text.contains(query)) {
                filteredModels.add(appsInstalled.get(i));
            }
        }
        // The contents are replaced rather than the field being reassigned, so the adapter, which
        // holds this list object, sees the new results.
        filteredApps.clear();
        filteredApps.addAll(filteredModels);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        lastQuery = query;
    }

    /**
     * Changes and returns the apps list passed in. An app is dropped when its package name equals
     * an ignored package name.
     */
    private List<AppInfo> excludeIgnoredApps(List<AppInfo> ignoredApps, List<AppInfo> apps) {
        for (int i = 0; i < ignoredApps.size(); i++) {
            for (int j = 0; j < apps.size(); j++) {
                if (ignoredApps.get(i).getPackageName().equals(apps.get(j).getPackageName())) {
                    // Decrementing j rechecks the index that the next app shifted into. For
                    // example, removing B from [A, B, C] at j=1 sets j to 0, the loop raises it to
                    // 1, and C is checked.
                    apps.remove(j--);
                }
            }
        }
        return apps;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // cancel(true) may interrupt the load, and a cancelled AsyncTask does not call
        // onPostExecute, so no adapter is set on a destroyed view.
        if (loadTask != null)
            loadTask.cancel(true);
    }

    @Subscribe
    public void onEventAddApp(AppInfo appInfo) {
        // Only apps not yet ignored are handled here; IgnoreListFragment handles the events whose
        // isIgnore() is true.
        if (!appInfo.isIgnore()) {
            if(!ignoredApps.contains(appInfo))
                ignoredApps.add(appInfo);
            filteredApps.remove(appInfo);
            availableApps.clear();
            availableApps.addAll(filteredApps);
            adapter.notifyDataSetChanged();
        }
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            return loadApps(params);
        }

        @Override
        protected void onPostExecute(List<AppInfo> appInfos) {
            applyApps(appInfos);
        }

        protected List<AppInfo> loadApps(Void... params) {
            filteredApps = Utils.getInstalledApps(getContext());
            return filteredApps;
        }

        protected void applyApps(List<AppInfo> apps) {
            try {
                // Reads the filteredApps field rather than the apps parameter; both refer to the
                // list that loadApps returned.
                filteredApps = excludeIgnoredApps(ignoredApps, filteredApps);
                adapter = new ListAllAppAdapter(getContext(), filteredApps);
                recyclerListApps.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
