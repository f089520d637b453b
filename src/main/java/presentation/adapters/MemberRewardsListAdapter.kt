/*
 * Shows member rewards as a RecyclerView list of section headers and image rows, all read from the
 * view model's rows list. getItemViewType hands back the position itself. onCreateViewHolder uses
 * that number to look up the row and pick its layout, and onBindViewHolder looks up the same index
 * to fill the matching holder. Both read the shared model rows, so the list must not change
 * between creating and binding a holder unless the adapter is notified.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.MemberRewardsListViewModel

import presentation.activities.main.MainActivity

import utilities.extensions.exhaustive

class MemberRewardsListAdapter(
private val activity: MainActivity,
private val model: MemberRewardsListViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    sealed class ViewHolderGroups(view: View) : RecyclerView.ViewHolder(view) {

        class SectionHeaderViewHolder(
            val view: View
        ) : ViewHolderGroups(view) {
            val title: TextView = view.findViewById(R.id.tv_section_header)
        }

        class RegularRowWithImageViewHolder(
            val view: View
        ) : ViewHolderGroups(view) {
            val image: ImageView = view.findViewById(R.id.iv_reward_logo)
            val description: TextView = view.findViewById(R.id.tv_reward_description)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType here is a row index, so viewType 3 inflates whichever layout suits the kind of
        // row at model.rows[3].
        return when (val row = model.rows[viewType]) {
            is MemberRewardsListViewModel.Row.SectionHeader -> {
                val view = inflater.inflate(R.layout.view_holder_member_rewards_section_row, parent, false)
                ViewHolderGroups.SectionHeaderViewHolder(view)
            }
            is MemberRewardsListViewModel.Row.RegularRowWithImage -> {
                val view = inflater.inflate(R.layout.view_holder_member_rewards_row, parent, false)
                ViewHolderGroups.RegularRowWithImageViewHolder(view)
            }
        }.exhaustive
    }

    override fun getItemCount(): Int = model.rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val modelRow = model.rows[position]
        // The casts below succeed because the holder for this position was created from the same
        // row, as long as model.rows has not been reordered since.
        when (modelRow) {
            is MemberRewardsListViewModel.Row.SectionHeader -> {
                val viewHolder = holder as ViewHolderGroups.SectionHeaderViewHolder
                viewHolder.title.text = activity.getString(modelRow.titleId)
            }
            is MemberRewardsListViewModel.Row.RegularRowWithImage -> {
                val viewHolder = holder as ViewHolderGroups.RegularRowWithImageViewHolder
                viewHolder.description.text = activity.getString(modelRow.titleId)
                // Any image type other than RECTANGLE gets the circular size. getDimension returns
                // pixels as a float and toInt drops the fraction, so 48.75 becomes 48.
                if (modelRow.imageType == MemberRewardsListViewModel.ImageType.RECTANGLE) {
                    viewHolder.image.layoutParams.width = activity.resources.getDimension(R.dimen.rectangle_image_width).toInt()
                    viewHolder.image.layoutParams.height = activity.resources.getDimension(R.dimen.rectangle_image_height).toInt()
                }
                else {
                    viewHolder.image.layoutParams.width = activity.resources.getDimension(R.dimen.circular_image_width).toInt()
                    viewHolder.image.layoutParams.height = activity.resources.getDimension(R.dimen.circular_image_height).toInt()
                }
                // The image is set after its size, so it is laid out with the new width and
                // height.
                viewHolder.image.setImageResource(modelRow.imageId)
            }
        }.exhaustive
    }

    /**
     * Each position is its own view type, so a holder is only reused at the position it was
     * created for, and there is one holder per distinct row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
