package com.obralix.cleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obralix.cleaner.util.Utils;

/**
 * Started service behind the home notification. "com.toh.flash.action" toggles the torch;
 * "com.toh.start.action" only keeps the service running.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart passes a null intent.
        if (intent != null && "com.toh.flash.action".equals(intent.getAction())) {
            Utils.toggleFlashlight();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
