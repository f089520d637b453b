/*
 * Lazily creates one shared instance, which holds the Firebase wrapper singleton and forwards both
 * kinds of event to it. The six-argument call only reorders its arguments, while the
 * seven-argument call also counts the event and writes a verbose log line.
 */
package analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;

import utilities.LogUtils;

public class Analytics implements AnalyticsInterface {

    private static Analytics analytics = null;
    private LowesFirebaseAnalytics lowesFirebaseAnalytics;
    private static String TAG = "Analytics";
    /**
     * Raised only by the seven-argument logEvent, once per call; it is public and static, so any
     * code can read or reset it.
     */
    public static int analyticsCount = 0;

    private Analytics(Context context) {
        lowesFirebaseAnalytics = LowesFirebaseAnalytics.getInstance(context);
    }

    public static Analytics getInstance(Context context) {
        // A later call returns the first instance, so its Context is not used.
        if (analytics == null) {
            analytics = new Analytics(context);
        }
        return analytics;
    }

    @Override
    public void logEvent(String eventName, String category, String label, String tagLocation, String screen, String action) {
        // The wrapper takes eventName, category, screen, tagLocation, action, label in that order,
        // so passing the arguments in their received order would put values in the wrong bundle
        // keys.
        lowesFirebaseAnalytics.logEvent(eventName, category, screen, tagLocation, action, label);
    }

    @Override
    public void logEvent(@NonNull String category, @NonNull String eventName, @NonNull String action, @NonNull String tagLocation, @NonNull String screen, @NonNull String label, @NonNull HashMap<String, String> params) {
        analyticsCount++;
        lowesFirebaseAnalytics.logEvent(category, eventName, action, tagLocation, screen, label, params);
        LogUtils.Companion.p(LogUtils.Level.V, TAG, "Log Analytics Event: "+ "category: "+category + ", eventName: "+eventName + ", action: "+action + ", tagLocation: "+tagLocation +", screen: "+screen + ", label: "+label + "params: "+params.toString());
    }
}
