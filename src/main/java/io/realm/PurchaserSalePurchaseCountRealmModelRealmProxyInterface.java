/*
 * Declares a getter and setter pair for a string id and two int totals, sales and purchases,
 * stored in Realm.
 */
package io.realm;

public interface PurchaserSalePurchaseCountRealmModelRealmProxyInterface {
    public String realmGet$id();
    public int realmGet$sales();
    public int realmGet$purchases();
    public void realmSet$id(String value);
    public void realmSet$sales(int value);
    public void realmSet$purchases(int value);
}
