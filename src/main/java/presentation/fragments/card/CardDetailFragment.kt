/*
 * Shows the details of one card in a RecyclerView inside MainActivity, and sets the activity's
 * toolbar to the card's title with a back button. A CardDetailViewModel built from the card and
 * the activity feeds a CardDetailAdapter, which also gets the child fragment manager. The
 * lifecycle fixes the order of work: onCreate restores the card and the activity reference, and
 * onCreateView builds the model, toolbar and list. onViewCreated attaches status checks chosen by
 * card type, and onResume rebuilds the adapter with a fresh model. onPause removes child
 * fragments, and onDestroyView detaches the status checks.
 */
package presentation.fragments.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardDetailViewModel
import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.activities.main.UserStatusManager
import presentation.adapters.CardDetailAdapter

/**
 * card must be assigned, normally through newInstance, before onCreateView, or the lateinit access
 * throws. newInstance also keeps it in the arguments, from which onCreate restores it when the
 * system recreates the fragment.
 */
class CardDetailFragment : Fragment(), ToolbarBuilder {
    private lateinit var mActivity: MainActivity
    private lateinit var mViewModel: CardDetailViewModel
    private lateinit var mRecyclerView: RecyclerView
    lateinit var card: CardViewModel

    override fun setToolbar(build: ToolbarManager.Edit) {
        // If this runs before onCreateView has built the view model, the isInitialized check falls
        // back to an empty title instead of throwing.
        build.setTitle(if (this::mViewModel.isInitialized) (mViewModel).title else "")
        build.setVisible(true)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the stored Serializable is a CardViewModel; any other stored type
        // throws ClassCastException here.
        if (!this::card.isInitialized) arguments?.getSerializable(CARD_KEY)?.let { card = it as CardViewModel }

        // Grab reference to mainActivity
        if (activity is MainActivity) mActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the host is not MainActivity, onCreate never assigned mActivity and this lateinit
        // read throws.
        mViewModel = CardDetailViewModel(card, mActivity)

        // Setup toolbar
        setToolbar(mActivity.toolbarManager.getEdit())

        // Setup view
        val view = inflater.inflate(R.layout.fragment_card_detail, container, false)

        // rv_card_detail
        mRecyclerView = view.findViewById(R.id.rv_card_detail)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the child fragment manager, whose fragments onPause later removes.
        mRecyclerView.adapter = CardDetailAdapter(activity, mViewModel, childFragmentManager)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach status checks...
        when (card.cardType) {
            // Only these two card types attach checks. Both include the modal display check plus
            // their own link-existing-account modal, and the second also adds a pending-activation
            // modal. Any other type attaches nothing.
            CardViewModel.CardType.RENODEPOT -> mActivity.statusManager.attach(listOf(UserStatusManager.UserStatusCheckType.MODAL_DISPLAY, UserStatusManager.UserStatusCheckType.LINK_EXISTING_RENODEPOT_ACCOUNT_MODAL))
            CardViewModel.CardType.RONA -> mActivity.statusManager.attach(listOf(UserStatusManager.UserStatusCheckType.MODAL_DISPLAY, UserStatusManager.UserStatusCheckType.LINK_EXISTING_RONA_ACCOUNT_MODAL, UserStatusManager.UserStatusCheckType.RONA_PENDING_ACTIVATION_MODAL))
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()

        // Clear any child fragments already provisioned
        for (fragment in childFragmentManager.fragments) {
            // Each child is removed in its own committed transaction, so fragments added through
            // the adapter are cleared on every pause before onResume builds a new adapter.
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload data
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the attach in onViewCreated, and runs even for card types that attached
        // nothing.
        mActivity.statusManager.detach()
    }

    // Load methods
    //- - - - - - - -
    private fun reloadData() {
        // Store scrollable reference
        val scrollState = mRecyclerView.layoutManager?.onSaveInstanceState()
        // Reload recyclerview with new data
        mRecyclerView.adapter = CardDetailAdapter(activity, CardDetailViewModel(card, mActivity), childFragmentManager)

        // The layout manager's state is saved before the adapter swap and restored after it, so
        // the list keeps its scroll position instead of jumping back to the top when the adapter
        // is replaced.
        mRecyclerView.layoutManager?.onRestoreInstanceState(scrollState) // Scroll to previous state
    }

    companion object {
        const val TAG = "CardDetailFragment"
        private const val CARD_KEY = "card"
        fun newInstance(card: CardViewModel): CardDetailFragment {
            val fragment = CardDetailFragment()
            fragment.card = card
            fragment.arguments = Bundle().apply { putSerializable(CARD_KEY, card) }
            return fragment
        }
    }
}
