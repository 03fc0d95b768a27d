/*
 * Collects static helpers that the app's screens and services call directly. It turns installed
 * packages and running processes into labels and AppInfo lists, sorts processes by memory, formats
 * numbers, dates and text, and shows or hides the soft keyboard. Some helpers share process-wide
 * state: installedApps caches the package scan after its first non-empty result, and flashOn with
 * camera track the torch, so turnOffFlash only has a camera to release after turnOnFlash has
 * opened one. Others start or stop the lock-screen and screen on/off services, request home-screen
 * shortcuts (pinned from Android O, an install broadcast before that), and read or write settings
 * kept with Paper.
 */
package com.obralix.cleaner.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.obralix.cleaner.App;
import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.service.lockscreen.LockScreenService;
import com.obralix.cleaner.service.lockscreen.ScreenOnOffListenerService;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

public class Utils {
  /**
   * Whether the torch is on; toggleFlashlight reads it to pick the next action, turnOnFlash sets
   * it only at its end, and turnOffFlash clears it.
   */
  public static boolean flashOn;
  /**
   * Pattern 0.0 always keeps one fractional digit with the default half-even rounding, e.g. 3
   * formats as 3.0 and 2.46 as 2.5.
   */
  public static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
  /**
   * Pattern 0 drops the fraction with half-even rounding, so 2.5 becomes 2 and 3.5 becomes 4.
   */
  public static DecimalFormat wholeNumberFormat = new DecimalFormat("0");
  /**
   * Camera opened by turnOnFlash and held until turnOffFlash releases it; it is null until the
   * torch is first turned on.
   */
  private static Camera camera;
  /**
   * Filled only by getInstalledApps after a scan; nothing in this class refreshes or clears it
   * afterwards.
   */
  private static ArrayList<AppInfo> installedApps;

  public static String getAppName(Context context, AndroidAppProcess appProcess) {
    try {
      // If the package can't be resolved, the process name is returned instead of the label.
      return PackageUtils.getAppLabel(context.getPackageManager(), appProcess.getPackageInfo(context, 0));
    } catch (PackageManager.NameNotFoundException e) {
      return appProcess.name;
    }
  }

  /**
   * Returns true when the app-ops mode for usage stats is MODE_ALLOWED for this app's own uid and
   * package. Below KitKat no check is made and the answer is true. A failed lookup of the app's
   * own package falls through to false.
   */
  public static boolean hasUsageStatsPermission(Context context) {
    try {
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
      AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
          ? appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName)
          : AppOpsManager.MODE_ALLOWED;
      return mode == AppOpsManager.MODE_ALLOWED;
    } catch (PackageManager.NameNotFoundException e) {
    }

    return false;
  }

  /**
   * Divides by 60 with integer division and prints the quotient, then the remainder, e.g. 135
   * gives 2h15min and 59 gives 0h59min.
   */
  public static String formatDuration(int seconds) {
    return (seconds / 60) + "h" + (seconds % 60) + "min";
  }

  /**
   * Sorts the given list in place, largest memory first; entries with equal memory keep their
   * relative order because Collections.sort is stable.
   */
  public static void sortByMemory(List<AppProcessInfo> taskInfo) {
    Collections.sort(taskInfo, new Comparator() {
      @Override
      public int compare(Object first, Object second) {
        return compareProcesses((AppProcessInfo) first, (AppProcessInfo) second);
      }

      // Descending by memory
      public int compareProcesses(AppProcessInfo first, AppProcessInfo second) {
        // Both values are narrowed to int before comparing, so the order follows the narrowed
        // values.
        int secondMemory = (int) second.memory;
        int firstMemory = (int) first.memory;
        // A larger second value returns 1, which places second ahead of first and gives descending
        // order.
        if (secondMemory > firstMemory) {
          return 1;
        }
        if (secondMemory < firstMemory) {
          return -1;
        }
        return 0;
      }
    });
  }

  /**
   * Applies F = C × 1.8 + 32 and rounds to the nearest whole degree, e.g. 21 gives 37.8 + 32 =
   * 69.8, returned as 70.
   */
  public static int toFahrenheit(int celsius) {
    return (int) Math.round((celsius * 1.8) + 32.0);
  }

  /**
   * Scans installed packages once and serves later calls from the installedApps cache. Each call
   * returns a new list. A null context with an empty cache yields an empty list without scanning.
   */
  public static ArrayList<AppInfo> getInstalledApps(Context context) {
    SupportLogger.log("Utils getInstalledApps");
    // When this check passes, a copy of the cached list is returned, so changes the caller makes
    // to the result do not reach the cache.
    if (CollectionUtils.isNotEmpty(installedApps)) {
      return new ArrayList<>(installedApps);
    }
    if (context == null) {
      SupportLogger.log("Utils getInstalledApps", "context is null");
      return new ArrayList<AppInfo>();
    }

    // Keyed by package name, so a package reported twice yields one entry; the result's order
    // follows the HashMap, not the package manager.
    Map<String, AppInfo> map = new HashMap<String, AppInfo>();
    // Get All Installed Applications on Device
    List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);

    for (int i = 0; i < packInfos.size(); i++) {
      PackageInfo packInfo = packInfos.get(i);

      boolean isSystemPackage = isSystemApp(packInfo);

      // Skips the two package names tested here, one of them the core android framework package.
      if (packInfo.packageName.equals("com.obralix.cleaner") || packInfo.packageName.equals("android")) {
        continue;
      }
      // Packages without a versionName are dropped before any AppInfo is built for them.
      if (packInfo.versionName == null) {
        continue;
      }

      AppInfo appInfo = new AppInfo();
      appInfo.setAppName(packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
      appInfo.setPackageName(packInfo.packageName);
      appInfo.setVersionName(packInfo.versionName);
      appInfo.setVersionCode(packInfo.versionCode);

      map.put(appInfo.getPackageName(), appInfo);
    }
    // Assigned only after the full scan; if no package qualifies, the cache stays empty and the
    // next call scans again.
    installedApps = new ArrayList<AppInfo>(map.values());

    return new ArrayList<>(installedApps);
  }

  /**
   * True when the FLAG_SYSTEM bit is set in the package's application flags.
   */
  private static boolean isSystemApp(PackageInfo packInfo) {
    return (packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
  }

  /**
   * Hides the soft keyboard attached to the target's window, then resets the view's focus flags:
   * focusable is cleared first and touch-mode focus enabled after, so the view can take focus
   * again when touched.
   */
  public static void hideKeyboard(Context context, View target) {
    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
    target.setFocusable(false);
    target.setFocusableInTouchMode(true);
  }

  public static void toggleKeyboard(Context context, View target, boolean show) {
    if (show) {
      showKeyboard(context, target);
    } else {
      hideKeyboard(context, target);
    }
  }

  /**
   * The keyboard is requested only if the view actually took focus; SHOW_IMPLICIT marks the
   * request as not explicitly made by the user.
   */
  public static void showKeyboard(Context context, View target) {
    if (target.requestFocus()) {
      InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Only null and the empty string count as empty; whitespace such as a single space does not.
   */
  public static boolean isEmpty(String text) {
    return null == text || "".equals(text);
  }

  /**
   * Zero is treated as no date and gives an empty string. Any other value is read as epoch
   * milliseconds and formatted as year-month-day in the device's default time zone.
   */
  public static String formatDate(long timestamp) {
    if (timestamp == 0)
      return "";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return simpleDateFormat.format(timestamp);
  }

  /**
   * NFD decomposition splits accented letters into a base letter plus combining marks, and the
   * pattern then deletes those marks, e.g. é becomes e. Null and empty input is returned
   * unchanged.
   */
  public static String removeAccents(String text) {
    if (isEmpty(text))
      return text;

    text = Normalizer.normalize(text, Normalizer.Form.NFD);
    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    return pattern.matcher(text).replaceAll("");
  }

  /**
   * Null-safe equality check.
   *
   * @param str1 the string to compare, may be null.
   * @param str2 the string to compare with, may be null.
   * @return Returns true when str1 is not null and equal to str2, case sensitive.
   */
  public static boolean isEqualNullSafe(String str1, String str2) {
    // Two nulls compare as unequal, because a null first argument returns false before equals
    // runs.
    return str1 != null && str1.equals(str2);
  }

  /**
   * Stops LockScreenService through the application instance, so callers need no Activity or
   * Context of their own.
   */
  public static void stopLockScreenService() {
    Intent intent = new Intent(App.getInstance(), LockScreenService.class);
    App.getInstance().stopService(intent);
  }

  // Toggles the torch after a short delay on the main thread, ignoring repeated clicks
  public static void toggleFlashlight() {
    // A click that ClickUtils reports as too fast ends here, before anything is scheduled.
    if (ClickUtils.isFastClick()) {
      return;
    }
    // The single emitted value only triggers the callback; after 300 ms the callback reads flashOn
    // as it is then, not as it was at click time, and flips the torch.
    Observable.just(1)
       .delay(300, TimeUnit.MILLISECONDS)
       .subscribeOn(AndroidSchedulers.mainThread())
       .subscribe(new Consumer<Object>() {
         @Override
         public void accept(Object o) {
           if (!flashOn) {
             turnOnFlash();
           } else {
             turnOffFlash();
           }
         }
       });
  }

  /**
   * Does nothing if the torch is already marked on; otherwise it opens the default camera,
   * switches the flash to torch mode and starts a preview.
   */
  public static void turnOnFlash() {
    if (Utils.flashOn)
      return;
    try {
      camera = Camera.open();
      Camera.Parameters parameters = camera.getParameters();
      if (null == camera || null == parameters)
        return;
      Camera.Parameters parameters2 = camera.getParameters();
      parameters2.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
      camera.setParameters(parameters2);
      camera.startPreview();
      // The flag is set only after torch mode is applied and the preview has started; any
      // exception on the way leaves it unchanged and releases the camera.
      Utils.flashOn = true;
    } catch (Exception e) {
      e.printStackTrace();
      // On failure, turnOffFlash clears flashOn and releases whatever camera was opened.
      turnOffFlash();
    }
  }

  /**
   * The flag is cleared before release, so the state reads off even if release throws. Exceptions
   * from release, including when no camera was ever opened, are printed and swallowed.
   */
  public static void turnOffFlash() {
    try {
      Utils.flashOn = false;
      Utils.camera.release();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * From Android O the pinned-shortcut API is used; on older versions the legacy launcher
   * install-shortcut broadcast is sent. Both paths attach an intent with the same action and the
   * default category.
   */
  public static void addBoostShortcut(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createBoostPinShortcut(context);
    } else {
      Intent shortcutIntent = new Intent();
      shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

      Intent broadcastShortcutIntent = new Intent();
      broadcastShortcutIntent.setAction("com.toh.boostshortcut");
      broadcastShortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

      // Then, set the properties of the shortcut:
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.boost_shortcut));
      // The duplicate extra set to false asks the launcher not to add a second copy of an existing
      // shortcut.
      shortcutIntent.putExtra("duplicate", false);
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(context.getResources(),
                                                                                      R.drawable.ic_boost_shortcut));
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, broadcastShortcutIntent);

      // Finally, broadcast the intent to create the shortcut:
      context.sendBroadcast(shortcutIntent);
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private static void createBoostPinShortcut(Context context) {
    // Pinning is requested only when the launcher supports it; otherwise nothing happens and no
    // error is reported.
    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

    if (shortcutManager.isRequestPinShortcutSupported()) {
      Intent broadcastShortcutIntent = new Intent();
      broadcastShortcutIntent.setAction("com.toh.boostshortcut");
      broadcastShortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

      // The id boost-shortcut identifies this shortcut to ShortcutManager, so repeated requests
      // refer to the same shortcut.
      ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "boost-shortcut")
          .setShortLabel(context.getString(R.string.boost_shortcut))
          .setLongLabel(context.getString(R.string.boost_shortcut))
          .setIcon(Icon.createWithResource(context, R.drawable.ic_boost_shortcut))
          .setIntent(broadcastShortcutIntent)
          .build();

      // The result intent is wrapped in a broadcast PendingIntent with request code 0, and the
      // system sends it after the user confirms the pin.
      Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
      pinnedShortcutCallbackIntent.putExtra("duplicate", false);

      PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, 0);
      shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private static void createCleanPinShortcut(Context context) {
    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

    if (shortcutManager.isRequestPinShortcutSupported()) {
      Intent broadcastShortcutIntent = new Intent();
      broadcastShortcutIntent.setAction("com.toh.cleanshortcut");
      broadcastShortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

      ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "clean-shortcut")
          .setShortLabel(context.getString(R.string.clean_shortcut_name))
          .setLongLabel(context.getString(R.string.clean_shortcut_name))
          .setIcon(Icon.createWithResource(context, R.drawable.ic_cleaner_shortcut))
          .setIntent(broadcastShortcutIntent)
          .build();

      Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
      pinnedShortcutCallbackIntent.putExtra("duplicate", false);

      PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, 0);
      shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
    }
  }

  /**
   * Mirrors addBoostShortcut for the clean shortcut: a pinned request from Android O and the
   * legacy install broadcast before it.
   */
  public static void addCleanShortcut(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createCleanPinShortcut(context);
    } else {
      Intent shortcutIntent = new Intent();
      shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

      Intent broadcastShortcutIntent = new Intent();
      broadcastShortcutIntent.setAction("com.toh.cleanshortcut");
      broadcastShortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

      // Then, set the properties of the shortcut:
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.clean_shortcut_name));
      shortcutIntent.putExtra("duplicate", false);
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(context.getResources(),
                                                                                       R.drawable.ic_cleaner_shortcut));
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, broadcastShortcutIntent);

      // Finally, broadcast the intent to create the shortcut:
      context.sendBroadcast(shortcutIntent);
    }
  }

  /**
   * Any exception from startService, such as a refused background start, is printed and ignored.
   */
  public static void startScreenListenerService(Context context) {
    try {
      context.startService(new Intent(context, ScreenOnOffListenerService.class));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the start call, exceptions from stopService are not caught here.
   */
  public static void stopScreenListenerService(Context context) {
    context.stopService(new Intent(context, ScreenOnOffListenerService.class));
  }

  /**
   * Ads are shown only outside the pro build, only if the user has not refused ad removal, and
   * then on every third app open: a stored count of 0, 3 or 6 returns true, and 4 or 5 returns
   * false.
   */
  public static boolean shouldShowAds() {
    if (BannerAds.isProVersion())
      return false;

    boolean userRefusedToRemovedAds = Paper.book().read("KEY_USER_REFUSED_TO_REMOVED_ADS", false);
    if (userRefusedToRemovedAds)
      return false;

    // The count is read without a default, so it must already have been written before this runs.
    int countOpenApp = Paper.book().read("KEY_OPEN_APP_COUNT");
    return countOpenApp % 3 == 0;
  }

  /**
   * Opens the store page of the pro package through an ACTION_VIEW intent; if no app can handle
   * it, the exception is printed and nothing else happens.
   */
  public static void openProVersionInStore(Context context) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obralix.cleaner.pro")));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps a code to a supported language code using country_codes entries shaped as lang_country.
   * The first pass matches the input against the language part and the second against the country
   * part. Either way, the language part is returned only if key_language_support lists it. For
   * example, given an entry pt_BR, input br returns pt in the second pass. Null means no entry
   * matched.
   */
  public static String findLanguageCode(Context context, String countryCode) {
    String[] countries = context.getResources().getStringArray(R.array.country_codes);
    List<String> langCodes = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
    for (String s : countries) {
      String[] words = s.split("_");
      // Entries without an underscore are skipped in both passes.
      if (words.length > 1) {
        if (words[0].equalsIgnoreCase(countryCode) && langCodes.contains(words[0])) {
          return words[0];
        }
      }
    }
    for (String s : countries) {
      String[] words = s.split("_");
      if (words.length > 1) {
        if (words[1].equalsIgnoreCase(countryCode) && langCodes.contains(words[0])) {
          return words[0];
        }
      }
    }
    return null;
  }

  /**
   * Uppercases the first character and every character after a space, apostrophe, hyphen or slash,
   * and lowercases the rest, e.g. hello WORLD-wide becomes Hello World-Wide. A null argument
   * throws.
   */
  public static String toTitleCase(String str) {
    StringBuilder titleCase = new StringBuilder();
    boolean nextTitleCase = true;

    for (char c : str.toCharArray()) {
      if (nextTitleCase) {
        c = Character.toUpperCase(c);
      } else {
        c = Character.toLowerCase(c);
      }

      titleCase.append(c);

      // The character just appended, not the original one, decides the case of the next character;
      // separators pass through unchanged.
      nextTitleCase = " '-/".indexOf(c) >= 0;
    }

    return titleCase.toString();
  }

  public static void saveCountryCode(String countryCode) {
    // Stored with Paper under KEY_COUNTRY_CODE, and read back by getCountryCode.
    Paper.book().write("KEY_COUNTRY_CODE", countryCode);
  }

  public static String getCountryCode() {
    // Returns an empty string when no country code has been saved.
    return Paper.book().read("KEY_COUNTRY_CODE", "");
  }

  public static boolean isTablet() {
    // A display taller than 735 dp counts as a tablet, e.g. 1920 px at density 2.0 is 960 dp and
    // qualifies.
    return getScreenHeightDp() > 735;
  }

  public static boolean isSmallScreen() {
    // Compares the raw pixel height, not dp, against 800, so the result depends on density as well
    // as physical size.
    return App.getInstance().getResources().getDisplayMetrics().heightPixels <= 800;
  }

  public static int getScreenHeightDp() {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    // Pixel height is divided by density as a float and rounded, e.g. 1280 px at density 2.0 gives
    // 640 dp.
    return Math.round(metrics.heightPixels / metrics.density);
  }

  public static void logScreenSize() {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    // Height and width are logged in dp, computed the same way as in getScreenHeightDp.
    int heightDp = Math.round(metrics.heightPixels / metrics.density);
    int widthDp = Math.round(metrics.widthPixels / metrics.density);
    AppLogger.log("Utils showDP", heightDp, widthDp);
  }

  /**
   * Returns true as soon as one non-null list has an element; with no arguments, or only null or
   * empty lists, it returns false.
   */
  public static boolean hasAnyItems(List<CacheListItem>... lists) {
    for (List<CacheListItem> list : lists) {
      if (list != null && list.size() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Empties each non-null list in place, so callers keep the same list objects and only their
   * contents are removed; null entries are skipped.
   */
  public static void clearAll(List<CacheListItem>... lists) {
    for (List<CacheListItem> list : lists) {
      if (list != null && list.size() > 0) {
        list.clear();
      }
    }
  }
}
