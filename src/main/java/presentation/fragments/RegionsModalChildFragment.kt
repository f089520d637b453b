/*
 * Shows a modal that lists a card's regions, with each region's name bolded up to any parenthesis.
 * newInstance stores the card's regions in the arguments. onCreate maps them through
 * CustomerCardRegionManager to the fetched region objects, and onViewCreated binds the views
 * before building the list. Tapping the background or the close button dismisses the modal through
 * MainActivity's navigation manager, so the host must be a MainActivity.
 */
package presentation.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zenmetix.GetCustomerCardRegionsQuery
import com.zenmetix.contractorrewards.R

import kotlin.jvm.JvmStatic

import managers.CustomerCardRegionManager
import models.view_models.cards.CardViewModel
import presentation.activities.main.MainActivity

/**
 * The key that newInstance writes and onCreate reads.
 */
private const val ARG_REGIONS = "regions"

class RegionsModalChildFragment : Fragment() {
  /**
   * These views are set in onViewCreated before setupView uses them.
   */
  private lateinit var regionPrompt: FrameLayout
  private lateinit var regionsListTextView: TextView
  private lateinit var closeButton: Button

  private lateinit var regions: List<GetCustomerCardRegionsQuery.UiCustomerCardRegion>
  private lateinit var mainActivity: MainActivity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      // Anything other than a list in the Bundle becomes an empty list. Without arguments, regions
      // stays unset and setupRegions throws. The card's regions are mapped to the fetched ones here.
      regions = CustomerCardRegionManager.getMappedRegions(it.getSerializable(ARG_REGIONS) as? List<CardViewModel.Region> ?: emptyList())
    }

    // The cast throws if the host is not a MainActivity.
    mainActivity = activity as MainActivity
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_regions_modal, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    regionPrompt = view.findViewById(R.id.prompt_background)
    regionsListTextView = view.findViewById(R.id.tv_regions_list)
    closeButton = view.findViewById(R.id.btn_close)

    setupView()
  }

  private fun setupView() {
    setupRegions()
    setupDismissMethods()
  }

  private fun setupRegions() {
    // The regions are joined one per line into a single styled string.
    val spannableRegionList = SpannableStringBuilder()

    regions.forEach { region ->
      val title = SpannableString(region.name())
      val nameFromApi = region.name()
      // Bold the part of the name before the parenthesis
      title.setSpan(StyleSpan(Typeface.BOLD), 0, nameFromApi?.split("(")?.first()?.trim()?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // The builder is blank only before the first region, so newlines go only between entries.
      if (!spannableRegionList.isBlank()) { spannableRegionList.append("\n") }
      spannableRegionList.append(title)
    }

    // This is the same TextView that regionsListTextView holds.
    requireView().findViewById<TextView>(R.id.tv_regions_list).text = spannableRegionList
  }

  private fun setupDismissMethods() {
    regionPrompt.setOnClickListener {
      mainActivity.navigationManager.dismissModal()
    }
    // Both controls dismiss the modal in the same way.
    closeButton.setOnClickListener {
      mainActivity.navigationManager.dismissModal()
    }
  }

  companion object {
    @JvmStatic
    fun newInstance(regions: List<CardViewModel.Region>) =
      RegionsModalChildFragment().apply {
        arguments = Bundle().apply {
          // The card's regions as enums, which Android can parcel with the saved state (the
          // fetched Apollo regions can't be serialised).
          putSerializable(ARG_REGIONS, ArrayList(regions))
        }
      }
  }
}
