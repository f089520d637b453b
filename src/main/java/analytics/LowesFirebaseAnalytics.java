/*
 * Wraps one FirebaseAnalytics instance, created from the first Context given to getInstance, and
 * turns event fields into a Bundle with the keys category, action, tag_location, screen and label.
 * The six-argument logEvent cuts the event name to 40 characters and, through createBundle, each
 * value to 100. The seven-argument form copies the values uncut and then adds each entry of the
 * extra map.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class LowesFirebaseAnalytics {
    private static LowesFirebaseAnalytics lowesFirebaseAnalytics = null;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Applied to the event name only; e.g. a 45-character name keeps its first 40 characters.
     */
    private final int paramNameCharacterLimit = 40;
    /**
     * A fixed value longer than 100 characters keeps its first 100, e.g. a 120-character label
     * loses its last 20; shorter values pass unchanged.
     */
    private final int paramValueCharacterLimit = 100;
    public static final String TAG = "Analytics";

    private LowesFirebaseAnalytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static LowesFirebaseAnalytics getInstance(Context context) {
        if (lowesFirebaseAnalytics == null) {
            lowesFirebaseAnalytics = new LowesFirebaseAnalytics(context);
        }
        return lowesFirebaseAnalytics;
    }

    private Bundle createBundle(String category, String screen,
                                String tagLocation, String action, String label) {
        Bundle params = new Bundle();
        // length() is called on every argument, so none may be null.
        params.putString("category", (category.length()) > paramValueCharacterLimit ? category.substring(0, paramValueCharacterLimit) : category);
        params.putString("action", (action.length()) > paramValueCharacterLimit ? action.substring(0, paramValueCharacterLimit) : action);
        params.putString("tag_location", (tagLocation.length()) > paramValueCharacterLimit ? tagLocation.substring(0, paramValueCharacterLimit) : tagLocation);
        params.putString("label", (label.length()) > paramValueCharacterLimit ? label.substring(0, paramValueCharacterLimit) : label);
        params.putString("screen", (screen.length()) > paramValueCharacterLimit ? screen.substring(0, paramValueCharacterLimit) : screen);
        return params;
    }


    public void logEvent(String eventName, String category,
                         String screen, String tagLocation, String action, String label) {
        String name = (eventName.length()) > paramNameCharacterLimit ? eventName.substring(0, paramNameCharacterLimit) : eventName;
        Bundle params = createBundle(category, screen, tagLocation, action, label);
        firebaseAnalytics.logEvent(name, params);
    }

    public void logEvent(@NonNull String category, @NonNull String eventName,
                         @NonNull String action, @NonNull String tagLocation,
                         @NonNull String screen, @NonNull String label,
                         @NonNull HashMap<String,String> paramsWithValues
    ) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("tag_location", tagLocation);
        params.putString("screen", screen);
        params.putString("label", label);

        // Entries go in after the fixed keys, and Bundle.putString replaces an existing key, so a
        // map key such as "label" would override the label argument.
        for(Map.Entry<String,String> paramData: paramsWithValues.entrySet()) {
            params.putString(paramData.getKey(),paramData.getValue());
        }

        firebaseAnalytics.logEvent(eventName, params);
    }
}
