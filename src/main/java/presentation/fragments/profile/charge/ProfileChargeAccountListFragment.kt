/*
 * Lists the user's charge accounts in a divided RecyclerView. The list is taken once from
 * `ChargeAccountManager`, when the fragment is constructed. It is handed to the adapter together
 * with the host activity. The toolbar shows a title and a back button.
 */
package presentation.fragments.profile.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import managers.ChargeAccountManager

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.ProfileChargeAccountListAdapter

import utilities.extensions.setDivider

class ProfileChargeAccountListFragment : Fragment(), ToolbarBuilder {
    private lateinit var mActivity: MainActivity
    private lateinit var recyclerView: RecyclerView

    /**
     * Read once at construction; a null manager list becomes an empty list, and later changes to
     * the manager are not picked up.
     */
    private var accounts = ChargeAccountManager.chargeAccounts ?: listOf()

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setTitle(R.string.profile_item_rona_charge_account)
        build.setVisible(true)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `mActivity` is only assigned for a MainActivity host, and the adapter below receives it.
        if (activity is MainActivity) mActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile_charge_account_list, container, false)

        this.recyclerView = root.findViewById(R.id.rv_profile_charge_account)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ProfileChargeAccountListAdapter(mActivity, accounts)
        // Adds the drawable as a divider between rows.
        recyclerView.setDivider(R.drawable.recycler_view_divider, null)

        return root
    }
}
