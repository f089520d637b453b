/*
 * Renders the profile screen as a RecyclerView of user, section header, regular and account
 * activation rows taken from a MyProfileViewModel. Each row's viewType enum ordinal serves as the
 * RecyclerView view type. onCreateViewHolder turns that ordinal back into the enum to inflate a
 * layout, and onBindViewHolder casts the holder by the row's subclass and fills it. All binding
 * and click wiring go through the optional MainActivity, so with no activity the holders are
 * created but left unfilled. reload swaps in a fresh copy of the rows and redraws the list.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.MyProfileViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager

import utilities.extensions.exhaustive

class MyProfileAdapter(
    private val activity: MainActivity?,
    viewModel: MyProfileViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a separate list copied from the view model, so changes to the model's collection
     * show up only after reload.
     */
    private var rows = viewModel.rows.toList()

    sealed class MyProfileViewHolderGroups(v: View):RecyclerView.ViewHolder(v) {
        class SectionHeaderViewHolder(view : View) : MyProfileViewHolderGroups(view) {
            /**
             * The !! makes a missing view id fail when the holder is created rather than later at
             * bind time.
             */
            val title: TextView = view.findViewById<TextView>(R.id.tv_profile_section_title)!!
        }

        class RegularRowViewHolder(view: View) : MyProfileViewHolderGroups(view) {
            val row: FrameLayout = view.findViewById<FrameLayout>(R.id.fl_profile_regular_row)!!
            val title: TextView = view.findViewById<TextView>(R.id.tv_profile_row_title)!!
            val icon: ImageView = view.findViewById<ImageView>(R.id.iv_profile_row_icon)!!
        }

        class UserViewHolder(view: View) : MyProfileViewHolderGroups(view) {
            val initial: TextView = view.findViewById<TextView>(R.id.initialTextView)!!
            val username: TextView = view.findViewById<TextView>(R.id.userNameTextView)!!
            val businessName: TextView = view.findViewById<TextView>(R.id.businessNameTextView)!!
        }

        class AccountActivation(view: View) : MyProfileViewHolderGroups(view) {
            val activationToken: TextView = view.findViewById<TextView>(R.id.tv_profile_account_activation_token)!!
            val activationPendingText : TextView = view.findViewById(R.id.tv_activation_pending)
            val findStore : Button = view.findViewById<Button>(R.id.btn_find_store)!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] recovers the
        // enum. For example, ordinal 2 maps to whichever constant comes third in ViewType. Both
        // ends use the same enum order at runtime, so they stay in step.
        val type = MyProfileViewModel.ViewType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        return when(type) {
            MyProfileViewModel.ViewType.REGULAR_ROW -> {
                val regularRowView = inflater.inflate(R.layout.view_holder_profile_regular_row, parent, false)
                MyProfileViewHolderGroups.RegularRowViewHolder(regularRowView)
            }
            MyProfileViewModel.ViewType.SECTION_HEADER_ROW -> {
                val sectionHeaderView = inflater.inflate(R.layout.view_holder_profile_section_title, parent, false)
                MyProfileViewHolderGroups.SectionHeaderViewHolder(sectionHeaderView)
            }
            MyProfileViewModel.ViewType.USER_ROW -> {
                val userView = inflater.inflate(R.layout.view_holder_profile_user, parent, false)
                MyProfileViewHolderGroups.UserViewHolder(userView)
            }
                MyProfileViewModel.ViewType.ACCOUNT_ACTIVATION_ROW -> {
                    val activationView = inflater.inflate(R.layout.view_holder_profile_account_activation, parent, false)
                    MyProfileViewHolderGroups.AccountActivation(activationView)
                }
        }.exhaustive
    }

    override fun getItemCount() = rows.count()

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the row's viewType, not its class. The casts in
        // onBindViewHolder hold only while each row subclass reports the ViewType whose holder it
        // is bound into.
        return rows[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (row) {
            is MyProfileViewModel.ProfileRow.RegularRow -> {
                val regularRow = holder as MyProfileViewHolderGroups.RegularRowViewHolder
                // With a null activity nothing is set, so a recycled holder keeps whatever it
                // showed for its previous row.
                activity?.let {
                    regularRow.title.text = row.title
                    regularRow.icon.setImageDrawable(ContextCompat.getDrawable(it, row.iconId))
                    // The listener is replaced on every bind, so a recycled row runs the action of
                    // the row now at this position. A null action makes the tap do nothing.
                    regularRow.row.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(view: View) {
                            row.action?.invoke()
                        }
                    })
                }
            }
            is MyProfileViewModel.ProfileRow.SectionHeaderRow -> {
                val sectionRow = holder as MyProfileViewHolderGroups.SectionHeaderViewHolder
                activity?.let {
                    sectionRow.title.text = it.getText(row.titleId)
                }
            }
            is MyProfileViewModel.ProfileRow.UserRow -> {
                val userRow = holder as MyProfileViewHolderGroups.UserViewHolder
                activity?.let {
                    userRow.initial.text = row.initial
                    userRow.username.text = row.customerName
                    userRow.businessName.text = row.businessName
                }
            }
            is MyProfileViewModel.ProfileRow.AccountActivationRow -> {
                val accountActivationRow = holder as MyProfileViewHolderGroups.AccountActivation
                activity?.let {
                    // Both label texts come from fixed string resources; only the activation
                    // number varies by row.
                    accountActivationRow.activationPendingText.setText(R.string.profile_activation_pending)
                    accountActivationRow.activationToken.text = row.activationNumber
                    accountActivationRow.findStore.setText(R.string.profile_find_a_store)
                    accountActivationRow.findStore.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(view: View) {
                            // it is the MainActivity captured at bind time; the tap asks its
                            // navigation manager to present the LOCATION destination.
                            it.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
                        }
                    })
                }
            }
        }.exhaustive
    }

    fun reload(viewModel: MyProfileViewModel) {
        // Replaces the current rows with those of the new view model and redraws the list.
        rows = viewModel.rows.toList()
        // Every row is rebound, because the new list is not diffed against the old one.
        this@MyProfileAdapter.notifyDataSetChanged()
    }
}
