/*
 * Shows the detail list for one invoice, whose id travels to this fragment in its arguments
 * bundle. onCreate builds the view model from those arguments and the hosting MainActivity.
 * onCreateView inflates the layout and wires the list to an adapter that shares the same model.
 * onViewCreated then registers the fragment as the model's loading listener and starts the load.
 * The model drives the screen through the toolbar, reload and loading-indicator methods, so the
 * model must exist before setToolbar or view creation run.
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
import models.view_models.profile.purchase.PurchaseHistoryDetailViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchaseHistoryDetailAdapter
import presentation.interfaces.FragmentLoadingListener

class PurchaseHistoryDetailFragment : Fragment(), ToolbarBuilder, FragmentLoadingListener {

    companion object {

        /**
         * Bundle key for the invoice id; the view model receives the whole arguments bundle rather
         * than the id itself.
         */
        const val INVOICE_ID_BUNDLE_KEY = "INVOICE_ID"

        fun newInstance(invoiceId: String): PurchaseHistoryDetailFragment =
                PurchaseHistoryDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString(INVOICE_ID_BUNDLE_KEY, invoiceId)
                    }
                }
    }

    // -- Properties ---------------------------------------------------------------------------------------------------

    private lateinit var recyclerView: RecyclerView
    private lateinit var model: PurchaseHistoryDetailViewModel
    private lateinit var mActivity: MainActivity
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar

    // -- Lifecycle Methods --------------------------------------------------------------------------------------------

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        // The title resource comes from the model, so this relies on onCreate having already built
        // it.
        build.setTitle(model.titleId)
        build.setBackButton(true)
    }

    override fun reloadViewOnly() {
        // Does nothing if no adapter is attached yet; the adapter reads the shared model, so
        // notifying it redraws every row from the current data.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        progressBarGroup.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE // Ensures the progressBar is visible.
        progressBar.animate()
    }

    override fun hideLoadingIndicator() {
        progressBarGroup.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = activity as MainActivity
        model = PurchaseHistoryDetailViewModel(arguments, mActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchase_history_detail, container, false).apply {
            progressBarGroup = findViewById(R.id.loading)
            // The bar is looked up inside the loading group using another module's resource ids,
            // so both layouts must keep these ids.
            progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)
            recyclerView = findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = PurchaseHistoryDetailAdapter(mActivity, model)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here rather than in onCreate, so that model callbacks touching views only
        // arrive once the views exist.
        model.fragmentListener = this
        model.reloadAll() // After recyclerView has been set up.
    }
}
