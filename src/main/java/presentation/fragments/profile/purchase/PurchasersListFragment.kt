/*
 * Shows a paged list of purchasers in a RecyclerView, driven by a PurchasersListViewModel built
 * from the hosting MainActivity and the fragment arguments. The fragment registers itself as the
 * model's fragmentListener, so the model can call reloadViewOnly and the loading-indicator methods
 * back on it. onCreate must run before onCreateView, because the adapter and the scroll listener
 * both read the model. The first page is requested from onViewCreated, and later pages are
 * requested by the scroll listener.
 */
package presentation.fragments.profile.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import models.view_models.profile.purchase.PurchasersListViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchasersListAdapter
import presentation.interfaces.FragmentLoadingListener
import presentation.views.PaginationScrollListener

class PurchasersListFragment : Fragment(), ToolbarBuilder, FragmentLoadingListener {

    private lateinit var mActivity: MainActivity
    private lateinit var model: PurchasersListViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar

    /**
     * The model is read only when a scroll event fires, which is after onCreate, so creating this
     * object before model is initialized is fine.
     */
    private val paginationScrollListener = object : PaginationScrollListener() {
        override fun hasNext() = model.getHasNext()
        override fun fetchNextPage() {
            // Pagination passes true, while the first load in onViewCreated passes false.
            model.reloadAll(true)
        }
    }

    /**
     * Shows the toolbar with the purchasers title and a back button.
     */
    override fun setToolbar(build: ToolbarManager.Edit) = build.run {
        setVisible(true)
        setTitle(R.string.purchase_history_purchasers_title)
        setBackButton(true)
    }

    /**
     * Redraws rows from the model's current data without loading anything.
     */
    override fun reloadViewOnly() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        // The interface's own behaviour runs first, then this fragment's overlay is shown.
        super.showLoadingIndicator()
        progressBarGroup.visibility = View.VISIBLE
        progressBar.run {
            visibility = View.VISIBLE
            animate()
        }
    }

    override fun hideLoadingIndicator() {
        super.hideLoadingIndicator()
        progressBarGroup.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mActivity = activity as MainActivity
        // Passing arguments lets the model read the Data stored by newInstance.
        model = PurchasersListViewModel(mActivity, arguments)
        model.fragmentListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_purchasers_list, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        progressBarGroup = view.findViewById(R.id.loading)
        // The progress bar is looked up inside the loading group, using the id from the kcpui R
        // class.
        progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PurchasersListAdapter(model, mActivity)
        recyclerView.addOnScrollListener(paginationScrollListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.reloadAll(false)
    }

    companion object {
        const val DATA_MODEL_BUNDLE_KEY = "PURCHASERS_LIST_VIEW_MODEL_DATA"

        /**
         * Stores dataModel as a Serializable under DATA_MODEL_BUNDLE_KEY, where onCreate hands it
         * to the model through arguments.
         */
        fun newInstance(dataModel: PurchasersListViewModel.Data): PurchasersListFragment {
            val newFragment = PurchasersListFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATA_MODEL_BUNDLE_KEY, dataModel)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
