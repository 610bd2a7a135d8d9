package com.app.basicmaths;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.CommonUtils;
import d.d.c.r.s;

public class MathAppFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MathAppFirebaseMsgService";

    @SuppressLint("LongLogTag")
    @Override
    public void e(s remoteMessage){
        String from = remoteMessage.b.getString("from");
        Log.d(TAG, CommonUtils.newBuilderWith("From: ").append(from).toString());
    }
}
