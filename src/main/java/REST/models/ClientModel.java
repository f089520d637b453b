/*
 * Holds one client's ID, username, password and authentication model; ClientManager keeps these
 * models and reads the auth token from the active one.
 */
package REST.models;

public class ClientModel {
    private String id;
    private String username;
    private String password;
    private ClientAuthenticationModel authModel;

    /**
     * Creates the authentication model on first use so a token can be set on a new client; later
     * calls update the existing model in place, so a reference already taken from getAuthModel
     * sees the new token.
     */
    public void setAuthToken(String authToken) {
        if(this.authModel == null) {
            ClientAuthenticationModel authenticationModel = new ClientAuthenticationModel();
            authenticationModel.setAuthToken(authToken);
            this.authModel = authenticationModel;
        } else {
            this.authModel.setAuthToken(authToken);
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ClientAuthenticationModel getAuthModel() {
        return authModel;
    }

    public void setAuthModel(ClientAuthenticationModel authModel) {
        this.authModel = authModel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
