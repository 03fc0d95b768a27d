/*
 * Tests the device info screen under Robolectric. One test fakes build, phone, display, storage,
 * memory and battery values and checks each item's value text. One walks the phone-state
 * permission through its rationale dialog, the request with code 127 and the permanent denial that
 * finishes the screen. One hands a fake GL to the screen's renderer and checks that the GPU facts
 * are saved in Paper and read from there by the next screen, as camera facts are. value reads an
 * item's tv_value, memTotalKb reads the host's /proc/meminfo, and fakeGl answers glGetString
 * through a proxy.
 */
package com.obralix.cleaner;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.ItemDeviceInfo;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void grantedShowsTheDeviceFacts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone X");
        ShadowBuild.setVersionRelease("15");
        // The device id set here is what the IMEI item shows.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setWidth(1080);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(1920);
        File external = Environment.getExternalStorageDirectory();
        external.mkdirs();
        // The Free line matches the available count, 1 << 18 blocks or 1 GB, not the 1 << 19 free
        // blocks, which would be 2 GB.
        ShadowStatFs.registerStats(external, 1 << 20, 1 << 19, 1 << 18); // 4-KB blocks: 4 GB, 1 GB usable
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 << 30 bytes is 3 GB, shown as Free: 3.0 GB.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // A level of 57 on a scale of 100 shows as 57%.
        TestSupport.setBattery(57, 100, 315);

        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Idling runs any posted work that fills in the items before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Acme", value(activity.itemBranch));
        assertEquals("Phone X", value(activity.itemModel));
        assertEquals("15", value(activity.itemAndroid));
        assertEquals("358240051111110", value(activity.itemImei));
        assertEquals("1080x1920", value(activity.itemResolution));
        // Total RAM comes from the machine running the test, so the expected value is built from
        // /proc/meminfo, converting kB to bytes and using the same SizeFormatter.
        assertEquals("Total: " + SizeFormatter.formatSize(memTotalKb() * 1024) + "\nFree: 3.0 GB", value(activity.itemRam));
        assertEquals("Total: 4.0 GB\nFree: 1.0 GB", value(activity.itemInternalStorage));
        assertEquals("57%", value(activity.itemLevel));
        // 31 °C converts to 31 × 9 / 5 + 32 = 87.8, shown as 88 °F.
        assertEquals("31\u00B0C / 88\u00B0F", value(activity.itemTemperature));
        assertEquals("Brand", ((TextView) activity.itemBranch.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup ads = activity.findViewById(R.id.fl_ads_container);
        // The ads container must hold an AdView as its first child and be visible.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertTrue(ads.isShown());

        assertEquals("DEVICE INFO", activity.getSupportActionBar().getTitle());
        // Up is handled (navigating up to MainActivity, which closes this screen) only while the
        // manifest names the parent; Robolectric does not carry out the system's navigation.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
    }

    @Test
    public void deniedAsksAgainWithTheReasonAndPermanentDenialFinishes() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With the rationale flag set, the screen shows its reason dialog before asking.
        shadowOf(pm).setShouldShowRequestPermissionRationale(PHONE, true);
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();

        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This app needs this permission to scan your device.\n", shadowOf(reason).getMessage().toString());
        // Confirming the reason leads to the request with code 127.
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(127, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The model stays empty because nothing is filled in while the permission is missing.
        assertEquals("", value(activity.itemModel));

        // With the rationale flag now false, the denial below counts as permanent.
        shadowOf(pm).setShouldShowRequestPermissionRationale(PHONE, false); // "don't ask again"
        activity.onRequestPermissionsResult(127, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // The settings dialog is a new dialog, not the reason dialog shown again.
        assertNotSame(reason, settings);
        assertTrue(settings.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpuFactsComeFromGlOnceThenFromPaperAsCameraFactsDo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // Values in Paper under these keys are what the camera item shows, as 12.0 and 5.0 Mega
        // Pixels.
        Paper.book().write("KEY_CAMERA_BACK_RESOLUTION", 12.0d);
        Paper.book().write("KEY_CAMERA_REAR_RESOLUTION", 5.0d);
        DeviceInfoActivity first = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals("12.0 Mega Pixels/5.0 Mega Pixels", value(first.itemCamera));

        // No GPU renders here: the GL surface waits in rl_root, and its renderer is given a GL.
        GLSurfaceView surface = (GLSurfaceView) first.rlRoot.getChildAt(first.rlRoot.getChildCount() - 1);
        // mRenderer is a private field of GLSurfaceView, so it is read by reflection.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(surface, "mRenderer");
        renderer.onSurfaceCreated(fakeGl("Acme GPU", "OpenGL ES 3.2", "Acme G1"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the renderer has reported, the surface is removed from rlRoot.
        assertEquals(-1, first.rlRoot.indexOfChild(surface));
        assertEquals("Acme GPU", value(first.itemGpuVendor));
        assertEquals("OpenGL ES 3.2", value(first.itemVersion));
        assertEquals("Acme G1", value(first.itemClockSpeed));

        DeviceInfoActivity second = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // The second screen adds no GL surface, because the GPU facts are already in Paper.
        for (int i = 0; i < second.rlRoot.getChildCount(); i++) {
            assertFalse(second.rlRoot.getChildAt(i) instanceof GLSurfaceView);
        }
        assertEquals("Acme GPU", value(second.itemGpuVendor));
        assertEquals("OpenGL ES 3.2", value(second.itemVersion));
        assertEquals("Acme G1", value(second.itemClockSpeed));
    }

    private static String value(ItemDeviceInfo item) {
        return ((TextView) item.findViewById(R.id.tv_value)).getText().toString();
    }

    private static long memTotalKb() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo reads "MemTotal: N kB", so the second
            // whitespace-separated token is N.
            return Long.parseLong(reader.readLine().split("\\s+")[1]);
        }
    }

    private static GL10 fakeGl(final String vendor, final String version, final String renderer) {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    // args[0] is the name passed to glGetString; vendor, version and renderer get
                    // their strings, and any other name gets an empty string.
                    int name = (Integer) args[0];
                    return name == GL10.GL_VENDOR ? vendor : name == GL10.GL_VERSION ? version
                            : name == GL10.GL_RENDERER ? renderer : "";
                });
    }
}
