/*
 * Shows a device information screen. Once READ_PHONE_STATE is held, it fills labelled rows with
 * build fields, screen resolution, camera megapixels, RAM and storage totals, GPU strings, and
 * battery level and temperature. Camera and GPU values are cached with Paper so later launches
 * skip probing, but a value is cached only when its probe produced something: non-zero megapixels,
 * or three non-empty GL strings. GPU strings come from a temporary GLSurfaceView whose renderer
 * runs on the GL thread and hands control back to the UI thread through a callback. If the
 * permission is denied, the activity finishes.
 */
package com.obralix.cleaner;

import android.Manifest;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.cleaner.model.SDCardInfo;
import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.MemoryUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.ItemDeviceInfo;
import com.obralix.cleaner.widget.custom.callback.LoadCallback;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report grant and denial results forwarded
 * from onRequestPermissionsResult.
 */
public class DeviceInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.item_branch)
    ItemDeviceInfo itemBranch;

    @BindView(R.id.item_model)
    ItemDeviceInfo itemModel;

    @BindView(R.id.item_android)
    ItemDeviceInfo itemAndroid;

    @BindView(R.id.item_resolution)
    ItemDeviceInfo itemResolution;

    @BindView(R.id.item_camera)
    ItemDeviceInfo itemCamera;

    @BindView(R.id.item_imei)
    ItemDeviceInfo itemImei;

    @BindView(R.id.item_ram)
    ItemDeviceInfo itemRam;

    @BindView(R.id.item_internal_storage)
    ItemDeviceInfo itemInternalStorage;

    /**
     * Bound to the item_oem row, which displays the GL vendor string.
     */
    @BindView(R.id.item_oem)
    ItemDeviceInfo itemGpuVendor;

    @BindView(R.id.item_version)
    ItemDeviceInfo itemVersion;

    /**
     * This row receives the GL renderer string in showGpuInfo.
     */
    @BindView(R.id.item_clock_speed)
    ItemDeviceInfo itemClockSpeed;

    @BindView(R.id.item_level)
    ItemDeviceInfo itemLevel;

    @BindView(R.id.item_temperature)
    ItemDeviceInfo itemTemperature;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Attached only while the GPU strings are read; storeGlInfo removes it again.
     */
    private GLSurfaceView glSurfaceView;
    /**
     * Filled either from the Paper cache or by storeGlInfo on the GL thread, and null until one of
     * those runs.
     */
    private String gpuVendor, gpuVersion, gpuRenderer;
    /**
     * Megapixels rounded up; 0 means the probe found no sizes or failed.
     */
    private double backCameraResolution, frontCameraResolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        setupActionBar();

        // All data loading waits for the permission; if it is already held, loading runs right
        // away inside onCreate.
        requestPermission();
    }

    private void onPermissionGranted() {
        loadAllInfo();
    }

    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.activity_device_info_title).toUpperCase());
        }
    }

    /**
     * Build, camera, memory and battery info are read synchronously; only the GPU rows may fill in
     * later, when the GL callback fires.
     */
    private void loadAllInfo() {
        loadBuildInfo();
        loadMemoryInfo();
        loadGpuInfo();
        loadBatteryInfo();

        BannerAds.showFreshBanner(this, findViewById(R.id.fl_ads_container), View.GONE);
    }

    private void showGpuInfo() {
        itemGpuVendor.setValue(gpuVendor);
        itemVersion.setValue(gpuVersion);
        itemClockSpeed.setValue(gpuRenderer);
    }

    private void loadGpuInfo() {
        SupportLogger.log("DeviceInfoActivity initGpuInfo");
        // Only the vendor key is checked, because the three keys are written together in the
        // callback below.
        if (Paper.book().exist("KEY_GPU_VENDOR")) {
            gpuVendor = Paper.book().read("KEY_GPU_VENDOR");
            gpuVersion = Paper.book().read("KEY_GPU_VERSION");
            gpuRenderer = Paper.book().read("KEY_GPU_RENDERER");
            showGpuInfo();
        } else {
            requestGlInfo(new LoadCallback<Boolean>() {
                @Override
                public void onLoaded(Boolean rs) {
                    // Caching needs all three strings to be non-empty; otherwise they are still
                    // shown but probed again on the next launch.
                    if (!TextUtils.isEmpty(gpuVendor) && !TextUtils.isEmpty(gpuVersion) && !TextUtils.isEmpty(gpuRenderer)) {
                        Paper.book().write("KEY_GPU_VENDOR", gpuVendor);
                        Paper.book().write("KEY_GPU_VERSION", gpuVersion);
                        Paper.book().write("KEY_GPU_RENDERER", gpuRenderer);
                    }
                    // Runs on the UI thread, because storeGlInfo posts this callback through
                    // runOnUiThread.
                    showGpuInfo();
                }
            });
        }
    }

    private void requestGlInfo(final LoadCallback<Boolean> callback) {
        // A fresh surface is made for each probe; adding it to rlRoot starts its GL thread, which
        // then calls the renderer hooks.
        glSurfaceView = new GLSurfaceView(this);
        GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Both this hook and onSurfaceChanged call storeGlInfo, so the strings are read
                // and the callback runs once per hook the GL thread delivers.
                storeGlInfo(gl, callback);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                storeGlInfo(gl, callback);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                SupportLogger.log("DeviceInfoActivity onDrawFrame");
            }
        };
        glSurfaceView.setRenderer(renderer);
        rlRoot.addView(glSurfaceView);
    }

    private void storeGlInfo(GL10 gl, final LoadCallback<Boolean> callback) {
        // GL_EXTENSIONS is only logged, never stored.
        Log.d("", "gl renderer: " + gl.glGetString(GL10.GL_RENDERER));
        Log.d("", "gl vendor: " + gl.glGetString(GL10.GL_VENDOR));
        Log.d("", "gl version: " + gl.glGetString(GL10.GL_VERSION));
        Log.d("", "gl extensions: " + gl.glGetString(GL10.GL_EXTENSIONS));

        // glGetString needs the current GL context, so these reads must stay on the renderer
        // thread.
        gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
        gpuVendor = gl.glGetString(GL10.GL_VENDOR);
        gpuVersion = gl.glGetString(GL10.GL_VERSION);

        // Removing the view and running the callback both touch views, so they are posted to the
        // UI thread; removing the surface ends the probe.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlRoot.removeView(glSurfaceView);
                callback.onLoaded(true);
            }
        });
    }

    private void loadBatteryInfo() {
        // The level is shown as reported with a percent sign, so 87 becomes "87%".
        itemLevel.setValue(DeviceUtils.getBatteryExtra(this, BatteryManager.EXTRA_LEVEL) + "%");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
        // fraction, so 315 becomes 31.
        int temperatureC = DeviceUtils.getBatteryExtra(this, BatteryManager.EXTRA_TEMPERATURE) / 10;
        // Fahrenheit is computed from the already truncated Celsius value, not from the raw
        // reading.
        itemTemperature.setValue(temperatureC + "\u00B0C" + " / " + Utils.toFahrenheit(temperatureC) + "\u00B0F");
    }

    private void loadMemoryInfo() {
        itemRam.setValue(getRamSummary());
        itemInternalStorage.setValue(getStorageSummary());
    }

    private void loadBuildInfo() {
        itemBranch.setValue(Build.MANUFACTURER);
        itemModel.setValue(Build.MODEL);
        itemAndroid.setValue(Build.VERSION.RELEASE);
        itemImei.setValue(DeviceUtils.getDeviceId());

        // Resolution
        itemResolution.setValue(DeviceUtils.getScreenResolution(this));

        // Camera probing runs here on the UI thread, in the same call chain as onCreate, unless
        // cached values exist.
        loadCameraInfo();
    }

    private void loadCameraInfo() {
        // Each camera has its own cache key and is probed only when that key is absent.
        if (Paper.book().exist("KEY_CAMERA_BACK_RESOLUTION")) {
            backCameraResolution = Paper.book().read("KEY_CAMERA_BACK_RESOLUTION");
        } else {
            loadBackCameraResolution();
            // A result of 0 is not cached, so an empty or failed probe is retried on the next
            // launch.
            if (backCameraResolution != 0) {
                Paper.book().write("KEY_CAMERA_BACK_RESOLUTION", backCameraResolution);
            }
        }

        if (Paper.book().exist("KEY_CAMERA_REAR_RESOLUTION")) {
            frontCameraResolution = Paper.book().read("KEY_CAMERA_REAR_RESOLUTION");
        } else {
            loadFrontCameraResolution();
            if (frontCameraResolution != 0) {
                Paper.book().write("KEY_CAMERA_REAR_RESOLUTION", frontCameraResolution);
            }
        }
        // Back camera first, then front, for example "12.0 Mega Pixels/5.0 Mega Pixels"; the
        // doubles print with a decimal point.
        itemCamera.setValue(backCameraResolution + " Mega Pixels" + "/" + frontCameraResolution + " Mega Pixels");
    }

    private void loadBackCameraResolution() {
        try {
            int width = 0, height = 0;
            // Camera.open throws when the camera is missing or in use; the catch below then leaves
            // the value at 0.
            Camera cam = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

            Camera.Parameters camParameters = cam.getParameters();
            List<Camera.Size> publicSizeList = camParameters.getSupportedPictureSizes();
            ArrayList<Integer> widthList = new ArrayList<>();
            ArrayList<Integer> heightList = new ArrayList<>();

            for (int i = 0; i < publicSizeList.size(); i++) {
                Camera.Size size = publicSizeList.get(i);
                widthList.add(size.width);
                heightList.add(size.height);
            }

            // The largest width and the largest height are taken independently across all
            // supported picture sizes.
            if (widthList.size() != 0 && heightList.size() != 0) {
                // Example: a largest width of 4000 and a largest height of 3000 give 12,000,000 /
                // 1,024,000 = 11.72, which rounds up to 12.0.
                width = Collections.max(widthList);
                height = Collections.max(heightList);
                // Pixel count in megapixels, rounded up
                backCameraResolution = Math.ceil(width * height / 1024000.0d);
            }
            // Releases the camera so that the front probe, which runs next, can open one.
            cam.release();
        } catch (Exception e) {
            SupportLogger.log("DeviceInfoActivity getBackCameraInfo", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same probe as loadBackCameraResolution, but for the front-facing camera. Its result is
     * stored under the rear key and logged under the same tag.
     */
    private void loadFrontCameraResolution() {
        try {
            int width = 0, height = 0;
            List<Camera.Size> publicSizeList;
            ArrayList<Integer> widthList = new ArrayList<>();
            ArrayList<Integer> heightList = new ArrayList<>();

            Camera cam = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            Camera.Parameters camParameters = cam.getParameters();
            publicSizeList = camParameters.getSupportedPictureSizes();

            for (int i = 0; i < publicSizeList.size(); i++) {
                Camera.Size size = publicSizeList.get(i);
                widthList.add(size.width);
                heightList.add(size.height);
            }

            // Skipped when no sizes are reported, which leaves frontCameraResolution at 0.
            if (widthList.size() != 0 && heightList.size() != 0) {
                width = Collections.max(widthList);
                height = Collections.max(heightList);
                // Pixel count in megapixels, rounded up
                frontCameraResolution = Math.ceil(width * height / 1024000.0d);
            }
            cam.release();
        } catch (Exception e) {
            e.printStackTrace();
            SupportLogger.log("DeviceInfoActivity getBackCameraInfo", e.getMessage());
        }
    }

    /**
     * Returns two lines, "Total: …" and "Free: …", with labels from string resources and sizes
     * from SizeFormatter.formatSize.
     */
    private String getStorageSummary() {
        String freeText, totalText, result;
        long total, free;
        SDCardInfo sdCardInfo = SizeFormatter.getSdCardInfo(this);
        total = sdCardInfo.total;
        free = sdCardInfo.free;
        totalText = SizeFormatter.formatSize(total);
        freeText = SizeFormatter.formatSize(free);
        result = getString(R.string.total) + ": " + totalText +
                "\n" + getString(R.string.free) + ": " + freeText;
        return result;
    }

    /**
     * Uses the same two-line layout as getStorageSummary, built from MemoryUtils total and
     * available memory.
     */
    private String getRamSummary() {
        long total, free;
        String freeText, totalText, result;

        total = MemoryUtils.getTotalMemory(this);
        free = MemoryUtils.getAvailableMemory(this);
        totalText = SizeFormatter.formatSize(total);
        freeText = SizeFormatter.formatSize(free);
        result = getString(R.string.total) + ": " + totalText +
                "\n" + getString(R.string.free) + ": " + freeText;
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call this activity's callbacks and re-run the method
        // annotated with @AfterPermissionGranted(127).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Once the permission for request code 127 is granted, EasyPermissions calls this method
     * again, and the hasPermissions branch then loads the info.
     */
    @AfterPermissionGranted(127)
    private void requestPermission() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Already have permission, do the thing
            onPermissionGranted();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_permission_reason) + "\n"
                    , 127, permissions);
        }
    }

    /**
     * Left empty because the annotated requestPermission already handles a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Offers the system settings dialog only when a permission was permanently denied; in
        // either case the activity then closes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        finish();
    }

}
