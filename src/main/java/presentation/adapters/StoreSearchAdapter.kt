/*
 * Adapts the rows of a StoreSearchViewModel into a RecyclerView list of section headers, store
 * entries and a no-result placeholder. Rows are read from the model on every access, so the count,
 * the view types and the bindings all follow its current list. Each row's view type is sent to
 * RecyclerView as its enum ordinal and turned back into the enum when a holder is created. Tapping
 * a store opens its detail screen through the host MainActivity, using a fixed request code.
 */
package presentation.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import models.view_models.store.StoreSearchViewModel
import presentation.activities.StoreDetailActivity
import presentation.activities.main.MainActivity
import presentation.fragments.stores.StoreTabFragment
import presentation.views.view_holders.StoreViewHolder
import utilities.extensions.exhaustive

class StoreSearchAdapter(val model: StoreSearchViewModel, private val tabFragment: StoreTabFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The cast throws if the fragment is detached or hosted by another activity, so it is only
     * evaluated when a store is tapped.
     */
    val mainActivity get() = tabFragment.activity as MainActivity

    companion object {
        /**
         * Request code given to startActivityForResult so the result returned from the store
         * detail screen can be matched to this launch.
         */
        const val STORE_DETAIL_ACTIVITY_START_RESULT = 105
    }

    /**
     * A getter, not a stored list, so every call sees the model's current rows.
     */
    val rows get() = model.rows

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses getItemViewType, which reports the ordinal of the same enum.
        val viewType = StoreSearchViewModel.ViewType.values()[viewType + 0]
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            StoreSearchViewModel.ViewType.SECTION_HEADER -> {
                val view = inflater.inflate(R.layout.view_holder_store_search_section_header, parent, false)
                ViewHolderGroups.SectionHeaderViewHolder(view)
            }
            StoreSearchViewModel.ViewType.STORE -> {
                StoreViewHolder.newInstance(parent)
            }
            StoreSearchViewModel.ViewType.NO_RESULT -> {
                val view = inflater.inflate(R.layout.view_holder_search_no_result, parent, false)
                ViewHolderGroups.NoResultViewHolder(view)
            }
        }
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (row) {
            is StoreSearchViewModel.Row.SectionHeaderRow -> (holder as ViewHolderGroups.SectionHeaderViewHolder).run {
                val context = headerTextView.context
                headerTextView.text = context.getString(row.titleResId)
                // Only the header at position 0 gets the compact top margin.
                setMargins(position == 0)
            }
            is StoreSearchViewModel.Row.Store -> (holder as StoreViewHolder).config(row.store) {
                // The detail screen gets the store's id under the "id" extra.
                val intent = Intent(holder.v.context, StoreDetailActivity::class.java)
                intent.putExtra("id", row.store.id)
                mainActivity.startActivityForResult(intent, STORE_DETAIL_ACTIVITY_START_RESULT)
            }
            is StoreSearchViewModel.Row.NoResultRow -> return
        }.exhaustive
    }

    /**
     * The nested holders extend RecyclerView.ViewHolder directly, so this sealed class only groups
     * them by name.
     */
    sealed class ViewHolderGroups(v: View) : RecyclerView.ViewHolder(v) {
        class SectionHeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val headerTextView: TextView = v.findViewById(R.id.sectionHeaderTextView)

            /**
             * getDimension returns pixels as a float, which is truncated to an int; reassigning
             * layoutParams applies the new margin. The header's parent must be a FrameLayout, or
             * the cast throws.
             */
            fun setMargins(isCompact: Boolean) {
                val layoutParams = headerTextView.layoutParams as FrameLayout.LayoutParams
                val context = headerTextView.context
                val newMargin = if (isCompact) context.resources.getDimension(R.dimen.store_search_section_header_top_margin_compact) else context.resources.getDimension(R.dimen.store_search_section_header_top_margin)
                layoutParams.topMargin = newMargin.toInt()
                headerTextView.layoutParams = layoutParams
            }
        }
        /**
         * Binds nothing, because the placeholder layout is static.
         */
        class NoResultViewHolder(v: View) : RecyclerView.ViewHolder(v)
    }
}
