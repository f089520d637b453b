package networking;

/**
 * Told when a request that stores its result in Realm has finished.
 */
public interface RealmModelResponseListener {
    void objectFetchSuccess();

    void objectFetchFailed(String error);
}
