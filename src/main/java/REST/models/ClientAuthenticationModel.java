package REST.models;

/**
 * The auth token of a client, sent as the bearer token of its requests.
 */
public class ClientAuthenticationModel {
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
