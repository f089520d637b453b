/*
 * Shows a member's purchase history as a RecyclerView list built from the rows of a
 * PurchaseHistoryMemberViewModel. Each row carries an enum view type. getItemViewType gives
 * RecyclerView that enum's ordinal, and onCreateViewHolder turns the ordinal back into the enum to
 * build one of four holder kinds. onBindViewHolder then picks its holder cast from the row's own
 * subclass. The model's isCharge flag is shared state that recolours the user header, and a row's
 * view type must match its subclass or the cast during binding fails.
 */
package presentation.adapters.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.purchase.PurchaseHistoryMemberViewModel

import presentation.activities.main.MainActivity
import presentation.views.view_holders.core.PurchaseHistoryTransactionViewHolderCore
import presentation.views.view_holders.core.SpacingViewHolderCore

import utilities.extensions.exhaustive

//region This is a recyclerview adapter implementation for a member's purchase history.
//region The abstract class `ViewHolderGroups` is used to define an entity to create another various
//region view holder classes and their types. All the classes are implemented within it.

class PurchaseHistoryMemberAdapter(
        val model: PurchaseHistoryMemberViewModel,
        val activity: MainActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A getter, not a stored copy, so every call reads model.rows afresh; if that list changes,
     * RecyclerView still has to be told through the adapter's notify methods.
     */
    private val rows: List<PurchaseHistoryMemberViewModel.Row> get() = model.rows


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] recovers the
        // same enum constant; an index past the last constant would throw.
        val type = PurchaseHistoryMemberViewModel.ViewType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            PurchaseHistoryMemberViewModel.ViewType.TRANSACTION -> {
                val core = PurchaseHistoryTransactionViewHolderCore(parent)
                ViewHolderGroups.TransactionViewHolder(core)
            }
            PurchaseHistoryMemberViewModel.ViewType.SUMMARY -> {
                // Inflating with attachToRoot false applies the parent's layout params while
                // leaving RecyclerView to add the view itself.
                val v = inflater.inflate(R.layout.view_holder_purchase_history_summary_row, parent, false)
                ViewHolderGroups.SummaryViewHolder(v)
            }
            PurchaseHistoryMemberViewModel.ViewType.USER_HEADER -> {
                val v = inflater.inflate(R.layout.view_holder_profile_user, parent, false)
                ViewHolderGroups.UserHeaderViewHolder(v)
            }
            PurchaseHistoryMemberViewModel.ViewType.SPACE -> {
                // The spacing core is built from the activity rather than the parent; its actual
                // size is set later, per row, in onBindViewHolder.
                val core = SpacingViewHolderCore(activity)
                ViewHolderGroups.SpacingViewHolder(core)
            }
        }
    }


    override fun getItemCount(): Int {
        return rows.size
    }


    override fun getItemViewType(position: Int): Int {
        // The ordinal round-trips through onCreateViewHolder, so both methods must keep using the
        // same ViewType enum for the mapping to hold.
        return rows[position].viewType.ordinal
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // The branch is chosen by the row's subclass, not its view type; each cast assumes the
        // holder was created for the matching type and throws ClassCastException otherwise.
        when (row) {
            is PurchaseHistoryMemberViewModel.Row.SpacingRow -> {
                val castedHolder = holder as ViewHolderGroups.SpacingViewHolder
                castedHolder.core.updateSpacing(row.dimenId)
            }

            is PurchaseHistoryMemberViewModel.Row.UserHeaderRow -> {
                val castedHolder = holder as ViewHolderGroups.UserHeaderViewHolder
                // isCharge true gives a black circle with a white initial, and false gives a
                // yellow circle with primary-dark text; both are set on every bind because
                // recycled holders keep earlier colours.
                castedHolder.initialBackground.background = ContextCompat.getDrawable(
                        activity, if (model.isCharge) R.drawable.shape_round_profile_initial_black else R.drawable.shape_round_profile_initial_yellow)
                castedHolder.initial.setTextColor(ContextCompat.getColor(activity, if (model.isCharge) R.color.color_white else R.color.color_primary_dark))
                castedHolder.initial.text = row.initial
                castedHolder.userName.text = row.customerName
                castedHolder.businessName.text = row.businessName
            }

            is PurchaseHistoryMemberViewModel.Row.SummaryRow -> {
                val castedHolder = holder as ViewHolderGroups.SummaryViewHolder
                castedHolder.title.text = row.title
                castedHolder.subtitle.text = row.subtitle
            }

            is PurchaseHistoryMemberViewModel.Row.TransactionRow -> {
                val castedHolder = holder as ViewHolderGroups.TransactionViewHolder
                // Member rows pass null in the second and fourth arguments and true in the third,
                // where the project list passes the row's own values.
                castedHolder.core.configure(row.type, null, true, null, row.price, row.place, row.date)
                // Holders are recycled, so the listener is replaced on each bind to point at this
                // row's action.
                castedHolder.core.setOnClickListener(row.action)
            }
        }.exhaustive
    }


    /**
     * The private constructor lets only the nested classes extend ViewHolderGroups; each subclass
     * looks its views up once, when the holder is created.
     */
    sealed class ViewHolderGroups private constructor(v: View) : RecyclerView.ViewHolder(v) {

        class TransactionViewHolder(val core: PurchaseHistoryTransactionViewHolderCore): ViewHolderGroups(core.view)

        class SummaryViewHolder(v: View): ViewHolderGroups(v) {
            val title: TextView = v.findViewById(R.id.summaryRowTitle)
            val subtitle: TextView = v.findViewById(R.id.summaryRowSubtitle)
        }

        class UserHeaderViewHolder(v: View): ViewHolderGroups(v) {
            val initialBackground: FrameLayout = v.findViewById(R.id.initialBackground)
            val initial: TextView = v.findViewById(R.id.initialTextView)
            val userName: TextView = v.findViewById(R.id.userNameTextView)
            val businessName: TextView = v.findViewById(R.id.businessNameTextView)
        }

        class SpacingViewHolder(val core: SpacingViewHolderCore): ViewHolderGroups(core.view)
    }
}
//endregion
