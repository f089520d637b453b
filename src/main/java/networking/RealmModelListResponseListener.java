package networking;

/**
 * Told when a request that stores a list of models in Realm has finished.
 */
public interface RealmModelListResponseListener {
    void modelsFetched();

    void modelsFetchFailed(String errorMessage);
}
