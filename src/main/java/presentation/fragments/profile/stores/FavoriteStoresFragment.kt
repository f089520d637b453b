/*
 * Shows a list of stores from FavoriteStoresViewModel in a vertical RecyclerView and sets the host
 * toolbar to a visible, titled bar with a back button. One view model is built in onCreate and
 * handed to FavoriteStoresAdapter in onCreateView, so the adapter reads whatever the model last
 * loaded. onResume reloads that model and tells the adapter to rebind, which picks up changes made
 * while another screen was on top.
 */
package presentation.fragments.profile.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import models.view_models.profile.stores.FavoriteStoresViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.FavoriteStoresAdapter
import utilities.extensions.setDivider

class FavoriteStoresFragment: Fragment(), ToolbarBuilder {

    private lateinit var recyclerView: RecyclerView
    private lateinit var model: FavoriteStoresViewModel
    private lateinit var mActivity: MainActivity

    // ____________________________________________________________________________________________
    // MARK: ToolbarBuilder methods
    // ____________________________________________________________________________________________

    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setTitle(R.string.label_favourites)
        build.setBackButton(true)
    }

    // ____________________________________________________________________________________________
    // MARK: Lifecycle methods
    // ____________________________________________________________________________________________

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity: the cast throws for any other activity, and the result is
        // passed to the view model.
        mActivity = activity as MainActivity
        model = FavoriteStoresViewModel(mActivity)
        // The first load happens here, before any view exists; on first display onResume loads
        // again.
        model.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_favorite_stores, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter and fragment share one model instance, so reloading the model is enough for
        // the adapter to see new rows once it is notified.
        recyclerView.adapter = FavoriteStoresAdapter(model)

        recyclerView.setDivider(R.drawable.recycler_view_divider, null)

        return view
    }

    override fun onResume() {
        super.onResume()
        model.reload()
        // Rebinding is needed because reload changes the model's data without telling the adapter;
        // the ?. call does nothing if no adapter is set.
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
