/*
 * Profile screen that lists the user's profile through a MyProfileAdapter backed by a
 * MyProfileViewModel. The screen reloads both the model and the adapter each time the fragment
 * resumes and when onBackResumed is called. While the view exists, the activity's status manager
 * is attached for the password check only, and it is detached in onDestroyView. The toolbar
 * registers this fragment for an options menu that offers logout.
 */
package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.MyProfileViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.OnBackResumeListener
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.activities.main.UserStatusManager
import presentation.adapters.MyProfileAdapter

import utilities.AccountUtils

class MyProfileFragment: Fragment(), ToolbarBuilder, OnBackResumeListener {

    private lateinit var mActivity: MainActivity

    private lateinit var mViewModel: MyProfileViewModel
    private lateinit var mAdapter: MyProfileAdapter
    private lateinit var recyclerView: RecyclerView

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setTitle(R.string.profile_title)
        // Registering for the options menu is what leads to onCreateOptionsMenu adding the logout
        // item.
        build.setHasOptionsMenu(this)
    }

    override fun onBackResumed() {
        reload()
    }

    /**
     * Refreshes the profile when it comes back into view, as after a separate activity closes.
     */
    override fun onResume() {
        super.onResume()
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity and view model are set up in onCreate so they exist before onCreateView
        // builds the adapter from them.
        mActivity = activity as MainActivity
        mViewModel = MyProfileViewModel(mActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_profile, container, false)

        recyclerView = view.findViewById(R.id.rv_profile)
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = MyProfileAdapter(mActivity, mViewModel)
        recyclerView.adapter = mAdapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching in onViewCreated pairs with the detach in onDestroyView, so the status checks
        // run only while this view exists. The sync is requested right after attaching.
        mActivity.statusManager.attach(listOf(UserStatusManager.UserStatusCheckType.PASSWORD_CHECK))
        mActivity.statusManager.syncPasswordRequired()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mActivity.statusManager.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_production_logout, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // After logout, super.onOptionsItemSelected still runs, and its result is what gets
            // returned, whichever item was chosen.
            R.id.menu_item_logout -> AccountUtils.logout(mActivity)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The model reloads first, and the adapter then reads the refreshed model. The adapter is set
     * up in onCreateView, so reload must run after that.
     */
    private fun reload() {
        mViewModel.reload()
        mAdapter.reload(mViewModel)
    }
}
