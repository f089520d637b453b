/*
 * Two ways to send an analytics event; the methods list their shared text fields in different
 * orders, and only the second takes an extra map of string parameters.
 */
package analytics;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface AnalyticsInterface {
    public void logEvent(String eventName, String category, String label, String tagLocation, String screen, String action);

    void logEvent(@NonNull String category, @NonNull String eventName, @NonNull String action, @NonNull String tagLocation, @NonNull String screen, @NonNull String label, @NonNull HashMap<String,String> params);
}
