/*
 * Declares a getter and setter pair for a purchaser record in Realm: four strings for id, names
 * and email, plus one active flag.
 */
package io.realm;

public interface PurchaseHistoryPurchaserRealmModelRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$firstName();
    public String realmGet$lastName();
    public String realmGet$email();
    /**
     * A primitive boolean, so a record that has not been set reads as false, not null.
     */
    public boolean realmGet$isActive();
    public void realmSet$id(String value);
    public void realmSet$firstName(String value);
    public void realmSet$lastName(String value);
    public void realmSet$email(String value);
    public void realmSet$isActive(boolean value);
}
