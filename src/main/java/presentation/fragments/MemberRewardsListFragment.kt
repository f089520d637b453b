/*
 * Shows the member rewards list in a vertical RecyclerView, below a visible toolbar that has a
 * title and a back button. The view model is created in onCreate, not in onCreateView. So if the
 * fragment's view is rebuilt, the new adapter gets the same model instance, for as long as this
 * fragment instance lives.
 */
package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.MemberRewardsListViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.MemberRewardsListAdapter

class MemberRewardsListFragment: Fragment(), ToolbarBuilder {

    private lateinit var model: MemberRewardsListViewModel
    private lateinit var recyclerView: RecyclerView

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setTitle(R.string.rewards_activity_title)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = MemberRewardsListViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_member_rewards_list, container, false)

        recyclerView = view.findViewById(R.id.rv_rewards_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The cast throws unless the host is a MainActivity; the adapter receives the activity
        // along with the model.
        val activity = activity as MainActivity
        recyclerView.adapter = MemberRewardsListAdapter(activity, model)

        return view
    }
}
