/*
 * Builds Volley JSON requests that share the same header handling, error translation and retry
 * policy; subclasses call createJSONRObjectRequest or createJSONArrayRequest and queue the
 * returned request themselves. Each request's getHeaders sends the caller's map, or an empty map
 * when none was given. Its parseNetworkError sends every failure through KCPVolleyErrorParser
 * before it reaches the error listener. Both factories return a new request that has not been
 * queued.
 */
package REST;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *   Base class for network managers; builds Volley requests with optional headers,
 *   KCP error parsing and a shared retry policy.
 */

public class BaseRestNetworkManager {

    /**
     * Per-attempt timeout in milliseconds for the retry policy set on both kinds of request built
     * here.
     */
    private static final int RETRY_MS = 5000;

    protected static JsonObjectRequest createJSONRObjectRequest(int method,
                                                                String URL,
                                                                @Nullable JSONObject jsonRequest,
                                                                Response.Listener<JSONObject> listener,
                                                                Response.ErrorListener errorListener,
                                                                @Nullable final Map<String, String> headers) 
    {
       JsonObjectRequest objectRequest =  new JsonObjectRequest(method, URL, jsonRequest, listener, errorListener) {
           
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Replaces the raw error with one carrying the server's own message text, so error
                // listeners see that wording.
                return KCPVolleyErrorParser.parseNetworkError(volleyError);
            }
        };

        // One retry with backoff multiplier 1: the first attempt times out after 5000 ms, and
        // Volley grows the timeout by itself times the multiplier, so the single retry gets 10000
        // ms.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(RETRY_MS, 1, 1f));
        
        return objectRequest;
    }
    
    protected static JsonArrayRequest createJSONArrayRequest(int method,
                                                             String URL,
                                                             @Nullable JSONArray jsonRequest,
                                                             Response.Listener<JSONArray> listener,
                                                             Response.ErrorListener errorListener,
                                                             @Nullable final Map<String, String> headers)
    {
        // Same as the object request, for endpoints that answer with a JSON array.
        JsonArrayRequest arrayRequest = new JsonArrayRequest(method, URL, jsonRequest, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return KCPVolleyErrorParser.parseNetworkError(volleyError);
            }
        };
        
        arrayRequest.setRetryPolicy(new DefaultRetryPolicy(RETRY_MS, 1, 1f));
        
        return arrayRequest;
    }

}
