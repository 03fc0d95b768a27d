/*
 * Connects the @BindView fields of DeviceInfoActivity to views under a source view, and clears
 * them on unbind. The constructor resolves each id with findRequiredViewAsType, which fails with
 * the quoted field description if a view is missing or has the wrong type. unbind nulls the same
 * fields and forgets the activity, so it can succeed only once.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.ItemDeviceInfo;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null marks that the bindings were already cleared.
   */
  private DeviceInfoActivity target;

  /**
   * Every lookup must succeed; item_oem feeds itemGpuVendor, and rl_root is the container that
   * hosts the GL probe surface.
   */
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    target.itemBranch = Utils.findRequiredViewAsType(source, R.id.item_branch, "field 'itemBranch'", ItemDeviceInfo.class);
    target.itemModel = Utils.findRequiredViewAsType(source, R.id.item_model, "field 'itemModel'", ItemDeviceInfo.class);
    target.itemAndroid = Utils.findRequiredViewAsType(source, R.id.item_android, "field 'itemAndroid'", ItemDeviceInfo.class);
    target.itemResolution = Utils.findRequiredViewAsType(source, R.id.item_resolution, "field 'itemResolution'", ItemDeviceInfo.class);
    target.itemCamera = Utils.findRequiredViewAsType(source, R.id.item_camera, "field 'itemCamera'", ItemDeviceInfo.class);
    target.itemImei = Utils.findRequiredViewAsType(source, R.id.item_imei, "field 'itemImei'", ItemDeviceInfo.class);
    target.itemRam = Utils.findRequiredViewAsType(source, R.id.item_ram, "field 'itemRam'", ItemDeviceInfo.class);
    target.itemInternalStorage = Utils.findRequiredViewAsType(source, R.id.item_internal_storage, "field 'itemInternalStorage'", ItemDeviceInfo.class);
    target.itemGpuVendor = Utils.findRequiredViewAsType(source, R.id.item_oem, "field 'itemGpuVendor'", ItemDeviceInfo.class);
    target.itemVersion = Utils.findRequiredViewAsType(source, R.id.item_version, "field 'itemVersion'", ItemDeviceInfo.class);
    target.itemClockSpeed = Utils.findRequiredViewAsType(source, R.id.item_clock_speed, "field 'itemClockSpeed'", ItemDeviceInfo.class);
    target.itemLevel = Utils.findRequiredViewAsType(source, R.id.item_level, "field 'itemLevel'", ItemDeviceInfo.class);
    target.itemTemperature = Utils.findRequiredViewAsType(source, R.id.item_temperature, "field 'itemTemperature'", ItemDeviceInfo.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.itemBranch = null;
    target.itemModel = null;
    target.itemAndroid = null;
    target.itemResolution = null;
    target.itemCamera = null;
    target.itemImei = null;
    target.itemRam = null;
    target.itemInternalStorage = null;
    target.itemGpuVendor = null;
    target.itemVersion = null;
    target.itemClockSpeed = null;
    target.itemLevel = null;
    target.itemTemperature = null;
    target.rlRoot = null;
  }
}
