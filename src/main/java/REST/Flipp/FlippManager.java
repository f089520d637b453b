/*
 * Stores the merchant ID, access token and base URL for Flipp calls, set all at once through the
 * three-argument constructor or one at a time through setters after the no-argument one; nothing
 * is checked, so any value may stay null.
 */
package REST.Flipp;

/*
 **  Holds saved Flipp request parameters (merchant ID, access token and base URL)
 */

public abstract class FlippManager {

    public FlippManager(String merchantID, String accessToken, String baseURL) {
        this.mMerchantID = merchantID;
        this.mAccessToken = accessToken;
        this.mBaseURL = baseURL;
    }

    public FlippManager() {
    }

    private String mMerchantID;
    private String mAccessToken;
    private String mBaseURL;

    public String getMerchantID() {
        return mMerchantID;
    }

    public void setMerchantID(String merchantID) {
        mMerchantID = merchantID;
    }

    public String getBaseURL() {
        return mBaseURL;
    }

    public void setBaseURL(String baseURL) {
        mBaseURL = baseURL;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

}
