// Stand-in for the TalkingData analytics SDK's TCAgent (the TalkingData SDK can't be had): nothing
// is sent anywhere; pages and events only go to the debug log while LOG_ON is set.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TCAgent {
    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context) {
        log("init");
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("report uncaught exceptions: " + report);
    }

    public static void onResume(Activity activity) {
        log("resume: " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("pause: " + activity.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event: " + eventId + " / " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> parameters) {
        log("event: " + eventId + " / " + label + " " + parameters);
    }

    private static void log(String text) {
        if (LOG_ON) {
            Log.d(TAG, text);
        }
    }
}
