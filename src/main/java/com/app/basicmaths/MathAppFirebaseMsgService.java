/*
 * Handles incoming Firebase Cloud Messaging messages by logging only the sender at debug level.
 */
package com.app.basicmaths;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ui.AppUtils;

public class MathAppFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MathAppFirebaseMsgService";

    /**
     * The tag is longer than the length the LongLogTag lint check allows, hence the suppression.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        String from = remoteMessage.getFrom();
        Log.d(TAG, AppUtils.newBuilderWith("From: ").append(from).toString());
    }
}
