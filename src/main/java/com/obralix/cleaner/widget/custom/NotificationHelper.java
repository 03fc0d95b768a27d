/*
 * Builds and posts the app's system notifications: a boost reminder, a junk-clean reminder, a home
 * shortcut bar and a foreground notice for a lock-screen service. The two reminders share
 * buildNotification, which makes a tap open a given activity and installs a custom RemoteViews
 * layout that the caller then fills with text. On Android O and later, the three posting methods
 * call createChannel before notify, because the builders name a channel that must exist there for
 * the notification to show. The lock-screen notice creates its own minimum-importance channel
 * instead. Fixed ids keep them apart: 100 home, 101 boost, 102 clean, 103 foreground. Posting
 * again with the same id replaces the earlier notification.
 */
package com.obralix.cleaner.widget.custom;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.obralix.cleaner.BatterySaverActivity;
import com.obralix.cleaner.CleanerActivity;
import com.obralix.cleaner.CpuCoolerActivity;
import com.obralix.cleaner.MainActivity;
import com.obralix.cleaner.PhoneBoostActivity;
import com.obralix.cleaner.service.NotificationService;
import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;

public class NotificationHelper {
    /**
     * Removes a posted notification by id, for example 101 for the boost reminder; a null context
     * or missing manager makes this do nothing.
     */
    public static void cancelNotification(Context context, int notifyId) {
        if (context == null) return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
    }

    public static void showBoostNotification(Context context) {
        // The last argument reaches buildNotification only for logging; the id actually posted is
        // the 101 passed to notify below.
        Notification notification = buildNotification(context, PhoneBoostActivity.class, R.layout.notification_boost_request, 101);
        RemoteViews noti = notification.contentView;
        // The ratio is multiplied by 100 and truncated to an int, so 0.736 is shown as "73% "
        // followed by the localized memory-used text.
        noti.setTextViewText(R.id.tv_noti_data_used, String.valueOf((int) (DeviceUtils.getBatteryUsageRatio(context) * 100.0)) + "% " + context.getString(R.string.memory_used));
        noti.setTextViewText(R.id.tv_your_device_should_be, context.getString(R.string.your_device_should_be_boosted_now));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        notificationManager.notify(101, notification);
    }

    public static void showCleanNotification(Context context, long junkSize) {
        // SizeFormatter renders junkSize as text, which leads the first line before the localized
        // "junks found" string.
        String sizeCache = SizeFormatter.formatSize(junkSize);
        Notification notification = buildNotification(context, CleanerActivity.class, R.layout.notification_clean_cache_request, 102);
        RemoteViews noti = notification.contentView;
        noti.setTextViewText(R.id.tv_noti_data_used, sizeCache + " " + context.getString(R.string.junks_found));
        noti.setTextViewText(R.id.tv_your_device_should_be, context.getString(R.string.your_device_should_be_cleaned_now));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        notificationManager.notify(102, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void startLockScreenForeground(Service context) {
        String NOTIFICATION_CHANNEL_ID = "com.obralix.mute";
        String channelName = "Cleaner Lock screen";
        // Minimum importance keeps this service notice low-key, and it sits on a channel separate
        // from the one createChannel registers.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setContentTitle(context.getString(R.string.title_setting_lock_screen))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId("com.obralix.mute")
                .setOngoing(true)
                .setAutoCancel(true)
                .build();
        // The flags are OR-ed onto those build() already set, so the ongoing flag stays and
        // no-clear is added.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
        // Puts the service in the foreground under id 103, which differs from the ids 100 to 102
        // used with notify.
        context.startForeground(103, notification);
    }

    /**
     * Returns an unposted notification whose tap opens activityClass. The id parameter appears
     * only in the log line; the caller fills the text views and posts the notification with its
     * own id.
     */
    public static Notification buildNotification(Context context, Class activityClass, int layout, int id) {
        SupportLogger.log("AlarmReceiver getNotification", activityClass, id);

        // This channel id must match the one createChannel registers, or on O and later the
        // notification is not displayed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.obralix");

        Intent launchIntent = new Intent(context, activityClass);
        // SINGLE_TOP reuses the target activity when it is already at the top of its task instead
        // of stacking a second copy.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT: launch intents for the same activity class
        // match and share one PendingIntent, while different classes such as PhoneBoostActivity
        // and CleanerActivity get separate ones.
        PendingIntent pLaunchIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create push notification
        builder.setContentIntent(pLaunchIntent);
        builder.setSmallIcon(R.drawable.ic_boost_shortcut);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // Assigned after build(), this layout replaces the standard content view; callers reach it
        // through notification.contentView to set the text.
        notification.contentView = new RemoteViews(context.getPackageName(), layout);
        return notification;
    }

    public static void showHomeNotification(Activity activity) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "com.obralix");

        // Prepare intent which is triggered if the
        // notification is selected
        Intent launchIntent = new Intent(activity, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
        // A tap opens a back stack made of the parent chain declared for the calling activity,
        // with MainActivity added on top.
        stackBuilder.addParentStack(activity);
        stackBuilder.addNextIntent(launchIntent);
        PendingIntent pLaunchIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews noti = new RemoteViews(activity.getPackageName(), R.layout.notification_items_view);

        Intent homeIntent = new Intent(activity, MainActivity.class);
        // Each shortcut intent carries its own action, so the PendingIntents stay separate despite
        // sharing request code 0 and FLAG_UPDATE_CURRENT, instead of overwriting one another.
        homeIntent.setAction("com.toh.boost.home");
        PendingIntent pHomeIntent = PendingIntent.getActivity(activity, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent boostIntent = new Intent(activity, PhoneBoostActivity.class);
        boostIntent.setAction("com.toh.boost.action");
        PendingIntent pIntentBoost = PendingIntent.getActivity(activity, 0, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cleanIntent = new Intent(activity, CleanerActivity.class);
        cleanIntent.setAction("com.toh.clean.action");
        PendingIntent pCleanIntent = PendingIntent.getActivity(activity, 0, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent coolerIntent = new Intent(activity, CpuCoolerActivity.class);
        coolerIntent.setAction("com.toh.cooler.action");
        PendingIntent pCoolerIntent = PendingIntent.getActivity(activity, 0, coolerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent batteryIntent = new Intent(activity, BatterySaverActivity.class);
        batteryIntent.setAction("com.toh.battery.action");
        PendingIntent pBatteryIntent = PendingIntent.getActivity(activity, 0, batteryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent flashlightIntent = new Intent(activity, NotificationService.class);
        flashlightIntent.setAction("com.toh.flash.action");
        // The flashlight item starts NotificationService as a service rather than opening an
        // activity, and passes no PendingIntent flags.
        PendingIntent pFlashlightIntent = PendingIntent.getService(activity, 0, flashlightIntent, 0);

        noti.setOnClickPendingIntent(R.id.item_home, pHomeIntent);
        noti.setOnClickPendingIntent(R.id.item_boost, pIntentBoost);
        noti.setOnClickPendingIntent(R.id.item_clean, pCleanIntent);
        noti.setOnClickPendingIntent(R.id.item_cooler, pCoolerIntent);
        noti.setOnClickPendingIntent(R.id.item_battery, pBatteryIntent);
        noti.setOnClickPendingIntent(R.id.item_flashlight, pFlashlightIntent);

        // Create push notification

        builder.setContentIntent(pLaunchIntent);
        builder.setSmallIcon(R.drawable.rocket_2);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // No-clear keeps the shortcut bar through the user's clear-all, while auto-cancel still
        // removes it when its body is tapped.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
        // Set after build() so the shortcut layout with its six click targets replaces the
        // builder's default view.
        notification.contentView = noti;
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        if (notificationManager != null) {
            notificationManager.notify(100, notification);
        }
    }

    /**
     * Registers the shared high-importance channel the first time only; callers invoke it under an
     * API 26 check. An existing channel is found and left untouched, so changing the name,
     * importance, lights or vibration here has no effect where the channel already exists.
     */
    private static void createChannel(NotificationManager notificationManager) {
        // The id of the channel.
        String id = "com.obralix";
        // The user-visible name of the channel.
        CharSequence name = "Cleaner";
        // The user-visible description of the channel.
        String description = "Cleaner";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = notificationManager.getNotificationChannel(id);
        if (mChannel == null) {
            mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
