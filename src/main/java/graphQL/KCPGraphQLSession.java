package graphQL;

import androidx.annotation.Nullable;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.cache.normalized.NormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the Apollo and OkHttp clients plus token and locale. It is also the network interceptor
 * that adds both headers.
 */
public class KCPGraphQLSession implements Interceptor {
    private static final String AUTH_HEADER_KEY = "Authorization", AUTH_HEADER_BEARER_KEY = "Bearer ", LOCALE_KEY = "accept-language";
    /**
     * The locale stays en-CA until setLocale is called.
     */
    private String baseURL = "", token = "", locale = "en-CA";
    private ApolloClient apolloClient;
    private NormalizedCacheFactory cacheFactory;
    /// One OkHttpClient instance should be created and used for your entire app
    private OkHttpClient okHttpClient;

    public KCPGraphQLSession(@Nullable NormalizedCacheFactory cacheFactory,
                             String baseURL,
                             @Nullable OkHttpClient okHttpClient,
                             String token) {
        this.cacheFactory = cacheFactory;
        this.baseURL = baseURL;
        this.okHttpClient = okHttpClient;
        this.token = token;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }


    /**
     * Built once, on first use. Later calls to setBaseURL or setOkHttpClient do not affect it
     * unless setApolloClient replaces it.
     */
    public ApolloClient getApolloClient() {
        if (apolloClient == null)
            apolloClient = ApolloClient.builder()
                    .serverUrl(baseURL)
                    .okHttpClient(getOkHttpClient())
                    .build();
        return apolloClient;
    }

    /**
     * The interceptor is attached only when this class builds the client. An OkHttpClient passed
     * in gets no auth or locale headers from this class.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(this)
                    .build();
        return okHttpClient;
    }

    public void setApolloClient(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCacheFactory(NormalizedCacheFactory cacheFactory) {
        this.cacheFactory = cacheFactory;
    }

    public String getToken() {
        return token;
    }

    private NormalizedCacheFactory getCacheFactory() {
        if (cacheFactory == null)
            cacheFactory = new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION);
        return cacheFactory;
    }

    /**
     * The token and locale are read for each request, so setToken and setLocale take effect on the
     * next request without rebuilding either client.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        {
            String token_value = AUTH_HEADER_BEARER_KEY + token;
            // addHeader appends rather than replaces, so a request already carrying these headers
            // ends up with two values.
            Request request = chain.request().newBuilder()
                    .addHeader(AUTH_HEADER_KEY, token_value)
                    .addHeader(LOCALE_KEY, locale)
                    .build();
            Response response = chain.proceed(request);
            return response;
        }
    }
}
