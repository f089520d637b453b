/*
 * Process-wide singleton that holds a default GraphQL session and sends queries and mutations
 * through Apollo. Both send methods pick the session passed in or fall back to the default, store
 * the locale on it and enqueue the call. Results are delivered to the callback on a given Handler,
 * or on the main thread otherwise. CancelAllRequests() cancels whatever the default session's
 * OkHttp dispatcher is running.
 */
package graphQL;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloCallback;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.exception.ApolloException;

public class KCPGraphQLManager {

    /**
     * Volatile for the double-checked locking in getInstance().
     */
    private static volatile KCPGraphQLManager graphQLManager;

    private KCPGraphQLSession kcpSession;

    private KCPGraphQLManager() {
        // Refuses a second construction, for example by reflection, once the singleton exists.
        if (null != graphQLManager) {
            throw new RuntimeException("Use getInstance to access graphQLManager");
        }
    }

    public static KCPGraphQLManager getInstance()
    {
        if (graphQLManager == null) {
            synchronized (KCPGraphQLManager.class) {
                if (graphQLManager == null) {
                    //instance will be created at request time
                    graphQLManager = new KCPGraphQLManager();
                }
            }
        }
        return graphQLManager;
    }

    /**
     * Only the default session's client is cancelled; calls made through a per-call session on a
     * different OkHttpClient keep running.
     */
    public static void CancelAllRequests() {
        if (KCPGraphQLManager.getInstance().getSession() != null)
            KCPGraphQLManager.getInstance().getSession().getOkHttpClient().dispatcher().cancelAll();
    }

    public KCPGraphQLSession getSession() {
        return kcpSession;
    }

    public void setSession(KCPGraphQLSession kcpSession) {
        this.kcpSession = kcpSession;
    }

    public void sendRequest(@Nullable KCPGraphQLSession session,
                            String locale,
                            Query query,
                            @Nullable Handler threadHandler,
                            ApolloCall.Callback callback){
        // With no session at all, the failure is reported synchronously on the caller's thread,
        // not through the handler.
        if (session == null && kcpSession == null) {
            callback.onFailure(new ApolloException("GraphQL session cannot be null"));
        } else {
            // session can be null as it is optional - then session will be our global session default
            session = session != null ? session : kcpSession;
            // The locale is stored on the session, so it also stays in effect for later calls on
            // it; the interceptor reads it when each request goes out.
            session.setLocale(locale);
            // ApolloCallback.wrap posts each callback to the handler, so with no handler given the
            // results land on the main looper, where UI code can run.
            session.getApolloClient().query(query).enqueue(
                    ApolloCallback.wrap(callback, (threadHandler != null)
                            ? threadHandler
                            : new Handler(Looper.getMainLooper())));
        }
    }

    /**
     * Same session choice, locale handling and callback delivery as sendRequest, but sent with
     * mutate.
     */
    public void sendMutation( @Nullable KCPGraphQLSession session,
                              String locale,
                              Mutation mutation,
                              @Nullable Handler threadHandler,
                              ApolloCall.Callback callback){
        if (session == null && kcpSession == null) {
            callback.onFailure(new ApolloException("GraphQL session cannot be null"));
        } else {
            // session can be null as it is optional -then session will be our global session default
            session = session != null ? session : kcpSession;
            session.setLocale(locale);
            session.getApolloClient().mutate(mutation).enqueue(
                    ApolloCallback.wrap(callback, (threadHandler != null)
                            ? threadHandler
                            : new Handler(Looper.getMainLooper())));
        }
    }
}
