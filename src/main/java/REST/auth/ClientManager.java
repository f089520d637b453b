package REST.auth;

import REST.models.ClientModel;

import java.util.HashMap;

/*
 **  Class providing swappable local storage for client models
 **  Provides the current active client's auth token for API calls
 **  Keeps a hashmap of client models
 */

public class ClientManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ClientManager managerInstance = null;

    private ClientModel activeClient;

    private HashMap<String, ClientModel> clientModels = new HashMap<>();

    /*
    * Hide constructor to ensure only one instance exists
    */
    private ClientManager(){
        // Refuses a second construction, for example through reflection, once the singleton
        // exists.
        if (managerInstance != null) {
            throw new RuntimeException("User getInstance() to access singleton");
        }
    }

    /*
    * Thread-safe double checked get instance method
    */
    public static ClientManager getInstance() {
        if (managerInstance == null) {
            synchronized (ClientManager.class) {
                if (managerInstance == null) {
                    managerInstance = new ClientManager();
                }
            }
        }

        return managerInstance;
    }

    /**
     * Never returns null. On the first call it creates an empty ClientModel, stores it and returns
     * it.
     */
    public ClientModel getActiveClient() {
        if(activeClient == null) {
            activeClient = new ClientModel();
        }
        return activeClient;
    }

    public void setActiveClient(ClientModel activeClient) {
        this.activeClient = activeClient;
    }

    public HashMap<String, ClientModel> getClientModels() {
        return clientModels;
    }

    public void setClientModels(HashMap<String, ClientModel> clientModels) {
        this.clientModels = clientModels;
    }

    /**
     * Returns "" rather than null when there is no client, auth model or token. It reads the field
     * directly, so no client is created here.
     */
    public String getActiveAuthToken() {
        if(activeClient == null || activeClient.getAuthModel() == null) {
            return "";
        }

        return activeClient.getAuthModel().getAuthToken() == null ? "" : activeClient.getAuthModel().getAuthToken();
    }
}
