package models.view_models;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;
import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;
import com.dalnorio.utilities.PromotionsUtil;
import com.zenmetix.contractorrewards.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import managers.localization.LocalizationManager;
import managers.offers.PromotionManager;

import models.realm.DealRealmModel;

import presentation.fragments.DealsFragment.DISPLAY_STYLE;

import utilities.LogUtils;

public class DealsListViewModel extends ViewModel {

	public static String TAG = "DealsListViewModel";

	/**
	 * Threshold used for determining when {@link DealRealmModel} holds more than 1 deal.
	 */
	private static final int CAROUSEL_THRESHOLD = 3;

	// Stores filtered list of all deals populated
	private ArrayList<DealsGridAdapterModel> dealsList = new ArrayList<>();

	// All deals
	@SuppressWarnings ("unused")
	private ArrayList<DealsListViewModel> allDealsTypeList = new ArrayList<>();

	// Used for putting images on left and right in a grid layout
	private boolean gridItemPositionLeft = true;

	// colors for the currently selected deal type
	private DealsGridColorSwatch swatch;

	// fonts for the currently selected deal type
	private DealsGridFonts dealsGridFonts;

	// what deal type are we displaying
	public enum DealsType {
		/**
		 * Banner constant names are compared against deal banner codes, so renaming one changes
		 * which deals match.
		 */
		LOWES, RONA, RENODEPOT, SAVED_LOWES, SAVED_RONA, SAVED_RENODEPOT, SAVED_ALL;

		// Whether the type shows only 'saved' (favorited) deals
		public static Boolean isSaved(DealsType type) {
			return type.equals(SAVED_LOWES) || type.equals(SAVED_RONA) || type.equals(SAVED_RENODEPOT) || type.equals(
				SAVED_ALL);
		}
	}

/**
 * <h2>populateDeals</h2>
 * <p>
 *  Refresh {@link DealsListViewModel#dealsList} with top level deals read from Realm. <br>
 *  Only deals that {@link PromotionManager} reports as active are mapped and added to the list.
 *  Will determine if there are more than {@link #CAROUSEL_THRESHOLD} active promotions, <br>
 *    - If so then a Carousel will be built.
 *    - If not then the sub deals are added by {@link DealsListViewModel#addSubDeals(ArrayList, DISPLAY_STYLE, RealmList, DealsType, DealsGridAdapterModel)} using the deal's DISPLAY_STYLE.
 * </p>
 * @param context used for date formatting and the empty state title
 * @param dealsType {@link DealsType}
 */
	public void populateDeals(Context context, DealsType dealsType) {
		// Closed after the loop below or before an early return; the mapped models copy plain values so they stay usable
		// afterwards.
		Realm realm = Realm.getDefaultInstance();
		// clear out deal list so we can repopulate
		dealsList.clear();

		// Depth 1 selects top-level deals, sorted by sortOrder so headers appear in that order.
		RealmResults<DealRealmModel> deals = realm.where(DealRealmModel.class).equalTo("depth", 1).findAll().sort("sortOrder");

		// Computed up front because it is only needed for the empty-state title after the loop.
		boolean isSaved = DealsType.isSaved(dealsType);

		for (DealRealmModel deal : deals) {
			// An active deal with zero active promotions is skipped, so a header is never shown
			// with nothing under it.
			if (PromotionManager.INSTANCE.isActive(deal) && deal.getActivePromotionSize() != 0) {
				// check if we are displaying a banner's deal
				// and if so only show ones from respective banner
				boolean add;
				switch (dealsType) {
					case LOWES:
					case RONA:
					case RENODEPOT:
						// The banner code must equal the enum name exactly, for example "RONA".
						add = deal.getBannerCode().equals(dealsType.name());
						break;
					case SAVED_ALL:
						add = deal.isFavorite();
						break;
					case SAVED_LOWES:
						add = deal.getBannerCode().equals(DealsType.LOWES.name());
						if (add) {
							add = deal.isFavorite();
						}
						break;
					case SAVED_RONA:
						add = deal.getBannerCode().equals(DealsType.RONA.name());
						if (add) {
							add = deal.isFavorite();
						}
						break;
					case SAVED_RENODEPOT:
						add = deal.getBannerCode().equals(DealsType.RENODEPOT.name());
						if (add) {
							add = deal.isFavorite();
						}
						break;
					// Covers any DealsType constant not listed above by showing every deal.
					default:
						add = true;
				}

				if (!add) {
					continue;
				}
				// format date, display & add
				DealsGridAdapterModel model = new DealsGridAdapterModel();
				model.setTitle(deal.getTitle());
				model.setDisplayStyle(deal.getDisplayStyle());
				model.setId(deal.getId());
				model.setImageURL(deal.getImageUrl());
				model.setSubTitle(deal.getSubTitle());
				model.setBannerCode(deal.getBannerCode());
				model.setTargetUrl(deal.getTargetUrl());
				model.setDiscountPercent(deal.getDiscountPercentString());
				model.setOriginalPrice(deal.getOriginalPriceString());
				model.setSalePrice(deal.getSalePriceString());
				model.setFavorite(deal.isFavorite());
				// Wire parent to indicate that a dedicated 'view all' button is needed.
				model.setShowViewAllButton(deal.getActivePromotionSize() > 2);
				// The header is added before the style checks, so it stays in the list if the
				// checks below end population early.
				dealsList.add(model);

				if (model.getDisplayStyle() == null) {
					Log.e(getClass().getName(), "Cannot get display style. Error display offer list.");
					// Returning here stops processing the remaining deals and skips the
					// empty-state placeholder.
					realm.close();
					return;
				}
				DISPLAY_STYLE display_style = DISPLAY_STYLE.byValue(model.getDisplayStyle());
				if (display_style == null) {
					Log.e(getClass().getName(), "Cannot get display style enum. String: " + model.getDisplayStyle() +
						" does not match any existing enum");
					realm.close();
					return;
				}


				// Above 3 the promotions become a carousel, so 4 or more builds a carousel and 1
				// to 3 become a header with inline sub deals.
				int deal_size = deal.getActivePromotionSize();

				if (deal_size > CAROUSEL_THRESHOLD) {
					model.setItemType(DealsGridAdapterModel.ItemType.CAROUSEL);

					// Set the correct sub item type based off of display_style.
					List<DealsGridAdapterModel> filti = convertToSubDealsList(deal.getPromotions().sort("sortOrder"), this.resolveItemType(display_style), model, dealsType);

					model.setSubList(filti);
				}
				else {
					model.setItemType(DealsGridAdapterModel.ItemType.HEADER);
				}

				switch (display_style) {
					case LIST:
						model.setExpiryDateString(PromotionsUtil.formatHeaderDate(deal.getEndDateString(), context));
						model.setHighlightDate(PromotionsUtil.isHighlighted(deal.getEndDateString()));
						// Inline sub deals are only added when no carousel was built, so
						// promotions never appear twice.
						if (deal_size <= CAROUSEL_THRESHOLD) {
							addSubDeals(dealsList, DISPLAY_STYLE.LIST, deal.getPromotions(), dealsType, model);
						}
						break;
					case GRID:
						model.setExpiryDateString(PromotionsUtil.formatHeaderDate(deal.getEndDateString(), context));
						model.setHighlightDate(PromotionsUtil.isHighlighted(deal.getEndDateString()));

						// Reset so every grid section starts with a left-aligned item, whatever
						// the previous section ended on.
						gridItemPositionLeft = true;
						if (deal_size <= CAROUSEL_THRESHOLD) {
							addSubDeals(dealsList, DISPLAY_STYLE.GRID, deal.getPromotions(), dealsType, model);
						}
						break;
					case FLYER:
						// Flyer headers show a start to end range formatted with the current
						// locale's system value.
						model.setExpiryDateString(PromotionsUtil.formatBannerDate(deal.getStartDateString(), deal.getEndDateString(), context, LocalizationManager.INSTANCE.getCurrent().getLocale().getSystem()));
						if (deal_size <= CAROUSEL_THRESHOLD) {
							addSubDeals(dealsList, DISPLAY_STYLE.FLYER, deal.getPromotions(), dealsType, model);
						}
						break;
					default:
						// In case we were to add a new display type, but forgot to add a render use case...
						model.setItemType(DealsGridAdapterModel.ItemType.HEADER);
				}
			}
		}

		if (!realm.isClosed()) {
			realm.close();
		}

		// add a placeholder item so the empty state can be displayed
		if (dealsList.isEmpty() && context != null) {
			DealsGridAdapterModel d = new DealsGridAdapterModel();
			d.setItemType(DealsGridAdapterModel.ItemType.NO_DEAL);
			d.setTitle(context.getString(isSaved ? R.string.empty_deal_title_saved : R.string.empty_deal_title));
			dealsList.add(d);
		}
	}

	/**
	 * Extract the promotions that belong to the passed item. Mapping deal to a carouselList.
	 * @param item_list title of the parent deal
	 * @param item_type item type given to each mapped promotion
	 * @param dealsType {@link DealsType} selecting the banner and whether only favorites are kept
	 * @return mapped promotions, empty when no matching deal is found
	 */
	public List<DealsGridAdapterModel> populateByOfferType(String item_list, DealsGridAdapterModel.ItemType item_type, DealsType dealsType) {
		List<DealsGridAdapterModel> mapped = new ArrayList<>();

		Realm realm = Realm.getDefaultInstance();

		RealmQuery<DealRealmModel> deal_query = realm.where(DealRealmModel.class).equalTo("depth", 1).equalTo("title", item_list);

		// SAVED_ALL adds no banner filter, so a same-titled deal from any banner can match.
		switch (dealsType) {
			case LOWES:
			case SAVED_LOWES:
				deal_query.equalTo("bannerCode", DealsType.LOWES.name());
				break;
			case RONA:
			case SAVED_RONA:
				deal_query.equalTo("bannerCode", DealsType.RONA.name());
				break;
			case RENODEPOT:
			case SAVED_RENODEPOT:
				deal_query.equalTo("bannerCode", DealsType.RENODEPOT.name());
				break;
			case SAVED_ALL:
				LogUtils.Companion.p(LogUtils.Level.WTF, TAG, "Do not support SAVED ALL in all deals. You have to specify if its SAVED_LOWES or SAVED_RONA.");
				break;
		}

		RealmResults<DealRealmModel> deals = deal_query.findAll().sort("sortOrder");

		if (deals.size() == 0) {
			realm.close();
			return mapped;
		}

		// When several deals share the title, only the one with the lowest sortOrder is used.
		DealRealmModel parentDeal = deals.first();

		RealmResults<DealRealmModel> subDeals = parentDeal.getPromotions().sort("sortOrder");

		// This parent carries only title and id, which is all the mapped items reference.
		DealsGridAdapterModel parent = new DealsGridAdapterModel();
		parent.setTitle(parentDeal.getTitle());
		parent.setId(parentDeal.getId());

		mapped = this.convertToSubDealsList(subDeals, item_type, parent, dealsType);
		realm.close();

		return mapped;
	}

	/**
	 * Maps a display style to the item type used for carousel sub items.
	 * @param display_style {@link DISPLAY_STYLE} of the parent deal
	 * @return GRID for grid style, BANNER otherwise
	 */
	private DealsGridAdapterModel.ItemType resolveItemType(DISPLAY_STYLE display_style) {
		DealsGridAdapterModel.ItemType result;
		// FLYER falls to the default and maps to BANNER.
		switch (display_style) {
			case GRID:
				result = DealsGridAdapterModel.ItemType.GRID;
				break;
			case LIST:
			default:
				result = DealsGridAdapterModel.ItemType.BANNER;
		}
		return result;
	}

	/**
	 * Maps sub deals to carousel items in the order given. Inactive items are skipped, and for
	 * saved types so are non-favorites. An empty result is possible.
	 */
	private List<DealsGridAdapterModel> convertToSubDealsList(RealmResults<DealRealmModel> subDeals, DealsGridAdapterModel.ItemType item_carousel_type, DealsGridAdapterModel parent, DealsType dealsType) {
		List<DealsGridAdapterModel> mapped = new ArrayList<>();

		for (DealRealmModel item : subDeals) {
			// Only display active items.
			if (!PromotionManager.INSTANCE.isActive(item)) {
				continue;
			}
			if (DealsType.isSaved(dealsType) && !item.isFavorite()) {
				continue;
			}

			DealsGridAdapterModel offer = new DealsGridAdapterModel();
			offer.setId(item.getId());
			offer.setTitle(item.getTitle());
			offer.setSubTitle(item.getSubTitle());
			offer.setBannerCode(item.getBannerCode());
			offer.setImageURL(item.getImageUrl());
			offer.setFavorite(item.isFavorite());
			offer.setTargetUrl(item.getTargetUrl());
			offer.setDiscountPercent(item.getDiscountPercentString());
			offer.setOriginalPrice(item.getOriginalPriceString());
			offer.setSalePrice(item.getSalePriceString());
			offer.setDescription(item.getDescription());
			offer.setFavouriteDrawable(com.dalnorio.kcpui.R.drawable.heart_active);
			offer.setFavouriteDrawableEmpty(com.dalnorio.kcpui.R.drawable.heart);

			// This needs to be set the actually held list.
			offer.setItemType(item_carousel_type);

			offer.setParentModel(parent);

			mapped.add(offer);
		}

		return mapped;
	}

	/**
	 * <h2>addSubDeals</h2>
	 * <p>
	 *  Takes a {@link RealmList} of {@link DealRealmModel} and maps to list of {@link DealsGridAdapterModel}s
	 *  - Filters for sub offers that {@link PromotionManager} reports as active
	 *  - For saved deal types, filters for favorited sub offers only
	 * </p>
	 * @param deals list the mapped sub offers are added to
	 * @param displayStyle {@link DISPLAY_STYLE} formats grid sub offer style list, or flyer style sub offers
	 * @param realmSubOfferList List of {@link DealRealmModel} holds each sub offer to be formatted
	 * @param dealsType {@link DealsType}
	 * @param parentModel {@link DealsGridAdapterModel}
	 */
	private void addSubDeals(ArrayList<DealsGridAdapterModel> deals, DISPLAY_STYLE displayStyle, RealmList<DealRealmModel>
		realmSubOfferList, DealsType dealsType, DealsGridAdapterModel parentModel) {

		// Nothing to add. The deals list is left unchanged.
		if (realmSubOfferList.size() == 0) {
			return;
		}

		// Iterate through sorted (by sortOrder) list of sub offers
		// filter for active ones
		// Build a new DealsGridAdapterModel for each realmModel
		// and add to list of deals
		for (DealRealmModel realmModel : realmSubOfferList.sort("sortOrder")) {
			if (!PromotionManager.INSTANCE.isActive(realmModel)) {
				continue;
			}

			boolean add;
			switch (dealsType) {
				case SAVED_ALL:
				case SAVED_LOWES:
				case SAVED_RONA:
				case SAVED_RENODEPOT:
					add = realmModel.isFavorite();
					break;
				default:
					add = true;
					break;
			}
			if (!add) {
				continue;
			}

			DealsGridAdapterModel model = new DealsGridAdapterModel();
			model.setParentModel(parentModel);
			model.setId(realmModel.getId());
			// Only flyer sub offers carry a display style. List and grid sub offers leave it
			// unset.
			if (displayStyle == DISPLAY_STYLE.FLYER) {
				// flyer sub offers carry the display style and hide the favourite button
				model.setDisplayStyle(displayStyle.value());
				model.showFavoriteButton(false);
			}
			model.setImageURL(realmModel.getImageUrl());
			model.setTitle(realmModel.getTitle());
			model.setBannerCode(realmModel.getBannerCode());
			model.setSubTitle(realmModel.getSubTitle());
			model.setFavorite(realmModel.isFavorite());
			model.setTargetUrl(realmModel.getTargetUrl());
			model.setDiscountPercent(realmModel.getDiscountPercentString());

			model.setOriginalPrice(realmModel.getOriginalPriceString());
			model.setSalePrice(realmModel.getSalePriceString());
			model.setDescription(realmModel.getDescription());
			model.setFavouriteDrawable(com.dalnorio.kcpui.R.drawable.heart_active);
			model.setFavouriteDrawableEmpty(com.dalnorio.kcpui.R.drawable.heart);

			// The item type is set after adding. This still applies because the list holds this
			// same object.
			deals.add(model);

			switch (displayStyle) {
				case LIST:
				case FLYER:
					model.setItemType(DealsGridAdapterModel.ItemType.BANNER);
					break;
				case GRID:
					// Alternates across calls through a field. The first grid item is left, the
					// second right, the third left.
					model.setLeftAligned(gridItemPositionLeft);
					gridItemPositionLeft = !gridItemPositionLeft;
					model.setItemType(DealsGridAdapterModel.ItemType.GRID);
					break;
			}
		}
	}

	/**
	 * Built once and cached. The values are resource ids, not resolved colors.
	 */
	public DealsGridColorSwatch getSwatch() {
		if (swatch == null) {
			DealsGridColorSwatch obj = new DealsGridColorSwatch();

			int color = R.color.font_text_quaternary;

			int date_bg = R.drawable.deals_header_date_background;

			obj.setDateBackgroundDrawable(date_bg);
			obj.setHeaderTitle(color);
			obj.setHeaderSubtitle(R.color.font_text_ternary);
			obj.setBannerTitle(color);
			obj.setBannerSubtitle(R.color.font_text_ternary);
			obj.setGridOriginalPrice(R.color.iconBlack);
			obj.setGridDiscountPrice(R.color.iconBlack);
			obj.setEmptyDealsTitle(R.color.empty_state_text_color);
			obj.setFontPrimary(R.color.color_primary);
			obj.setGridTitleLeadingMargin(R.dimen.deals_title_leading_margin);

			swatch = obj;
		}
		return swatch;
	}

	public DealsGridFonts getDealsGridFonts() {
		return dealsGridFonts;
	}

	public void setDealsGridFonts(DealsGridFonts dealsGridFonts) {
		this.dealsGridFonts = dealsGridFonts;
	}

	/**
	 * Service the View Controller from backing value.
	 * @return ArrayList of DealsGridAdapterModel
	 */
	public ArrayList<DealsGridAdapterModel> getDealsList() {
		// dealsList is never reassigned here, so this returns the live list. The fallback list
		// would not be stored.
		return this.dealsList != null ? this.dealsList : new ArrayList<DealsGridAdapterModel>();
	}

	/**
	 * Extract the parent based on the passed in arguments.
	 * @param parent_id id of the deal to look up
	 * @return the matching deal, or null when none matches
	 */
	public DealsGridAdapterModel getParent(String parent_id) {
		// dealsList also holds inline sub deals and the empty placeholder, so the first item with
		// a matching id wins.
		for (DealsGridAdapterModel item : this.dealsList) {
			if (item.getId().equals(parent_id)) {
				return  item;
			}
		}
		return null;
	}
}
