/*
 * Shows a member's purchase history as a paged list, built from a serialized data model passed in
 * the arguments bundle. onCreate builds the view model from that bundle and registers this
 * fragment as its loading listener. onCreateView wires the empty-state view, the loading views and
 * the list, whose adapter shares the model. onViewCreated starts the first load with
 * reloadAll(false). Later pages come from the scroll listener, which calls reloadAll(true) while
 * the model reports hasNext. Each reload refreshes the empty view and the list.
 */
package presentation.fragments.profile.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import java.io.Serializable
import models.view_models.profile.purchase.PurchaseHistoryMemberViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchaseHistoryMemberAdapter
import presentation.interfaces.FragmentLoadingListener
import presentation.views.PaginationScrollListener

class PurchaseHistoryMemberFragment : Fragment(), ToolbarBuilder, FragmentLoadingListener {

    companion object {

        /**
         * Bundle key for the serialized data model that the view model reads from the arguments.
         */
        const val DATA_MODEL_BUNDLE_KEY = "PURCHASE_HISTORY_MEMBER_DATA_MODEL"

        fun newInstance(dataModel: PurchaseHistoryMemberViewModel.Data): PurchaseHistoryMemberFragment =
                PurchaseHistoryMemberFragment().apply {
                    arguments = Bundle().apply {
                        // Throws ClassCastException at runtime if the Data instance does not
                        // implement Serializable.
                        putSerializable(DATA_MODEL_BUNDLE_KEY, dataModel as Serializable)  // <-- Cast value to object type.
                    }
                }
    }

    // -- Properties ---------------------------------------------------------------------------------------------------

    private lateinit var recyclerView: RecyclerView
    private lateinit var model: PurchaseHistoryMemberViewModel
    private lateinit var mActivity: MainActivity
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyTextView: TextView
    private lateinit var emptyView: View

    /**
     * Its overrides read model only when scrolling triggers them, so it can be created before
     * model is assigned in onCreate.
     */
    private var paginationScrollListener = object : PaginationScrollListener() {
        // Passes true here, whereas the first load in onViewCreated passes false.
        override fun fetchNextPage() = model.reloadAll(true)
        override fun hasNext() = model.hasNext
    }

    // -- Lifecycle Methods --------------------------------------------------------------------------------------------

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        // The model's isCharge flag picks which of the two titles is shown.
        build.setTitle(if (model.isCharge){
            R.string.purchase_history_member_title_for_charge
        } else {
            R.string.purchase_history_member_title
        })
        build.setBackButton(true)
    }

    override fun reloadViewOnly() {
        // Re-evaluated on every reload, so the empty message disappears again once items arrive.
        emptyView.visibility = if (model.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        // Runs the listener interface's own implementation before showing this fragment's progress
        // views.
        super.showLoadingIndicator()
        progressBarGroup.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE // Ensures the progressBar is visible.
        progressBar.animate()
    }

    override fun hideLoadingIndicator() {
        super.hideLoadingIndicator()
        progressBarGroup.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * Builds the view model from the data passed in via the Bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as MainActivity
        // Note the argument order here, activity first, which is the reverse of the detail
        // fragment's view model.
        model = PurchaseHistoryMemberViewModel(mActivity, arguments)
        model.fragmentListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchase_history_member, container, false).apply {
            emptyView = findViewById(R.id.emptyView)
            emptyTextView = emptyView.findViewById(R.id.emptyTextView)
            emptyTextView.setText(R.string.purchase_history_member_empty_text)
            progressBarGroup = findViewById(R.id.loading)
            progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)
            recyclerView = findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = PurchaseHistoryMemberAdapter(model, mActivity)
            // Added after the adapter so that paging fetches feed the same list the adapter draws.
            recyclerView.addOnScrollListener(paginationScrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.reloadAll(false) // After recyclerView has been set up.
    }
}
