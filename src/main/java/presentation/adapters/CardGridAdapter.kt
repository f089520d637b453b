/*
 * Shows card view models as RecyclerView grid cells. Each CardView is styled from its model's
 * background color, drawable and logo, and a tap logs an analytics event and opens the card detail
 * screen. Charge-account cards show an account number only when the list holds more than one of
 * them, a flag fixed at construction. Each holder keeps its layout's default top margin and
 * background so that recycled cells can be reset before they are styled again.
 */
package presentation.adapters

import analytics.Analytics
import analytics.AnalyticsTags

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity
import presentation.fragments.card.CardDetailFragment

import utilities.extensions.stripLeadingZeros

class CardGridAdapter(
        val cards: List<CardViewModel>,
        val activity: MainActivity?
) : RecyclerView.Adapter<CardGridAdapter.CardGridViewHolder>() {

    /**
     * Computed once from the constructor list. Two RONA_CHARGE_ACCOUNT cards give true and one
     * gives false, so a single charge account never shows its number.
     */
    private val shouldDisplayAccountNumber: Boolean = cards
            .filter { it.cardType == CardViewModel.CardType.RONA_CHARGE_ACCOUNT }
            .run { size > 1 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardGridViewHolder =
            LayoutInflater
                    .from(activity!!)
                    .inflate(R.layout.view_holder_card_grid, parent, false)
                    .run { CardGridViewHolder(this) }

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(holder: CardGridViewHolder, position: Int) {
        val card = cards[position]
        // With no activity the holder is left as a previous bind set it, including its click
        // listener.
        activity?.let { activity ->

            if (position == 0) {
                // Only the first cell gets the extra top margin from the dimension resource; this
                // cast requires the card's layout params to be FrameLayout params.
                val lp = holder.card.layoutParams as FrameLayout.LayoutParams
                lp.setMargins(lp.marginStart,
                        activity.resources.getDimension(R.dimen.fl_card_list_view_holder_margin).toInt(),
                        lp.marginEnd, lp.bottomMargin)
                holder.card.layoutParams = lp
            } else {
                // Other positions restore the inflated default, so a holder recycled from position
                // 0 drops its extra margin.
                val lp = holder.card.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = holder.defaultTopMargin
                holder.card.layoutParams = lp
            }

            // Resetting first keeps a drawable from an earlier card from persisting; the color is
            // then applied, and a drawable, when present, replaces the background outright.
            holder.card.background = holder.defaultBackground
            card.backgroundColor(activity)?.let { holder.card.setCardBackgroundColor(it) }
            card.backgroundDrawable(activity)?.let { holder.card.background = it }
            holder.cardLogo.setImageDrawable(card.logo(activity))

            if ((card.cardType == CardViewModel.CardType.RONA_CHARGE_ACCOUNT) && shouldDisplayAccountNumber) {
                holder.cardNumber.visibility = View.VISIBLE
                // modify text
                holder.cardNumber.text = card.chargeBuyer?.getAccount()?.getNumber()?.stripLeadingZeros()

            } else {
                holder.cardNumber.visibility = View.GONE

            }

            // The position captured here is the one at bind time, not a live adapter position.
            holder.card.setOnClickListener {
                cardClicked(position)
            }
        }


    }


    /**
     * Sends the member id and card name as event parameters, then presents the detail fragment
     * through the activity's navigation manager; with a null activity nothing is presented.
     */
    private fun cardClicked(position: Int) {
        val card = cards[position]

        val parameters = HashMap<String, String>()
        val value = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        parameters["member_id"] = value
        parameters["card_name"] = AnalyticsTags.PARAMS_VAL.getCardName(card.cardType)
        Analytics.getInstance(activity).logEvent("Cards", "card_info_btn", "Tap", "Card information touched (i)", "Cards", "Card information touched (i)", parameters)
        val model = CardDetailFragment.newInstance(card)
        activity?.navigationManager?.present(model)
    }


    class CardGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardLogo: ImageView = view.findViewById<ImageView>(R.id.iv_card_logo)
        val cardNumber: TextView = view.findViewById<TextView>(R.id.tv_card_number)
        val card: CardView = view.findViewById<CardView>(R.id.cv_card)
        /**
         * Read when the holder is created, before any bind changes the margin, so it holds the
         * layout's own value.
         */
        val defaultTopMargin: Int = (card.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val defaultBackground: Drawable? = card.background
    }

}
