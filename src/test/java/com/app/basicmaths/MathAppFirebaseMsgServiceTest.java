/*
 * Checks that the messaging service, given a message whose only field is its sender, writes one
 * log line under its own tag naming that sender.
 */
package com.app.basicmaths;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MathAppFirebaseMsgServiceTest {

    @Test
    public void logsTheSenderOfAPushMessage() {
        Bundle data = new Bundle();
        // RemoteMessage reads the sender from the "from" key of its bundle.
        data.putString("from", "/topics/news");
        MathAppFirebaseMsgService service = Robolectric.buildService(MathAppFirebaseMsgService.class).create().get();

        service.onMessageReceived(new RemoteMessage(data));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MathAppFirebaseMsgService");
        // Exactly one line is expected, so any other logging under this tag fails the test.
        assertEquals(1, logs.size());
        assertEquals("From: /topics/news", logs.get(0).msg);
    }
}
