/*
 * Converts a Volley network error with a JSON response body into a new VolleyError whose message
 * comes from the body's "message" field, else its "error" field, else "Unknown Error". An
 * AuthFailureError, an error with no response body, or a body that does not parse as JSON is
 * returned unchanged.
 */
package REST;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/*
 *  Used to parse custom KCP error messages encased in an ErrorResponse
 */
public class KCPVolleyErrorParser {

    public static VolleyError parseNetworkError(VolleyError volleyError) {

        try {
            if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {

                String errorMessage = new String(volleyError.networkResponse.data);
                JSONObject jsonResponse = new JSONObject(errorMessage);
                
                String errorToThrow = "Unknown Error";
                if(volleyError instanceof AuthFailureError) {
                   return volleyError;
                }

                // "message" wins when the body has both fields; an empty value in the chosen field
                // also gives "Unknown Error".
                if(jsonResponse.has("message")) {
                    if(jsonResponse.getString("message") == null || jsonResponse.getString("message").isEmpty()) {
                        errorToThrow = "Unknown Error";
                    } else {
                        errorToThrow = jsonResponse.getString("message");
                    }
                } else if(jsonResponse.has("error")) {
                    if(jsonResponse.getString("error") == null || jsonResponse.getString("error").isEmpty()) {
                        errorToThrow = "Unknown Error";
                    } else {
                        errorToThrow = jsonResponse.getString("error");
                    }
                }
                
                return new VolleyError(errorToThrow);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return volleyError;
        }
        return volleyError;
    }
}
