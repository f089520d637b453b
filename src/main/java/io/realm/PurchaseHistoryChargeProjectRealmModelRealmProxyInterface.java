/*
 * Declares a getter and a setter for each of the eight stored fields of a charge-project record in
 * Realm: four strings (id, project name, project number, charge account id) and four ints
 * (purchases, sales, active and inactive buyer counts).
 */
package io.realm;

public interface PurchaseHistoryChargeProjectRealmModelRealmProxyInterface {
    public String realmGet$id();
    public int realmGet$purchases();
    public int realmGet$sales();
    public String realmGet$projectName();
    public String realmGet$projectNumber();
    public String realmGet$chargeAccountId();
    public int realmGet$activeBuyerCount();
    public int realmGet$inactiveBuyerCount();
    /**
     * The setters come in the same order as the getters, and each takes the same type that its
     * getter returns.
     */
    public void realmSet$id(String value);
    public void realmSet$purchases(int value);
    public void realmSet$sales(int value);
    public void realmSet$projectName(String value);
    public void realmSet$projectNumber(String value);
    public void realmSet$chargeAccountId(String value);
    public void realmSet$activeBuyerCount(int value);
    public void realmSet$inactiveBuyerCount(int value);
}
