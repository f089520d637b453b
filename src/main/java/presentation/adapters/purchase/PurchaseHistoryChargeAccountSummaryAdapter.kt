/*
 * Shows the rows of a purchase-history charge-account summary model in a RecyclerView, with one
 * holder class per row kind. getItemViewType turns each row's view type into its ordinal, and
 * onCreateViewHolder maps that ordinal back to the enum to pick a layout and holder.
 * onBindViewHolder then casts the holder to the class that matches the row's subclass and fills
 * its views. Project and view-by-purchasers rows run the row's own action when tapped.
 */
package presentation.adapters.purchase

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel
import models.view_models.profile.purchase.PurchaseHistoryChargeAccountSummaryViewModel

import presentation.activities.main.MainActivity
import presentation.views.view_holders.core.SpacingViewHolderCore

import utilities.extensions.exhaustive

class PurchaseHistoryChargeAccountSummaryAdapter(val model: PurchaseHistoryChargeAccountSummaryViewModel,
                                                 val activity: MainActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A getter with no backing field, so every use reads model.rows afresh; the count and each
     * indexed row come from whatever list the model holds at that moment.
     */
    private val rows get() = model.rows

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal returned by getItemViewType, so indexing values() gets back the
        // enum constant; an int outside the enum's range throws.
        val enumViewType = PurchaseHistoryChargeAccountSummaryViewModel.ViewType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        return when (enumViewType) {
            PurchaseHistoryChargeAccountSummaryViewModel.ViewType.CARD_SUMMARY -> ViewHolderGroups.CardSummaryViewHolder(
                    inflater.inflate(R.layout.view_holder_purchase_history_card_two_line_summary, parent, false), activity)
            PurchaseHistoryChargeAccountSummaryViewModel.ViewType.CHARGE_ACCOUNT -> ViewHolderGroups.ChargeAccountViewHolder(
                    inflater.inflate(R.layout.view_holder_purchase_history_charge_account, parent, false))
            PurchaseHistoryChargeAccountSummaryViewModel.ViewType.PROJECT -> ViewHolderGroups.ProjectViewHolder(
                inflater.inflate(R.layout.view_holder_purchase_history_project, parent, false))
            // Spacing rows build their view in code through SpacingViewHolderCore rather than
            // inflating a layout.
            PurchaseHistoryChargeAccountSummaryViewModel.ViewType.SPACING -> ViewHolderGroups.SpacingViewHolder(SpacingViewHolderCore(activity))
            PurchaseHistoryChargeAccountSummaryViewModel.ViewType.VIEW_BY_PURCHASERS -> ViewHolderGroups.ViewByPurchasersViewHolder(
                inflater.inflate(R.layout.view_holder_purchase_history_view_by_purchasers, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return rows.count()
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal serves as the view type, so reordering the enum's constants changes these
        // ints; this method and onCreateViewHolder both go through the same enum, so they stay in
        // step.
        return rows[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes that the holder was created for this row's viewType; a row whose
        // viewType disagrees with its Row subclass fails with a ClassCastException.
        return when(val row = rows[position]) {
            is PurchaseHistoryChargeAccountSummaryViewModel.Row.CardSummary -> (holder as ViewHolderGroups.CardSummaryViewHolder).run {
                totalPurchases.text = row.totalPurchase
                numOfPurchases.text = row.numOfPurchase.toString()
            }
            is PurchaseHistoryChargeAccountSummaryViewModel.Row.ChargeAccount -> (holder as ViewHolderGroups.ChargeAccountViewHolder).run {
                accountName.text = row.accountName
                accountNumber.text = row.accountNumber
            }
            is PurchaseHistoryChargeAccountSummaryViewModel.Row.Project -> (holder as ViewHolderGroups.ProjectViewHolder).run {
                projectNumber.text = row.projectNumberText
                projectName.text = row.projectName
                price.text = row.price
                // The listener is set again on every bind, so a recycled holder runs the action of
                // the row it now shows, not the one it showed before.
                v.setOnClickListener { row.action() }
            }
            is PurchaseHistoryChargeAccountSummaryViewModel.Row.Spacing -> (holder as ViewHolderGroups.SpacingViewHolder).core.updateSpacing(row.dimenId)
            is PurchaseHistoryChargeAccountSummaryViewModel.Row.ViewByPurchasers -> (holder as ViewHolderGroups.ViewByPurchasersViewHolder).run {
                countLabel.text = row.count
                v.setOnClickListener { row.action() }
            }
        }.exhaustive
    }

    sealed class ViewHolderGroups(v: View): RecyclerView.ViewHolder(v) {
        /**
         * Reuses a two-line card layout; init relabels its personal and business fields as a total
         * and a count, and styles the card once per holder rather than on each bind.
         */
        class CardSummaryViewHolder(v: View, context: Context): ViewHolderGroups(v) {
            /**
             * totalPurchases reads personalPriceLabel and numOfPurchases reads businessPriceLabel,
             * because the ids come from the shared layout.
             */
            val totalPurchases: TextView = v.findViewById(R.id.personalPriceLabel)
            val numOfPurchases: TextView = v.findViewById(R.id.businessPriceLabel)

            init {
                v.findViewById<TextView>(R.id.personalAccountLabel).setText(R.string.purchase_history_charge_account_summary_total_purchases)
                v.findViewById<TextView>(R.id.businessAccountLabel).setText(R.string.purchase_history_charge_account_summary_num_of_purchases)

                totalPurchases.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                numOfPurchases.gravity = Gravity.END or Gravity.CENTER_VERTICAL

                // Builds an empty card model only to take its background colour and logo; when
                // either is null, that step is skipped and the layout's default stays.
                val model = CardViewModel.buildEmptyCard(CardViewModel.CardType.RONA_CHARGE_ACCOUNT)
                val cardBackground = v.findViewById<CardView>(R.id.cardBackground)
                val logoImageView = v.findViewById<ImageView>(R.id.cardLogoImageView)
                val cardBackgroundColor = model.backgroundColor(context)
                if (cardBackgroundColor != null) {
                    cardBackground.setCardBackgroundColor(cardBackgroundColor )
                }
                val logo = model.logo(context)
                if (logo != null) {
                    logoImageView.setImageDrawable(logo)
                }
            }
        }
        class ChargeAccountViewHolder(v: View): ViewHolderGroups(v) {
            val accountName: TextView = v.findViewById(R.id.accountNameTextView)
            val accountNumber: TextView = v.findViewById(R.id.accountNumberTextView)
        }
        /**
         * Binding goes through core.updateSpacing, not through views held directly by this holder.
         */
        class SpacingViewHolder(val core: SpacingViewHolderCore) : ViewHolderGroups(core.view)
        class ProjectViewHolder(val v: View): ViewHolderGroups(v) {
            val projectNumber: TextView = v.findViewById(R.id.projectNumberTextView)
            val projectName: TextView = v.findViewById(R.id.projectNameTextView)
            val price: TextView = v.findViewById(R.id.priceTextView)
        }
        class ViewByPurchasersViewHolder(val v: View): ViewHolderGroups(v) {
            val countLabel: TextView = v.findViewById(R.id.purchasersCountLabel)
        }
    }
}
