/*
 * Shows a charge account's details as a RecyclerView list of title and content rows, taken from
 * the view model's rows. Each position reports itself as its own view type, so onCreateViewHolder
 * can look up the row at that index and inflate the title or content layout for it.
 * onBindViewHolder then casts the holder to the matching subclass. Titles are built from string
 * resources through the activity, while content rows carry their text ready to show.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import models.view_models.profile.charge.ProfileChargeAccountDetailViewModel
import presentation.activities.main.MainActivity
import utilities.extensions.exhaustive

class ProfileChargeAccountDetailAdapter(
    private val activity: MainActivity?,
    private var model: ProfileChargeAccountDetailViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder looks up its TextView once at construction, and the !! throws if the inflated
     * layout lacks that id.
     */
    sealed class ViewHolderGroups(v: View) : RecyclerView.ViewHolder(v) {
        class TitleViewHolder(val v: View) : ViewHolderGroups(v) {
            val tv: TextView = v.findViewById<TextView>(R.id.tv_profile_charge_account_detail_title)!!
        }

        class ContentViewHolder(val v: View) : ViewHolderGroups(v) {
            val tv: TextView = v.findViewById<TextView>(R.id.tv_profile_charge_account_detail_content)!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is a row index because getItemViewType returns the position, so viewType 3
        // selects rows[3]; a holder is therefore only reused at its own position.
        return when (model.rows[viewType]) {
            is ProfileChargeAccountDetailViewModel.AccountDetailRow.TitleRow ->
                inflater.inflate(R.layout.view_holder_profile_charge_account_detail_title, parent, false)
                    .run(ViewHolderGroups::TitleViewHolder)
            is ProfileChargeAccountDetailViewModel.AccountDetailRow.ContentRow ->
                inflater.inflate(R.layout.view_holder_profile_charge_account_detail_content, parent, false)
                    .run(ViewHolderGroups::ContentViewHolder)
        }.exhaustive
    }

    override fun getItemCount() = model.rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = model.rows[position]) {
            is ProfileChargeAccountDetailViewModel.AccountDetailRow.TitleRow -> {
                (holder as ViewHolderGroups.TitleViewHolder).tv.text =
                        activity?.getString(row.textId, row.appends)
            }
            is ProfileChargeAccountDetailViewModel.AccountDetailRow.ContentRow -> {
                (holder as ViewHolderGroups.ContentViewHolder).tv.text =
                        (model.rows[position] as ProfileChargeAccountDetailViewModel.AccountDetailRow.ContentRow).text
            }
        }.exhaustive
    }

    override fun getItemViewType(position: Int) = position
}
