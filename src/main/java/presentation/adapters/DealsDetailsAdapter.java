/*
 * A RecyclerView adapter for a deal-details screen. Position 0 is the main deal header, position 1
 * its information section, and each later position one promotion of the deal shown as a grid cell.
 * getItemViewType turns a position into a DEALS_DETAIL ordinal, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder feeds the holder the model chosen by getDeal. The item
 * count is cached and only changes through the constructor or updateDeal. updateDeal does not
 * notify the RecyclerView, so callers must do that themselves for the change to appear.
 * getSpanSizeLookup lets the two header rows fill a row while promotions sit side by side.
 */
package presentation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.kcpui.deals.DealsCardViewListener;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapter;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;
import com.dalnorio.kcpui.deals.grid.DealsGridColorSwatch;
import com.dalnorio.kcpui.deals.grid.DealsGridFonts;
import com.zenmetix.contractorrewards.R;

import models.realm.DealRealmModel;

import presentation.views.view_holders.DealDetailsHeaderCardViewHolder;
import presentation.views.view_holders.DealDetailsInformationCardViewHolder;

public class DealsDetailsAdapter extends RecyclerView.Adapter {

    private String TAG = "DealDetailsAdapter";
    private Context context;
    private DealsGridFonts fonts;
    private DealsGridColorSwatch swatch;
    private DealRealmModel deal;
    /**
     * Counts the MAIN_DEAL and INFORMATION rows that come before the first promotion. It is
     * subtracted from a position to get a promotion index.
     */
    private final int noOfHeaderItems = 2;
    private int itemCount;
    private DealsCardViewListener dealsCardViewListener;
    private View.OnClickListener onClickListener;
    /**
     * Shared between onBindViewHolder, which sets it, and convertRealmModelToAdapterModel, which
     * reads it and then flips it.
     */
    private boolean leftAligned = true;

    public DealsDetailsAdapter(Context context, DealRealmModel deal, DealsCardViewListener dealsCardViewListener, DealsGridColorSwatch swatch, DealsGridFonts fonts, View.OnClickListener onClickListener) {
        this.context = context;
        this.deal = deal;
        this.swatch = swatch;
        this.fonts = fonts;
        // The count comes from the promotion list, which must be non-null at this point. updateDeal
        // recomputes it.
        this.itemCount = deal.getPromotions().size() + noOfHeaderItems;
        this.dealsCardViewListener = dealsCardViewListener;
        this.onClickListener = onClickListener;
    }

    /**
     * The ordinals double as RecyclerView view-type ints. MAIN_DEAL and INFORMATION also equal
     * their positions, 0 and 1, so the declaration order must not change.
     */
    public enum DEALS_DETAIL {
        MAIN_DEAL,
        INFORMATION,
        GRID
    }

    /**
     * Replaces the deal and recomputes the count from its promotions, for example 4 promotions
     * give 6 rows.
     */
    public void updateDeal(DealRealmModel deal) {
        this.deal = deal;
        this.itemCount = deal.getPromotions().size() + noOfHeaderItems;
    }

    /**
     * For header types the deal itself is returned. For grid rows the position is shifted past the
     * two header rows, so position 5 yields promotions[3]. Null is returned when the deal has no
     * promotion list.
     */
    private DealRealmModel getDeal(int position, int type) {
        if(type == DEALS_DETAIL.MAIN_DEAL.ordinal() || type == DEALS_DETAIL.INFORMATION.ordinal()) {
            return deal;
        }
        if(deal.getPromotions() != null) {
            int promotionIndex = position - noOfHeaderItems;
           if(promotionIndex <= deal.getPromotions().size()) {
               return deal.getPromotions().get(promotionIndex);
           }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view;

        // The type always comes from getItemViewType, so it is a valid index into values().
        DEALS_DETAIL viewType = DEALS_DETAIL.values()[type];
        switch (viewType) {
            case MAIN_DEAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deal_details_header, parent, false);
                return new DealDetailsHeaderCardViewHolder(context, view, swatch, fonts, dealsCardViewListener, onClickListener);

            case INFORMATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deal_details_info_section, parent, false);
                return new DealDetailsInformationCardViewHolder(context, view, swatch, fonts);
            case GRID:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_deal_grid, parent, false);
                return new DealsGridAdapter.GridViewHolder(view, dealsCardViewListener, fonts);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // values().length is 3. Position 2 falls through to return 2, which is also GRID's
        // ordinal, so every position from 2 up is a grid cell. Positions 0 and 1 map to MAIN_DEAL
        // and INFORMATION.
        if(position >= DEALS_DETAIL.values().length) {
            return DEALS_DETAIL.GRID.ordinal();
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each view type has its own holder class, so the casts below match what
        // onCreateViewHolder built for that type.
        DEALS_DETAIL viewType = DEALS_DETAIL.values()[holder.getItemViewType()];

        switch (viewType) {
            case MAIN_DEAL:
                DealDetailsHeaderCardViewHolder mainCardViewHolder = (DealDetailsHeaderCardViewHolder) holder;
                mainCardViewHolder.updateView(getDeal(position, holder.getItemViewType()));
                break;
            case INFORMATION:
                DealDetailsInformationCardViewHolder informationSectionViewHOlder = (DealDetailsInformationCardViewHolder) holder;
                informationSectionViewHOlder.updateView(getDeal(position, holder.getItemViewType()));
                break;
            case GRID:
                DealsGridAdapter.GridViewHolder gridViewHolder = (DealsGridAdapter.GridViewHolder) holder;
                // Alignment follows the parity of the promotion index. Position 2 (index 0) is
                // left aligned, and position 3 (index 1) is not.
                leftAligned = (position - noOfHeaderItems) % 2 == 0;
                gridViewHolder.updateView(convertRealmModelToAdapterModel(getDeal(position, holder.getItemViewType())), context, swatch);
                break;
        }
    }

    private DealsGridAdapterModel convertRealmModelToAdapterModel(DealRealmModel model) {
        DealsGridAdapterModel adapterModel = new DealsGridAdapterModel();
        adapterModel.setTitle(model.getTitle());
        adapterModel.setBannerCode(model.getBannerCode());
        adapterModel.setDisplayStyle(model.getDisplayStyle());
        // Grid cells on this screen never show a favourite button, though the favourite state is
        // still copied below.
        adapterModel.showFavoriteButton(false);
        // onBindViewHolder sets the flag from the position, so the first promotion is left aligned.
        adapterModel.setLeftAligned(leftAligned);

            // Flipped after use, but the next grid bind overwrites it from its own position.
            // Alignment therefore depends only on position, not on bind order.
            leftAligned = !leftAligned;

        adapterModel.setId(model.getId());
        adapterModel.setImageURL(model.getImageUrl());
        adapterModel.setSubTitle(model.getSubTitle());
        adapterModel.setDiscountPercent(model.getDiscountPercentString());
        adapterModel.setOriginalPrice(model.getOriginalPriceString());
        adapterModel.setSalePrice(model.getSalePriceString());
        adapterModel.setFavorite(model.isFavorite());

        return adapterModel;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Header positions 0 and 1 take 2 spans and promotions take 1. With a two-span
     * GridLayoutManager, each header fills a row and promotions pair up two per row.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < noOfHeaderItems)
                    return 2;
                return 1;
            }
        };
        return spanSizeLookup;
    }
}
