package com.lanrania.abhishekhgoud.advitnews;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent i = new Intent(MyFirebaseMessagingService.this,News.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            i.putExtra(entry.getKey(), entry.getValue());
        }
        // Request code 0 with FLAG_ONE_SHOT: the pending intent can be used only once.
        // FLAG_UPDATE_CURRENT puts this message's article on it, replacing an earlier message's.
        PendingIntent p = PendingIntent.getActivity(this, 0, i,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("Nova Live News");
        // A data-only message has no notification payload (getNotification() returns null), so
        // its notification has no text.
        builder.setContentText(remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody());
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.nonova);
        builder.setContentIntent(p);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0, so each new message replaces the previous notification instead of stacking.
        nm.notify(0,builder.build());
    }
}
