/*
 * Checks the junk list's selection rules on makeJunk's tree. Tapping an item clears it and its
 * header, tapping a header flips its whole group, and select-all toggles everything. The Selected
 * size follows each step, and clearing with nothing selected shows a toast and starts no
 * animation.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.RadioButton;

import com.obralix.cleaner.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obralix.cleaner.CleanerActivityTest.rowTexts;
import static com.obralix.cleaner.CleanerActivityTest.tap;
import static com.obralix.cleaner.CleanerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanerSelectionTest {

    @Test
    public void tapsFlipARowItsGroupOrEverythingAndTheSelectedSizeFollows() throws Exception {
        CleanerActivityTest.makeJunk();
        CleanerActivity activity = CleanerActivityTest.openScanned();
        RadioButton selectAll = activity.findViewById(R.id.rb_phone_boost_select_all);

        // a row: it and its header go off
        tap(activity, "old.apk");
        // Rows 4 and 5 are the APK group, in the scan test's list order; 12 KB minus 4 KB leaves
        // 8.0 KB selected.
        assertEquals(Arrays.asList("Obsolete APK Files 4.0 KB off", "old.apk 4.0 KB off"), rowTexts(activity).subList(4, 6));
        assertEquals("Selected: 8.0KB", text(activity, R.id.txt_memory));
        assertFalse(selectAll.isChecked());

        // a header: its whole group
        tap(activity, "Gallery Junk");
        // Rows 7 and 8 are the gallery group; removing its 1 KB leaves 7.0 KB.
        assertEquals(Arrays.asList("Gallery Junk 1.0 KB off", "t1.jpg 1.0 KB off"), rowTexts(activity).subList(7, 9));
        assertEquals("Selected: 7.0KB", text(activity, R.id.txt_memory));

        // select all: first everything on, then everything off, and nothing to clean
        activity.findViewById(R.id.ll_select_all_container).performClick();
        // Select-all was off after the row taps, so the first tap turns everything on.
        assertTrue(selectAll.isChecked());
        assertEquals("Selected: 12.0KB", text(activity, R.id.txt_memory));
        activity.findViewById(R.id.ll_select_all_container).performClick();
        assertFalse(rowTexts(activity).stream().anyMatch(row -> row.endsWith(" on")));
        // With nothing selected, the size reads 0.0B.
        assertEquals("Selected: 0.0B", text(activity, R.id.txt_memory));
        activity.findViewById(R.id.clear_button).performClick();
        assertEquals("Please select at least 1 item", ShadowToast.getTextOfLatestToast());
        // The animation stays GONE, so no clean started.
        assertEquals(View.GONE, activity.findViewById(R.id.animation_view).getVisibility());
    }
}
