/*
 * Fetches the detail of one purchase and lists its items in a RecyclerView. In onCreate the retry
 * runnable is registered with NetworkRetryManager.main and run at once, which calls
 * GraphQLContentManager.fetchPurchaseDetail. The outcome arrives through the
 * RealmModelResponseListener callbacks: on success the retry manager is told it succeeded and a
 * view model is built from the Realm record, and on failure it is asked to retry. onDestroy
 * removes the registration.
 */
package presentation.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import managers.GraphQLContentManager
import managers.NetworkRetryManager

import models.realm.PurchaseHistoryDetailRealmModel
import models.view_models.PurchaseDetailViewModel

import networking.RealmModelResponseListener

import presentation.activities.BaseActivity
import presentation.activities.PurchaseHistoryActivity
import presentation.adapters.PurchaseDetailAdapter

class PurchaseDetailFragment : Fragment(), RealmModelResponseListener {
    /**
     * Lateinit and assigned only in newInstance, so a fragment not built there fails when a fetch
     * succeeds.
     */
    private lateinit var mHistoryType: PurchaseHistoryActivity.HistoryType
    private var mViewModel: PurchaseDetailViewModel? = null
    private var mPurchaseId: String = ""
    private val mRetryRunnable =
        Runnable { fetchPurchaseDetail() }
    /**
     * Created with the fragment rather than in onViewCreated, so a fetch that completes before the
     * view exists can still load data into it, and the RecyclerView picks that data up once
     * attached.
     */
    private val mRecyclerAdapter =
        PurchaseDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The host activity must be a BaseActivity, or this cast throws.
        NetworkRetryManager.main.register(mRetryRunnable, activity as BaseActivity)
        NetworkRetryManager.main.run()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_purchase_items)
        recyclerView.layoutManager =
            LinearLayoutManager(activity)
        recyclerView.adapter = mRecyclerAdapter
    }

    private fun fetchPurchaseDetail() {
        GraphQLContentManager.fetchPurchaseDetail(this, mPurchaseId)
    }

    override fun onDestroy() {
        NetworkRetryManager.main.remove()
        super.onDestroy()
    }

    override fun objectFetchSuccess() {
        NetworkRetryManager.main.succeed()
        // Reads the purchase from Realm by mPurchaseId, so the view shows whatever record is
        // stored under that key once the fetch reports success.
        mViewModel = PurchaseDetailViewModel(
            context,
            mHistoryType,
            PurchaseHistoryDetailRealmModel.fetchByPrimaryKeyFromRealm(
                mPurchaseId
            )
        )
        updateView()
    }

    /**
     * failMessage is ignored. If the fragment has no context, for example while detached, no retry
     * is requested.
     */
    override fun objectFetchFailed(failMessage: String?) {
        context?.apply {
            NetworkRetryManager.main.retry(
                this,
                getString(
                    R.string.no_internet_fetch_purchase_history
                )
            )
        }
    }

    private fun updateView() {
        val viewModel = mViewModel
        // mViewModel is null only until the first successful fetch.
        if (viewModel != null) {
            mRecyclerAdapter.reloadData(viewModel)
        } else Log.e(
            TAG,
            "Cannot find view model when update the view. Did you call update view before fetch object from realm database?"
        )
    }

    companion object {
        const val TAG = "PurchaseDetailFragment"
        fun newInstance(
            id: String,
            historyType: PurchaseHistoryActivity.HistoryType
        ): PurchaseDetailFragment {
            val fragment =
                PurchaseDetailFragment()
            // The ID and history type are set directly on the instance, not through the arguments
            // Bundle.
            fragment.mPurchaseId = id
            fragment.mHistoryType = historyType
            return fragment
        }
    }
}
