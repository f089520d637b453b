/*
 * Binds a deal's descriptive text to the information card: a details section, a terms section and
 * a featured-products header. The constructor finds the views and sets their fonts once, so
 * updateView only sets text and visibility. The card reacts to no taps.
 */
package presentation.views.view_holders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;
import com.dalnorio.utilities.PromotionsUtil;
import com.zenmetix.contractorrewards.R;

import models.realm.DealRealmModel;

public class DealDetailsInformationCardViewHolder extends DealDetailsBaseViewHolder {

    public CardView mCardView;
    public TextView tvInfoTitle, tvInfoSubTitle, tvTermsTitle, tvTermsSubtitle, tvFeaturedPromotions;
    LinearLayout layoutDetail, layoutTerms;

    public DealDetailsInformationCardViewHolder(Context context, View view, DealsGridColorSwatch swatch, DealsGridFonts fonts) {
        super(context, view, swatch, fonts);
        mCardView = (CardView) view.findViewById(R.id.deal_details_information_card_view);
        tvInfoTitle = (TextView) view.findViewById(R.id.deal_details_information_card_view_title_text_view);
        tvInfoTitle.setTypeface(getFonts().getBannerTitle());
        tvInfoSubTitle = (TextView) view.findViewById(R.id.deal_details_information_card_view_subtitle_text_view);
        tvInfoSubTitle.setTypeface(getFonts().getHeaderSubtitle());

        tvTermsTitle = (TextView) view.findViewById(R.id.deal_details_terms_card_view_title_text_view);
        tvTermsTitle.setTypeface(getFonts().getBannerTitle());
        tvTermsSubtitle = (TextView) view.findViewById(R.id.deal_details_terms_card_view_subtitle_text_view);
        tvTermsSubtitle.setTypeface(getFonts().getHeaderSubtitle());
        layoutDetail = (LinearLayout) view.findViewById(R.id.deal_detail_layout);
        layoutTerms = (LinearLayout) view.findViewById(R.id.deal_details_terms_layout);
        tvFeaturedPromotions = (TextView) view.findViewById(R.id.deal_details_featured_promotions);
        tvFeaturedPromotions.setTypeface(getFonts().getBannerTitle());

    }

    @Override
    public void updateView(DealRealmModel dealRealmModel) {
        String description;
        // Prefers the product description and falls back to the general description only when the
        // product one is empty.
        if (dealRealmModel.getProductDescription().isEmpty()) {
            description = dealRealmModel.getDescription();
        } else {
            description = dealRealmModel.getProductDescription();
        }
        // Visibility is chosen from the description before the SKU is appended, so an empty
        // description hides the section even when a SKU exists.
        layoutDetail.setVisibility(PromotionsUtil.isVisible(description));
        tvInfoTitle.setText(getContext().getString(R.string.details_header));
        // The SKU is appended after a blank line only when both the description and the SKU are
        // non-empty. For example, "Drill kit" and "SKU123" give "Drill kit", an empty line, then
        // "SKU123", using the platform line separator.
        if (!description.isEmpty()
                &&
                !dealRealmModel.getProductSku().isEmpty()
                ) {
            description = description + System.getProperty("line.separator") + System.getProperty("line.separator") + dealRealmModel.getProductSku();
        }
        tvInfoSubTitle.setText(description);

        // The terms section's visibility comes from the terms text itself, set before the text is
        // filled in.
        layoutTerms.setVisibility(PromotionsUtil.isVisible(dealRealmModel.getTerms()));
        tvTermsTitle.setText(getContext().getString(R.string.terms_header));
        tvTermsSubtitle.setText(dealRealmModel.getTerms());
        tvFeaturedPromotions.setText(getContext().getString(R.string.featured_products_header));
        // The featured-products header's visibility is chosen from the number of promotions on the
        // deal rather than from a string.
        tvFeaturedPromotions.setVisibility(PromotionsUtil.isVisible(dealRealmModel.getPromotions().size()));

    }

    /**
     * Needed to satisfy the base class; this holder registers no views with itself, so nothing
     * reaches it.
     */
    @Override
    public void onClick(View v) {
        // NA
    }
}
