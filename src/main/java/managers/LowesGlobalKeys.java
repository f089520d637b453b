/*
 * Shared constants: preference keys, the Realm id field name, a business-hours delimiter and date
 * patterns, plus the build-flavour enum whose ordinals LowesNetworkManager saves and reads back.
 */
package managers;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LowesGlobalKeys {
    public static final String ON_BOARDING_DISPLAYED = "onboarding_displayed";
    public static final String SHARED_PREF_LOCATION_PERMISSION_DENIED = "location_permission_denied";
    public static final String REALM_KEY_ID = "id";
    /**
     * Separator used to join or split business-hours values stored as a single string.
     */
    public static final String BUSINESS_HOURS_DELIMITER = ",";
    /**
     * The T and Z are quoted, so they are matched as literal letters and no zone offset is parsed;
     * the zone comes from whatever time zone the formatter is set to.
     */
    public static final String GRAPHQL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * A 24-hour value parsed with storeHoursParseFormat, such as 21:05, is shown through this
     * format as 9:05 PM, with the AM/PM text taken from the device locale.
     */
    public static SimpleDateFormat storeHoursDisplayFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    public static SimpleDateFormat storeHoursParseFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Ordinals are saved to preferences and held as ints, DEVELOP 0, STAGING 1, PRODUCTION 2 and
     * PILOT 3, so reordering or inserting values changes what a saved int means.
     */
    public enum FLAVOURS{

        DEVELOP,
        STAGING,
        PRODUCTION,
        PILOT
    }
}
