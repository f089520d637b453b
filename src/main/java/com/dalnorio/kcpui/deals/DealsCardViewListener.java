package com.dalnorio.kcpui.deals;

import androidx.annotation.NonNull;

import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;

/**
 * Listener intended to be implemented by the activity that handles deal events
 * Offers callbacks to be fired when specific actions are performed on the DealsGridView
 */
public interface DealsCardViewListener {

    /**
     * To be fired when a deal is selected
     * @param id Unique identifier for the selected deal
     * @param position Position of the selected deal on the list
     * @param cardType Card type of the selected deal
     */
    void onDealSelected(String id, int position, AdapterType cardType);

    /**
     * To be fired when the user clicks on the view all button in a horizontal offer list
     * @param caller DealsGridAdapterModel that controls the horizontal offer list that called the method
     * @param clicked ItemType of the clicked offer in the list
     */
    void onSelectViewAllDeals(DealsGridAdapterModel caller, DealsGridAdapterModel.ItemType clicked);

    /**
     * Method to be fired when a deal is saved as a favourite
     * @param id Unique identifier of the deal that has been favourited
     * @param position Position of the favourited deal on the list
     * @param isFavorite New favorite state of the favourited deal
     * @param cardType Card type of the favourited deal
     */
    void onDealFavourited(@NonNull String id, int position, boolean isFavorite, @NonNull AdapterType cardType);

    /**
     * To be fired when user clicks a deal in the list
     * @param dealId Unique identifier for the selected deal
     * @param position Position of the selected deal on the list
     */
    void dealPressed(String dealId, int position);

    /**
     * To be fired when user marks a deal as a favourite
     * @param dealId Unique identifier for the selected deal
     * @param position Position of the selected deal on the list
     * @param isFavorite New favorite state of the deal
     */
    void favouriteDealPressed(String dealId, int position, boolean isFavorite);

    /**
     * To be fired when user clicks on save deal
     * @param dealId Unique identifier for the selected deal
     * @param position Position of the selected deal on the list
     */
    void saveDealPressed(String dealId, int position);

    /**
     * To be fired when user selects the advanced options button of the
     * deal details dialog fragment
     * @param id Deal identifier
     */
    void showBottomSheet(String id);

    /**
     * Disriminates between the different adapters, regular list and offer list
     */
    enum AdapterType {
        /**
         * Callbacks that take a cardType report one of these values, so a single listener can tell
         * which kind of list an id and position came from. Adding a value means every listener's
         * handling of cardType has to cover it.
         */
        REGULAR,
        CAROUSEL
    }
}
