/*
 * Exercises LargeFilesActivity against real files on Robolectric's external storage. makeFiles()
 * places sparse files around the 30 MB threshold. Tests either grant the write permission before
 * setup, so listing starts at once, or drive the permission result by hand. Rows are read through
 * a forced layout of the activity's RecyclerView. Dialog fragments are found by type after idling
 * the main looper. Loading is observed by counting the item-count text or by recording the list's
 * LoadingState changes.
 */
package com.obralix.cleaner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obralix.cleaner.fragment.dialog.FilePropertiesDialogFragment;
import com.obralix.cleaner.fragment.dialog.LargeFilesActionDialogFragment;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView.LoadingState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LargeFilesActivityTest {
    private static final String PERM = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * 1024 * 1024 is an int product that fits, and multiples such as 40 * MB are computed as long
     * because MB is long.
     */
    private static final long MB = 1024 * 1024;

    private File video;
    private File archive;
    private ActivityController<LargeFilesActivity> controller;

    /** Two files over 30 MB (one in a subfolder) and one of exactly 30 MB, which is not over. */
    private void makeFiles() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        video = sparse(new File(root, "Movies/video.mp4"), 40 * MB);
        // 30 MB + 1 is the smallest size that counts, and exactly30.bin pins the strict
        // comparison, since it must stay out of the list.
        archive = sparse(new File(root, "archive.zip"), 30 * MB + 1);
        sparse(new File(root, "Download/exactly30.bin"), 30 * MB);
    }

    private static File sparse(File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        // setLength gives the file its size without writing any bytes, so large files cost little
        // to make.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    private LargeFilesActivity startListed() throws Exception {
        makeFiles();
        // Granting before setup lets the activity list at once instead of asking. The item-count
        // text stays empty until the listing is done, which is what the wait watches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        controller = Robolectric.buildActivity(LargeFilesActivity.class).setup();
        LargeFilesActivity activity = controller.get();
        TestSupport.waitFor(() -> activity.tvItemCount.getText().length() > 0);
        return activity;
    }

    private static View row(LargeFilesActivity activity, int position) {
        RecyclerView list = activity.mRecyclerView.getRecyclerView();
        // Laying the list out at 480 by 800 px creates the view holders; without a layout
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static CheckBox box(LargeFilesActivity activity, int position) {
        return row(activity, position).findViewById(R.id.cb_select);
    }

    private static <T extends Fragment> T shown(LargeFilesActivity activity, Class<T> type) {
        // The 600 ms idle lets dialog fragments finish being shown or dismissed. The first
        // fragment of the type wins, and null means none is attached.
        TestSupport.idleFor(600);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        TestSupport.idleFor(600);
    }

    private static List<LoadingState> recordStates(LargeFilesActivity activity) {
        List<LoadingState> states = new ArrayList<>();
        // Each new state the list reports is appended, so the order of loading and normal is kept.
        activity.mRecyclerView.setOnStateChangeListener(states::add);
        return states;
    }

    @Test
    public void listsFilesOver30MbLargestFirstOnceAllowed() throws Exception {
        makeFiles();
        controller = Robolectric.buildActivity(LargeFilesActivity.class).setup();
        LargeFilesActivity activity = controller.get();
        // Without the permission the activity asks with request code 128 and lists nothing yet.
        assertEquals(128, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        activity.onRequestPermissionsResult(128, new String[]{PERM}, new int[]{PackageManager.PERMISSION_GRANTED});
        List<LoadingState> states = recordStates(activity);
        // The first recorded state being LOADING shows the listing was still running after the
        // permission result, so the recorder installed in between sees it.
        controller.pause().resume(); // the permission dialog closes
        TestSupport.waitFor(() -> states.contains(LoadingState.NORMAL));

        assertEquals("LARGE FILES", activity.getSupportActionBar().getTitle().toString());
        assertEquals(LoadingState.LOADING, states.get(0));
        // Only the 40 MB and 30 MB + 1 files count: 2 items totalling 70 MB + 1, largest first.
        assertEquals("2 items", activity.tvItemCount.getText().toString());
        assertEquals(SizeFormatter.formatSize(70 * MB + 1), activity.tvTotalSize.getText().toString());
        assertEquals(2, activity.mRecyclerView.getRecyclerView().getAdapter().getItemCount());
        assertEquals("video.mp4", text(row(activity, 0), R.id.tv_file_name));
        assertEquals(SizeFormatter.formatSize(40 * MB), text(row(activity, 0), R.id.tv_file_size));
        assertEquals("archive.zip", text(row(activity, 1), R.id.tv_file_name));
        // Rows start unselected.
        assertFalse(box(activity, 0).isChecked());
    }

    @Test
    public void noLargeFileShowsEmptyViewWithoutDeleteOrSelectAll() throws Exception {
        // A 1 KB file alone yields no item, so the list hides, the empty view shows "No result",
        // and delete and select-all disappear.
        sparse(new File(Environment.getExternalStorageDirectory(), "small.txt"), 1024);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.tvItemCount.getText().length() > 0);

        assertEquals("0 items", activity.tvItemCount.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view_container).getVisibility());
        assertEquals("No result", ((TextView) activity.findViewById(R.id.tv_empty_text)).getText().toString());
        assertEquals(View.GONE, activity.mRecyclerView.getRecyclerView().getVisibility());
        assertEquals(View.GONE, activity.btnDelete.getVisibility());
        assertEquals(View.GONE, activity.cbSelectAllContainer.getVisibility());
    }

    @Test
    public void storageWithoutAListingShowsNoItems() throws Exception {
        // With the storage root deleted there is nothing to list, yet the count still ends as "0
        // items" rather than staying blank.
        Environment.getExternalStorageDirectory().delete();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.tvItemCount.getText().length() > 0);

        assertEquals("0 items", activity.tvItemCount.getText().toString());
    }

    @Test
    public void checkBoxesAndSelectAllSelect() throws Exception {
        LargeFilesActivity activity = startListed();
        // Checking one of the two rows leaves select-all off; checking the second turns it on.
        box(activity, 0).performClick();
        assertFalse(activity.cbSelectAll.isChecked());
        box(activity, 1).performClick();
        assertTrue(activity.cbSelectAll.isChecked());

        // The container toggles select-all and carries the new state to every row: first all off,
        // then all on.
        activity.cbSelectAllContainer.performClick();
        assertFalse(activity.cbSelectAll.isChecked());
        assertFalse(box(activity, 0).isChecked() || box(activity, 1).isChecked());

        activity.cbSelectAllContainer.performClick();
        assertTrue(activity.cbSelectAll.isChecked());
        assertTrue(box(activity, 0).isChecked() && box(activity, 1).isChecked());
    }

    @Test
    public void deleteAsksFirstThenDeletesOnlySelected() throws Exception {
        LargeFilesActivity activity = startListed();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With nothing selected, delete only shows a toast, and the latest dialog stays the same
        // object, so no confirmation opened.
        click(activity, R.id.btn_delete);
        assertEquals(activity.getString(R.string.please_select_atleast_1_file_to_delete), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Row 1 is archive.zip, because rows are sorted largest first.
        box(activity, 1).performClick();
        click(activity, R.id.btn_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.confirm_delete_selected_files), shadowOf(confirm).getMessage().toString());
        // The file is removed only after the positive button. The count, total and rows then drop
        // to the remaining video.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);

        assertFalse(archive.exists());
        assertTrue(video.exists());
        assertEquals(activity.getString(R.string.delete_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("1 items", activity.tvItemCount.getText().toString());
        assertEquals(SizeFormatter.formatSize(40 * MB), activity.tvTotalSize.getText().toString());
        assertEquals("video.mp4", text(row(activity, 0), R.id.tv_file_name));
    }

    private static void click(LargeFilesActivity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void openViewsTheFile() throws Exception {
        LargeFilesActivity activity = startListed();
        // Tapping a row body, not its checkbox, opens the action dialog for that file.
        row(activity, 0).performClick();
        click(shown(activity, LargeFilesActionDialogFragment.class).getView(), R.id.tv_open_file);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is handed to a viewer as an ACTION_VIEW intent. Its MIME type comes from the
        // .mp4 extension, its URI from the app's FileProvider authority, and read permission is
        // granted on it. The action dialog has closed afterwards.
        assertEquals("video/mp4", view.getType());
        assertEquals("com.obralix.cleaner.v2.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(null, shown(activity, LargeFilesActionDialogFragment.class));
    }

    @Test
    public void propertiesShowTheFileAndOkCloses() throws Exception {
        LargeFilesActivity activity = startListed();
        row(activity, 0).performClick();
        click(shown(activity, LargeFilesActionDialogFragment.class).getView(), R.id.tv_property_file);

        // Properties replace the action dialog. They show the name, parent folder, type, size and
        // date, formatted by the same helpers the app uses.
        FilePropertiesDialogFragment properties = shown(activity, FilePropertiesDialogFragment.class);
        View dialog = properties.getView();
        assertEquals("video.mp4", text(dialog, R.id.tv_name_properties));
        assertEquals(video.getParent(), text(dialog, R.id.tv_location_properties));
        assertEquals("video/mp4", text(dialog, R.id.tv_type_properties));
        assertEquals(SizeFormatter.formatSize(40 * MB), text(dialog, R.id.tv_filesize_properties));
        assertEquals(Utils.formatDate(video.lastModified()), text(dialog, R.id.tv_date_properties));
        assertEquals(null, shown(activity, LargeFilesActionDialogFragment.class));

        click(dialog, R.id.tv_ok_properties);
        assertEquals(null, shown(activity, FilePropertiesDialogFragment.class));
    }

    @Test
    public void deniedPermissionFinishesAndOffersSettingsWhenPermanent() {
        LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class).setup().get();
        // A denial without a rationale finishes the activity and leaves a dialog showing.
        activity.onRequestPermissionsResult(128, new String[]{PERM}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());

        LargeFilesActivity again = Robolectric.buildActivity(LargeFilesActivity.class).setup().get();
        // With a rationale allowed, a denial still finishes the activity but shows no new dialog,
        // so the latest dialog is unchanged.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PERM, true);
        again.onRequestPermissionsResult(128, new String[]{PERM}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(again.isFinishing());
        assertSame(settings, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resumeReloadsOnlyWhenNothingIsSelected() throws Exception {
        LargeFilesActivity activity = startListed();
        // A 50 MB file added after the first listing appears only if the screen reloads.
        sparse(new File(Environment.getExternalStorageDirectory(), "new.iso"), 50 * MB);
        List<LoadingState> states = recordStates(activity);

        box(activity, 0).performClick();
        // While a row is checked, pausing and resuming keeps the list and its selection and
        // records no state change.
        controller.pause().resume();
        TestSupport.idleFor(500);
        assertTrue(states.isEmpty());
        assertTrue(box(activity, 0).isChecked());

        box(activity, 0).performClick();
        controller.pause().resume();
        // With the selection cleared, resuming reloads: new.iso, now the largest, heads three
        // items.
        TestSupport.waitFor(() -> states.contains(LoadingState.NORMAL));
        assertEquals("3 items", activity.tvItemCount.getText().toString());
        assertEquals("new.iso", text(row(activity, 0), R.id.tv_file_name));
    }
}
