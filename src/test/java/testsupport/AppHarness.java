package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a member does, against the back-end stand-in (stubs/backend) run in its own
 * process on a loopback port; the app is pointed at it through the api.url setting.
 */
public final class AppHarness {
    public static final String MANAGER = "manager@example.com";
    public static final String MEMBER = "member@example.com";
    public static final String FORCED_CHANGE = "forced@example.com";
    public static final String PASSWORD = "Password1!";

    private static Process server;
    private static String baseUrl;

    private AppHarness() {}

    /** Starts the stand-in once per test JVM, resets its data to the seed, sets api.url. */
    public static synchronized String backend() {
        try {
            if (server == null) {
                String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
                server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                        "backend.BackendServer", "0").redirectErrorStream(true).start();
                BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = out.readLine()) != null && !line.startsWith("listening on ")) { }
                if (line == null) throw new IllegalStateException("back-end stand-in did not start");
                baseUrl = "http://127.0.0.1:" + line.substring("listening on ".length()).trim();
                Process p = server;
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (Exception ignored) { } });
                drain.setDaemon(true);
                drain.start();
            }
            HttpURLConnection reset = (HttpURLConnection) new URL(baseUrl + "/__reset").openConnection();
            reset.setRequestMethod("POST");
            reset.getResponseCode();
            reset.disconnect();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.url", baseUrl);
        clearLocalData();
        return baseUrl;
    }

    /**
     * Lets the GraphQL requests still running end and runs their answers, for a test's end: left
     * running, they answer into the next test, on its emptied data.
     */
    public static void settle() {
        graphQL.KCPGraphQLSession session = graphQL.KCPGraphQLManager.getInstance().getSession();
        if (session == null) return;
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            try { Thread.sleep(30); } catch (InterruptedException e) { break; }
            quiet = session.getOkHttpClient().dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            idle();
        }
    }

    /** The Realm stand-in keeps one store for the whole test JVM: each start begins with none. */
    private static void clearLocalData() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Class<? extends io.realm.RealmModel> c : realm.getConfiguration().getRealmObjectClasses()) realm.delete(c);
        realm.commitTransaction();
        realm.close();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's launcher, as a tap on the app's icon does. */
    public static Activity launch() {
        backend();
        return Robolectric.buildActivity(presentation.activities.LaunchActivity.class).setup().get();
    }

    /** Builds and shows the activity the app started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        if (!expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Builds and shows the activity the app started last, whichever it is. */
    public static Activity next() {
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            return next(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the login screen (onboarding already seen) and returns the main screen. */
    public static presentation.activities.main.MainActivity signIn(String email, String password) {
        backend();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("onboarding_displayed", true).commit();
        Activity login = launch();
        if (!(login instanceof presentation.activities.LoginActivity))
            login = next(presentation.activities.LoginActivity.class);
        Activity screen = login;
        type(screen, "et_login_fragment_email", email);
        type(screen, "et_login_fragment_password", password);
        click(screen, "bt_login_fragment_login");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(presentation.activities.main.MainActivity.class);
    }

    public static int id(String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        if (id == 0) throw new AssertionError("no id " + name);
        return id;
    }

    public static <V extends View> V view(Activity activity, String idName) {
        idle();
        V v = activity.findViewById(id(idName));
        if (v == null) throw new AssertionError("no view " + idName + " on screen");
        return v;
    }

    public static void type(Activity activity, String idName, String text) {
        EditText field = view(activity, idName);
        field.setText(text);
        idle();
    }

    public static void click(Activity activity, String idName) {
        View v = view(activity, idName);
        if (!v.performClick()) throw new AssertionError(idName + " did not take the click");
        idle();
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and the network threads run until the condition holds (15 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The first shown view under root that carries exactly this text, or null. */
    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** True when a shown view carries exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return screen(activity).contains("\n" + text + "\n");
    }

    /** The texts of the shown views, one a line, and the ids of what can be tapped. */
    public static String screen(Activity activity) {
        idle();
        StringBuilder sb = new StringBuilder("\n");
        dump(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v.isClickable() && v.getId() != View.NO_ID) {
            try {
                sb.append("[tap: ").append(v.getResources().getResourceEntryName(v.getId())).append("]\n");
            } catch (Exception ignored) { }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb);
        }
    }
}
