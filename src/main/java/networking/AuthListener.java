package networking;

/**
 * Told when an auth request (token fetch, password reset) has succeeded; failures go to the
 * request's Volley error listener.
 */
public interface AuthListener {
    void authSuccess();
}
