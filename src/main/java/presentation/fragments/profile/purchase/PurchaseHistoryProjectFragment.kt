/*
 * Shows one project's purchase history as a paged list. The ids come from the arguments set by
 * newInstance. onCreate builds the view model from the host MainActivity and those arguments, then
 * registers the fragment as the model's fragmentListener. onCreateView wires the list to an
 * adapter over the same model and to a scroll listener that requests further pages. onViewCreated
 * starts the first load. The FragmentLoadingListener overrides refresh the list, the empty view
 * and the spinner, so they rely on onCreateView having assigned the view fields first.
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

import models.view_models.profile.purchase.PurchaseHistoryProjectViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchaseHistoryProjectAdapter
import presentation.interfaces.FragmentLoadingListener
import presentation.views.PaginationScrollListener

class PurchaseHistoryProjectFragment : Fragment(), ToolbarBuilder, FragmentLoadingListener {

    companion object {

        const val PROJECT_ID_BUNDLE_KEY = "PROJECT_ID"
        const val CHARGE_ACCOUNT_ID_BUNDLE_KEY = "CHARGE_ACCOUNT_ID"

        /**
         * Both ids are stored as strings under the companion keys, so the fragment only gets them
         * when it is created through this factory.
         */
        fun newInstance(chargeAccountId: String, projectId: String): PurchaseHistoryProjectFragment {
            return PurchaseHistoryProjectFragment().apply {

                arguments = Bundle().apply {
                    putString(PROJECT_ID_BUNDLE_KEY, projectId)
                    putString(CHARGE_ACCOUNT_ID_BUNDLE_KEY, chargeAccountId)
                }
            }
        }
    }


    private lateinit var mActivity: MainActivity

    /**
     * This is created with the fragment, but it only reads the lateinit model when scrolling
     * triggers it, which is after onCreate has assigned the model.
     */
    private val paginationScrollListener = object : PaginationScrollListener() {

        override fun fetchNextPage() {
            // This passes true, unlike the first load in onViewCreated, which relies on the
            // default argument.
            model.reloadAll(true)
        }

        // No further page is requested once the model reports hasNext as false.
        override fun hasNext() = model.hasNext
    }

    private lateinit var model: PurchaseHistoryProjectViewModel

    private lateinit var emptyView: View
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the fragment is hosted by anything other than MainActivity.
        mActivity = activity as MainActivity

        // The arguments are passed as they are and may be null if the fragment was not built with
        // newInstance.
        model = PurchaseHistoryProjectViewModel(mActivity, arguments)
        model.fragmentListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_purchase_history_project, container, false)

        emptyView = view.findViewById(R.id.emptyView)
        progressBarGroup = view.findViewById(R.id.loading)
        // The progress bar sits inside the loading group and uses an id from a separate library's
        // R class.
        progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PurchaseHistoryProjectAdapter(model, mActivity)
        recyclerView.addOnScrollListener(paginationScrollListener)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView, so the view fields that reloadViewOnly and the indicator
        // methods touch are already set.
        model.reloadAll()
    }

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        // The title string is formatted with the model's project number.
        build.setTitle(R.string.purchase_history_charge_account_project_purchase_title, model.projectNumber)
        build.setBackButton(true)
    }

    override fun reloadViewOnly() {
        // The empty view shows only when the model reports no rows. The whole list is redrawn
        // rather than individual items.
        emptyView.visibility = if (model.isEmpty) View.VISIBLE else View.GONE
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        // The interface's own implementation runs before the views are shown.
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
}
