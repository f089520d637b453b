/*
 * Chooses the auth host from a build flavour held as a static enum ordinal, and sends auth and
 * account requests to that host. fetchToken sets the flavour to PRODUCTION, posts credentials and
 * stores the returned token on the active client. The createActiveClient overloads keep the client
 * manager and the GraphQL session in step, so later requests carry that token as a Bearer header.
 * resendInvite, deactivateMember and surveySubmitted each build a Volley request and add it to the
 * shared queue; deactivateMember first logs out of remote notifications and sends its DELETE only
 * after that succeeds. changeMode saves a new flavour, logs the user out and restarts at the login
 * screen.
 */
package managers;

import REST.KCPVolleySingleton;
import REST.auth.AuthNetworkManager;
import REST.auth.ClientManager;
import REST.models.ClientModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import models.realm.UserRealmModel;

import networking.AuthListener;
import networking.RealmModelResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import presentation.activities.LoginActivity;
import presentation.interfaces.Callback;

/**
 * All members are static; the flavour ordinal is the only mutable state and is shared by every
 * caller.
 */
public class LowesNetworkManager extends AuthNetworkManager {


    private static final String TAG = LowesNetworkManager.class.getSimpleName();

    private static final int CRP_UAT_BUILD = 0;
    private static final int CRP_PILOT_BUILD = 2;

    private static final String clientId_production = "YOUR_PRODUCTION_CLIENT_ID";
    private static final String clientId_pilot = "YOUR_PRODUCTION_CLIENT_ID";
    private static final String clientId_dit = "YOUR_STAGING_CLIENT_ID";
    private static final String clientId_staging = "YOUR_STAGING_CLIENT_ID";

    /**
     * DEVELOP and STAGING point to one host, and PRODUCTION and PILOT to another.
     */
    private static final String AUTH_URL_STAGING = "https://staging.example";
    private static final String AUTH_URL_DEV = "https://staging.example";
    private static final String AUTH_URL_PROD = "https://api.example";
    private static final String AUTH_URL_PILOT = "https://api.example";

    /**
     * Despite the names, BUILD_FLAVOUR_KEY holds the preference key and build holds the
     * preferences file name.
     */
    private static String BUILD_FLAVOUR_KEY = "build";


    private static String build = "SharedPreferenceBuildFlavour";
    /**
     * Stays -1 until changeMode, fetchBuildFlavour or fetchToken sets it. Until then getBaseURL,
     * getBaseRegister and getGrapqlURL throw, because values()[-1] is out of range.
     */
    private static int currentBuildFlavour = -1;

    /**
     * Returns the stored ordinal, or -1 if no flavour has been set yet.
     */
    public static int getCurrentFlavour()
    {
        return currentBuildFlavour;
    }
    /**
     * The flavour is set in memory and saved before logout, so the login screen that follows
     * already uses the new host.
     */
    public static void changeMode(LowesGlobalKeys.FLAVOURS selected, Context context)
    {

        currentBuildFlavour = selected.ordinal();

        SharedPreferences prefs = context.getSharedPreferences(build, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(BUILD_FLAVOUR_KEY,selected.ordinal());
        // apply writes to disk in the background and does not report failure.
        editor.apply();

        UserProfile.logout();

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes every
        // activity left from the previous session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }
    /**
     * Sets PRODUCTION directly; the saved preference and the context argument are not read.
     */
    public static void fetchBuildFlavour(Context context)
    {
        currentBuildFlavour = LowesGlobalKeys.FLAVOURS.PRODUCTION.ordinal();
    }
    /**
     * Forces PRODUCTION before getBaseURL runs, so the token always comes from the production
     * host. The success listener reads "token" from the response, installs it and only then calls
     * authSuccess.
     */
    public static void fetchToken(final String username, final String password, final AuthListener authListener,
                                  final Response.ErrorListener errorListener, Context context) {
        currentBuildFlavour = LowesGlobalKeys.FLAVOURS.PRODUCTION.ordinal();
        AuthNetworkManager.fetchToken(username, password, getBaseURL(),null,  errorListener, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String authToken;
                try {
                    authToken = response.getString("token");
                    // Runs inside the try block, so authSuccess is reached only when the token was
                    // read and installed.
                    createActiveClient(authToken);
                } catch (JSONException jex) {
                    // A response without a string "token" is reported through errorListener, and
                    // the return keeps authSuccess from running.
                    errorListener.onErrorResponse(new VolleyError("Error fetching token"));
                    return;
                }
                authListener.authSuccess();

            }
        });
    }

    /**
     * Returns the production client id whatever the current flavour is.
     */
    public static String fetchClientId() {
        return clientId_production;
    }


    /**
     * Maps the flavour to its auth host. DEVELOP and STAGING share one host, and PRODUCTION and
     * PILOT share another. The system property api.url, when set, replaces the host for every
     * flavour.
     */
    private static String getBaseURL() {
        // The stored ordinal is turned back into the enum; with PRODUCTION, ordinal 2, and no
        // api.url property, the result is AUTH_URL_PROD. An ordinal outside 0 to 3 throws before
        // default is reached.
        switch (LowesGlobalKeys.FLAVOURS.values()[currentBuildFlavour]) {
            case STAGING:
                return System.getProperty("api.url", AUTH_URL_STAGING);
            case PRODUCTION:
                return System.getProperty("api.url", AUTH_URL_PROD);
            case DEVELOP:
                return System.getProperty("api.url", AUTH_URL_DEV);
            case PILOT:
                return System.getProperty("api.url", AUTH_URL_PILOT);
            default:
                return System.getProperty("api.url", AUTH_URL_DEV);
        }

    }
    /**
     * Same mapping and api.url override as getBaseURL, exposed publicly for registration callers.
     */
    public static String getBaseRegister() {
        switch (LowesGlobalKeys.FLAVOURS.values()[currentBuildFlavour]) {
            case STAGING:
                return System.getProperty("api.url", AUTH_URL_STAGING);
            case PRODUCTION:
                return System.getProperty("api.url", AUTH_URL_PROD);
            case DEVELOP:
                return System.getProperty("api.url", AUTH_URL_DEV);
            case PILOT:
                return System.getProperty("api.url", AUTH_URL_PILOT);
            default:
                return System.getProperty("api.url", AUTH_URL_DEV);
        }
    }

    /**
     * Appends the GraphQL path to the current host, for example AUTH_URL_PROD followed by
     * /api/graphql under PRODUCTION.
     */
    public static String getGrapqlURL() {
        return getBaseURL() + "/api/graphql";
    }

    /**
     * Puts the new token on the client that is already active rather than creating one, then
     * refreshes the GraphQL session so it uses the token.
     */
    private static void createActiveClient(String token) {
        ClientManager.getInstance().getActiveClient().setAuthToken(token);
        //Making sure the graph ql session is updated with the token.
        GraphQLContentManager.updateGraphQLSession();
    }

    /**
     * Builds a client model from the stored user's username, id and token, registers it under its
     * id, makes it active and refreshes the GraphQL session. The realm argument is not used.
     */
    public static void createActiveClient(UserRealmModel userRealmModel, final Realm realm) {
        ClientModel clientModel = new ClientModel();
        clientModel.setUsername(userRealmModel.getUsername());
        clientModel.setId(String.valueOf(userRealmModel.getId()));
        clientModel.setAuthToken(userRealmModel.getToken());

        ClientManager.getInstance().getClientModels().put(clientModel.getId(), clientModel);
        ClientManager.getInstance().setActiveClient(clientModel);

        //Making sure the graph ql session is updated with the token.
        GraphQLContentManager.updateGraphQLSession();
    }

    /**
     * Any successful response counts as success; its body is not read.
     */
    public static void resetPassword(String email, final AuthListener authListener, final Response.ErrorListener errorListener) {
        AuthNetworkManager.resetPassword(email, getBaseURL(),  null, errorListener, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                authListener.authSuccess();
            }
        });
    }

    /**
     * POSTs with no body to the customer's activation-email path, using the active client's token
     * as a Bearer header, and calls callback1 on success.
     */
    public static void resendInvite(final String customerId, final Response.ErrorListener errorListener, final Callback callback) {
        String url = getBaseURL() + "/api/customer/" + customerId + "/email/activation";
        // The token is read when the method is called, so an active client with an auth model must
        // already be in place.
        String authToken = ClientManager.getInstance().getActiveClient().getAuthModel().getAuthToken();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);

        JsonObjectRequest jsonRObjectRequest =
                createJSONRObjectRequest(Request.Method.POST, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                callback.callback1();
                            }
                        }, errorListener, headers);

        // When the request cannot be built, the error is reported right away and nothing is
        // queued.
        if (jsonRObjectRequest != null)
            KCPVolleySingleton.getSharedInstance().mRequestQueue.add(jsonRObjectRequest);
        else
            errorListener.onErrorResponse(new VolleyError("Unknown Error"));
    }

    /**
     * Deactivates a member's account after logging out of remote notifications.
     *
     * @param customerId id of the customer to deactivate
     */
    public static void deactivateMember(final String customerId, final Response.ErrorListener errorListener, final Callback callback) {

        // Runs only after the notification logout finishes. On success it sends a DELETE for the
        // customer; on failure it reports a NetworkError and the account is not deleted.
        RealmModelResponseListener responseListener = new RealmModelResponseListener() {
            @Override
            public void objectFetchSuccess() {
                String url = getBaseURL() + "/api/customer/" + customerId;
                // The token is read inside the callback, so it is the one active when the logout
                // completes, not when deactivateMember was called.
                String authToken = ClientManager.getInstance().getActiveClient().getAuthModel().getAuthToken();
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + authToken);

                JsonObjectRequest jsonRObjectRequest =
                        createJSONRObjectRequest(Request.Method.DELETE, url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        callback.callback1();
                                    }
                                }, errorListener, headers);

                // Same fallback as resendInvite: an unbuilt request goes straight to
                // errorListener.
                if (jsonRObjectRequest != null)
                    KCPVolleySingleton.getSharedInstance().mRequestQueue.add(jsonRObjectRequest);
                else
                    errorListener.onErrorResponse(new VolleyError("Unknown Error"));

            }

            @Override
            public void objectFetchFailed(String error) {
                errorListener.onErrorResponse(new NetworkError());
            }
        };

        //Logging out of remote notifications before the account is deactivated
        RemoteNotificationManager.Companion.getShared().logout(responseListener);
    }

    /**
     * POSTs with no body to the full URL the caller supplies, with the Bearer token. A successful
     * response is ignored.
     */
    public static void surveySubmitted(String url, @Nullable Response.ErrorListener errorListener){
        String authToken = ClientManager.getInstance().getActiveClient().getAuthModel().getAuthToken();

        //Creating dummies when null is passed.
        if(errorListener == null){
            // A no-op listener stands in for null, so the unbuilt-request branch below can call
            // errorListener without a null check.
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            };
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);
        JsonObjectRequest jsonRObjectRequest =
                createJSONRObjectRequest(Request.Method.POST, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                            }
                        }, errorListener, headers);
        // When the request cannot be built, the error goes to the caller's listener, or to the
        // no-op one when null was passed.
        if (jsonRObjectRequest != null)
            KCPVolleySingleton.getSharedInstance().mRequestQueue.add(jsonRObjectRequest);
        else
            errorListener.onErrorResponse(new VolleyError("Request cannot be constructed."));
    }
}
