/*
 * Shows a purchase history card as a RecyclerView list of rows taken from a
 * PurchaseHistoryCardViewModel. getItemViewType turns each row's viewType into its enum ordinal.
 * onCreateViewHolder turns that number back into the enum and builds the matching ViewHolderGroups
 * holder. onBindViewHolder picks the branch by the row's class, casts the holder to its paired
 * type and fills it. Rows are read from the model on every call, so changes to model.rows appear
 * only after the adapter is notified in the usual RecyclerView way.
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

import models.view_models.profile.purchase.PurchaseHistoryCardViewModel

import presentation.activities.main.MainActivity
import presentation.views.view_holders.core.PurchaseHistorySegmentControlViewHolderCore
import presentation.views.view_holders.core.PurchaseHistoryTransactionViewHolderCore
import presentation.views.view_holders.core.SpacingViewHolderCore

import utilities.extensions.exhaustive

/**
 * The activity is handed to holders for card colours and logos, to the spacing core and to the
 * segment control core.
 */
class PurchaseHistoryCardAdapter(val activity : MainActivity,
                                 val model: PurchaseHistoryCardViewModel)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads model.rows on each access and keeps no copy of its own.
     */
    val rows: List<PurchaseHistoryCardViewModel.Row>
        get() = model.rows

    /**
     * Each nested holder pairs with one ViewType and one Row subclass; views are looked up once
     * when the holder is created, so binding only sets values.
     */
    sealed class ViewHolderGroups(v : View) : RecyclerView.ViewHolder(v) {
        class CardSummaryForSingleAccountViewHolder(v : View) : ViewHolderGroups(v) {
            val cardBackground : CardView = v.findViewById(R.id.cardBackground)
            val cardLogoImageView : ImageView = v.findViewById(R.id.cardLogoImageView)
            val priceTitle : TextView = v.findViewById(R.id.priceTitle)
            val purchaseSubtitle : TextView = v.findViewById(R.id.purchaseSubtitle)
        }

        class CardSummaryForPersonalAndBusinessViewHolder(v : View) : ViewHolderGroups(v) {
            val cardBackground : CardView = v.findViewById(R.id.cardBackground)
            val cardLogoImageView : ImageView = v.findViewById(R.id.cardLogoImageView)
            val personalPriceLabel : TextView = v.findViewById(R.id.personalPriceLabel)
            val businessPriceLabel : TextView = v.findViewById(R.id.businessPriceLabel)
        }

        /**
         * The wrapped view comes from the core, which is built from the activity rather than
         * inflated against the parent.
         */
        class SpacingViewHolder(val core : SpacingViewHolderCore) : ViewHolderGroups(core.view)

        class TransactionViewHolder(val core : PurchaseHistoryTransactionViewHolderCore) : ViewHolderGroups(core.view)

        /**
         * A new segment control core is made for each holder, so its state stays with that
         * recycled view.
         */
        class SegmentControlViewHolder(val v : View, activity: MainActivity) : ViewHolderGroups(v) {
            val core = PurchaseHistorySegmentControlViewHolderCore(v, activity)
        }

        class ViewByPurchasersViewHolder(val v : View) : ViewHolderGroups(v) {
            val countLabel : TextView = v.findViewById(R.id.purchasersCountLabel)
        }
    }

    override fun getItemCount(): Int {
        return model.rows.count()
    }

    /**
     * A row's viewType must agree with its Row subclass, because onBindViewHolder casts the holder
     * by the row's class and a mismatch throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        val row = model.rows[position]
        return row.viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses getItemViewType: if TRANSACTION has ordinal 3, row type 3 is read back here as
        // values()[3], which is TRANSACTION. A number outside the enum's range would throw.
        val vt = PurchaseHistoryCardViewModel.ViewType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        val vh : ViewHolderGroups

        // Every branch assigns vh exactly once, so adding an enum constant without a branch stops
        // the compiler at return vh.
        when(vt) {
            PurchaseHistoryCardViewModel.ViewType.SUMMARY_PERSONAL_BUSINESS -> {
                // Inflating with attachToRoot set to false leaves attaching the view to
                // RecyclerView, while the parent still supplies layout params.
                vh = ViewHolderGroups.CardSummaryForPersonalAndBusinessViewHolder(
                    inflater.inflate(
                        R.layout.view_holder_purchase_history_card_two_line_summary,
                        parent,
                        false
                    )
                )
            }
            PurchaseHistoryCardViewModel.ViewType.SUMMARY_SINGLE -> {
                vh = ViewHolderGroups.CardSummaryForSingleAccountViewHolder(
                    inflater.inflate(
                        R.layout.view_holder_purchase_history_card_summary_single_account,
                        parent,
                        false
                    )
                )
            }
            PurchaseHistoryCardViewModel.ViewType.SPACE -> {
                val core = SpacingViewHolderCore(activity)
                vh = ViewHolderGroups.SpacingViewHolder(core)
            }
            PurchaseHistoryCardViewModel.ViewType.TRANSACTION -> {
                // This core builds its own view from the parent.
                vh = ViewHolderGroups.TransactionViewHolder(PurchaseHistoryTransactionViewHolderCore(parent))
            }
            PurchaseHistoryCardViewModel.ViewType.SEGMENT_CONTROL -> {
                vh = ViewHolderGroups.SegmentControlViewHolder(inflater.inflate(R.layout.view_holder_purchase_history_segment_control, parent, false), activity)
            }
            PurchaseHistoryCardViewModel.ViewType.VIEW_BY_PURCHASERS -> {
                vh = ViewHolderGroups.ViewByPurchasersViewHolder(inflater.inflate(R.layout.view_holder_purchase_history_view_by_purchasers, parent, false))
            }
        }

        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val r = model.rows[position]

        // The trailing exhaustive makes the when an expression, so the compiler rejects it unless
        // every Row subclass has a branch.
        when(r) {
            is PurchaseHistoryCardViewModel.Row.CardSummaryForPersonalAndBusinessRow -> {
                (holder as ViewHolderGroups.CardSummaryForPersonalAndBusinessViewHolder).run {
                    // When card or the returned value is null, the view is left as it is, so a
                    // recycled holder keeps the colour or logo it showed before.
                    r.card?.backgroundColor(activity)?.let {
                        cardBackground.setCardBackgroundColor(it)
                    }
                    r.card?.logo(activity)?.let {
                        cardLogoImageView.setImageDrawable(it)
                    }
                    personalPriceLabel.text = r.personalSum
                    businessPriceLabel.text = r.businessSum
                }
            }

            is PurchaseHistoryCardViewModel.Row.CardSummaryForSingleAccountRow -> {
                (holder as ViewHolderGroups.CardSummaryForSingleAccountViewHolder).run {
                    // Uses the same null handling as the personal and business summary branch.
                    r.card?.backgroundColor(activity)?.let{
                        cardBackground.setCardBackgroundColor(it)
                    }
                    r.card?.logo(activity)?.let{
                        cardLogoImageView.setImageDrawable(it)
                    }
                    priceTitle.text = r.title
                    purchaseSubtitle.text = r.subtitle
                }
            }

            is PurchaseHistoryCardViewModel.Row.Space -> {
                (holder as ViewHolderGroups.SpacingViewHolder).core.updateSpacing(r.dimenId)
            }

            is PurchaseHistoryCardViewModel.Row.TransactionRow -> {
                (holder as ViewHolderGroups.TransactionViewHolder).core.run {
                    // Passes the row's fields by position, so their order must match configure's
                    // parameters; the fourth slot is always null here.
                    this.configure(
                        r.type,
                        r.name,
                        r.isActive,
                        null,
                        r.price,
                        r.place,
                        r.date
                    )

                    // Set on every bind so a recycled row triggers only the current row's action.
                    this.setOnClickListener(r.action)
                }
            }

            is PurchaseHistoryCardViewModel.Row.SegmentControl -> {
                (holder as ViewHolderGroups.SegmentControlViewHolder).core.run {
                    // The listener is replaced on every bind, so a recycled holder reports to the
                    // current row's listener. The reload call then applies the row's selected
                    // segment.
                    listener = r.listener
                    reload(r.selectedSegment)
                }
            }

            is PurchaseHistoryCardViewModel.Row.ViewByPurchasers -> {
                (holder as ViewHolderGroups.ViewByPurchasersViewHolder).run {
                    countLabel.text = r.count
                    // Each bind installs a new click listener that captures this row, replacing
                    // the one from the holder's earlier row.
                    v.setOnClickListener {
                        r.action.invoke()
                    }
                }
            }
        }.exhaustive
    }

}
