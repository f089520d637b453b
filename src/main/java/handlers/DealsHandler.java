package handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;

import io.realm.Realm;
import io.realm.RealmList;

import models.realm.DealRealmModel;

import presentation.activities.main.MainActivity;
import presentation.fragments.DealDetailsFragment;
import presentation.fragments.DealsFragment;

/**
 * Writes deal favorite changes to Realm and to the on-screen grid model, announces each change by
 * local broadcast, and routes taps on deals.
 */
public class DealsHandler
{
    public static final String DEALS_FAVORITE_CHANGED_BROADCAST = "DEALS_FAVORITE_CHANGED_BROADCAST";
    /**
     * Extra key under which the changed deal's id is sent as a String.
     */
    public static final String DEALS_FAVORITE_CHANGED_ID        = "DEALS_FAVORITE_CHANGED_ID";
    /**
     * Extra key under which the new favorite state is sent as a boolean.
     */
    public static final String DEALS_FAVORITE_CHANGED_VALUE     = "DEALS_FAVORITE_CHANGED_VALUE";

    private Context context;

    public DealsHandler(Context context)
    {
        this.context = context;
    }

    // ==============================================================================================
    // PUBLIC FUNCTIONS
    // ==============================================================================================

    public void changeFavoriteDeal(String id, DealsGridAdapterModel model, boolean isFavorite)
    {
        // grab the default realm instance
        Realm realm = Realm.getDefaultInstance();

        // grab any deal model with the id
        DealRealmModel realmModel = realm.where(DealRealmModel.class)
                .equalTo("id", id)
                .findFirst();

        // begin transaction
        realm.beginTransaction();

        // update the selected model immediately
        realmModel.setFavorite(isFavorite);
        // The grid model is optional; when it is null only the stored Realm record changes.
        if(model != null)
        {
            model.setFavorite(isFavorite);
        }

        // check if it belongs to a parent
        if(realmModel.getParentRealmModel() != null)
        {
            // Favoriting a child always favorites its parent. Unfavoriting clears the parent only
            // once no child in the parent's promotions is still favorited.
            boolean changeParent;

            // if un-favoriting a child, check siblings
            if(!isFavorite && isNoChildrenFavorited(realmModel.getParentRealmModel().getPromotions()))
            {
                // The sibling check runs after this child was set false in the same transaction,
                // so the child's new value counts if it is in that list.
                changeParent = true;
            }
            // else, if favoriting a child, check parent
            else
            {
                changeParent = isFavorite;
            }

            // IF true, then update the parent's favorite status
            if(changeParent)
            {
                // set the parent's favorite status
                realmModel.getParentRealmModel().setFavorite(isFavorite);

                // if the model is not null
                if(model != null)
                {
                    // set the parent model's favorite status
                    model.getParentModel().setFavorite(isFavorite);
                }
            }
        }

        // commit transaction
        realm.commitTransaction();

        // close the realm instance
        if(!realm.isClosed())
        {
            // The broadcast is sent only after the commit, so listeners that query Realm find the
            // new value.
            realm.close();
        }

        // broadcast that the favorite status of a deal just changed
        Intent broadcast = new Intent(DEALS_FAVORITE_CHANGED_BROADCAST);

        // add extras to it
        broadcast.putExtra(DEALS_FAVORITE_CHANGED_ID, id);
        // Receivers read the id as a String and the new state as a boolean.
        broadcast.putExtra(DEALS_FAVORITE_CHANGED_VALUE, isFavorite);

        // send the updated broadcaster
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * FLYER opens the target URL in an external viewer, while every other style, including a null
     * style, opens the details screen for the id. A null or empty URL in FLYER style does nothing.
     */
    public void handleDealPress(String id, String targetUrl, DealsFragment.DISPLAY_STYLE style, int position)
    {
        if(style != null && style == DealsFragment.DISPLAY_STYLE.FLYER)
        {
            if(targetUrl != null && !targetUrl.isEmpty())
            {
                //launch web browser with new intent
                Intent openTab = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                // Details are only shown when the context is a MainActivity; otherwise the tap is
                // ignored.
                context.startActivity(openTab);
            }
        }
        else
        {
            // launch a new DealDetails Fragment with the item that was selected
            DealDetailsFragment fragment = DealDetailsFragment.newInstance(id);

            // make sure the context is an instance of the MainActivity
            if(context instanceof MainActivity)
            {
                // launch the View
                ((MainActivity) context).getNavigationManager().present(fragment);
            }
        }
    }

    // ==============================================================================================
    // PRIVATE FUNCTIONS
    // ==============================================================================================

    /**
     * This function traverses all of the items in the list and checks to see if the current child
     * items are favorited or not. If it finds any items that are favorited this will return false.
     */
    private boolean isNoChildrenFavorited(RealmList<DealRealmModel> currentChildren)
    {
        // An empty list returns true, so unfavoriting a child whose parent has no promotions
        // clears the parent.
        for(DealRealmModel child : currentChildren)
        {
            // if any of the children are favorited, return false
            if(child.isFavorite())
            {
                return false;
            }
        }

        // if we make it here, none of the children are favorited
        return true;
    }
}
