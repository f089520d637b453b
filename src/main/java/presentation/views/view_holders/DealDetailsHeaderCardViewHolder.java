/*
 * Binds one deal to the detail header card: title, subtitle, date range, banner image, a price
 * row, and favourite and share buttons. The constructor looks up the views once and wires clicks.
 * The web button goes to a listener supplied by the caller, while favourite and share come back to
 * this holder's onClick. updateView stores the deal that onClick later reads, so a tap can only be
 * handled after the holder has been bound. Each tap logs an analytics event and then hands the
 * action to the DealsCardViewListener.
 */
package presentation.views.view_holders;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnorio.kcpui.deals.DealsCardViewListener;
import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;
import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView;
import com.dalnorio.utilities.PromotionsResources;
import com.dalnorio.utilities.PromotionsUtil;
import com.zenmetix.contractorrewards.R;

import java.util.HashMap;

import managers.localization.LocalizationManager;

import models.realm.DealRealmModel;

public class DealDetailsHeaderCardViewHolder extends DealDetailsBaseViewHolder {

    private DealsCardViewListener dealsCardViewListener;
    /**
     * Set by updateView and read by onClick; it stays null until the first bind.
     */
    private DealRealmModel dealRealmModel;
    private String TAG = "DealDetailsHeader";
    private ImageButton mFavouriteIB, mShareButton;
    private TextView tvTitle, mSubTitleTV, tvDate, tvDiscountedPrice, tvPrice;
    private KCPImageLoaderView mBannerIV;
    private Button btViewOnWeb;
    private LinearLayout layoutPrice;

    public DealDetailsHeaderCardViewHolder(Context context, View view, DealsGridColorSwatch swatch, DealsGridFonts fonts, DealsCardViewListener listener, View.OnClickListener buttonClickListener) {
        super(context, view, swatch, fonts);

        this.dealsCardViewListener = listener;

        tvTitle = (TextView) view.findViewById(R.id.deal_details_header_card_view_title_text_view);
        mSubTitleTV = (TextView) view.findViewById(R.id.deal_details_header_card_view_subtitle_text_view);
        tvDate = (TextView) view.findViewById(R.id.deal_details_header_date_text_view);
        mBannerIV = (KCPImageLoaderView) view.findViewById(R.id.deal_details_header_card_view_image_view);
        mFavouriteIB = (ImageButton) view.findViewById(R.id.deal_details_fav_btn);
        mShareButton = (ImageButton) view.findViewById(R.id.deal_details_share_btn);
        tvDiscountedPrice = (TextView) view.findViewById(R.id.discount_price_tv);
        tvPrice = (TextView) view.findViewById(R.id.sale_price_tv);
        // Looked up on itemView, which is the same view passed to super, using the kcpui library's
        // resource id rather than the app's R.
        layoutPrice=itemView.findViewById(com.dalnorio.kcpui.R.id.deals_list_item_grid_price_container);
        btViewOnWeb = (Button) view.findViewById(R.id.deal_details_header_card_view_store_header_button);
        // Clicks on the web button go to the caller's listener, not to this holder's onClick.
        btViewOnWeb.setOnClickListener(buttonClickListener);
        // Favourite and share taps are routed to onClick below, which tells them apart by view
        // identity.
        mFavouriteIB.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
    }

    @Override
    public void updateView(DealRealmModel dealRealmModel) {

        this.dealRealmModel = dealRealmModel;

        // A depth of exactly 3 removes the favourite button from the layout; any other depth shows
        // it.
        if (dealRealmModel.getDepth() == 3) {
            mFavouriteIB.setVisibility(View.GONE);
        } else {
            mFavouriteIB.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(dealRealmModel.getTitle());
        tvTitle.setVisibility(PromotionsUtil.isVisible(dealRealmModel.getTitle()));


        // With a sale price present, the title is re-set in upper case and drawn as a banner with
        // the swatch's title colours and horizontal padding from the dimension resource. Without
        // one, it keeps the plain text set just above.
        if (!dealRealmModel.getSalePriceString().isEmpty()) {
            tvTitle.setText(dealRealmModel.getTitle().toUpperCase());
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), getSwatch().getGridTitleFont()));
            tvTitle.setBackgroundColor(ContextCompat.getColor(getContext(), getSwatch().getGridTitleBackground()));
            int paddingDp = (int) getContext().getResources().getDimension(R.dimen.deals_list_banner_margin_bottom);
            tvTitle.setPadding(paddingDp, 0, paddingDp, 0);
        }

        tvTitle.setTypeface(getFonts().getBannerTitle());

        tvDiscountedPrice.setTextColor(ContextCompat.getColor(getContext(), getSwatch().getFontSecondary()));
        tvDiscountedPrice.setTextColor(ContextCompat.getColor(getContext(), getSwatch().getFontPrimary()));
        tvDiscountedPrice.setTypeface(getFonts().getSecondary());

        tvPrice.setTypeface(getFonts().getPrimary());
        tvPrice.setTextColor(ContextCompat.getColor(getContext(), getSwatch().getBannerTitle()));

        mSubTitleTV.setText(dealRealmModel.getSubTitle());
        mSubTitleTV.setVisibility(PromotionsUtil.isVisible(dealRealmModel.getSubTitle()));
        // Formats the start and end dates with the current locale from LocalizationManager, yet
        // visibility depends on the end date string alone.
        tvDate.setText(PromotionsUtil.formatBannerDate(dealRealmModel.getStartDateString(), dealRealmModel.getEndDateString(), getContext(), LocalizationManager.INSTANCE.getCurrent().getLocale().getSystem()));
        tvDate.setVisibility(PromotionsUtil.isVisible(dealRealmModel.getEndDateString()));
        // Sets the star icon from the model's stored favourite flag, so a recycled holder always
        // reflects the deal it now shows.
        PromotionsUtil.setFavorite(mFavouriteIB, dealRealmModel.isFavorite());

        tvDiscountedPrice.setText(dealRealmModel.getSalePriceString());
        tvPrice.setText(dealRealmModel.getOriginalPriceString());

        // Chooses the price layout. For sale "$8" and original "$10", the large text shows "$8"
        // and the second text shows "$10" struck through. For an empty sale price and original
        // "$10", "$10" moves into the large text and the second text is hidden.
        if (!dealRealmModel.getSalePriceString().isEmpty()) {

            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(dealRealmModel.getOriginalPriceString());
            // strike through the original price
            int paintFlags = tvTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
            tvPrice.setPaintFlags(paintFlags);

        } else {

            tvDiscountedPrice.setText(dealRealmModel.getOriginalPriceString());
            tvPrice.setVisibility(View.GONE);

        }

        // The whole price container is hidden only when both the original and sale strings are
        // empty. One non-empty string is enough to show it.
        if(dealRealmModel.getOriginalPriceString().isEmpty() && dealRealmModel.getSalePriceString().isEmpty()){
            layoutPrice.setVisibility(View.GONE);
        } else {
            layoutPrice.setVisibility(View.VISIBLE);
        }

        // Loads the banner from the deal's image URL, with
        // PromotionsResources.defaultDealImageRect passed as the default image.
        mBannerIV.setImageFromURL(dealRealmModel.getImageUrl(), PromotionsResources.defaultDealImageRect);
    }

    @Override
    public void onClick(View v) {

        if (v.equals(mFavouriteIB)) {
            HashMap<String, String> data = new HashMap<>();
            // Both branches send the same payload of logged-in member id, offer id and offer
            // title, differing only in the event labels.
            data.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
            data.put("offer_id", dealRealmModel.getId());
            data.put("offer_name", dealRealmModel.getTitle());
            Analytics analytics = Analytics.getInstance(getContext());
            analytics.logEvent("OfferDetail", "offer_detail_offer_saved", "Tap",
                    "Star icon", "Offers Product", "Product ID -  like", data);

            // The new state is the inverse of the model's flag. The icon flips at once, and the
            // listener receives the deal id, adapter position and new state; the model itself is
            // not changed here.
            boolean isFav = !dealRealmModel.isFavorite();
            PromotionsUtil.setFavorite(mFavouriteIB, isFav);
            dealsCardViewListener.favouriteDealPressed(dealRealmModel.getId(), getAdapterPosition(), isFav);
        } else if (v.equals(mShareButton)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
            data.put("offer_id", dealRealmModel.getId());
            data.put("offer_name", dealRealmModel.getTitle());
            Analytics analytics = Analytics.getInstance(getContext());
            analytics.logEvent("OfferDetail", "offer_detail_featured_product_btn", "Tap",
                    "Shared button touched", "Offers - Promotion with products", "Product ID from Promotion ID", data);
            // Sharing passes the deal's target URL to the listener's bottom sheet.
            dealsCardViewListener.showBottomSheet(dealRealmModel.getTargetUrl());
        }
    }
}
