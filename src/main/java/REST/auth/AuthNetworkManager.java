/*
 * Sends auth requests: each method builds a JSON body, appends its endpoint path to the given base
 * URL, creates a POST request through BaseRestNetworkManager and adds it to the request queue held
 * by KCPVolleySingleton. The call returns at once; the listener or error listener runs later with
 * the response or the parsed error. Local failures, such as a null URL in fetchToken or a JSON
 * error, go to the error listener and nothing is queued.
 */
package REST.auth;

import REST.BaseRestNetworkManager;
import REST.KCPVolleySingleton;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *   Builds auth API requests and adds them as {@link com.android.volley.Request}
 *   to the {@link com.android.volley.RequestQueue} within the {@link REST.KCPVolleySingleton}
 */

public class AuthNetworkManager extends BaseRestNetworkManager{

    /**
     * Message sent to the error listener when fetchToken gets a null URL.
     */
    private static final String MISSING_URL_ERROR = "URL cannot be null";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /*
     *  Fetches a user's authentication token.
     */
    protected static void fetchToken(String username, String password, String url,
                                     @Nullable Map<String, String> headers,
                                     Response.ErrorListener errorListener,
                                     Response.Listener<JSONObject> listener)
    {
        JSONObject jsonObject;
        
        if(url == null) {
            errorListener.onErrorResponse(new VolleyError(MISSING_URL_ERROR));
            return;
        } else {
            // Base URL B becomes B/api/token.
            url += "/api/token";
            jsonObject = new JSONObject();

            try {
                // A null username or password is sent as an empty string, so the body always has
                // both keys.
                if(username != null) {
                    jsonObject.put(KEY_USERNAME, username);
                } else {
                    jsonObject.put(KEY_USERNAME, "");
                }
                
                if(password != null) {
                    jsonObject.put(KEY_PASSWORD, password);
                } else {
                    jsonObject.put(KEY_PASSWORD, "");
                }
            } catch (JSONException e) {
                errorListener.onErrorResponse(new VolleyError(e.getLocalizedMessage()));
                return;
            }
        }

        JsonObjectRequest objectRequest = BaseRestNetworkManager.createJSONRObjectRequest(Request.Method.POST, 
                url,
                jsonObject,
                listener,
                errorListener,
                headers);
        
        if(objectRequest != null) {
            // Adding the request to the shared queue starts it; the caller hears back only through
            // the listeners.
            KCPVolleySingleton.getSharedInstance().mRequestQueue.add(objectRequest);
        } else {
            errorListener.onErrorResponse(new VolleyError("Unknown Error"));    
        }
    }

    public static void resetPassword(String identifier,
                                     String url,
                                     @Nullable Map<String, String> headers,
                                     Response.ErrorListener errorListener,
                                     Response.Listener<JSONObject> listener) {

        // Base URL B becomes B/api/token/reset, and the body holds only the identifier.
        url += "/api/token/reset";

        JSONObject jsonObject = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a null identifier sends an
            // empty object.
            jsonObject.put("identifier", identifier);
        } catch (JSONException e) {
            errorListener.onErrorResponse(new VolleyError(e.getLocalizedMessage()));
            return;
        }

        JsonObjectRequest objectRequest = BaseRestNetworkManager.createJSONRObjectRequest(Request.Method.POST,
                url,
                jsonObject,
                listener,
                errorListener,
                headers);

        if(objectRequest != null) {
            KCPVolleySingleton.getSharedInstance().mRequestQueue.add(objectRequest);
        } else {
            errorListener.onErrorResponse(new VolleyError("Unknown Error"));
        }
    }
}
