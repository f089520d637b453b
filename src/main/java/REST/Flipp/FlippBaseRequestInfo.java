/*
 * Plain holder for the base URL, merchant ID, locale and access token that FlippRequestFactory
 * reads to build each request; the factory reports an error and builds nothing if any of the four
 * is null.
 */
package REST.Flipp;

public class FlippBaseRequestInfo {

    private String mBaseURL;
    private String mMerchantID;
    private String mLocale;
    private String mAccessToken;

    public String getmBaseURL() {
        return mBaseURL;
    }

    public void setmBaseURL(String mBaseURL) {
        this.mBaseURL = mBaseURL;
    }

    public String getmMerchantID() {
        return mMerchantID;
    }

    public void setmMerchantID(String mMerchantID) {
        this.mMerchantID = mMerchantID;
    }

    public String getmLocale() {
        return mLocale;
    }

    public void setmLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    public String getmAccessToken() {
        return mAccessToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }
}
