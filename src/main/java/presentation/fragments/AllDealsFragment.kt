/*
 * Shows an expanded, single-column list of deals chosen by a parent title, an item type and a
 * deals type, topped by a header row that carries the title. newInstance packs these values into
 * arguments, and onCreate unpacks them before configuring the toolbar. onViewCreated builds the
 * adapter and loads the list from DealsListViewModel. The dealsList field is the one source for
 * both the adapter and the tap callbacks, which look deals up in it by index, pass them to
 * DealsHandler and log an Analytics event.
 */
package presentation.fragments

import analytics.Analytics
import analytics.AnalyticsTags
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnorio.kcpui.deals.DealsCardViewListener
import com.dalnorio.kcpui.deals.grid.CarouselAdapter
import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel
import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch
import com.dalnorio.kcpui.deals.grid.DealsGridFonts
import com.dalnorio.kcpui.deals.grid.HorizontalSpaceItemDecoration
import com.dalnorio.kcpui.deals.grid.VerticalSpaceItemDecoration
import com.zenmetix.contractorrewards.R
import handlers.DealsHandler
import io.realm.Realm
import models.realm.DealRealmModel
import models.view_models.DealsListViewModel
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import java.util.HashMap

class AllDealsFragment : Fragment(), DealsCardViewListener, ToolbarBuilder {

  private val viewModel: DealsListViewModel = DealsListViewModel()
  private lateinit var mActivity: MainActivity
  private lateinit var dealsHandler: DealsHandler
  /**
   * Holds the header at index 0 followed by the filtered deals, in the order the adapter shows
   * them, so adapter indices map straight into it.
   */
  private val dealsList: MutableList<DealsGridAdapterModel> = mutableListOf()
  private lateinit var adapter: CarouselAdapter
  /**
   * Defaults used when the arguments lack the matching key.
   */
  private var itemType = DealsGridAdapterModel.ItemType.BANNER
  private var dealsType = DealsListViewModel.DealsType.LOWES
  private var homeItem: MenuItem? = null
  /**
   * Used as the toolbar title, as the filter passed to the view model, and in upper case as the
   * header text.
   */
  private var parentDealTitle: String? = null

  companion object {
    const val DEAL_KEY = "deal_object"
    const val ITEM_TYPE_KEY = "item_type"
    const val DEALS_TYPE_KEY = "deal_type"

    /**
     * Both enums are stored by ordinal and restored with values()[ordinal] in onCreate, so the
     * constant order must be the same on both sides; an ordinal outside the range throws.
     */
    fun newInstance(
      parentTitle: String,
      itemType: DealsGridAdapterModel.ItemType,
      dealsType: DealsListViewModel.DealsType
    ): AllDealsFragment {
      val fragment = AllDealsFragment()
      val bundle = Bundle()
      bundle.putString(DEAL_KEY, parentTitle)
      bundle.putInt(ITEM_TYPE_KEY, itemType.ordinal)
      bundle.putInt(DEALS_TYPE_KEY, dealsType.ordinal)
      fragment.arguments = bundle
      return fragment
    }
  }

  //region TOOLBAR
  override fun setToolbar(build: ToolbarManager.Edit) {
    build.setVisible(true)
    build.setBackButton(true)
    parentDealTitle?.let { build.setTitle(it) }
  }

  //endregion

  //region LIFE CYCLE
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (activity is MainActivity) {
      mActivity = activity as MainActivity
    }
    // Arguments are read before setToolbar below so that parentDealTitle is already set when the
    // title is applied.
    arguments?.let {
      parentDealTitle = it.getString(DEAL_KEY)
      if (it.containsKey(ITEM_TYPE_KEY)) {
        itemType = DealsGridAdapterModel.ItemType.values()[it.getInt(ITEM_TYPE_KEY)]
      }
      if (it.containsKey(DEALS_TYPE_KEY)) {
        dealsType = DealsListViewModel.DealsType.values()[it.getInt(DEALS_TYPE_KEY)]
      }
    }
    dealsHandler = DealsHandler(context)
    setToolbar(mActivity.toolbarManager.getEdit())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_all_deals, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupAdapter()
    fetchDeals()
  }

  /**
   * onResume follows onViewCreated, so on first display the list loaded there is cleared and
   * loaded again; clearing first keeps a single header and one copy of each deal.
   */
  override fun onResume() {
    super.onResume()
    dealsList.clear()
    fetchDeals()
    adapter.notifyDataSetChanged()
  }
  //endregion

  //region OPTIONS Menu

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // The home item is looked up before menu.clear(), which removes every item so this screen adds
    // no option entries.
    homeItem = menu.findItem(android.R.id.home)
    super.onCreateOptionsMenu(menu, inflater)
    menu.clear()
  }

  //endregion

  //region SETUP Views
  private fun setupAdapter() {
    context?.let {
      val grid3Palette = DealsGridColorSwatch()
      val fonts = DealsGridFonts()
      adapter = CarouselAdapter(it, grid3Palette, fonts)
      adapter.dealsListener = this
      adapter.setExpandedMode(true)
      // One span per row; the adapter's spanSizeLookup decides how many spans each item takes.
      val layoutManager = GridLayoutManager(context, 1)
      layoutManager.spanSizeLookup = adapter.spanSizeLookup
      requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
      requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
      requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
        HorizontalSpaceItemDecoration(
          it.resources.getDimension(R.dimen.deals_carousel_inter_item_spacing).toInt(), false
        )
      )
      requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
        VerticalSpaceItemDecoration(
          it.resources.getDimension(R.dimen.deals_carousel_inter_item_spacing).toInt(), true
        )
      )
      requireView().findViewById<RecyclerView>(R.id.recyclerView).setBackgroundColor(
        ContextCompat.getColor(requireContext(), R.color.default_header_background)
      )
    }
  }

  /**
   * Appends to dealsList without clearing it, so callers must clear it first. With three filtered
   * deals the list ends as the header at index 0 and the deals at indices 1 to 3.
   */
  private fun fetchDeals() {
    val filtered = viewModel.populateByOfferType(parentDealTitle, itemType, dealsType)
    dealsList.addAll(filtered)
    val item = DealsGridAdapterModel()
    // The title is null when no parent title was passed.
    item.title = parentDealTitle?.toUpperCase()
    item.expiryDateString = null
    item.itemType = DealsGridAdapterModel.ItemType.HEADER
    dealsList.add(0, item)
    adapter.submitList(dealsList)
  }
  //endregion

  //region EVENTS Handling


  override fun onDealFavourited(
    dealId: String,
    index: Int,
    flipped: Boolean,
    adapterType: DealsCardViewListener.AdapterType
  ) {
    // The index counts the header, so index 1 is the first filtered deal.
    val deal: DealsGridAdapterModel = getDealFromAdapter(index)
    dealsHandler.changeFavoriteDeal(deal.id, deal, flipped)

    val hashMap = HashMap<String, String?>()
    hashMap["member_id"] =
      AnalyticsTags.PARAMS_VAL.getLoginMemberId()
    hashMap["offer_id"] = deal.id
    hashMap["offer_name"] = deal.title
    // Logged after the favourite change is handed to DealsHandler, with the member, the offer id
    // and the title as parameters.
    Analytics.getInstance(context).logEvent(
      "Offers",
      "offer_saved",
      "Tap",
      "Promotion star icon",
      "Offers - Landing",
      "Promotion ID - like",
      hashMap
    )
  }

  override fun onDealSelected(
    dealId: String?,
    index: Int,
    adapterType: DealsCardViewListener.AdapterType?
  ) {
    val model: DealsGridAdapterModel = getDealFromAdapter(index)
    dealsHandler.handleDealPress(model.id, model.targetUrl, DealsFragment.DISPLAY_STYLE.byValue(model.displayStyle), index)
    // The stored DealRealmModel with the same id supplies the extra analytics fields; if none
    // exists, the press is still handled but no event is logged, and use closes the Realm
    // afterwards.
    Realm.getDefaultInstance().use { realm ->
      val deal = realm.where(DealRealmModel::class.java)
        .equalTo("id", model.id)
        .findFirst()
      if (deal != null) {
        val hashMap = HashMap<String, String>()
        hashMap["member_id"] =
          AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        hashMap["external_code"] = deal.externalCode
        hashMap["offer_id"] = deal.id
        hashMap["offer_name"] = deal.title
        hashMap["offer_description"] = deal.description
        hashMap["offer_sdu"] = deal.productSku

        Analytics.getInstance(context).logEvent(
          "Offers",
          "offer_detail",
          "Tap",
          "An offer was selected",
          "Offers - Landing",
          "An offer was selected",
          hashMap
        )
      }
    }
  }

  private fun getDealFromAdapter(index: Int): DealsGridAdapterModel {
    // An index past the end throws IndexOutOfBoundsException.
    return dealsList[index]
  }


  override fun onSelectViewAllDeals(model: DealsGridAdapterModel?, itemType: DealsGridAdapterModel.ItemType?) {
    //do nothing
  }

  override fun showBottomSheet(url: String?) {
    //do nothing
  }

  override fun dealPressed(dealID: String?, index: Int) {
    //do nothing
  }

  override fun saveDealPressed(dealID: String?, index: Int) {
    //do nothing
  }

  override fun favouriteDealPressed(dealID: String?, index: Int, flipped: Boolean) {
    //do nothing
  }

//endregion
}
