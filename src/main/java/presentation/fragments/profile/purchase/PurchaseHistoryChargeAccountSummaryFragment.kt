/*
 * Shows the charge account summary for one account ID as a paged list. newInstance puts the ID
 * into the arguments, and onCreate hands the whole arguments bundle to
 * PurchaseHistoryChargeAccountSummaryViewModel instead of reading it here. onCreate also sets this
 * fragment as the model's fragmentListener. onCreateView binds the RecyclerView to an adapter over
 * the same model and adds a pagination scroll listener. onViewCreated starts the first load with
 * reloadAll(false), and scrolling requests further pages with reloadAll(true).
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

import models.view_models.profile.purchase.PurchaseHistoryChargeAccountSummaryViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchaseHistoryChargeAccountSummaryAdapter
import presentation.interfaces.FragmentLoadingListener
import presentation.views.PaginationScrollListener

class PurchaseHistoryChargeAccountSummaryFragment: Fragment(), ToolbarBuilder, FragmentLoadingListener {
    companion object {
        const val ID_BUNDLE_KEY = "CHARGE_ACCOUNT_ID"

        /**
         * The ID is stored under ID_BUNDLE_KEY; the fragment itself never reads it and only
         * forwards the bundle to the model.
         */
        fun newInstance(id: String): PurchaseHistoryChargeAccountSummaryFragment {
            return PurchaseHistoryChargeAccountSummaryFragment().apply {
                arguments = Bundle().also { it.putString(ID_BUNDLE_KEY, id) }
            }
        }
    }

    private lateinit var mActivity: MainActivity
    private lateinit var model: PurchaseHistoryChargeAccountSummaryViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar

    /**
     * fetchNextPage requests the next page with reloadAll(true) and hasNext reports the model's
     * flag; both reach the lateinit model, which is set in onCreate.
     */
    private var paginationScrollListener = object: PaginationScrollListener() {
        override fun fetchNextPage() {
            model.reloadAll(true)
        }

        override fun hasNext(): Boolean {
            return model.hasNext
        }

    }

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setBackButton(true)
        build.setTitle(R.string.purchase_history_charge_account_summary_title)
    }

    override fun reloadViewOnly() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Runs the FragmentLoadingListener default first, then shows the local progress views, which
     * exist only after onCreateView.
     */
    override fun showLoadingIndicator() {
        super.showLoadingIndicator()
        progressBarGroup.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        progressBar.animate()
    }

    override fun hideLoadingIndicator() {
        super.hideLoadingIndicator()
        progressBarGroup.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mActivity = (activity as MainActivity)
        // arguments is null if the fragment was built without newInstance; the model receives it
        // as is.
        model = PurchaseHistoryChargeAccountSummaryViewModel(mActivity, arguments)
        model.fragmentListener = this
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_history_charge_account_summary, container, false).also {
            progressBarGroup = it.findViewById(R.id.loading)
            progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)
            recyclerView = it.findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = PurchaseHistoryChargeAccountSummaryAdapter(model, mActivity)
            recyclerView.addOnScrollListener(paginationScrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First page request, made once the views and adapter from onCreateView are in place.
        model.reloadAll(false)
    }
}
