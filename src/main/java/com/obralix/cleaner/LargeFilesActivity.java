/*
 * Lists large files on storage, lets the user tick some and deletes the ticked ones after a
 * confirmation. onCreate asks for write-storage permission, and once it is held requestPermission
 * builds the list view and its listeners. onResume starts a load through DeviceUtils whose
 * callback sorts the result, replaces the files field and redraws the counts. Selection lives only
 * in each FileInfo's selected flag, so the select-all box, the delete button and onResume all
 * rescan the same files list through getSelectedFiles. A denied permission closes the screen.
 */
package com.obralix.cleaner;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.adapter.LargeFileAdapter;
import com.obralix.cleaner.fragment.dialog.LargeFilesActionDialogFragment;
import com.obralix.cleaner.model.FileInfo;
import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.DialogUtils;
import com.obralix.cleaner.util.FileUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.ToastUtils;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;
import com.obralix.cleaner.widget.custom.callback.LoadCallback;
import com.obralix.cleaner.widget.custom.listener.ItemCheckListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report a grant or denial back here after
 * onRequestPermissionsResult forwards the result.
 */
public class LargeFilesActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they stay null before that call
     * and every method that touches them must run after it.
     */
    @BindView(R.id.rcv_large_files)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.tv_item_count)
    TextView tvItemCount;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.cb_select_all)
    RadioButton cbSelectAll;
    /**
     * The frame around cbSelectAll takes the select-all tap, and onSelectAllClicked then sets the
     * radio button by hand.
     */
    @BindView(R.id.fl_cb_container)
    View cbSelectAllContainer;

    /**
     * Created only in setupRecyclerView, which runs once permission is held; updateViews uses it,
     * so a load must not finish before it exists.
     */
    private LargeFileAdapter fileAdapter;
    /**
     * Replaced whole by each load and shrunk by deleteSelected; the adapter gets it at
     * construction and again through setFiles on every redraw.
     */
    private List<FileInfo> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_files);
        // Binding must come before requestPermission, because that call may run initViews at once,
        // and initViews reads the bound views.
        ButterKnife.bind(this);

        setupActionBar();
        // With permission already held this builds the views straight away; otherwise it shows the
        // system prompt, and the AfterPermissionGranted annotation makes EasyPermissions call it
        // again after a grant.
        requestPermission();
    }

    private void initViews() {
        setupRecyclerView();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Reloads only when nothing is ticked, so coming back from the action dialog or
            // another screen keeps the user's choices instead of replacing the list that carries
            // them.
            if (CollectionUtils.isEmpty(getSelectedFiles())) {
                loadFiles();
            }
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.activity_large_file_title).toUpperCase());
        }
    }

    private void setupRecyclerView() {
        fileAdapter = new LargeFileAdapter(files);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(fileAdapter);

        //show banner ads
        BannerAds.showFreshBanner(this, findViewById(R.id.fl_banner_ads_container), View.GONE);
    }

    private void setupListeners() {
        fileAdapter.setListener(new ItemCheckListener<FileInfo>() {
            @Override
            public void onItemCheckChanged(FileInfo file, int position) {
                // The select-all box follows the item flags: it is checked only when the ticked
                // count equals the list size, for example 4 of 4, and unchecked at 3 of 4.
                cbSelectAll.setChecked(getSelectedFiles().size() == files.size());
            }

            @Override
            public void onItemClicked(View view, int position) {
                showActionDialog(view, position);
            }
        });
        cbSelectAllContainer.setOnClickListener(view -> onSelectAllClicked(view));
    }

    private void onSelectAllClicked(View view) {
        // Toggles all items together: when every file is ticked (5 of 5) all are cleared, and
        // otherwise (2 of 5) all are ticked.
        boolean isSelectAll = getSelectedFiles().size() == files.size();

        cbSelectAll.setChecked(!isSelectAll);
        setAllSelected(!isSelectAll);
        cbSelectAll.invalidate();
        // The flags were changed directly on the FileInfo objects, so the adapter must be told to
        // redraw every row to show them.
        fileAdapter.notifyDataSetChanged();
    }

    private void showActionDialog(View view, int position) {
        LargeFilesActionDialogFragment fragment = new LargeFilesActionDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog must read the tapped FileInfo back under this same key string.
        bundle.putSerializable("BUNDLE_KEY_LARGE_FILE_INFO", files.get(position));
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "");
    }

    private void setAllSelected(boolean selected) {
        for (FileInfo file : files) {
            file.setSelected(selected);
        }
    }

    private void loadFiles() {
        // The loading state stays until the callback's updateViews redraws the list.
        mRecyclerView.setState(CustomRecyclerView.LoadingState.LOADING);
        DeviceUtils.loadLargeFiles(new LoadCallback<List<FileInfo>>() {
            @Override
            public void onLoaded(List<FileInfo> files) {
                try {
                    // Sorts by FileInfo's own ordering; if sorting throws, the error is only
                    // printed and the unsorted list is still shown.
                    Collections.sort(files);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback parameter hides the field, so the field is set through the
                // qualified name.
                LargeFilesActivity.this.files = files;
                updateViews();
            }
        });
    }

    private void updateViews() {
        // Counts and size come from the current list, for example three files of 100, 200 and 300
        // bytes show "3" items and the formatted 600 bytes.
        long totalSize = FileUtils.getTotalSize(files);
        tvItemCount.setText((files.size()) + " " + getString(R.string.items));
        tvTotalSize.setText(SizeFormatter.formatSize(totalSize));
        fileAdapter.setFiles(files);
        fileAdapter.notifyDataSetChanged();
        // With an empty list there is nothing to delete or select, so both controls are hidden.
        btnDelete.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        cbSelectAllContainer.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        // Stops before the confirmation dialog when nothing is ticked, so the dialog only appears
        // with at least one file to delete.
        if (getSelectedFiles().isEmpty()) {
            ToastUtils.showToast(R.string.please_select_atleast_1_file_to_delete);
            return;
        }
        DialogUtils.showMessageDialog(this, R.string.confirm_delete_selected_files,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelected();
                    }
                });
    }

    /**
     * Takes the ticked files out of the list before deleting them from storage, then redraws the
     * counts and shows the success message.
     */
    private void deleteSelected() {
        List<FileInfo> selectedFiles = getSelectedFiles();

        // remove on 'files' list
        files.removeAll(selectedFiles);

        // delete file/folder
        FileUtils.deleteFiles(selectedFiles);

        updateViews();
        ToastUtils.showToast(getString(R.string.delete_successfully));
    }

    /**
     * Returns a new list on each call by scanning every file, so callers get a snapshot that later
     * edits to the files list do not change.
     */
    private List<FileInfo> getSelectedFiles() {
        List<FileInfo> selectedFiles = new ArrayList<>();
        for (FileInfo file : files) {
            if (file.isSelected())
                selectedFiles.add(file);
        }
        return selectedFiles;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses this result to call onPermissionsGranted or onPermissionsDenied and
        // to rerun methods annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The code 128 must match the request made below; EasyPermissions reruns this method after a
     * grant only for that code.
     */
    @AfterPermissionGranted(128)
    private void requestPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initViews();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_permission_reason) + "\n", 128, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user chose never to be asked again the system prompt cannot appear, so the app
        // settings screen is offered; the activity finishes in either case.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        finish();
    }
}
