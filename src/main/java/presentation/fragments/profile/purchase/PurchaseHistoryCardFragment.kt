/*
 * Shows the purchase history of one card type as a paged list. newInstance stores the CardType in
 * the arguments. onCreate reads it back, builds a PurchaseHistoryCardViewModel and registers this
 * fragment as that model's loading listener. onCreateView then wires a RecyclerView to an adapter
 * over the same model, plus a pagination scroll listener. The first page is requested in
 * onViewCreated with reloadAll(false) and later pages with reloadAll(true) from the scroll
 * listener, while the fragment offers reloadViewOnly and the loading indicator methods back to the
 * model.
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

import models.view_models.cards.CardViewModel.CardType
import models.view_models.profile.purchase.PurchaseHistoryCardViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.purchase.PurchaseHistoryCardAdapter
import presentation.interfaces.FragmentLoadingListener
import presentation.views.PaginationScrollListener

import utilities.LogUtils
import utilities.extensions.TAG

class PurchaseHistoryCardFragment: Fragment(), ToolbarBuilder, FragmentLoadingListener {
    companion object {
        const val CARD_TYPE_BUNDLE_KEY = "CARD_TYPE_BUNDLE_KEY"

        /**
         * This is the intended way to build the fragment: onCreate looks the card type up under
         * CARD_TYPE_BUNDLE_KEY and falls back to UNKNOWN when it is absent.
         */
        fun newInstance(card: CardType): PurchaseHistoryCardFragment {
            return PurchaseHistoryCardFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable(CARD_TYPE_BUNDLE_KEY, card)
                }
            }
        }
    }

    private lateinit var cardType: CardType
    private lateinit var mActivity: MainActivity
    private lateinit var model: PurchaseHistoryCardViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBarGroup: View
    private lateinit var progressBar: ProgressBar

    /**
     * Both callbacks read the lateinit model, which onCreate sets before the RecyclerView and this
     * listener are attached in onCreateView.
     */
    private val paginationScrollListener = object : PaginationScrollListener() {
        override fun fetchNextPage() {
            model.reloadAll(true)
        }

        override fun hasNext(): Boolean {
            return model.hasNext
        }
    }

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setTitle(R.string.purchase_history_title)
        build.setBackButton(true)
    }

    /**
     * Redraws the list from the model's current data without fetching anything. Like the indicator
     * methods, it touches views assigned in onCreateView, so it must not be called before then.
     */
    override fun reloadViewOnly() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        progressBarGroup.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        progressBar.animate()
    }

    override fun hideLoadingIndicator() {
        progressBar.visibility = View.GONE
        progressBarGroup.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other host makes this cast throw.
        this.mActivity = (activity as MainActivity)
        // A missing or non-CardType argument is logged at WTF level and replaced by
        // CardType.UNKNOWN, so the model is still built.
        this.cardType = arguments?.getSerializable(CARD_TYPE_BUNDLE_KEY) as? CardType
                ?: run {
                    LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot found cardType type from the bundle." +
                            " Please use newInstance function to construct the fragment.")
                    CardType.UNKNOWN
                }
        model = PurchaseHistoryCardViewModel(mActivity, cardType)
        model.fragmentLoadingListener = this
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_history_card, container, false).also {
            progressBarGroup = it.findViewById(R.id.loading)
            progressBar = progressBarGroup.findViewById(com.dalnorio.kcpui.R.id.progressBar)
            recyclerView = it.findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = PurchaseHistoryCardAdapter(mActivity, model)
            recyclerView.addOnScrollListener(paginationScrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The initial load passes false, where fetchNextPage passes true. It runs after
        // onCreateView, so any listener callbacks find their views in place.
        model.reloadAll(false)
    }
}
