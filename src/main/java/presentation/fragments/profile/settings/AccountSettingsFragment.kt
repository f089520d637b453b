/*
 * Shows account settings as a RecyclerView list backed by an AccountSettingsViewModel, with a
 * loading overlay the model can toggle. When the view is created, the fragment subscribes to
 * in-app LOCALE_CHANGED events, gives the model a reference to itself, and starts a full reload.
 * Each event it receives triggers another full reload. The subscription is removed in
 * onDestroyView, so it lasts only as long as the views exist.
 */
package presentation.fragments.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import managers.InAppObserver
import managers.InAppObserverManager
import models.view_models.profile.settings.AccountSettingsViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.AccountSettingsAdapter
import presentation.interfaces.FragmentLoadingListener

/**
 * Acts as the toolbar builder, the model's loading listener and an in-app event observer.
 */
class AccountSettingsFragment : Fragment(), ToolbarBuilder, FragmentLoadingListener, InAppObserver {

    private lateinit var mActivity: MainActivity
    private lateinit var model: AccountSettingsViewModel

    // Views
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBackground: View
    private lateinit var progressBar: ProgressBar

    /**
     * Reloads regardless of which event type arrives, because LOCALE_CHANGED is the only
     * subscribed type.
     */
    override fun invoke(type: InAppObserverManager.Type?) { model.reloadAll() }
    override fun subscribedEvents(): MutableList<InAppObserverManager.Type> {
        return mutableListOf(InAppObserverManager.Type.LOCALE_CHANGED)
    }

    override fun reloadViewOnly() {
        // Re-applies the title from its resource id, so a redraw after a locale change also
        // updates the toolbar text.
        mActivity.toolbarManager.getEdit().setTitle(R.string.profile_item_account_settings)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingIndicator() {
        // Unlike the purchasers list, these indicator methods do not call the interface's own
        // implementations.
        progressBackground.visibility = View.VISIBLE
        progressBar.run {
            visibility = View.VISIBLE
            animate()
        }
    }

    override fun hideLoadingIndicator() {
        progressBackground.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    override fun setToolbar(build: ToolbarManager.Edit) = build.run {
        setVisible(true)
        setTitle(R.string.profile_item_account_settings)
        setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mActivity = activity as MainActivity
        model = AccountSettingsViewModel(mActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_account_settings, container, false)

        progressBackground = view.findViewById(R.id.loading)
        progressBar = progressBackground.findViewById(com.dalnorio.kcpui.R.id.progressBar)
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = AccountSettingsAdapter(mActivity, model)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and deregistering in onDestroyView keeps invoke from running while the
        // views are absent.
        InAppObserverManager.register(this)
        // The model gets this reference before reloadAll, so it can reach the fragment during the
        // first load.
        model.fragment = this
        model.reloadAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        InAppObserverManager.deregister(this)
    }
}
