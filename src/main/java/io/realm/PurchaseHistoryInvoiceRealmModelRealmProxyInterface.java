/*
 * Declares a getter and setter pair for each of six stored invoice fields in Realm: id, charge
 * buyer id, purchaser id, date, store and an int sales figure.
 */
package io.realm;

public interface PurchaseHistoryInvoiceRealmModelRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$chargeBuyerId();
    public String realmGet$purchaserId();
    /**
     * The date is stored and returned as a String, so nothing here parses or checks its format.
     */
    public String realmGet$date();
    public String realmGet$store();
    public int realmGet$sales();
    public void realmSet$id(String value);
    public void realmSet$chargeBuyerId(String value);
    public void realmSet$purchaserId(String value);
    public void realmSet$date(String value);
    public void realmSet$store(String value);
    public void realmSet$sales(int value);
}
