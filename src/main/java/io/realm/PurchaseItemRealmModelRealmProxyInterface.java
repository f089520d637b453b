/*
 * Declares a getter and setter pair for one purchase line item in Realm: a string id and
 * description, plus int quantity, sales and line number.
 */
package io.realm;

public interface PurchaseItemRealmModelRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public int realmGet$mQuantity();
    public void realmSet$mQuantity(int value);
    public int realmGet$mSales();
    public void realmSet$mSales(int value);
    /**
     * The line number is a separate field, so item order need not depend on list position.
     */
    public int realmGet$mLineNumber();
    public void realmSet$mLineNumber(int value);
}
