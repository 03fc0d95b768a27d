/*
 * Hosts the app ignore list in two modes that share one body container. List mode shows an
 * IgnoreListFragment, and add mode shows an AllAppsFragment opened through the plus icon. listMode
 * records the current mode, search text goes to the fragment for that mode, and back either leaves
 * the screen (list mode) or saves the added apps and returns to a fresh list (add mode). Every
 * fragment switch clears leftover search text and hides the keyboard.
 */
package com.obralix.cleaner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.fragment.AllAppsFragment;
import com.obralix.cleaner.fragment.IgnoreListFragment;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.SearchView;

public class IgnoreListActivity extends AppCompatActivity implements SearchView.SearchListener {
    private SearchView searchView;

    @BindView(R.id.activity_ignore_apps)
    View viewRoot;

    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;

    @BindView(R.id.toolbar_ads)
    ImageView imgLogo;

    @BindView(R.id.toolbar)
    View toolBar;

    @BindView(R.id.img_dimmis)
    View imgClear;

    private IgnoreListFragment listFragment;
    private AllAppsFragment addFragment;
    /**
     * True in list mode and false in add mode; onSearch and handleBack branch on it.
     */
    private boolean listMode = false;
    /**
     * Read from the KEY_ACTIVITY extra; it is null when the extra is missing, which handleBack
     * checks.
     */
    private String launchSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore);
        ButterKnife.bind(this);

        launchSource = getIntent().getStringExtra("KEY_ACTIVITY");

        // Initials
        imgClear.setVisibility(View.GONE);
        tvNameActivity.setText(R.string.title_activity_ignore_list);
        imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus));
        searchView = new SearchView(this, viewRoot);
        searchView.setSearchListener(this);
        listMode = true;

        setEditMode(false);

        // List fragment
        addFragment = new AllAppsFragment();
        listFragment = new IgnoreListFragment();
        showFragment(listFragment);

        if (toolBar != null) {
            toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        BannerAds.showFreshBanner(this, findViewById(R.id.fl_banner_ads_container), View.GONE);
    }

    /**
     * The plus icon opens add mode with a new AllAppsFragment; the icon is made INVISIBLE, which
     * keeps its space, so add mode cannot be re-entered until back is pressed.
     */
    @OnClick(R.id.toolbar_ads)
    void onEventClick() {
        tvNameActivity.setText(R.string.title_activity_add_ignore_list);
        listMode = false;
        imgLogo.setVisibility(View.INVISIBLE);
        addFragment = new AllAppsFragment();
        showFragment(addFragment);
    }

    @OnClick(R.id.layout_back)
    void onEventBack() {
        handleBack();
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.body_container, fragment);
        // commit applies the replacement asynchronously, not before this method returns.
        transaction.commit();

        if (searchView != null) {
            // Clears leftover text so the new fragment does not start under the old filter.
            if (!TextUtils.isEmpty(searchView.getQuery())) {
                searchView.clearInvalidText();
            }
            searchView.hideKeyboard();
        }
    }

    @Override
    public void onSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            imgClear.setVisibility(View.GONE);
        } else {
            imgClear.setVisibility(View.VISIBLE);
        }

        // If the list fragment is not ready, even in list mode, the query falls through to
        // addFragment when that one is ready.
        if (listMode && listFragment.isReady()) {
            listFragment.filter(query);
        } else if (addFragment.isReady()) {
            addFragment.filter(query);
        }
    }

    @Override
    public void onClear() {
        setEditMode(false);
    }

    /**
     * Exceptions, for example from toggling the keyboard, are ignored; the clear icon is hidden in
     * either case.
     */
    private void setEditMode(boolean isEditMode) {
        try {
            imgClear.setVisibility(View.GONE);
            if (isEditMode) {
                Utils.toggleKeyboard(this, searchView.getEditText(), true);
            } else {
                Utils.toggleKeyboard(this, searchView.getEditText(), false);
            }
        } catch (Exception e) {
        }
    }

    private void handleBack() {
        if (listMode) {
            // Launches marked "MENU" go back without hiding the keyboard first.
            if (launchSource != null && launchSource.equals("MENU")) {
                super.onBackPressed();
            } else {
                searchView.hideKeyboard();
                super.onBackPressed();
            }
        } else {
            // Saves the added apps first, then restores the list-mode title, the plus icon and a
            // new IgnoreListFragment.
            addFragment.saveIgnoredApps();

            tvNameActivity.setText(R.string.title_activity_ignore_list);
            listMode = true;
            imgLogo.setVisibility(View.VISIBLE);
            imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus));
            listFragment = new IgnoreListFragment();
            showFragment(listFragment);
        }
    }

    /**
     * System back follows the same two-mode rule as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void setSearchVisible(boolean isVisible) {
        searchView.setSearchVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public SearchView getSearchView() {
        return searchView;
    }
}
