/*
 * Declares a getter and setter pair for each stored field of a purchase detail record in Realm.
 * The record holds its own list of item records, a Date, a store string, an int sales figure, a
 * deactivation flag and the buyer's first and last names.
 */
package io.realm;

import java.util.Date;

import models.realm.PurchaseItemRealmModel;

public interface PurchaseHistoryDetailRealmModelRealmProxyInterface {
    /**
     * Items are held as a RealmList of PurchaseItemRealmModel, so the detail points to ordered
     * item records rather than copies of their values.
     */
    public RealmList<models.realm.PurchaseItemRealmModel> realmGet$mItems();
    public void realmSet$mItems(RealmList<models.realm.PurchaseItemRealmModel> value);
    public String realmGet$mId();
    public void realmSet$mId(String value);
    /**
     * The date is kept as a java.util.Date here, while the invoice record keeps its date as a
     * plain String.
     */
    public Date realmGet$mDate();
    public void realmSet$mDate(Date value);
    public String realmGet$mStore();
    public void realmSet$mStore(String value);
    public int realmGet$mSales();
    public void realmSet$mSales(int value);
    public boolean realmGet$mIsDeactivated();
    public void realmSet$mIsDeactivated(boolean value);
    public String realmGet$mFirstName();
    public void realmSet$mFirstName(String value);
    public String realmGet$mLastName();
    public void realmSet$mLastName(String value);
}
