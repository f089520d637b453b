/*
 * Shows a given set of saved offers under a given title, created through newInstance. The title
 * and offer ids travel in the arguments bundle, which onCreate passes to
 * SavedOffersViewAllViewModel before loading. The list adapter shares that model. setToolbar reads
 * model.title, so onCreate must have run before it.
 */
package presentation.fragments.profile.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.offers.SavedOffersViewAllViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.SavedOffersAdapter

class SavedOffersViewAllFragment : Fragment(), ToolbarBuilder {
    private lateinit var recyclerView: RecyclerView
    private lateinit var mActivity: MainActivity
    private lateinit var model: SavedOffersViewAllViewModel

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setTitle(model.title)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as MainActivity
        model = SavedOffersViewAllViewModel(arguments)
        // Loading starts in onCreate, before the list view exists.
        model.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_saved_offers_view_all, container, false)

        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SavedOffersAdapter(model, mActivity)

        return rootView
    }

    companion object {
        /**
         * Keys under which newInstance stores the title and the offer id list in the arguments.
         */
        const val TITLE_BUNDLE_KEY = "TITLE_BUNDLE_KEY"
        const val OFFERS_BUNDLE_KEY = "OFFERS_BUNDLE_KEY"

        fun newInstance(title: String, offerIds: List<String>) : SavedOffersViewAllFragment {
            val savedOffersViewAllFragment = SavedOffersViewAllFragment()

            val bundle = Bundle()
            bundle.putString(TITLE_BUNDLE_KEY, title)
            // putStringArrayList takes an ArrayList, so the ids are copied into one. An empty list
            // still produces an empty entry under the key.
            bundle.putStringArrayList(OFFERS_BUNDLE_KEY, ArrayList(offerIds))

            savedOffersViewAllFragment.arguments = bundle

            return savedOffersViewAllFragment
        }
    }
}
