/*
 * Shows one charge account's detail as a paged RecyclerView, driven by a view model keyed on an
 * account id read from the fragment arguments. `newInstance` stores the id, `onCreate` reads it
 * and builds the model, and `onCreateView` wires the list, adapter and scroll listener.
 * `onViewCreated` loads the first page; later pages load as the user scrolls. The adapter and the
 * scroll listener share the same model, so each fetched page is visible to the adapter after a
 * full refresh.
 */
package presentation.fragments.profile.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.charge.ProfileChargeAccountDetailViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.ProfileChargeAccountDetailAdapter
import presentation.views.PaginationScrollListener

import utilities.LogUtils

/**
 * Also supplies the toolbar setup: title, visible, with a back button.
 */
class ProfileChargeAccountDetailFragment : Fragment(), ToolbarBuilder {
    private lateinit var mActivity: MainActivity
    private var accountId = ""

    private lateinit var model: ProfileChargeAccountDetailViewModel

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setTitle(R.string.tv_charge_account_detail_title)
        build.setVisible(true)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `mActivity` is only set for a MainActivity host, and the model built below reads it, so
        // this fragment needs that host.
        if (activity is MainActivity) mActivity = activity as MainActivity

        // A missing id is logged and replaced by an empty string rather than aborting, so the
        // model is still built.
        accountId = arguments?.getString(ACCOUNT_ID_BUNDLE_KEY) ?: run {
            LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot found account id from the bundle. The account id has to be provided in order to present this fragment. Please use newInstance function to construct the fragment instead of the constructor.")
            ""
        }

        model = ProfileChargeAccountDetailViewModel(mActivity, accountId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile_charge_account_detail, container, false)
        layoutManager = LinearLayoutManager(context)

        progressBar = root.findViewById(R.id.pb_loading)
        recyclerView = root.findViewById(R.id.rv_profile_charge_account_detail)
        recyclerView.layoutManager = layoutManager
        // The adapter and the scroll listener receive the same model instance, so the adapter
        // reads the pages the listener fetches.
        recyclerView.adapter = ProfileChargeAccountDetailAdapter(mActivity, model)
        recyclerView.addOnScrollListener(mOnScrollListener)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the first page directly, because no scroll event fires before the list has
        // content.
        mOnScrollListener.fetchNextPage()
    }


    /**
     * Pagination scroller for RecyclerView loading
     */
    private val mOnScrollListener: PaginationScrollListener = object: PaginationScrollListener() {

        // Needs `progressBar` and `recyclerView`, which are lateinit, so it may only run after
        // `onCreateView`.
        override fun fetchNextPage() {
            progressBar.visibility = View.VISIBLE
            progressBar.animate()
            // A non-null callback value signals failure; the bar is hidden and the adapter
            // refreshed in both cases.
            model.fetchNextPage {
                progressBar.visibility = View.GONE
                if(it != null) LogUtils.p(LogUtils.Level.E, TAG, "Cannot fetch next page for charge account projects.")
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        // The listener asks this before fetching; it defers to the model's `hasNext` flag.
        override fun hasNext(): Boolean {
            return model.hasNext
        }
    }

    companion object {
        const val TAG = "ProfileChargeAccDetail"
        const val ACCOUNT_ID_BUNDLE_KEY = "ACCOUNT_ID_BUNDLE_KEY"

        /**
         * Storing the id in the arguments keeps it with the fragment, so `onCreate` can read it
         * after the framework recreates the fragment.
         */
        fun newInstance(accountId: String): ProfileChargeAccountDetailFragment {
            return ProfileChargeAccountDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCOUNT_ID_BUNDLE_KEY, accountId)
                }
            }
        }
    }
}
