/*
 * Explains how to link an existing account for a given card type and offers a button to find the
 * nearest store. newInstance puts the type into the arguments as a serializable value, and
 * onCreate reads it back. onViewCreated binds the views, then setupUI fills them. Only RONA and
 * RONA_CHARGE_ACCOUNT get texts and a click listener. Tapping the button sets a RONA store filter
 * in PlaceManager and then presents the location screen through MainActivity's navigation manager.
 */
package presentation.fragments.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import com.zenmetix.contractorrewards.R

import kotlin.jvm.JvmStatic

import managers.place.PlaceManager

import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager

import utilities.LogUtils
import utilities.extensions.TAG

// Argument key for the card type
private const val ARG_CARD_TYPE = "cardType"

class LinkExistingCardFragment : Fragment(), ToolbarBuilder {

    // Views
    private lateinit var headerTextView: TextView
    private lateinit var ronaCashDescriptionTextView: TextView
    private lateinit var findStoreButton: Button

    // Card Type
    private lateinit var cardType: CardViewModel.CardType

    companion object {

        /**
         * This exposes newInstance to Java callers as a static method.
         */
        @JvmStatic
        fun newInstance(cardType: CardViewModel.CardType) =
            LinkExistingCardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CARD_TYPE, cardType)
                }
            }
    }

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setTitle(R.string.fragment_link_existing_account_title)
        build.setVisible(true)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This requires the argument set by newInstance. Without arguments, cardType stays
            // unset and the first read in setupUI throws.
            cardType = it.getSerializable(ARG_CARD_TYPE) as CardViewModel.CardType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_link_existing_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views
        headerTextView = view.findViewById(R.id.tv_header)
        ronaCashDescriptionTextView = view.findViewById(R.id.tv_cash_account_description)
        findStoreButton = view.findViewById(R.id.btn_view_nearest_store)

        setupUI()
    }

    // Setup
    private fun setupUI() {

        // Any other card type returns early, which leaves the layout's default texts and a button
        // with no listener.
        when (cardType) {
            CardViewModel.CardType.RONA, CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> {
                headerTextView.setText(R.string.link_account_rona_cash_header)
                ronaCashDescriptionTextView.setText(R.string.link_account_rona_cash_description)
                findStoreButton.setText(R.string.link_account_rona_cash_button_title)
                findStoreButton.setOnClickListener { viewNearestStoreTapped() }
            }
            else -> return
        }
    }

    // Tap events
    private fun viewNearestStoreTapped() {

        // The listener is only attached for the two Rona types, so the other branch just logs.
        when (cardType) {
            CardViewModel.CardType.RONA, CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> {
                // The fragment's context here is the host activity, which must be MainActivity for
                // the navigation call.
                val activity = context as MainActivity
                PlaceManager.filterStore(PlaceListAdapterModel.StoreType.RONA)
                activity.navigationManager.present(NavigationManager
                    .OrderedNavigationType.LOCATION)
            }
            else -> {
                LogUtils.p(LogUtils.Level.WTF, TAG, "Card type $cardType not handled. " +
                    "Only RONA and Rona Charge Account is used for store tap events.")
            }
        }
    }
}
