/*
 * Feature flags pushed from the server. Three live only in static fields, and the partner-cards
 * flag is persisted in SharedPreferences. parseJson() applies a received map to all four and then
 * posts UIFLAG_UPDATED, so observers reading the getters see the new values. When no partner-cards
 * value is stored, getDisplayPartnerCards() falls back to comparing the clock with a fixed cutoff.
 */
package constants;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

import managers.InAppObserverManager;

import utilities.FormatUtils;

public class UIFlags {
    /**
     * These defaults hold only until parseJson runs. The setters turn a missing or null entry into
     * false, so a key absent from the server map switches a default-true flag off.
     */
    private static boolean SHOW_TRANSACTION = false;
    private static boolean EMAIL_PASSWORD_RESET = true;
    private static boolean CUSTOMER_WEB = true;
    private static String SHARED_PREF_KEY = "UIFLAGS_SHARED_PREF";
    private static String DISPLAY_PARTNER_CARDS_KEY = "UIFLAGS_DISPLAY_PARTNER_CARDS";


    public static boolean isShowTransaction() {
            return SHOW_TRANSACTION;
    }

    public static void setShowTransaction(Boolean showTransaction) {
        SHOW_TRANSACTION = showTransaction != null ? showTransaction : false;
    }

    public static boolean isEmailPasswordReset() {
        return EMAIL_PASSWORD_RESET;
    }

    public static void setEmailPasswordReset(Boolean emailPasswordReset) {
        EMAIL_PASSWORD_RESET = emailPasswordReset != null ? emailPasswordReset : false;
    }

    public static boolean isCustomerWeb() {
        return CUSTOMER_WEB;
    }

    public static void setCustomerWeb(Boolean customerWeb) {
        CUSTOMER_WEB = customerWeb != null ? customerWeb : false;
    }

    /**
     * A stored value always wins. With none stored, the result is true up to and including the
     * cutoff instant parsed below and false after it, since !after() counts an equal time as not
     * after.
     */
    public static boolean getDisplayPartnerCards(Context context) {
        Boolean displayPartnerCards = getFromSharedPreference(context, DISPLAY_PARTNER_CARDS_KEY);
        if(displayPartnerCards == null){
            Date releaseDate = FormatUtils.ServerDateFormat.Companion.parse("2021-02-01T00:00:00+0000","EST");
            Date currentDate = new Date();
            return !currentDate.after(releaseDate);
        }
        return displayPartnerCards;
    }

    /**
     * Each value is cast to Boolean, so a non-boolean entry throws ClassCastException and stops
     * the remaining steps. The observer post comes last so that listeners read already-updated
     * flags.
     */
    public static void parseJson(Map<String, Object> map, Context context){
        setShowTransaction((Boolean) map.get("purchase_history"));
        setEmailPasswordReset((Boolean) map.get("email_reset_password"));
        setCustomerWeb((Boolean) map.get("customer_web"));
        Boolean displayPartnerCards = (Boolean) map.get("display_partner_cards");
        saveToSharedPreference(context, DISPLAY_PARTNER_CARDS_KEY, displayPartnerCards);
        InAppObserverManager.INSTANCE.post(InAppObserverManager.Type.UIFLAG_UPDATED);
    }

    private static void saveToSharedPreference(Context context, String key, @Nullable Boolean displayPartnerCards) {
        SharedPreferences sharedPreference = context.getSharedPreferences(SHARED_PREF_KEY, 0);
        // Removing the key rather than storing false makes getDisplayPartnerCards() use its date
        // fallback again.
        if (displayPartnerCards == null) {
            sharedPreference.edit().remove(key).apply();
        } else {
            sharedPreference.edit().putBoolean(key, displayPartnerCards).apply();
        }
    }

    private static Boolean getFromSharedPreference(Context context, String key) {
        // Mode 0 is Context.MODE_PRIVATE; the same file name is used here and when saving.
        SharedPreferences sharedPreference = context.getSharedPreferences(SHARED_PREF_KEY, 0);
        // contains() separates "never stored" (null) from a stored false; the false default passed
        // to getBoolean is never returned for an absent key.
        if (sharedPreference.contains(key)) {
            return sharedPreference.getBoolean(key, false);
        } else {
            return null;
        }
    }
}
