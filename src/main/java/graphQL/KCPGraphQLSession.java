/*
 * Holds the connection settings for one GraphQL endpoint and lazily builds the OkHttpClient and
 * ApolloClient that use them. The class is also an OkHttp network interceptor that stamps every
 * request with a bearer Authorization header and an accept-language header. baseURL and the cache
 * factory are read only when the ApolloClient is first built, while token and locale are read
 * again for each request. Adapters turn the custom scalars into raw values or HashMaps.
 */
package graphQL;

import androidx.annotation.Nullable;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.cache.normalized.NormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmetix.type.CustomType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KCPGraphQLSession implements Interceptor {
    /**
     * The bearer prefix ends with a space, so the header value reads "Bearer " followed by the
     * token.
     */
    private static final String AUTH_HEADER_KEY = "Authorization", AUTH_HEADER_BEARER_KEY = "Bearer ", LOCALE_KEY = "accept-language";
    private String baseURL = "", token = "", locale = "en-CA";
    /**
     * Built once on the first getApolloClient() call and reused afterwards.
     */
    private ApolloClient apolloClient;
    /**
     * Apollo 1.0 reads a custom scalar only through an adapter. Date, Time, UtcDatetime and
     * Decimal keep the raw JSON value (a String or a Number).
     */
    private static final CustomTypeAdapter<Object> PASS_THROUGH = new CustomTypeAdapter<Object>() {
        @Override
        public Object decode(CustomTypeValue value) {
            // Hands back the JSON value untouched, so callers get a String or a Number and must
            // cast it themselves.
            return value.value;
        }

        @Override
        public CustomTypeValue encode(Object value) {
            return CustomTypeValue.fromRawValue(value);
        }
    };
    /**
     * A Map scalar arrives as JSON text (or a Map) and is handed on as a HashMap, which the
     * callers cast.
     */
    private static final CustomTypeAdapter<Object> MAP = new CustomTypeAdapter<Object>() {
        @Override
        public Object decode(CustomTypeValue value) {
            // A Map value is copied into a new HashMap. Anything else is parsed from its text by
            // Gson, which gives untyped numbers as Double.
            if (value.value instanceof Map)
                return new HashMap<>((Map<?, ?>) value.value);
            return new Gson().fromJson(value.value.toString(), new TypeToken<HashMap<String, Object>>() {
            }.getType());
        }

        @SuppressWarnings("unchecked")
        @Override
        public CustomTypeValue encode(Object value) {
            // Only a Map can be encoded; any other value throws ClassCastException here.
            return new CustomTypeValue.GraphQLJson((Map<String, Object>) value);
        }
    };
    private NormalizedCacheFactory cacheFactory;
    /// One OkHttpClient instance should be created and used for your entire app
    private OkHttpClient okHttpClient;

    /**
     * Without an OkHttpClient, getOkHttpClient() builds one with this session as its interceptor.
     * A client supplied here is used as is, so it sends these headers only if its builder added
     * this session.
     */
    public KCPGraphQLSession(@Nullable NormalizedCacheFactory cacheFactory,
                             String baseURL,
                             @Nullable OkHttpClient okHttpClient,
                             String token) {
        this.cacheFactory = cacheFactory;
        this.baseURL = baseURL;
        this.okHttpClient = okHttpClient;
        this.token = token;
    }

    /**
     * Has no effect on an ApolloClient that was already built, because that client keeps the
     * OkHttpClient it was given.
     */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }


    public ApolloClient getApolloClient() {
        // baseURL, the OkHttpClient and cacheFactory are captured here once; later setBaseURL or
        // setCacheFactory calls apply only after setApolloClient(null) forces a rebuild.
        if (apolloClient == null) {
            ApolloClient.Builder builder = ApolloClient.builder()
                    .serverUrl(baseURL)
                    .okHttpClient(getOkHttpClient())
                    .addCustomTypeAdapter(CustomType.DATE, PASS_THROUGH)
                    .addCustomTypeAdapter(CustomType.TIME, PASS_THROUGH)
                    .addCustomTypeAdapter(CustomType.UTCDATETIME, PASS_THROUGH)
                    .addCustomTypeAdapter(CustomType.DECIMAL, PASS_THROUGH)
                    .addCustomTypeAdapter(CustomType.MAP, MAP);
            // Only a factory given to the constructor or setCacheFactory makes a normalized cache;
            // without one every query goes to the network.
            if (cacheFactory != null)
                builder.normalizedCache(cacheFactory);
            apolloClient = builder.build();
        }
        return apolloClient;
    }

    public OkHttpClient getOkHttpClient() {
        // The client created here adds this session as a network interceptor, so each request
        // passes through intercept().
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

    /**
     * Takes effect on the next request without rebuilding, because intercept() reads the field
     * each time.
     */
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

    @Override
    public Response intercept(Chain chain) throws IOException {
        {
            String token_value = AUTH_HEADER_BEARER_KEY + token;
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request is sent alongside these.
            Request request = chain.request().newBuilder()
                    .addHeader(AUTH_HEADER_KEY, token_value)
                    .addHeader(LOCALE_KEY, locale)
                    .build();
            Response response = chain.proceed(request);
            return response;
        }
    }
}
