/*
 * Loads the web page named by the "page_url" intent extra into an EmbeddedBrowserFragment, with
 * "page_title" shown on the toolbar, and retries through the shared NetworkRetryManager while
 * there is no connection. onCreate registers a runnable that calls init, then runs the manager
 * only if the URL parses; otherwise the activity closes. On each pass, init sets up the toolbar
 * and then either reports success and adds the browser fragment, or asks the manager to retry with
 * a no-internet message. The fragment calls back through PagesLoadListener, which hides it behind
 * a progress bar while a page loads and shows it again when loading ends.
 */
package presentation.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenmetix.contractorrewards.R;

import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nullable;

import managers.NetworkRetryManager;

import presentation.fragments.EmbeddedBrowserFragment;
import presentation.interfaces.PagesLoadListener;

/**
 * Activity that shows a web page in an embedded browser fragment.
 */
public class ProfilePagesActivity extends BaseActivity implements PagesLoadListener {

    private String pageUrl;
    private String pageTitle = null;
    private FragmentManager fragmentManager;
    private ProgressBar pbProfilePages;

    @NonNull
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            init();
        }
    };

    @NonNull
    private NetworkRetryManager mRetryManager = NetworkRetryManager.Companion.getMain();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profie_pages);

        // Registration ties the retry work to this activity, and onDestroy removes it again.
        mRetryManager.register(mRetryRunnable, this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pageTitle = extras.getString("page_title");
            pageUrl = extras.getString("page_url");
        }

        // A string with no scheme prefix such as "http:" fails to parse, and the activity then
        // finishes without showing anything.
        if (isValidUrl(pageUrl)) {
            mRetryManager.run();
        } else {
            finish();
        }
    }

    /**
     * Check the URL passed is valid or not
     *
     * @param url page url
     * @return true if valid URL else false
     */
    private boolean isValidUrl(final String url) {
        try {
            // The parsed URL is thrown away; only whether parsing throws matters.
            new URL(url);
            return true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Initialize the views and widgets and show the page or show no internet error if not having any internet connection
     */
    private void init() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means no connection. A connection that is still being set up
        // counts as connected.
        boolean isConnected = (info != null && info.isConnectedOrConnecting());

        // toolBar
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_profile_pages);
        toolBar.setTitle(pageTitle);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // pbProfilePages and fragmentManager are only assigned on this branch, and the load
        // callbacks below depend on both being set.
        if (isConnected) {
            mRetryManager.succeed();
            pbProfilePages = (ProgressBar) findViewById(R.id.pb_profile_pages);

            fragmentManager = getSupportFragmentManager();
            // A recreated activity already holds the restored page fragment.
            if (fragmentManager.findFragmentById(R.id.fl_profile_pages) == null) {
                addFragment(EmbeddedBrowserFragment.newInstance(pageUrl));
            }
        } else {
            mRetryManager.forceRetry(getString(R.string.no_internet_web_view));
        }
    }

    /**
     * This method will add the input fragment to the current fragment view group
     *
     * @param fragment fragment to be added
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added without a back-stack entry, so back leaves the activity instead of
        // removing the page.
        fragmentTransaction.add(R.id.fl_profile_pages, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onPageLoadStarted(Fragment fragment) {
        pbProfilePages.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the hide go through even after the activity's state is
        // saved, instead of throwing, at the cost that the hide may not survive a restore.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onPageLoadFinished(Fragment fragment) {
        // Skipped once the activity is finishing, for example after goBackToMainPage, so that no
        // transaction is started on a closing activity.
        if (!isFinishing()) {
            pbProfilePages.setVisibility(View.GONE);
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void goBackToMainPage() {
        // Pops any back-stack entry first, then closes the activity.
        fragmentManager.popBackStack();
        finish();
    }

    @Override
    public void onDestroy() {
        // Removes the retry registration before the activity is torn down, so no retry can call
        // init afterwards.
        mRetryManager.remove();
        super.onDestroy();
    }
}
