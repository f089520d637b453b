/*
 * Builds GET requests for the Flipp publications and publication-products endpoints from a
 * FlippBaseRequestInfo plus per-call filters. Each builder first runs validateBaseRequestInfo,
 * then assembles the URL with Uri.Builder and hands it to the shared createJSONArrayRequest. On a
 * failure the method returns null after the error listener has already been called, so callers
 * must check for null before queuing. A non-null result has not been queued yet.
 */
package REST.Flipp;

import REST.BaseRestNetworkManager;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/*
 *   Responsible for building Flipp API requests
 *   Contains helper methods that return Flipp API requests as
 * {@link com.android.volley.Request} objects, or null when the request info is invalid
 */

public class FlippRequestFactory extends BaseRestNetworkManager {

    /**
     * Query parameter names; their values come from the request info or the method arguments.
     */
    private static final String TOKEN_KEY = "access_token";
    private static final String POSTAL_KEY = "postal_code";
    private static final String PAGE_KEY = "page";
    private static final String DISPLAY_TYPE_KEY = "display_type";
    private static final String STORE_KEY = "store_code";
    private static final String LOCALE_KEY = "locale";
    
    public static JsonArrayRequest getPublications(FlippBaseRequestInfo baseRequestInfo,
                                                   String postalCode,
                                                   String storeCode,
                                                   Response.Listener<JSONArray> successListener,
                                                   Response.ErrorListener errorListener) {
        
        JsonArrayRequest request;
        
        if(validateBaseRequestInfo(baseRequestInfo, errorListener)) {

            Uri.Builder builder = new Uri.Builder();
            // The base URL goes in as an already encoded path and keeps its characters as given,
            // while appendPath encodes the merchant ID as one segment; base B and merchant 42
            // become B/publications/42.
            builder.encodedPath(baseRequestInfo.getmBaseURL() + "/publications/");
            builder.appendPath(baseRequestInfo.getmMerchantID());
            
            builder.appendQueryParameter(TOKEN_KEY, baseRequestInfo.getmAccessToken());
            builder.appendQueryParameter(LOCALE_KEY, baseRequestInfo.getmLocale());
            
            // A store code takes priority: when both are given only store_code is sent and the
            // postal code is dropped.
            if(storeCode != null) {
                builder.appendQueryParameter(STORE_KEY, storeCode);
            }
            
            if(postalCode != null && storeCode == null) {
                builder.appendQueryParameter(POSTAL_KEY, postalCode);
            }
            
            // With neither filter the error listener fires and null is returned, even though
            // validation passed.
            if(postalCode == null && storeCode == null) {
                errorListener.onErrorResponse(new VolleyError("Request needs either a store code or postal code"));
                return null;
            }
            builder.build();

            // The string is the path followed by the encoded query, such as
            // B/publications/42?access_token=T&locale=L&store_code=S.
            request = BaseRestNetworkManager.createJSONArrayRequest(Request.Method.GET, 
                    builder.toString(),
                    null,
                    successListener,
                    errorListener,
                    null);
        } else {
            request = null;
        }
        
        return request;
    }

    public static JsonArrayRequest getPublicationProducts(FlippBaseRequestInfo baseRequestInfo,
                                                                String publicationID,
                                                                String page,
                                                                String displayType,
                                                                String postalCode,
                                                                Response.Listener<JSONArray> successListener,
                                                                Response.ErrorListener errorListener) {
        JsonArrayRequest request;
        // The publication ID is joined into the path without encoding, unlike the merchant ID in
        // getPublications.
        final String encodedPath = "/publication/" + publicationID + "/products";

        if(validateBaseRequestInfo(baseRequestInfo, errorListener)) {
            Uri.Builder builder = new Uri.Builder();
            builder.encodedPath(baseRequestInfo.getmBaseURL() + encodedPath);
            
            builder.appendQueryParameter(TOKEN_KEY, baseRequestInfo.getmAccessToken());

            // Page, display type and postal code are each added only when non-null; the access
            // token is always sent and the locale never is.
            if(page != null) {
                builder.appendQueryParameter(PAGE_KEY, page);
            }

            if(displayType != null) {
                builder.appendQueryParameter(DISPLAY_TYPE_KEY, displayType);
            }

            if(postalCode != null) {
                builder.appendQueryParameter(POSTAL_KEY, postalCode);
            }
            
            builder.build();

            request = BaseRestNetworkManager.createJSONArrayRequest(Request.Method.GET,
                    builder.toString(),
                    null,
                    successListener,
                    errorListener,
                    null);
        } else {
            request = null;
        }
        
        return request;
    }
    
    /**
     * Checks base URL, access token, locale and merchant ID in that order and stops at the first
     * null, so the listener gets at most one error per call; true means all four are set.
     */
    private static boolean validateBaseRequestInfo(FlippBaseRequestInfo baseRequestInfo, Response.ErrorListener errorListener) {

        if(baseRequestInfo.getmBaseURL() == null) {
            errorListener.onErrorResponse(new VolleyError("Base URL missing"));
            return false;
        }

        if(baseRequestInfo.getmAccessToken() == null) {
            errorListener.onErrorResponse(new VolleyError("Access token missing"));
            return false;
        }
        
        if(baseRequestInfo.getmLocale() == null) {
            errorListener.onErrorResponse(new VolleyError("Locale missing"));
            return false;
        }
        
        if(baseRequestInfo.getmMerchantID() == null) {
            errorListener.onErrorResponse(new VolleyError("Merchant ID missing"));
            return false;
        }
        
        return true;
    }
    
}
