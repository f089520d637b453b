/*
 * Inflates one purchase-history transaction row and fills it with one transaction's values. The
 * constructor inflates the layout and looks up every child view once, so each call to configure
 * only rebinds those views. configure picks the store icon from the card type and shows or hides
 * the member and buyer-number parts. It also styles the price depending on whether a member name
 * was given. setOnClickListener sends taps anywhere on the row to a caller-supplied callback.
 */
package presentation.views.view_holders.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

import utilities.LogUtils
import utilities.extensions.TAG

class PurchaseHistoryTransactionViewHolderCore(parent : ViewGroup) {

    private val context = parent.context
    /**
     * Passing false means parent only supplies layout parameters, and the inflated view is
     * returned unattached so the caller can add it itself.
     */
    val view : View = LayoutInflater.from(context).inflate(R.layout.view_holder_purchase_history_card_transaction, parent, false)

    private val logoImageView : ImageView = view.findViewById(R.id.logoImageView)
    private val memberNameGroup : LinearLayout = view.findViewById(R.id.memberNameGroup)
    private val memberNameTextView : TextView = view.findViewById(R.id.memberNameLabel)
    private val memberDeactivatedTextView : TextView = view.findViewById(R.id.memberDeactivatedLabel)
    private val buyerNumberTextView : TextView = view.findViewById(R.id.buyerNumberLabel)
    private val priceTextView : TextView = view.findViewById(R.id.priceLabel)
    private val placeTextView : TextView = view.findViewById(R.id.placeLabel)
    private val dateTextView : TextView = view.findViewById(R.id.dateLabel)

    fun configure(type : CardViewModel.CardType?, memberName : String?, isMemberActive : Boolean, buyerNumber : String?, price : String, place : String, date : String) {

        // A null or unlisted type is logged at WTF level and falls back to the lowes_stores
        // drawable, so the row still shows an icon.
        val cardIconId : Int = when (type) {
            CardViewModel.CardType.LOWES -> R.drawable.lowes_stores
            CardViewModel.CardType.RENODEPOT -> R.drawable.reno_depot_stores
            CardViewModel.CardType.RONA -> R.drawable.rona_stores
            CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> R.drawable.rona_stores
            CardViewModel.CardType.RONA_CHARGE_CARD -> R.drawable.rona_stores
            else -> {
                LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot display card icon for CardType: $type. Type doesn't support transactions")
                R.drawable.lowes_stores
            }
        }

        // Set icon image
        logoImageView.setImageDrawable(ContextCompat.getDrawable(context, cardIconId))

        // Show/hide member related info
        memberNameGroup.visibility = if (memberName != null) View.VISIBLE else View.GONE
        memberNameTextView.text = memberName
        // This label depends only on isMemberActive, not on memberName, so an inactive member
        // shows it even when the name is null.
        memberDeactivatedTextView.visibility = if (isMemberActive) View.GONE else View.VISIBLE

        // Show/hide buyer number
        buyerNumberTextView.visibility = if (buyerNumber != null) View.VISIBLE else View.GONE
        // The text is set even when buyerNumber is null; in that case the view is GONE, so the
        // formatted text is never seen.
        buyerNumberTextView.text = context.getString(R.string.purchase_history_charge_account_buyer_id, buyerNumber)

        // Make price regular font when member name is present, otherwise medium
        priceTextView.typeface = ResourcesCompat.getFont(context, if (memberName != null) R.font.dinn_regular else R.font.dinn_medium)

        // Price color depends on whether a member name is present
        priceTextView.setTextColor(ContextCompat.getColor(context, if (memberName != null) R.color.font_text_ternary else R.color.font_text_quaternary))
        priceTextView.text = price
        placeTextView.text = place
        dateTextView.text = date
    }

    /**
     * Each call replaces the row's earlier listener, so only the latest action runs.
     */
    fun setOnClickListener(action : () -> Unit) {
        view.setOnClickListener { action() }
    }

}
