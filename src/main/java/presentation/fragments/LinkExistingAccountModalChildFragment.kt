/*
 * Shows a modal offering to link an existing account for one of the two card types this screen
 * accepts, with a logo and subtitle chosen by that type, and remembers per user when the modal was
 * dismissed. newInstance puts the card type in the arguments, and onCreate reads it back before
 * the views are bound and filled. The find-store button, the dismiss button and a back press all
 * run logDismissed. It writes today's formatted date into a preferences file for that card type,
 * keyed by the current user's id. canPopup reads the same file and key, so the modal is offered
 * again only while no date is stored for that user.
 */
package presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import io.realm.Realm

import java.util.Date

import managers.UserProfile

import models.view_models.cards.CardViewModel

import presentation.activities.main.CustomBackPressed
import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager

import utilities.FormatUtils
import utilities.LogUtils
import utilities.extensions.TAG

class LinkExistingAccountModalChildFragment: Fragment(), CustomBackPressed {

    private lateinit var cardType: CardViewModel.CardType
    private lateinit var mActivity: MainActivity
    private lateinit var cardImage : ImageView //iv_card
    private lateinit var descriptionText : TextView //tv_description

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast means a missing argument and a value of the wrong type both fall back to
        // RONA after a WTF log, so later code always has a card type.
        cardType = arguments?.getSerializable(CARD_TYPE_BUNDLE_KEY) as? CardViewModel.CardType ?: kotlin.run {
            LogUtils.p(LogUtils.Level.WTF, this.TAG, "CardType not found. Please use newInstance to create the object.")
            CardViewModel.CardType.RONA
        }
        // Throws if the host activity is not a MainActivity; the navigation calls below depend on
        // this reference.
        mActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_link_existing_account_modal, container, false)

        view.findViewById<Button>(R.id.btn_find_store).setOnClickListener {
            findStore()
        }

        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener {
            dismiss()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardImage = view.findViewById(R.id.iv_card)
        descriptionText = view.findViewById(R.id.tv_description)

        setupView()
    }

    /**
     * A back press counts as a dismissal and is recorded just as the dismiss button records it;
     * false is returned to the CustomBackPressed caller.
     */
    override fun onModelBack(): Boolean {
        logDismissed()
        return false
    }

    /**
     * Runs from onViewCreated, after cardImage and descriptionText are bound; any other card type
     * keeps the layout's default image and text.
     */
    private fun setupView() {

        // This is just in case there is more than two cardtype, we just log wtf that we are not ready.
        when(cardType) {
            CardViewModel.CardType.RONA -> {
                cardImage.setImageResource(R.drawable.iv_join_rona_modal_top_logo)
                descriptionText.setText(R.string.tv_join_rona_modal_subtitle)
            }
            CardViewModel.CardType.RENODEPOT -> {
                cardImage.setImageResource(R.drawable.iv_join_renodepot_modal_top_logo)
                descriptionText.setText(R.string.tv_join_reno_depot_modal_subtitle)
            }
            else -> {
                LogUtils.p(LogUtils.Level.WTF, TAG, "This type: ${cardType} is not accepted under link existing account model.")
            }
        }
    }

    private fun findStore() {
        // The modal is dismissed, and its dismissal recorded, before the location screen is
        // presented.
        dismiss()
        mActivity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
    }

    private fun dismiss() {
        mActivity.navigationManager.dismissModal()
        logDismissed()
    }

    private fun logDismissed() {
        // Each accepted type has its own preferences file, so dismissing one card type's modal
        // does not hide the other's. Other types, or a null context, give null, and then nothing
        // is written.
        val preferences = when(cardType) {
            CardViewModel.CardType.RONA -> context?.getSharedPreferences(SHARED_PREFERENCE_KEY_RONA, Context.MODE_PRIVATE)
            CardViewModel.CardType.RENODEPOT -> context?.getSharedPreferences(SHARED_PREFERENCE_KEY_RENODEPOT, Context.MODE_PRIVATE)
            else -> {
                LogUtils.p(LogUtils.Level.WTF, TAG, "This type: ${cardType} is not accepted under link existing account model.")
                null
            }
        }

         // use closes the Realm instance even if fetching the user throws.
         Realm.getDefaultInstance().use{
            val user= UserProfile.fetchUser(it)
             // The user id is the key, so each user who signs in on the device gets their own
             // record; a later dismissal overwrites the stored date.
             preferences?.edit()?.putString(user.id, FormatUtils.Deactivation.dateFormat(Date()) )?.apply()
        }
    }

    companion object {

        private const val CARD_TYPE_BUNDLE_KEY = "CARD_TYPE_BUNDLE_KEY"

        private const val SHARED_PREFERENCE_KEY_RONA = "LINK_EXISTING_RONA_ACCOUNT_MODAL"
        private const val SHARED_PREFERENCE_KEY_RENODEPOT = "LINK_EXISTING_RENODEPOT_ACCOUNT_MODAL"

        fun newInstance(cardType: CardViewModel.CardType): LinkExistingAccountModalChildFragment {
            val fragment = LinkExistingAccountModalChildFragment()
            val bundle = Bundle()
            bundle.putSerializable(CARD_TYPE_BUNDLE_KEY, cardType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns true when nothing is stored under the current user's id. A type other than the
         * two accepted ones, or a null context, also gives null preferences and therefore true.
         * For example, a user whose id already has a date in the RONA file gets false for RONA but
         * true for RENODEPOT.
         */
        fun canPopup(cardType: CardViewModel.CardType, context: Context?): Boolean {
            val preferences = when(cardType) {
                CardViewModel.CardType.RONA -> context?.getSharedPreferences(SHARED_PREFERENCE_KEY_RONA, Context.MODE_PRIVATE)
                CardViewModel.CardType.RENODEPOT -> context?.getSharedPreferences(SHARED_PREFERENCE_KEY_RENODEPOT, Context.MODE_PRIVATE)
                else -> {
                    LogUtils.p(LogUtils.Level.WTF, TAG, "This type: ${cardType} is not accepted under link existing account model.")
                    null
                }
            }

            Realm.getDefaultInstance().use{
                val user= UserProfile.fetchUser(it)
                // The return inside run leaves canPopup at once with true; the Realm is still
                // closed by use.
                preferences?.getString(user.id, null) ?: run {
                    return true
                }
            }
            return false
        }
    }

}
