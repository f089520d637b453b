/*
 * Shows the user's purchase history in a paged RecyclerView with pull-to-refresh. Data is
 * requested through GraphQLContentManager, which reports back through objectFetchSuccess or
 * objectFetchFailed; on success populateDeals reads the Realm rows whose id is above the static
 * lastCreationID, copies them into historyResults and moves that marker forward. Scrolling near
 * the end asks for another page, a pull-to-refresh resets the marker and clears the list on its
 * next success, and NetworkRetryManager, registered in onCreate and removed in onDestroy, handles
 * retries while the list is empty.
 */
package presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmetix.contractorrewards.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import managers.GraphQLContentManager;
import managers.NetworkRetryManager;
import managers.UserProfile;

import models.realm.PurchaseHistoryRealmModel;

import networking.RealmModelResponseListener;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.adapters.PurchaseHistoryAdapter;
import presentation.views.PageScrolling;

/**
 * Fragment used for displaying the users purchase history
 */

public class PurchaseHistoryFragment extends Fragment implements
        RealmModelResponseListener, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Constants
     */
    public static final int SCROLLING_VISIBLE_THRESHOLD = 5;
    /**
     * Strings
     * mId parameter passed to newInstance
     */
    private String mId = "";
    // Last creation ID of any Realm object used for marking what objects have been displayed.
    public static int lastCreationID;
    /**
     * Adapters
     */
    private PurchaseHistoryAdapter purchaseHistoryAdapter;
    /**
     * Realm
     */
    private Realm realm;
    //Checks the status of the current refresh load
    private boolean refreshing = false;
    /**
     * Array Objects
     */
    private ArrayList<PurchaseHistoryRealmModel> historyResults;
    /**
     * List Objects
     */
    private SwipeRefreshLayout lSwipeRefresh;
    /**
     * Scroll attributes
     */
    private PageScrolling scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // instantiate Realm object in this thread
        realm = Realm.getDefaultInstance();

        // The retry manager field is already set here because field initializers run at
        // construction, ahead of onCreate, even though it is declared at the end of the class.
        mRetryManager.register(mRetryRunnable, (BaseActivity) getActivity());
        mRetryManager.run();
    }

    @Override
    public void onDestroy()
    {
        // Closes the Realm opened in onCreate and removes the retry registration made there.
        realm.close();
        mRetryManager.remove();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_purchase_history, container, false);

        RecyclerView lvPurchaseHistory = (RecyclerView) v.findViewById(R.id.fragment_purchase_history_recycler_view);

        lvPurchaseHistory.setHasFixedSize(true);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity().getApplicationContext());

        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        lvPurchaseHistory.setLayoutManager(linearLayout);

        // The adapter holds this list, so populateDeals and the refresh path change it in place;
        // the adapter's third argument is true when the requested id equals the stored user
        // profile's id.
        historyResults = new ArrayList<>();

        /* Custom adapter */
        purchaseHistoryAdapter = new PurchaseHistoryAdapter(getActivity(), historyResults,
                UserProfile.fetchUser(realm).getId().equals(mId));

        // getDimension returns pixels as a float, which are cut to whole pixels for the item
        // decoration.
        int padding_bottom = (int) getResources().getDimension(R.dimen.purchase_history_list_padding_bottom);
        int padding_top = (int) getResources().getDimension(R.dimen.purchase_history_list_padding_top);
        lSwipeRefresh = v.findViewById(R.id.purchase_history_swipe_refresh_layout);
        lSwipeRefresh.setOnRefreshListener(this);
        // The spinner shows from the start and is turned off by a successful fetch, or by a failed
        // one when rows are already listed.
        lSwipeRefresh.setRefreshing(true);

        lvPurchaseHistory.addItemDecoration(new PurchaseHistoryAdapter.PurchaseHistoryItemDecoration(padding_top, padding_bottom));
        lvPurchaseHistory.setAdapter(purchaseHistoryAdapter);

        // Once the user scrolls to within five items of the end, onLoadMore asks for the next page
        // with refresh false; the getActivity check skips the request after the fragment has left
        // its activity.
        scrollListener = new PageScrolling(linearLayout, SCROLLING_VISIBLE_THRESHOLD)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount)
            {
                if (getActivity() != null)
                {
                    GraphQLContentManager.fetchPurchaseHistory(PurchaseHistoryFragment.this, false, mId);
                }
            }
        };

        lvPurchaseHistory.addOnScrollListener(scrollListener);


        return v;
    }

    /**
     * populates the deals received from Realm
     */
    public void populateDeals()
    {
        // instantiate Realm object for repeated queries from this thread
        Realm realm = Realm.getDefaultInstance();

        // Only rows with an id greater than lastCreationID are read, so rows already added to
        // historyResults are not added again.
        RealmResults<PurchaseHistoryRealmModel> results = realm.where(PurchaseHistoryRealmModel.class).
                greaterThan("id", lastCreationID).findAll();

        if (!realm.isClosed())
        {
            realm.close();
        }

        if (results != null)
        {
            // add a realm object to an array list
            for (PurchaseHistoryRealmModel ph : results)
            {
                // Each row is copied into a new model object before it goes into the list.
                PurchaseHistoryRealmModel purchaseHistoryRealmModel = new PurchaseHistoryRealmModel(ph);
                historyResults.add(purchaseHistoryRealmModel);
            }
            
            // append quantity of new offers to size of deal list received
            if(historyResults.size() > 0)
            {
                // The marker grows by the number of rows just read: from 0 with 10 new rows it
                // becomes 10, and the next query asks for ids above 10.
                lastCreationID += results.size();
            }

            purchaseHistoryAdapter.fetchingDone();
        }
    }

    //Initiates new instance of purchase fragment
    public static PurchaseHistoryFragment newInstance(String id)
    {

        PurchaseHistoryFragment phf = new PurchaseHistoryFragment();

        phf.mId = id;

        return phf;
    }

    @Override
    public void onRefresh() {
        if (isAdded()) {
            // Resetting the static marker to 0 makes the next populateDeals reread every stored
            // row, and refreshing tells objectFetchSuccess to clear the list first so those rows
            // are not doubled.
            lastCreationID = 0;
            refreshing = true;
            lSwipeRefresh.setRefreshing(true);
            GraphQLContentManager.fetchPurchaseHistory(this, true, this.mId);
        }
    }

    @Override
    public void objectFetchSuccess() {
        // The success is reported to the retry manager before the isAdded check, so it is recorded
        // even after the fragment has left its activity.
        mRetryManager.succeed();
        if (isAdded()) {
            // The old rows are cleared only now, once fresh data has arrived, so they stay visible
            // during the refresh.
            if (refreshing) {
                //Clear flags before populating
                scrollListener.resetProperties();
                historyResults.clear();
                refreshing = false;
            }
            lSwipeRefresh.setRefreshing(false);
            populateDeals();
        }
    }

    @Override
    public void objectFetchFailed(String s) {
        if (isAdded()) {
            //Call retry manager if there is no purchase history stored
            if (historyResults.size() == 0) {
                if (getContext() != null) {
                    mRetryManager.retry(getContext(), getContext().getString(R.string.no_internet_fetch_purchase_history));
                }
            } else {
                //Populate pre-existing data
                lSwipeRefresh.setRefreshing(false);
                populateDeals();
            }
        }
    }

    private NetworkRetryManager mRetryManager = NetworkRetryManager.Companion.getMain();

    /**
     * Fetching only when historyResults is empty keeps a retry from reloading rows that are
     * already on screen.
     */
    @NonNull
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            if (historyResults.size() == 0) {
                GraphQLContentManager.fetchPurchaseHistory(PurchaseHistoryFragment.this, true, mId);
            }
        }
    };
}
