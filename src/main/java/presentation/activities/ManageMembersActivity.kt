/*
 * Shows a business's members split into two tabs, active and pending, loaded by a GraphQL query
 * for the business ID passed in the intent extras. Each onResume clears both member lists,
 * registers a fetch runnable with the shared retry manager and runs it. The query callback sorts
 * the returned nodes into the activity's two lists, sets the tab titles with counts and tells both
 * list fragments to rebuild their adapters. The fragments read those lists straight from the host
 * activity, so the lists must be filled before refreshMemberList is called. A button opens
 * AddMemberActivity for a result, and a success result shows a banner after a delay.
 */
package presentation.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.android.material.tabs.TabLayout
import com.zenmetix.BusinessMembersInfoQuery
import com.zenmetix.contractorrewards.R

import java.io.Serializable
import java.util.ArrayList

import managers.GraphQLContentManager
import managers.NetworkRetryManager
import managers.localization.LocalizationManager

import models.ProfileInformation

import presentation.adapters.Registration.MembersListAdapter
import presentation.fragments.profile.ManageMamberActivity

class ManageMembersActivity : BaseActivity() {
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    //Tab Button
    private lateinit var mTabBarLayout: TabLayout
    private lateinit var mMemberListViewPager: ViewPager
    private lateinit var mAddMemberButton: Button
    /**
     * These two instances are returned by getItem and replaced in instantiateItem by the fragments
     * the pager actually shows, so the fetch callback updates the same fragments the pager shows.
     */
    private var mActivatedMemberListFragment = ManageMembersListFragment.newInstance("ACTIVE")
    private var mPendingMemberListFragment = ManageMembersListFragment.newInstance("PENDING")

    /**
     * Both lists are shared with the list fragments, which take a reference to them.
     * fetchBusinessMembership appends to them and onResume empties them.
     */
    private var mActivatedMembers = mutableListOf<BusinessMembersInfoQuery.Node>()
    private var mPendingMembers = mutableListOf<BusinessMembersInfoQuery.Node>()

    /**
     * Stays empty until onResume reads BUSINESS_ID from the intent, and onResume starts the fetch
     * only after setting it.
     */
    private var mBusinessId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalizationManager.updateContextToCurrentLanguage(this)
        setContentView(R.layout.activity_manage_members)
        bindViews()
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter
        // These two listeners keep the pager and tabs in step both ways: swiping a page selects
        // its tab, and tapping a tab moves the pager.
        findViewById<ViewPager>(R.id.container).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabs)))
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById<ViewPager>(R.id.container)))
    }

    override fun onResume() {
        super.onResume()
        // The fetch callback only appends, so clearing here stops a fetch on a later resume, such
        // as returning from AddMemberActivity, from listing members twice.
        mActivatedMembers.clear()
        mPendingMembers.clear()

        // Registers the fetch runnable with the shared retry manager for the time this activity is
        // resumed; onPause removes it.
        NetworkRetryManager.main.register(mRetryRunnable, this)
        val bundle = intent.extras
        // Without a business ID there is nothing to query, so the activity closes instead of
        // fetching.
        if(bundle?.getString("BUSINESS_ID") != null){
            mBusinessId = bundle.getString("BUSINESS_ID")!!
            NetworkRetryManager.main.run()
        }else{
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        NetworkRetryManager.main.remove()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode is checked, so any started activity that returns ADD_MEMBER_SUCCEED
        // triggers the banner.
        if (resultCode == AddMemberActivity.ADD_MEMBER_SUCCEED){
            //Show banner
            showAddMemberSuccessBanner(1000)
        }
    }

    /**
     * Posts to the main looper so setSucceedView runs on the UI thread after delay milliseconds;
     * onActivityResult passes 1000, a one-second wait.
     */
    private fun showAddMemberSuccessBanner(delay: Long){
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed(
            object : Runnable{
                override fun run() {
                    setSucceedView(getString(R.string.tv_members_added_succeed_banner))
                }
            }
        ,delay)
    }

    private fun fetchBusinessMembership() {
        GraphQLContentManager.fetchBusinessMembership(mBusinessId, object : ApolloCall.Callback<BusinessMembersInfoQuery.Data>() {
            override fun onResponse(response: Response<BusinessMembersInfoQuery.Data>) {
                NetworkRetryManager.main.succeed()

                // True only when customerCount is above one; a missing business or count becomes
                // 0, so the list is hidden. For example, customerCount 1 gives false.
                var shouldShowMemberList = (response.data()?.business()?.customerCount()
                    ?: 0) > 1

                // One fewer than the number of edges, e.g. five edges give 4; a missing edges list
                // gives 0. Both fragments get this count before any list refresh.
                val membersCount = if (response.data()?.business()?.customers()?.edges() != null){
                    response.data()!!.business()!!.customers()!!.edges()!!.size - 1
                }else{
                    0
                }
                mActivatedMemberListFragment.reloadMembersCount(membersCount)
                mPendingMemberListFragment.reloadMembersCount(membersCount)

                if (shouldShowMemberList){
                    var activatedCount = 0
                    var pendingCount = 0

                    // Null nodes and nodes whose businessRole is "manager" are skipped. A node
                    // with no activation token, or a token of "", counts as active; a node with
                    // any other token counts as pending.
                    for (edge in response.data()?.business()?.customers()?.edges() ?: emptyList()) {
                        val node = edge.node()
                        if (node != null && node.businessRole() != "manager") {
                            if (node.activationToken()?.token() != null){
                                if (node.activationToken()!!.token() == ""){
                                    //active
                                    mActivatedMembers.add(node)
                                    activatedCount += 1
                                }else{
                                    //pending
                                    mPendingMembers.add(node)
                                    pendingCount += 1
                                }
                            }else{
                                //active
                                mActivatedMembers.add(node)
                                activatedCount += 1
                            }
                        }
                    }

                    // Each tab title is the localized label followed by its count in parentheses,
                    // e.g. three active members give "<label> (3)".
                    findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.text = "${getString(R.string.btn_activated)} (${activatedCount})"
                    findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.text = "${getString(R.string.btn_pending)} (${pendingCount})"

                    // Runs after the loop so each fragment reads the fully filled list when it
                    // rebuilds its adapter.
                    mActivatedMemberListFragment.refreshMemberList()
                    mPendingMemberListFragment.refreshMemberList()

                    mTabBarLayout.visibility = View.VISIBLE
                    mMemberListViewPager.visibility = View.VISIBLE
                }else{
                    //Hide Member list when only one member exists
                    mTabBarLayout.visibility = View.GONE
                    mMemberListViewPager.visibility = View.GONE
                }
            }

            override fun onFailure(e: ApolloException) {
                // On failure the retry manager gets this activity and a localized message; nothing
                // is added to the lists.
                NetworkRetryManager.main.retry(this@ManageMembersActivity, getString(R.string.no_internet_fetch_members))
            }
        })
    }

    /**
     * Wraps the fetch in a Runnable so the retry manager can start it from onResume and on later
     * attempts.
     */
    private val mRetryRunnable = object : Runnable {
        override fun run() {
            fetchBusinessMembership()
        }
    }

    /**
     * Must be called after setContentView, because every lookup here reads from the inflated
     * layout.
     */
    private fun bindViews() {
        mTabBarLayout = findViewById(R.id.tabs)
        mMemberListViewPager = findViewById(R.id.container)
        mAddMemberButton = findViewById(R.id.add_member)
        mAddMemberButton.setOnClickListener {
            val intent = Intent(this, AddMemberActivity::class.java)
            startActivityForResult(intent, AddMemberActivity.ADD_MEMBER_ENTER)
        }
    }

    /**
     * Shows one list of members, active or pending as chosen by the ARG_MEMBER_TYPE argument, and
     * opens ManageMamberActivity when a member is tapped.
     */
    class ManageMembersListFragment : Fragment() {
        private lateinit var mMemberType: String
        private var mMembers: List<BusinessMembersInfoQuery.Node>? = null
        private var mMembersCount: Int = 0
        private var mMembersAdapter: MembersListAdapter? = null
        private lateinit var mMembersList: RecyclerView

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // newInstance always sets this argument; the !! calls throw if the fragment is created
            // without it.
            mMemberType = arguments!!.getString(ARG_MEMBER_TYPE)!!
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val rootView = inflater.inflate(R.layout.fragment_manage_members_list, container, false)
            mMembersList = rootView.findViewById(R.id.member_list)
            mMembersList.layoutManager = LinearLayoutManager(context)
            mMembersList.setHasFixedSize(false)
            return rootView
        }

        /**
         * The count is kept so an adapter created later by refreshMemberList can receive it; any
         * existing adapter is updated at once.
         */
        fun reloadMembersCount(count: Int) {
            mMembersCount = count
            mMembersAdapter?.reloadMembersCount(mMembersCount)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun refreshMemberList(){
            // Returns early when the fragment is not attached. Otherwise mMembers becomes a
            // reference to the activity's own list for this tab, which assumes the host is
            // ManageMembersActivity.
            activity?.let {
                mMembers = if (mMemberType == "ACTIVE") (activity as ManageMembersActivity).mActivatedMembers else (activity as ManageMembersActivity).mPendingMembers
            }?: return
            // A new adapter is created on every refresh; its third argument is true only for the
            // ACTIVE tab.
            mMembersAdapter = MembersListAdapter(requireContext(), false, mMemberType == "ACTIVE", createProfileInfo(), object : MembersListAdapter.OnMemebrsClicked {
                override fun selected(information: ProfileInformation) {
                    val intent = Intent(context, ManageMamberActivity::class.java)
                    intent.putExtra("profile", information as Serializable)

                    // find matched member and put activationToken
                    mMembers!!.forEach { node ->
                        if (node.id() == information.userID) {
                            intent.putExtra("TOKEN", node.activationToken()?.token() ?: "")
                        }
                    }
                    
                    startActivity(intent)
                }
            })

            mMembersList.adapter = mMembersAdapter
            // The count must be given again because this adapter was created after
            // reloadMembersCount last ran.
            mMembersAdapter?.reloadMembersCount(mMembersCount)
            mMembersList.adapter?.notifyDataSetChanged()
        }

        private fun createProfileInfo(): ArrayList<ProfileInformation>{
            val profiles = arrayListOf<ProfileInformation>()
            // Builds one ProfileInformation per node in list order; an unset mMembers gives an
            // empty list.
            mMembers?.forEach {profiles.add(

                ProfileInformation(
                    it.id(),
                    it?.honorific(),
                    it?.firstName(),
                    it?.lastName(),
                    "",
                    it?.phoneNumber(),
                    "",
                    it?.email(),
                    false
                ).apply {
                    // Each node is expected to carry purchaseCount, totalSpending and
                    // totalSavings, since !! throws when any of them is null.
                    purchaseCount = it.purchaseCount()!!
                    totalSpending = it.totalSpending()!!
                    totalSavings = it.totalSavings()!!
                }
            )}

            return profiles
        }

        companion object {
            /**
             * The fragment argument holding the member type shown by the
             * fragment.
             */
            private const val ARG_MEMBER_TYPE = "ARG_MEMBER_TYPE"

            /**
             * Returns a new instance of this fragment for the given member
             * type.
             */
            fun newInstance(memberType: String): ManageMembersListFragment {
                // The member type is passed through the arguments bundle instead of a constructor
                // parameter, so onCreate can read it again after the system recreates the
                // fragment.
                val fragment = ManageMembersListFragment()
                val args = Bundle()
                args.putString(ARG_MEMBER_TYPE, memberType)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Position 0 is the active list and position 1 the pending list, matching the tab order
         * that onResponse labels.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) mActivatedMemberListFragment else mPendingMemberListFragment
        }

        override fun getCount(): Int {
            return 2
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The cast assumes both pages are ManageMembersListFragment, which holds because
            // getItem only returns those two fields.
            val fragment = super.instantiateItem(container, position) as ManageMembersListFragment
            if (position == 0) mActivatedMemberListFragment = fragment else mPendingMemberListFragment = fragment
            return fragment
        }
    }
    
    /**
     * The toolbar's up arrow closes the activity; other menu items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
