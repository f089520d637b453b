/*
 * Turns the rows of a PurchaseHistorySummaryViewModel into a RecyclerView list with four kinds of
 * row: summary section titles, summary rows, card section titles and card rows. Each row's
 * position is also its view type, so onCreateViewHolder chooses the layout and holder from the row
 * itself. onBindViewHolder then casts the holder back to the matching ViewHolderGroups subclass
 * and fills it. Rows are read from the model on every access, so counting, creating and binding
 * all use the model's current list.
 */
package presentation.adapters.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.purchase.PurchaseHistorySummaryViewModel
import models.view_models.profile.purchase.PurchaseHistorySummaryViewModel.Row

import presentation.activities.main.MainActivity

import utilities.extensions.exhaustive

class PurchaseHistorySummaryAdapter(val activity: MainActivity, val model: PurchaseHistorySummaryViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Getter with no backing field: every call reads model.rows again, so a change to the model's
     * list shows up on the next count or bind.
     */
    val rows get() = model.rows

    /**
     * The private constructor limits holders to the four nested classes, which match the four Row
     * branches below one to one.
     */
    sealed class ViewHolderGroups private constructor(v: View): RecyclerView.ViewHolder(v) {
        class SummarySectionTitle(v: View): ViewHolderGroups(v) {
            val title: TextView = v.findViewById(R.id.summarySectionTitle)
        }

        class SummaryRow(v: View): ViewHolderGroups(v) {
            val title: TextView = v.findViewById(R.id.summaryRowTitle)
            val subtitle: TextView = v.findViewById(R.id.summaryRowSubtitle)
        }

        class CardSectionTitle(v: View, val activity: MainActivity): ViewHolderGroups(v){
            val title: TextView = v.findViewById(R.id.tv_profile_section_title)
        }

        class CardRow(val v: View): ViewHolderGroups(v){
            val cardBackground: CardView = v.findViewById(R.id.cardBackground)
            val cardLogo: ImageView = v.findViewById(R.id.cardLogoImageView)
            val cardTitle: TextView = v.findViewById(R.id.cardTitle)
            val cardSubtitle: TextView = v.findViewById(R.id.cardSubtitle)
            val cardNumber: TextView = v.findViewById(R.id.cardNumber)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is a position (see getItemViewType), so rows[viewType] is the row this holder
        // is first made for. For example, viewType 3 inflates the card row layout when rows[3] is
        // a CardRow.
        val group = when (rows[viewType]) {
            is Row.SummarySectionTitle -> {
                val view = inflater.inflate(R.layout.view_holder_purchase_history_summary_section_title, parent, false)
                ViewHolderGroups.SummarySectionTitle(view)
            }
            is Row.SummaryRow -> {
                val view = inflater.inflate(R.layout.view_holder_purchase_history_summary_row, parent, false)
                ViewHolderGroups.SummaryRow(view)
            }
            is Row.CardSectionTitle -> {
                val view = inflater.inflate(R.layout.view_holder_purchase_history_section_title, parent, false)
                ViewHolderGroups.CardSectionTitle(view, activity)
            }
            is Row.CardRow -> {
                val view = inflater.inflate(R.layout.view_holder_purchase_history_card_row, parent, false)
                ViewHolderGroups.CardRow(view)
            }
        }

        return group.exhaustive
    }

    // The view type is the row position, so onCreateViewHolder can look the row up directly
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when(row) {
            is Row.SummarySectionTitle -> {
                // The cast holds because a holder is created for one position's view type, and
                // RecyclerView reuses it only for that same type, which is that same position.
                holder as ViewHolderGroups.SummarySectionTitle
                holder.title.text = row.title
            }
            is Row.SummaryRow -> {
                holder as ViewHolderGroups.SummaryRow
                holder.title.text = row.title
                holder.subtitle.text = row.subtitle
            }
            is Row.CardSectionTitle -> {
                holder as ViewHolderGroups.CardSectionTitle
                holder.title.text = row.title
            }
            is Row.CardRow -> {
                holder as ViewHolderGroups.CardRow
                // backgroundColor and logo take the activity as context. When either yields null,
                // the holder keeps the colour or drawable it already had.
                row.card.backgroundColor(activity)?.let(holder.cardBackground::setCardBackgroundColor)
                row.card.logo(activity)?.let(holder.cardLogo::setImageDrawable)
                holder.cardTitle.text = row.title
                holder.cardSubtitle.text = row.subtitle
                holder.cardNumber.text = row.cardNum
                // Both branches set visibility, so a holder rebound after its row's card number
                // changes shows or hides the number to match.
                if (row.cardNum == null)
                    holder.cardNumber.visibility = View.GONE
                else
                    holder.cardNumber.visibility = View.VISIBLE
                // The listener is replaced on every bind, so a tap runs the action of the row
                // bound last.
                holder.v.setOnClickListener { row.action() }
            }
        }.exhaustive
    }
}
