/*
 * Shows store filter choices as section headers and checkable option rows, reading rows from the
 * view model on every access. As with the offer adapters, the ViewType ordinal goes out through
 * getItemViewType and is turned back into the enum to choose a layout. Option rows draw a filled
 * or empty checkbox from isSelected and call the row's toggle when tapped. The adapter does not
 * refresh itself after a toggle, so the list is only redrawn when the adapter is notified of a
 * change.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.store.StoreFilterViewModel

import utilities.extensions.exhaustive

class StoreFilterAdapter(val model: StoreFilterViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows: List<StoreFilterViewModel.Row>
        get() = model.rows

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The enum is rebuilt from the ordinal that getItemViewType returned; an ordinal outside
        // the enum throws.
        return when (StoreFilterViewModel.ViewType.values()[viewType]) {
            StoreFilterViewModel.ViewType.SECTION_HEADER -> ViewHolderGroups.SectionHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_store_filter_section_header, parent, false))
            StoreFilterViewModel.ViewType.OPTION -> ViewHolderGroups.OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_store_filter_option, parent, false))
        }
    }

    override fun getItemCount(): Int = rows.size
    override fun getItemViewType(position: Int): Int = rows[position].viewType.ordinal
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is StoreFilterViewModel.Row.SectionHeader -> {
                holder as ViewHolderGroups.SectionHeaderViewHolder
                // Text is set only when titleId is non-null; otherwise a recycled holder keeps
                // whatever title it showed before.
                row.titleId?.let { holder.title.text = holder.title.context.getString(it) }
            }
            is StoreFilterViewModel.Row.Option -> {
                holder as ViewHolderGroups.OptionViewHolder
                row.titleId?.let { holder.title.text = holder.v.context.getString(it) }
                holder.setChecked(row.isSelected)
                // Rebinding replaces the old listeners, so a reused holder toggles only its
                // current row.
                holder.setOnClickListener(row.toggle)
            }
        }.exhaustive
    }

    sealed class ViewHolderGroups(v: View) : RecyclerView.ViewHolder(v) {
        class SectionHeaderViewHolder(v: View) : ViewHolderGroups(v) {
            val title: TextView = v.findViewById(androidx.media.R.id.title)
        }

        class OptionViewHolder(val v: View) : ViewHolderGroups(v) {
            val title: TextView = v.findViewById(androidx.media.R.id.title)
            private val checkBox: ImageButton = v.findViewById(androidx.appcompat.R.id.checkbox)

            fun setChecked(isChecked: Boolean) {
                // The checked state is shown only by swapping the drawable; the ImageButton itself
                // keeps no checked state.
                checkBox.setImageDrawable(ContextCompat.getDrawable(v.context, if (isChecked) R.drawable.btn_checkbox_filled else R.drawable.btn_checkbox))
            }

            /**
             * The same callback goes on the row and on the checkbox, since the ImageButton takes
             * its own clicks, and a tap on either one toggles the option.
             */
            fun setOnClickListener(listener: () -> Unit) {
                v.setOnClickListener { listener() }
                checkBox.setOnClickListener { listener() }
            }
        }
    }
}
