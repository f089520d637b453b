/*
 * Drives a RecyclerView of deals from a flat list of models, where each model's item type picks
 * one of five layouts: header, banner, grid cell, empty-state message or a horizontal carousel of
 * offers. The type's ordinal serves as the view type, and holder creation and binding turn it back
 * into the enum. One color swatch and one font set are shared by all holders, with defaults used
 * when none are given. Presses and favourite toggles go to the DealsCardViewListener.
 * GridSpacingItemDecoration reads each bound grid cell's alignment to place edge and inner
 * spacing.
 */
package com.dalnorio.kcpui.deals.grid;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.kcpui.R;
import com.dalnorio.kcpui.deals.DealsCardViewListener;
import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView;
import com.dalnorio.utilities.PromotionsResources;
import com.dalnorio.utilities.PromotionsUtil;

import java.util.ArrayList;
import java.util.List;

public class DealsGridAdapter extends RecyclerView.Adapter {
    /**
     * Most offers a carousel shows; when a model has more, only this many are shown and the View
     * all link appears.
     */
    public static final int CAROUSEL_MAX_NUMBER_OF_ELEMENTS = 5;
    /**
     * Kept so swatch color resource ids can be resolved into actual colors while binding.
     */
    private Context context;
    private DealsCardViewListener dealsListener;
    /**
     * Read directly by position; banner favourite clicks also change the favourite flag of these
     * models in place.
     */
    private ArrayList<DealsGridAdapterModel> dealsList;
    /**
     * Swatch and fonts are never null after construction and are handed to every holder.
     */
    private DealsGridColorSwatch swatch;
    private DealsGridFonts fonts;

    /**
     * A null swatch or font set is replaced by a default instance here, so holders can read them
     * without null checks.
     */
    public DealsGridAdapter(ArrayList<DealsGridAdapterModel> dealsList, DealsCardViewListener dealsListener, Context context, @Nullable DealsGridColorSwatch colorSwatch, @Nullable DealsGridFonts fonts) {
        this.dealsList = dealsList;
        this.dealsListener = dealsListener;
        this.context = context;
        this.swatch = colorSwatch != null ? colorSwatch : new DealsGridColorSwatch();
        this.fonts = fonts != null ? fonts : new DealsGridFonts();
    }

    /**
     * Returns the backing list itself, which banner holders read and change by adapter position.
     */
    public ArrayList<DealsGridAdapterModel> getDealsList() {
        return dealsList;
    }

    /**
     * Every position takes a single span, whatever its item type.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder toReturn = null;
        // The view type is the ItemType ordinal from getItemViewType, so indexing values()
        // recovers the enum. Header, banner and empty-state holders receive this adapter, while
        // grid and carousel holders receive the listener directly.
        switch (DealsGridAdapterModel.ItemType.values()[type]) {
            case HEADER:
                toReturn = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_deal_header, viewGroup, false), this, fonts);
                break;
            case BANNER:
                toReturn = new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_deal_banner, viewGroup, false), this, fonts, swatch);
                break;
            case GRID:
                toReturn = new GridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_deal_grid, viewGroup, false), dealsListener, fonts);
                break;
            case NO_DEAL:
                toReturn = new NoDealsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_no_deals, viewGroup, false), this, fonts);
                break;
            case CAROUSEL:
                toReturn = new CarouselBannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.carousel_item, viewGroup, false), dealsListener,swatch, fonts);
                break;
        }
        return toReturn;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DealsGridAdapterModel adapterModel = dealsList.get(i);
        // The holder's own view type picks the cast, which matches the layout it was created with.
        switch (DealsGridAdapterModel.ItemType.values()[viewHolder.getItemViewType()]) {
            case HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.updateView(adapterModel, context, swatch);
                break;
            case BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
                bannerViewHolder.updateView(adapterModel);
                break;
            case GRID:
                GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
                gridViewHolder.updateView(adapterModel, context, swatch);
                break;
            case NO_DEAL:
                NoDealsViewHolder noDealsViewHolder = (NoDealsViewHolder) viewHolder;
                noDealsViewHolder.updateView(adapterModel, context, swatch);
                break;
            case CAROUSEL:
                CarouselBannerViewHolder carouselBannerViewHolder = (CarouselBannerViewHolder) viewHolder;
                carouselBannerViewHolder.setParentModel(adapterModel);
                // The carousel title uses the swatch's banner title color, resolved from its
                // resource id on each bind.
                carouselBannerViewHolder.setTitle(adapterModel.getTitle(),adapterModel.getExpiryDateString(),ContextCompat.getColor(context,swatch.getBannerTitle()));
                // Passed on every bind so the inner carousel adapter reports item presses to the
                // current listener.
                carouselBannerViewHolder.setDealsCardViewListener(dealsListener);
                // The model's sub-items fill the carousel, capped at
                // CAROUSEL_MAX_NUMBER_OF_ELEMENTS.
                carouselBannerViewHolder.appendOffersToCarouselList(adapterModel.getSubList());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        return dealsList == null ? 0 : dealsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the model's item type becomes the view type that onCreateViewHolder and
        // onBindViewHolder index back into ItemType.values().
        return dealsList == null ? super.getItemViewType(position) : dealsList.get(position).getItemType().ordinal();
    }

    /**
     * Grid cells are treated as either left- or right-aligned: the aligned side gets the edge
     * margin and the inner side gets interItemSpacing, so two neighbouring cells are separated by
     * twice that value. For example, spacing 8 and edges 16 give a left cell 16 and 8, a right
     * cell 8 and 16, and 16 pixels between them.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int interItemSpacing;
        private int edgeMargins;
        private int marginBottom;

        public GridSpacingItemDecoration(int interItemSpacing, int edgeMargins, int marginBottom) {
            this.interItemSpacing = interItemSpacing;
            this.edgeMargins = edgeMargins;
            this.marginBottom = marginBottom;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // Adapter position of this child, used only to detect the last item.
            int position = parent.getChildAdapterPosition(view);

            if (parent.getChildViewHolder(view) instanceof GridViewHolder) {
                GridViewHolder holder = (GridViewHolder) parent.getChildViewHolder(view);
                // Alignment comes from the model set in the holder's updateView, so the cell has
                // to be bound before its offsets are asked for.
                if (holder.isLeftAligned()) {
                    outRect.left = edgeMargins;
                    outRect.right = interItemSpacing;
                } else {
                    outRect.left = interItemSpacing;
                    outRect.right = edgeMargins;
                }
            } else if (parent.getChildViewHolder(view) instanceof BannerViewHolder) {
                // Banners get no vertical offset, though the last-item rule below can still add a
                // bottom margin.
                outRect.bottom = 0;
                outRect.top = 0;
            }
            // Adds bottom space after the last item unless it is the empty-state message; the
            // count comes from the layout state, not from the list.
            if (position == state.getItemCount() - 1 && !(parent.getChildViewHolder(view) instanceof NoDealsViewHolder)) {
                outRect.bottom = marginBottom;
            }
        }
    }

    /**
     * Header row with an uppercased title and an optional expiry date that can be highlighted.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvDate;
        private DealsGridAdapter dealsGridAdapter;
        private DealsGridAdapterModel model;

        public HeaderViewHolder(View v, DealsGridAdapter adapter, DealsGridFonts fonts) {
            super(v);
            this.dealsGridAdapter = adapter;
            tvTitle = v.findViewById(R.id.deal_header_title_tv);
            tvDate = v.findViewById(R.id.deal_header_date_tv);
            tvTitle.setTypeface(fonts.getHeaderTitle());
            tvDate.setTypeface(fonts.getHeaderSubtitle());
        }

        /**
         * Each bind first resets text colors and the date background from the swatch, so highlight
         * styling from an earlier model does not stay on a reused view.
         */
        public void updateView(DealsGridAdapterModel adapterModel, Context context, DealsGridColorSwatch swatch) {
            model = adapterModel;
            tvTitle.setTextColor(ContextCompat.getColor(context, swatch.getHeaderTitle()));
            tvDate.setTextColor(ContextCompat.getColor(context, swatch.getHeaderSubtitle()));
            tvDate.setBackgroundColor(ContextCompat.getColor(context, swatch.getHeaderBackground()));

            // A zero resource id means the swatch sets no leading margin, so the layout's own
            // margins are kept.
            if (swatch.getGridTitleLeadingMargin() != 0) {
                int margin = context.getResources().getDimensionPixelSize(swatch.getGridTitleLeadingMargin());
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).setMargins(margin, 0, 0, 0);
                ((LinearLayout.LayoutParams) tvDate.getLayoutParams()).setMargins(margin, 0, 0, 0);
            }

            // Title and date are checked with isEmpty directly, so both must be non-null here; an
            // empty one hides its view.
            if (adapterModel.getTitle().isEmpty()) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (adapterModel.getExpiryDateString().isEmpty()) {
                tvDate.setVisibility(View.GONE);
            } else {
                tvDate.setVisibility(View.VISIBLE);
            }
            // The title is shown uppercased, the date exactly as given.
            tvTitle.setText(adapterModel.getTitle().toUpperCase());
            tvDate.setText(adapterModel.getExpiryDateString());

            if (adapterModel.getExpiryDateString() != null && !adapterModel.getExpiryDateString().isEmpty()) {
                tvDate.setText(adapterModel.getExpiryDateString());
                // Highlighted dates switch to the highlight text color and use the swatch drawable
                // when its id is nonzero, falling back to a plain highlight background color
                // otherwise.
                if (adapterModel.isHighlightDate()) {
                    tvDate.setTextColor(ContextCompat.getColor(context, swatch.getDateHighlightFont()));
                    if (swatch.getDateBackgroundDrawable() != 0) {
                        tvDate.setBackground(ContextCompat.getDrawable(context, swatch.getDateBackgroundDrawable()));
                    } else {
                        tvDate.setBackgroundColor(ContextCompat.getColor(context, swatch.getDateBackgroundHighlight()));
                    }
                }
            } else {
                tvDate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Full-width deal banner with image, title, date and an optional favourite button; the image,
     * the button and the whole row share one click handler.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DealsGridAdapter dealsGridAdapter;
        private KCPImageLoaderView imageView;
        private ImageButton ibFavourite;
        private TextView tvTitle;
        private TextView tvBannerDate;

        public BannerViewHolder(View v, DealsGridAdapter adapter, DealsGridFonts fonts, DealsGridColorSwatch swatch) {
            super(v);
            dealsGridAdapter = adapter;
            imageView = v.findViewById(R.id.deal_banner_image_view);
            ibFavourite = v.findViewById(R.id.deal_banner_favourite_button);
            tvTitle = v.findViewById(R.id.deal_banner_title_tv);
            tvBannerDate = v.findViewById(R.id.deal_banner_date_tv);
            tvTitle.setTypeface(fonts.getBannerTitle());
            tvBannerDate.setTypeface(fonts.getBannerSubtitle());
            tvTitle.setTextColor(ContextCompat.getColor(v.getContext(), swatch.getBannerTitle()));
            tvBannerDate.setTextColor(ContextCompat.getColor(v.getContext(), swatch.getBannerSubtitle()));
            imageView.setOnClickListener(this);
            ibFavourite.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        /**
         * PromotionsUtil.isVisible decides visibility from a flag for the favourite button and
         * from the date string for the date.
         */
        public void updateView(DealsGridAdapterModel adapterModel) {
            PromotionsUtil.setFavorite(ibFavourite, adapterModel.isFavorite());
            ibFavourite.setVisibility(PromotionsUtil.isVisible(adapterModel.isShowFavoriteButton()));
            tvBannerDate.setText(adapterModel.getExpiryDateString());
            tvBannerDate.setVisibility(PromotionsUtil.isVisible(adapterModel.getExpiryDateString()));
            // Banners pass the rectangular default deal image, while grid cells pass the square
            // one.
            imageView.setImageFromURL(adapterModel.getImageURL(), PromotionsResources.defaultDealImageRect);
            tvTitle.setText(adapterModel.getTitle());
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an adapter item, such as during
            // removal or before layout catches up, so the click is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The favourite button flips the model's flag in the adapter list, sends the new value
            // to the listener and updates the icon at once without rebinding; any other clicked
            // view counts as a press on the deal.
            if (v.getId() == ibFavourite.getId()) {
                boolean newFavoriteValue = !dealsGridAdapter.getDealsList().get(position).isFavorite();
                dealsGridAdapter.getDealsList().get(position).setFavorite(newFavoriteValue);
                dealsGridAdapter.dealsListener.favouriteDealPressed(dealsGridAdapter.getDealsList().get(position).getId(), position, newFavoriteValue);
                PromotionsUtil.setFavorite(ibFavourite, newFavoriteValue);
            } else {
                dealsGridAdapter.dealsListener.dealPressed(dealsGridAdapter.getDealsList().get(position).getId(), position);
            }
        }


    }

    /**
     * Grid cell for one deal with image, title, description and prices, styled as a sale when the
     * model has a sale price.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private TextView tvDescription;
        private TextView tvOriginalPrice;
        private TextView tvDiscountedPrice;
        private ImageButton ibFavourite;
        private KCPImageLoaderView imageView;
        /**
         * Receives press and favourite events; assigned from the listener the adapter passes in.
         */
        private DealsCardViewListener dealsGridAdapter;
        /**
         * Model from the last bind; clicks and isLeftAligned read it, so both depend on updateView
         * having run.
         */
        private DealsGridAdapterModel model;
        /**
         * The title's color, background and padding as inflated, captured once and restored
         * whenever a bound model has no sale price.
         */
        private ColorStateList defaultTitleColors;
        private Drawable defaultTitleBackground;
        private int[] defaultTitlePadding;

        public GridViewHolder(View v, DealsCardViewListener adapter, DealsGridFonts fonts) {
            super(v);
            this.dealsGridAdapter = adapter;
            imageView = v.findViewById(R.id.deals_list_item_grid_image_view);
            tvTitle = v.findViewById(R.id.tv_deals_list_item_grid_saving_title);
            tvDescription = v.findViewById(R.id.tv_deals_list_item_grid_description);
            tvOriginalPrice = v.findViewById(R.id.deals_list_item_grid_original_price_tv);
            tvDiscountedPrice = v.findViewById(R.id.deals_list_item_grid_discounted_price_tv);
            defaultTitleColors = tvTitle.getTextColors();
            defaultTitleBackground = tvTitle.getBackground();
            // Stored in left, top, right, bottom order to match setPadding.
            defaultTitlePadding = new int[]{tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom()};
            tvDescription.setTypeface(fonts.getGridSubtitle());
            tvTitle.setTypeface(fonts.getGridTitle());
            tvOriginalPrice.setTypeface(fonts.getGridOriginalPrice());
            tvDiscountedPrice.setTypeface(fonts.getGridDiscountedPrice());
            ibFavourite = v.findViewById(R.id.deals_list_item_grid_favourite_image_button);
            imageView.setOnClickListener(this);
            ibFavourite.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        public void updateView(DealsGridAdapterModel adapterModel, Context context, DealsGridColorSwatch swatch) {
            model = adapterModel;
            tvTitle.setText(adapterModel.getTitle());
            tvTitle.setVisibility(PromotionsUtil.isVisible(adapterModel.getTitle()));
            // With a sale price the title becomes an uppercased badge on the swatch background,
            // with horizontal padding from the banner margin dimension. Otherwise the captured
            // defaults are restored, so a reused cell loses the badge.
            if (!adapterModel.getSalePrice().isEmpty()) {
                tvTitle.setText(adapterModel.getTitle().toUpperCase());
                tvTitle.setTextColor(ContextCompat.getColor(context, swatch.getGridTitleFont()));
                tvTitle.setBackground(new ColorDrawable(ContextCompat.getColor(context, swatch.getGridTitleBackground())));
                int margin = (int) context.getResources().getDimension(R.dimen.deals_list_banner_margin_bottom);
                tvTitle.setPadding(margin, 0, margin, 0);
            } else {
                tvTitle.setTextColor(defaultTitleColors);
                tvTitle.setBackground(defaultTitleBackground);
                tvTitle.setPadding(defaultTitlePadding[0], defaultTitlePadding[1], defaultTitlePadding[2], defaultTitlePadding[3]);
            }
            // Price colors are reapplied from the swatch on every bind.
            tvDiscountedPrice.setTextColor(ContextCompat.getColor(context, swatch.getGridDiscountPrice()));
            tvOriginalPrice.setTextColor(ContextCompat.getColor(context, swatch.getGridOriginalPrice()));
            imageView.setImageFromURL(adapterModel.getImageURL(), PromotionsResources.defaultDealImageSquare);
            PromotionsUtil.setFavorite(ibFavourite, adapterModel.isFavorite());
            ibFavourite.setVisibility(PromotionsUtil.isVisible(adapterModel.isShowFavoriteButton()));
            tvDescription.setText(adapterModel.getSubTitle());
            // All texts are set first; the branch below then decides which price views show.
            tvDiscountedPrice.setText(adapterModel.getSalePrice());
            tvOriginalPrice.setText(adapterModel.getOriginalPrice());
            // With a sale price the discounted view shows the sale price and the original appears
            // struck through. Without one the discounted view shows the original price and the
            // original view is hidden: an original of 20 with an empty sale price shows only 20.
            if (!adapterModel.getSalePrice().isEmpty()) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(adapterModel.getOriginalPrice());
                tvOriginalPrice.setPaintFlags(tvTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvDiscountedPrice.setText(adapterModel.getOriginalPrice());
                tvOriginalPrice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Unlike the banner, this handler uses the model captured at bind time rather than
            // looking it up in the list by position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == ibFavourite.getId()) {
                boolean newFavoriteValue = !model.isFavorite();
                model.setFavorite(newFavoriteValue);
                dealsGridAdapter.favouriteDealPressed(model.getId(), position, newFavoriteValue);
                PromotionsUtil.setFavorite(ibFavourite, newFavoriteValue);
            } else {
                dealsGridAdapter.dealPressed(model.getId(), position);
            }
        }


        /**
         * Read by GridSpacingItemDecoration to choose which side gets the edge margin.
         */
        public boolean isLeftAligned() {
            return model.isLeftAligned();
        }
    }

    /**
     * Single message row shown in place of deals, with its text taken from the model title.
     */
    private static class NoDealsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        NoDealsViewHolder(View v, DealsGridAdapter adapter, DealsGridFonts fonts) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_no_deals_title);
            tvTitle.setTextColor(adapter.swatch.getEmptyDealsTitle());
            tvTitle.setTypeface(fonts.getEmptyDealsTitle());
        }

        public void updateView(DealsGridAdapterModel adapterModel, Context context, DealsGridColorSwatch swatch) {
            // The text color is resolved from the swatch resource id on each bind.
            tvTitle.setTextColor(ContextCompat.getColor(context, swatch.getEmptyDealsTitle()));
            tvTitle.setText(adapterModel.getTitle());
        }

    }

    /**
     * Row holding a titled horizontal carousel of offers and a View all link. The inner adapter
     * and its spacing decoration are created once per holder and reused across binds.
     */
    private static class CarouselBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView carouselTitle;
        private TextView carouselUntil;
        private RecyclerView carouselView;
        private CarouselAdapter adapter;
        private TextView viewAll;
        private DealsGridAdapterModel model;
        private DealsCardViewListener listener;

        CarouselBannerViewHolder(@NonNull View itemView,DealsCardViewListener dealsListener, DealsGridColorSwatch swatch, DealsGridFonts fonts) {
            super(itemView);
            carouselView = itemView.findViewById(R.id.carousel);
            carouselTitle = itemView.findViewById(R.id.carouselTitle);
            carouselUntil = itemView.findViewById(R.id.carouselUntil);
            carouselTitle.setTypeface(fonts.getHeaderTitle());
            carouselUntil.setTypeface(fonts.getHeaderSubtitle());
            // Horizontal, non-reversed linear layout for the inner list.
            carouselView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL,false));
            viewAll = itemView.findViewById(R.id.viewAll);

            adapter = new CarouselAdapter(itemView.getContext(), swatch, fonts);
            carouselView.setAdapter(adapter);
            // Added only here, since adding it during binding would stack one more decoration each
            // time the holder is reused.
            carouselView.addItemDecoration(new HorizontalSpaceItemDecoration((int)itemView.getContext().getResources().getDimension(R.dimen.deals_carousel_inter_item_spacing),true));
            // Kept for the View all link; item presses go through the inner adapter's own
            // listener.
            listener = dealsListener;
            viewAll.setOnClickListener(this);
        }

        void setDealsCardViewListener(DealsCardViewListener listener) {
            adapter.setDealsListener(listener);
        }

        void setCarouselList(List<DealsGridAdapterModel> carouselList) {
            adapter.submitList(carouselList);
        }

        void appendOffersToCarouselList(List<DealsGridAdapterModel> carouselList) {
            // Up to the cap the whole list is shown and View all is INVISIBLE, so it keeps its
            // space; above the cap only the first entries are shown. For example, 7 offers show
            // the first 5 with the View all link visible.
            if (carouselList.size() <= CAROUSEL_MAX_NUMBER_OF_ELEMENTS) {
                viewAll.setVisibility(View.INVISIBLE);
                adapter.submitList(carouselList);
            } else {
                viewAll.setVisibility(View.VISIBLE);
                adapter.submitList(carouselList.subList(0, CAROUSEL_MAX_NUMBER_OF_ELEMENTS));
            }
        }

        void setParentModel(DealsGridAdapterModel model) {
            this.model = model;
        }

        /**
         * The title is uppercased and colored; the until text is hidden when null or empty.
         */
        public void setTitle(String title, String until, int titleColor) {
            carouselTitle.setText(title.toUpperCase());
            carouselTitle.setTextColor(titleColor);
            if (until != null && !until.isEmpty()){
                carouselUntil.setVisibility(View.VISIBLE);
                carouselUntil.setText(until);
            }else{
                carouselUntil.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Does nothing until both a listener and a parent model are set. Otherwise it reports
            // the parent together with the item type of its first sub-item, which must exist.
            if (listener != null) {
                if (model != null) {
                    listener.onSelectViewAllDeals(model, model.getSubList().get(0).getItemType());
                }
            }
        }
    }
}
