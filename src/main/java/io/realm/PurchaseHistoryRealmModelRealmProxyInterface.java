/*
 * Declares a getter and setter pair for each field of a purchase history entry in Realm: a Date,
 * buyer names, a store name, an int amount and a deactivation flag.
 */
package io.realm;

import java.util.Date;

public interface PurchaseHistoryRealmModelRealmProxyInterface {
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$purchaseId();
    public void realmSet$purchaseId(String value);
    /**
     * The record carries two identifiers: an int id and a separate String purchaseId.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$amount();
    public void realmSet$amount(int value);
    public String realmGet$storeName();
    public void realmSet$storeName(String value);
    public boolean realmGet$isDeactivated();
    public void realmSet$isDeactivated(boolean value);
}
