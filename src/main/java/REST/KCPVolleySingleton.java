package REST;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/*
 *   Holds the one Volley request queue every REST request is added to. The app's start-up creates
 *   it with getSharedInstance(Context); callers afterwards use getSharedInstance().
 */
public class KCPVolleySingleton {

    private static KCPVolleySingleton sharedInstance;

    public final RequestQueue mRequestQueue;

    private KCPVolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Creates the shared queue on the first call, bound to the application context.
     */
    public static synchronized KCPVolleySingleton getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new KCPVolleySingleton(context);
        }
        return sharedInstance;
    }

    public static synchronized KCPVolleySingleton getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Cancels every request still waiting in the shared queue.
     */
    public void cancelAll() {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
