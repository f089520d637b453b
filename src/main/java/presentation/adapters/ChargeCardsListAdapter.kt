/*
 * Lists charge-account cards as rows showing an account name, logo, background color and a project
 * title and name, and opens the card detail screen when a row is tapped. Cards are held as a
 * Sequence, so the count and each bind walk it from the start. The adapter drives each row only
 * through the holder's setter methods, and business-name text is always set to white. Rows bound
 * without an activity keep the logo, name and color from their previous bind.
 */
package presentation.adapters

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity
import presentation.fragments.card.CardDetailFragment

import utilities.extensions.capitalizeWords
import utilities.extensions.stripLeadingZeros

class ChargeCardsListAdapter(
        private var activity: MainActivity?,
        private var cards: Sequence<CardViewModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make a layout missing any of these ids fail when the holder is
         * created.
         */
        private val cardView = view.findViewById<CardView>(R.id.card_view)!!
        val logo = view.findViewById<ImageView>(R.id.iv_card_logo)!!
        private val cardBusinessName = view.findViewById<TextView>(R.id.tv_card_business_name)!!
        val title = view.findViewById<TextView>(R.id.tv_card_title)!!
        val description = view.findViewById<TextView>(R.id.tv_card_short_description)!!


        /**
         * A null color becomes transparent, so a recycled row does not keep an earlier card's
         * color.
         */
        fun setCardViewBackgroundColor(color: Int?) {
            color?.let {
                cardView.setCardBackgroundColor(it)
            } ?: cardView.setCardBackgroundColor(Color.TRANSPARENT)
        }

        /**
         * A null color leaves the current text color unchanged.
         */
        fun setCardTextColor(color: Int?) {
            color?.let {
                cardBusinessName.setTextColor(it)
            }
        }

        fun setImageAndBusinessName(image: Drawable?, businessName: String) {

            cardBusinessName.text = businessName
            cardBusinessName.maxLines = 2
            logo.setImageDrawable(image)
        }

        fun setText(titleText: String, descriptionText: String) {
            title.text = titleText
            description.text = descriptionText
            description.maxLines = 3
        }

        fun setListener(position: Int, action: (Int) -> Unit) {
            view.setOnClickListener {
                action(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_card_detail_card_row, parent, false)
        return CardViewHolder(view)
    }

    /**
     * The sequence is iterated on every call to count its items.
     */
    override fun getItemCount(): Int = cards.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // elementAt steps from the first element to position, so binding later rows costs more.
        val card = cards.elementAt(position)
        val cardViewHolder = holder as CardViewHolder


        // Logo, business name and background need the activity for resources; a missing account
        // name becomes an empty string.
        activity?.let {
            cardViewHolder.setImageAndBusinessName(
                    card.logo(it),
                    "${card.chargeBuyer?.getAccount()?.getName()?.capitalizeWords() ?: ""}"
            )

            cardViewHolder.setCardViewBackgroundColor(
                    card.backgroundColor(it)
            )
        }
        cardViewHolder.setCardTextColor(Color.WHITE)


        // Label and project number are joined by a space, and each missing part becomes empty, so
        // with neither present the title is a single space.
        cardViewHolder.setText(
                "${activity?.getString(R.string.tv_charge_project) ?: ""} ${card.chargeBuyer?.getProject()?.getNumber()?.stripLeadingZeros() ?: ""}",
                "${card.chargeBuyer?.getProject()?.getName() ?: ""}")

        // On tap the card is looked up again in the sequence at the bound position.
        cardViewHolder.setListener(position, { pos ->
            val selectedCard = cards.elementAt(pos)
            val model = CardDetailFragment.newInstance(selectedCard)
            activity?.navigationManager?.present(model)

        })


    }

}
