/*
 * Shows a list of store filter options backed by a StoreFilterViewModel, with two buttons that
 * each end the hosting activity: one clears all filters, the other applies them. onCreate builds
 * the view model and gives it this fragment as its listener, so the model holds a reference back
 * here. onCreateView wires both buttons and a RecyclerView adapter around that same model, and
 * onViewCreated then asks the model to reload everything. reloadViewOnly redraws the whole list
 * and decides again whether refining is allowed.
 */
package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.store.StoreFilterViewModel

import presentation.adapters.StoreFilterAdapter
import presentation.interfaces.FragmentLoadingListener

class StoreFilterFragment: Fragment(), FragmentLoadingListener {
    private lateinit var model: StoreFilterViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var clearAllButton: Button
    private lateinit var refineButton: Button

    /**
     * Redraws every row, not just changed ones, then syncs the refine button; refineButton is
     * lateinit, so a call before onCreateView throws.
     */
    override fun reloadViewOnly() {
        recyclerView.adapter?.notifyDataSetChanged()
        reloadRefineButtonStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new model is built on every onCreate, so state held only in the model instance does
        // not survive the fragment being recreated.
        model = StoreFilterViewModel()
        model.fragmentListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_store_filter, container, false)
        clearAllButton = view.findViewById(R.id.clearAllButton)
        refineButton = view.findViewById(R.id.refineButton)
        // Must run after both findViewById calls, because the listeners are attached to those
        // lateinit button fields.
        setupClearRefineButton()
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = StoreFilterAdapter(model)
        return view
    }

    // OnLoad Methods
    //- - - - - - - - -
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the adapter and buttons are assigned, so a callback from the model into
        // reloadViewOnly during this reload finds them set.
        model.reloadAll()
    }

    // Setup
    //- - - - -
    private fun setupClearRefineButton() {
        // Each button updates the model first and then finishes the activity; activity is read
        // null-safely, so a click after detach only updates the model.
        clearAllButton.setOnClickListener {
            model.clearAll()
            activity?.finish()
        }
        refineButton.setOnClickListener {
            model.apply()
            activity?.finish()
        }
    }

    private fun reloadRefineButtonStatus() {
        val refine = model.isRefineEnabled

        refineButton.isEnabled = refine
        // The background follows the enabled flag: the primary style when refining is allowed, the
        // incomplete style when it is not.
        refineButton.setBackgroundResource(if (refine) R.drawable.primary_button_style else R.drawable.incomplete_button_style)
    }
}
