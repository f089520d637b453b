/*
 * Shows a project's purchase history as a RecyclerView list driven by the rows of a
 * PurchaseHistoryProjectViewModel. Each row's viewModel enum is handed to RecyclerView as an
 * ordinal, and onCreateViewHolder converts it back to build one of five holder kinds. Binding then
 * casts the holder according to the row's subclass and copies text, spacing and click actions into
 * it. A row's enum and its subclass must agree for those casts to succeed.
 */
package presentation.adapters.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.purchase.PurchaseHistoryProjectViewModel

import presentation.activities.main.MainActivity
import presentation.views.view_holders.core.PurchaseHistoryTransactionViewHolderCore
import presentation.views.view_holders.core.SpacingViewHolderCore

//region This is a recyclerview adapter implementation for a project's purchase history.
//region The abstract class `ViewHolderGroups` is used to define an entity to create another various
//region view holder classes and their types. All the classes are implemented within it.

class PurchaseHistoryProjectAdapter(
        val model: PurchaseHistoryProjectViewModel,
        val activity: MainActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Re-reads model.rows on every access, so getItemCount, getItemViewType and binding all see
     * the current list.
     */
    private val rows: List<PurchaseHistoryProjectViewModel.Row> get() = model.rows


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inverse of getItemViewType: the int is an ordinal of
        // PurchaseHistoryProjectViewModel.ViewType, so an out-of-range value throws here.
        val type = PurchaseHistoryProjectViewModel.ViewType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            PurchaseHistoryProjectViewModel.ViewType.TRANSACTION -> {
                val core = PurchaseHistoryTransactionViewHolderCore(parent)
                ViewHolderGroups.TransactionViewHolder(core)
            }
            PurchaseHistoryProjectViewModel.ViewType.SUMMARY -> {
                val v = inflater.inflate(R.layout.view_holder_purchase_history_summary_row, parent, false)
                ViewHolderGroups.SummaryViewHolder(v)
            }
            PurchaseHistoryProjectViewModel.ViewType.PROJECT_NAME -> {
                // Inflated with attachToRoot false, so RecyclerView attaches the view while the
                // parent's layout params still apply.
                val v = inflater.inflate(R.layout.view_holder_purchase_history_project_name, parent, false)
                ViewHolderGroups.ProjectNameViewHolder(v)
            }
            PurchaseHistoryProjectViewModel.ViewType.VIEW_BY_PURCHASERS -> {
                val v = inflater.inflate(R.layout.view_holder_purchase_history_view_by_purchasers, parent, false)
                ViewHolderGroups.ViewByPurchasersViewHolder(v)
            }
            PurchaseHistoryProjectViewModel.ViewType.SPACING -> {
                // Built from the activity; the height is applied per row in onBindViewHolder
                // through updateSpacing.
                val core = SpacingViewHolderCore(activity)
                ViewHolderGroups.SpacingViewHolder(core)
            }
        }
    }


    override fun getItemCount(): Int {
        return rows.size
    }


    override fun getItemViewType(position: Int): Int {
        // Each Row exposes its view type as viewModel, and that enum's ordinal is what
        // onCreateViewHolder receives back.
        return rows[position].viewModel.ordinal
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // Dispatch is by row subclass; every cast below assumes the holder was created from the
        // matching view type, otherwise it throws ClassCastException.
        when (row) {
            is PurchaseHistoryProjectViewModel.Row.ProjectName -> {
                val castedHolder = holder as ViewHolderGroups.ProjectNameViewHolder
                castedHolder.title.text = row.title
            }

            is PurchaseHistoryProjectViewModel.Row.SummaryRow -> {
                val castedHolder = holder as ViewHolderGroups.SummaryViewHolder
                castedHolder.title.text = row.title
                castedHolder.subtitle.text = row.subtitle
            }

            is PurchaseHistoryProjectViewModel.Row.Transaction -> {
                val castedHolder = holder as ViewHolderGroups.TransactionViewHolder
                // Unlike the member list, the card type, name, active flag and buyer number all
                // come from the row itself.
                castedHolder.core.configure(row.cardType, row.name, row.isActive, row.buyerNumber, row.price, row.place, row.date)
                castedHolder.core.setOnClickListener(row.action)
            }

            is PurchaseHistoryProjectViewModel.Row.ViewByPurchasers -> {
                val castedHolder = holder as ViewHolderGroups.ViewByPurchasersViewHolder
                castedHolder.countLabel.text = row.count
                // The lambda reads row.action only at click time; each rebind replaces the
                // listener, so a recycled holder calls the current row's action.
                castedHolder.v.setOnClickListener { row.action() }
            }

            is PurchaseHistoryProjectViewModel.Row.Spacing -> {
                val castedHolder = holder as ViewHolderGroups.SpacingViewHolder
                // Spacing holders are shared across rows of different heights, so the dimension is
                // reapplied on every bind.
                castedHolder.core.updateSpacing(row.dimenId)
            }
        }
    }


    /**
     * The private constructor restricts subclasses to the nested holders; each one looks its views
     * up once, at creation, instead of on every bind.
     */
    sealed class ViewHolderGroups private constructor(v: View) : RecyclerView.ViewHolder(v) {

        class TransactionViewHolder(val core: PurchaseHistoryTransactionViewHolderCore): ViewHolderGroups(core.view)

        class SummaryViewHolder(v: View): ViewHolderGroups(v) {
            val title: TextView = v.findViewById(R.id.summaryRowTitle)
            val subtitle: TextView = v.findViewById(R.id.summaryRowSubtitle)
        }

        class ProjectNameViewHolder(v: View): ViewHolderGroups(v) {
            val title: TextView = v.findViewById(R.id.projectNameTextView)
        }

        class ViewByPurchasersViewHolder(val v: View): ViewHolderGroups(v) {
            val countLabel: TextView = v.findViewById(R.id.purchasersCountLabel)
        }

        class SpacingViewHolder(val core: SpacingViewHolderCore): ViewHolderGroups(core.view)

    }
}
//endregion
