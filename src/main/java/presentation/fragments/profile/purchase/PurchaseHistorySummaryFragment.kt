/*
 * Shows a summary of purchase history, filled from PurchaseHistorySummaryViewModel built on the
 * host MainActivity. After the views exist, onViewCreated sets the fragment as the model's
 * listener and draws whatever the model currently holds. It then shows the spinner and asks
 * PurchaseHistoryManager for the summary. When that request finishes, the spinner is hidden and
 * the fragment either reports an error or reloads the model a second time.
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

import managers.purchase.PurchaseHistoryManager

import models.view_models.profile.purchase.PurchaseHistorySummaryViewModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchaseHistorySummaryAdapter
import presentation.interfaces.FragmentLoadingListener

class PurchaseHistorySummaryFragment : Fragment(), ToolbarBuilder, FragmentLoadingListener {

    private lateinit var mActivity: MainActivity

    private lateinit var model: PurchaseHistorySummaryViewModel

    private lateinit var emptyView: View
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the hosting activity is not MainActivity.
        mActivity = activity as MainActivity

        model = PurchaseHistorySummaryViewModel(mActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_summary_purchase_history, container, false)

        progressBarGroup = view.findViewById(R.id.loading)
        progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)
        emptyView = view.findViewById(R.id.emptyView)
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter reads from the same model that reloadViewOnly checks for emptiness.
        recyclerView.adapter = PurchaseHistorySummaryAdapter(mActivity, model)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set here, after the views are bound, and before the first reload so any
        // callback from that reload can update them.
        model.listener = this

        model.reloadAll()

        showLoadingIndicator()
        // A non-null callback value counts as a failure and shows an auto-dismissing no-internet
        // message. A null value counts as success and triggers another reload.
        PurchaseHistoryManager.getPurchaseSummaryRequest {
            hideLoadingIndicator()

            if (it != null) mActivity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_purchase_history)
            else model.reloadAll()
        }
    }

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setTitle(R.string.purchase_summary_title)
        build.setBackButton(true)
    }

    override fun reloadViewOnly() {
        // The empty view shows only when the model reports no rows, and the adapter then redraws
        // every row.
        emptyView.visibility = if (model.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        super.showLoadingIndicator()

        progressBarGroup.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        // The spinner is made visible together with its surrounding group.
        progressBar.animate()
    }

    override fun hideLoadingIndicator() {
        super.hideLoadingIndicator()

        progressBarGroup.visibility = View.GONE
        progressBar.visibility = View.GONE
    }
}
