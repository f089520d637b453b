/*
 * Lists charge accounts from the query's edges as rows that show each account's number and name,
 * all using one holder type. Tapping a row reads that edge's node id and has the activity's
 * navigation manager present a ProfileChargeAccountDetailFragment for it.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.GetChargeAccountsQuery
import com.zenmetix.contractorrewards.R
import presentation.activities.main.MainActivity
import presentation.fragments.profile.charge.ProfileChargeAccountDetailFragment
import utilities.extensions.stripLeadingZeros

class ProfileChargeAccountListAdapter(
    val activity: MainActivity,
    val accounts: List<GetChargeAccountsQuery.Edge>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AccountViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val accountNumber: TextView = view.findViewById<TextView>(R.id.tv_profile_account_number)!!
        val accountName: TextView = view.findViewById<TextView>(R.id.tv_profile_account_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_profile_charge_account_row, parent, false)
            .run(ProfileChargeAccountListAdapter::AccountViewHolder)

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AccountViewHolder
        // A missing node or field sets null text, and the account number is shown after
        // stripLeadingZeros.
        holder.accountNumber.text = accounts[position].node()?.number()?.stripLeadingZeros()
        holder.accountName.text = accounts[position].node()?.name()
        // The listener captures the position at bind time, so a click reads accounts at that
        // index.
        holder.view.setOnClickListener { rowClicked(position) }
    }

    private fun rowClicked(position: Int) {
        // When the edge has no node or the node has no id, the click does nothing.
        accounts[position].node()?.id()?.let {
            activity.navigationManager.present(ProfileChargeAccountDetailFragment.newInstance(it))
        }
    }
}
