/*
 * Runs store searches for the query held by the parent StoreTabFragment and lists the results in a
 * RecyclerView backed by StoreSearchViewModel. The view model reports back through
 * FragmentLoadingListener, and reloadViewOnly rebinds the adapter without reloading data. Dividers
 * are drawn only for rows that are Row.Store, decided per position from the model's rows. A
 * separate StoreSearchVerboseModel takes the verbose search calls, with this fragment as its
 * delegate. onCreate must run before onCreateView, since the adapter and scroll listener use the
 * tab fragment captured there.
 */
package presentation.fragments.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import models.StoreSearchVerboseDelegate
import models.StoreSearchVerboseModel
import models.view_models.store.StoreSearchViewModel
import presentation.adapters.StoreSearchAdapter
import presentation.interfaces.CustomDividerDecorationDelegate
import presentation.interfaces.FragmentLoadingListener
import utilities.extensions.setDivider

class StoreSearchFragment : Fragment(), CustomDividerDecorationDelegate, FragmentLoadingListener, StoreSearchVerboseDelegate {
    private lateinit var model: StoreSearchViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var tabFragment: StoreTabFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set as the model is created, so loading callbacks reach this fragment
        // from the first reload on.
        model = StoreSearchViewModel().also {
            it.fragmentListener = this
        }

        // This throws unless the fragment is nested in a StoreTabFragment; the parent supplies the
        // query and keyboard control, and is also passed to the adapter.
        tabFragment = parentFragment as StoreTabFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // SOURCE //
        val view = inflater.inflate(R.layout.fragment_store_search, container, false)

        // RECYCLER VIEW //
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = StoreSearchAdapter(model,tabFragment)
        // Installing custom decoration //
        recyclerView.setDivider(R.drawable.recycler_view_divider,this)
        // Every scroll state change, such as the start of a drag, hides the keyboard through the
        // parent.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // close keyboard on scroll
                tabFragment.dismissKeyboard()
            }
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first search with the parent's current query once the view exists, so results
        // appear without waiting for input.
        search(tabFragment.searchQuery.toString())
    }

    override fun search(keyword: String) {
        // With no attached context the search is skipped silently.
        context?.let {
            model.reloadModelAndViewFor(it, keyword)
        }
    }

    /**
     * This is built during construction, so it exists before any lifecycle callback can forward to
     * it.
     */
    private val verboseModel = StoreSearchVerboseModel(this)
    fun searchVerbose(keyword: String) {
        verboseModel.searchVerbose(keyword)
    }

    fun searchVerboseImmediateSent() {
        verboseModel.immediateSent()
    }

    // ____________________________________________________________________________________________
    // MARK: CustomDividerDecorationDelegate methods
    // ____________________________________________________________________________________________

    override fun hasDividerForItem(i: Int): Boolean {
        // Only store rows get a divider, and any other Row kind returns false; i has to be a valid
        // index into model.rows.
        return model.rows[i] is StoreSearchViewModel.Row.Store
    }

    override fun reloadViewOnly() {
        // Redraws from the model's current rows without starting a new search.
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
