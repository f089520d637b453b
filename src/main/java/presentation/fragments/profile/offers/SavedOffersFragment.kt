/*
 * Lists the user's saved offers, with one tab per SavedOffersType and an empty-state message when
 * the current selection has no rows. onCreate creates the SavedOffersViewModel and registers this
 * fragment as its loading listener. onCreateView wires up the list and tabs, and onViewCreated
 * starts the first load. Tab changes go to model.switch, and returning from another screen calls
 * model.reload.
 */
package presentation.fragments.profile.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.zenmetix.contractorrewards.R

import models.view_models.profile.offers.SavedOffersViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.OnBackResumeListener
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.SavedOffersAdapter
import presentation.interfaces.FragmentLoadingListener

class SavedOffersFragment : Fragment(), ToolbarBuilder, TabLayout.OnTabSelectedListener, FragmentLoadingListener, OnBackResumeListener {
    private lateinit var tabLayout: TabLayout
    private lateinit var emptyTextView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mActivity: MainActivity
    private lateinit var model: SavedOffersViewModel

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setBackButton(true)
        build.setTitle(R.string.saved_offers_title)
    }

    /**
     * Redraws the list from the model's current rows without loading anything. The empty message
     * shows only when rows is empty, so zero rows replace the list with the text.
     */
    override fun reloadViewOnly() {
        recyclerView.adapter?.notifyDataSetChanged()
        emptyTextView.visibility = if (model.rows.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Reloads when the user returns from an offer, which may have been unsaved there.
     */
    override fun onBackResumed() {
        model.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for the adapter, which receives the hosting activity. The cast assumes this
        // fragment is only ever hosted by MainActivity.
        mActivity = activity as MainActivity
        model = SavedOffersViewModel()
        model.fragmentListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_saved_offers, container, false)

        tabLayout = rootView.findViewById(R.id.savedOffersTabLayout)
        emptyTextView = rootView.findViewById(R.id.emptyTextView)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SavedOffersAdapter(model, mActivity)

        buildTabLayout()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.reload()
    }

    /**
     * Tabs are added in SavedOffersType.values() order, so a tab's position equals its type's
     * ordinal, which onTabSelected relies on.
     */
    private fun buildTabLayout() {
        SavedOffersViewModel.SavedOffersType.values().forEach { type ->
            val tab = tabLayout.newTab()
            tab.text = context?.getText(type.displayId)
            tabLayout.addTab(tab)

            if (type == model.selected) {
                tab.select()
            }
        }

        // Registered after the loop, so the initial tab.select() above does not reach
        // onTabSelected and cause a switch.
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // Maps the tab position back to its type through the same values() order that
        // buildTabLayout used.
        val type = SavedOffersViewModel.SavedOffersType.values().get(tab.position)
        model.switch(type)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) { }

    override fun onTabReselected(tab: TabLayout.Tab?) { }
}
