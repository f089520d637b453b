/*
 * Turns purchase query responses into Realm rows. fetchData and refreshData map a page of purchase
 * edges into history rows, and fetchDetailData maps one purchase with its line items into a detail
 * row. A single instance holds the Realm it was first built with, and the static cursor keeps the
 * last edge's cursor between pages. refreshData clears cursor and every history row before
 * mapping, so a fresh first page replaces the old rows rather than merging with them. Writes go
 * through copyToRealmOrUpdate and delete, so calls must run inside a Realm write transaction.
 */
package managers;

import android.util.Log;

import com.apollographql.apollo.api.Response;
import com.zenmetix.AllPurchasesQuery;
import com.zenmetix.PurchaseQuery;
import com.zenmetix.type.DeactivationType;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;

import managers.offers.PromotionManager;

import models.realm.PurchaseHistoryDetailRealmModel;
import models.realm.PurchaseHistoryRealmModel;
import models.realm.PurchaseItemRealmModel;

import presentation.fragments.PurchaseHistoryFragment;

import utilities.FormatUtils;

public class PurchaseHistoryManagerDeprecated {

    public static final String TAG = "PurchaseHistoryManager";
    static final int FETCH_LIMIT = 10;
    private static volatile PurchaseHistoryManagerDeprecated purchaseHistoryManager;
    private Realm realm;
    /**
     * Cursor of the most recently mapped edge, left unchanged when a page has no edges and reset
     * to empty by refreshData.
     */
    public static String cursor = "";

    private PurchaseHistoryManagerDeprecated(Realm realm) {
        this.realm = realm;
    }

    /**
     * Double-checked creation over the volatile field. The realm argument is used only by the
     * first call; later calls get the instance bound to that first Realm.
     */
    public static PurchaseHistoryManagerDeprecated getInstance(Realm realm) {
        if (purchaseHistoryManager == null) {
            synchronized (PromotionManager.class) {
                if (purchaseHistoryManager == null) {
                    purchaseHistoryManager = new PurchaseHistoryManagerDeprecated(realm);
                }
            }
        }
        return purchaseHistoryManager;
    }

    void fetchData(Response<AllPurchasesQuery.Data> response) {
        setPurchaseHistory(response.data(), realm);
    }

    void fetchDetailData(Response<PurchaseQuery.Data> response) {
        setPurchaseDetail(response.data(), realm);
    }

    /**
     * Any null along a node's field chain throws, is caught below, and drops the whole page,
     * because the list is written only after the loop.
     */
    private void setPurchaseHistory(AllPurchasesQuery.Data data, Realm realm) {
        try {
            // Local ids run on after this one for every edge, including skipped ones. For example,
            // 5 with three edges gives 6, 7, 8, which the list reads as the ids above 5.
            int id = PurchaseHistoryFragment.lastCreationID; //creation ID, not transaction id

            RealmList<PurchaseHistoryRealmModel> purchaseHistoryRealmList = new RealmList<>();
            for (AllPurchasesQuery.Edge edge : data.purchases().edges()) {
                cursor = edge.cursor();
                AllPurchasesQuery.Node node = edge.node();

                PurchaseHistoryRealmModel realmObject = new PurchaseHistoryRealmModel();
                realmObject.setDate(FormatUtils.Purchase.Companion.dateParse((String) node.date()));

                realmObject.setId(++id); // local realm id
                realmObject.setPurchaseId(node.id()); // the actual id from BE

                realmObject.setAmount(node.sales());
                realmObject.setStoreName(node.store().name());
                realmObject.setFirstName(node.customer().firstName());
                realmObject.setLastName(node.customer().lastName());
                // Rows with zero or negative sales are not saved, though they still use up a local
                // id and move the cursor.
                if (realmObject.getAmount() > 0) {
                    purchaseHistoryRealmList.add(realmObject);
                }
                // Deactivated unless the customer has no deactivation or only EXPIRATION_PENDING.
                // It is set after add on the same object, so the saved row still gets it.
                realmObject.setIsDeactivated(node.customer().deactivation() == null || node.customer().deactivation().deactivationType().equals(DeactivationType.EXPIRATION_PENDING) ? false : true);
            }

            realm.copyToRealmOrUpdate(purchaseHistoryRealmList);
        } catch (NullPointerException e) {
            Log.e(TAG, "Null Exception on setPurchaseHistory. Error: " + e.getMessage());
        }
    }

    private void setPurchaseDetail(PurchaseQuery.Data data, Realm realm) {
        try {
            String purchaseId = data.purchase().id();
            int purchaseTotal = data.purchase().sales();
            String franchiseeName = data.purchase().store().name();
            Date date = FormatUtils.Purchase.Companion.dateParse((String) data.purchase().date());
            String firstName = data.purchase().customer().firstName();
            String lastName = data.purchase().customer().lastName();
            boolean isDeactivated = data.purchase().customer().deactivation() == null || data.purchase().customer().deactivation().deactivationType().equals(DeactivationType.EXPIRATION_PENDING) ? false : true;

            RealmList<PurchaseItemRealmModel> purchaseItemRealmModels = new RealmList<>();

            // (id) is purchase ID + line number
            for (PurchaseQuery.Item item : data.purchase().items()) {
                // Discount lines are left out of the items. A null description throws here and
                // drops the whole detail.
                if (item.description().equals("PROMOTIONAL DISCOUNT"))
                    continue;
                int purchaseItemAmount = item.sales();
                String purchaseItemDescription = item.description();
                int purchaseItemNumber = item.lineNumber();
                int quantity = item.quantity();
                String id = purchaseId + "-" + purchaseItemNumber;
                purchaseItemRealmModels.add(new PurchaseItemRealmModel(id, purchaseItemDescription, purchaseItemNumber, quantity, purchaseItemAmount));
            }
            PurchaseHistoryDetailRealmModel object = new PurchaseHistoryDetailRealmModel(purchaseId, firstName, lastName, purchaseItemRealmModels, purchaseTotal, franchiseeName, isDeactivated, date);
            realm.copyToRealmOrUpdate(object);
        } catch (NullPointerException e) {
            Log.e(TAG, "Null Exception on setPurchaseDetail. Error: " + e.getMessage());
        }
    }

    void refreshData(Response<AllPurchasesQuery.Data> response) {
        cursor = "";
        realm.delete(PurchaseHistoryRealmModel.class);
        setPurchaseHistory(response.data(), realm);
    }
}
