/*
 * Shows the member's cards as a grid and keeps it current: onCreate builds an AllCardsViewModel,
 * onCreateView passes its cards to a CardGridAdapter, and invoke rebuilds both when a UI-flag
 * event arrives. The fragment registers as an in-app observer once its view exists and deregisters
 * in onDestroy. subscribedEvents limits delivery to locale and UI-flag changes. User status checks
 * are attached to the host's status manager when the view is created and again on resume, then
 * detached when the view is destroyed. The host must be MainActivity, since the fragment reads
 * that activity's statusManager.
 */
package presentation.fragments.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import managers.InAppObserver
import managers.InAppObserverManager

import models.view_models.cards.AllCardsViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.UserStatusManager
import presentation.adapters.CardGridAdapter

class CardListFragment : Fragment(), InAppObserver {

    companion object {
        const val TAG = "CardListFragment"
        /**
         * Column count of the grid layout manager; getSpanSize below returns this full width for
         * every item.
         */
        const val TOTAL_GRID_SPAN = 12
        const val DAYS_LEFT_PENDING_EXPIRE_FOR_ACTIVATION_CODE = 7
    }

    // Views
    private lateinit var fragmentTitleTextView: TextView

    // Activity
    private lateinit var mActivity: MainActivity

    // ViewModels
    private lateinit var mCardViewModelAll: AllCardsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host is any other activity.
        mActivity = activity as MainActivity
        // onCreateView reads its cards from this view model, and invoke swaps in a new instance.
        mCardViewModelAll = AllCardsViewModel(mActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {

        val view = inflater.inflate(R.layout.fragment_card_list, container, false)

        // Initialize views
        fragmentTitleTextView = view.findViewById(R.id.tv_fragment_title)
        val cardGridRecyclerView: RecyclerView = view.findViewById(R.id.rv_card_grid)

        // Setup RecyclerView
        val layoutManager = GridLayoutManager(context, TOTAL_GRID_SPAN)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // 12.div(1) is 12, so every position fills the whole row and the grid shows one card
            // per row.
            override fun getSpanSize(position: Int): Int = TOTAL_GRID_SPAN.div(1)
        }

        cardGridRecyclerView.layoutManager = layoutManager
        cardGridRecyclerView.adapter = CardGridAdapter(cards = mCardViewModelAll.getCards(),
            activity = mActivity)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is paired with deregister in onDestroy, so invoke only arrives after
        // fragmentTitleTextView has been assigned in onCreateView.
        InAppObserverManager.register(this)

        // onResume runs after this and attaches again with three of these checks.
        mActivity.statusManager.attach(listOf(
            UserStatusManager.UserStatusCheckType.MODAL_DISPLAY,
            UserStatusManager.UserStatusCheckType.APP_UPDATE_DETAILS,
            UserStatusManager.UserStatusCheckType.PASSWORD_CHECK,
            UserStatusManager.UserStatusCheckType.USER_ACTIVATION,
            UserStatusManager.UserStatusCheckType.USER_PENDING_DEACTIVATION,
            UserStatusManager.UserStatusCheckType.USER_SURVEY,
            UserStatusManager.UserStatusCheckType.BUSINESS_SEGMENT_SELECTION,
            UserStatusManager.UserStatusCheckType.SHARE_FEEDBACK_MODAL
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        InAppObserverManager.deregister(this)
    }

    override fun onResume() {
        super.onResume()
        mActivity.statusManager.attach(listOf(
            UserStatusManager.UserStatusCheckType.SHARE_FEEDBACK_MODAL,
            UserStatusManager.UserStatusCheckType.MODAL_DISPLAY,
            UserStatusManager.UserStatusCheckType.PASSWORD_CHECK
        ))
    }

    override fun onDestroyView() {
        // The checks are detached when the view is torn down; the next onViewCreated and onResume
        // attach them again.
        mActivity.statusManager.detach()
        super.onDestroyView()
    }

    override fun invoke(type: InAppObserverManager.Type?) {
        // Both subscribed events reset the title, so a locale change picks up the string in the
        // new language. The title is left as it is while the fragment has no context.
        context?.getString(R.string.member_cards_title)?.let {
            fragmentTitleTextView.text = it
        }

        if (type == InAppObserverManager.Type.UIFLAG_UPDATED) {
            // A fresh view model and adapter are built so the grid reflects the updated flags.
            // The adapter is skipped when the fragment has no view.
            mCardViewModelAll = AllCardsViewModel(mActivity)
            view
                ?.findViewById<RecyclerView>(R.id.rv_card_grid)
                ?.adapter = CardGridAdapter(cards = mCardViewModelAll.getCards(),
                activity = mActivity)
        }
    }

    /**
     * In invoke, LOCALE_CHANGED only refreshes the title, while UIFLAG_UPDATED also rebuilds the
     * grid.
     */
    override fun subscribedEvents(): MutableList<InAppObserverManager.Type> {
        return mutableListOf(InAppObserverManager.Type.LOCALE_CHANGED,
            InAppObserverManager.Type.UIFLAG_UPDATED)
    }
}
