/*
 * Declares the paired realmGet$/realmSet$ accessors through which Realm reads and writes each
 * persisted field of a card record, mostly Strings and primitives. The card links to one
 * ChargeBuyerRealmModel, which in turn links to a charge project and a charge account.
 */
package io.realm;

import models.realm.cards.ChargeBuyerRealmModel;

public interface CardRealmModelRealmProxyInterface {
    String realmGet$mAssignedAt();
    void realmSet$mAssignedAt(String value);
    /**
     * Primitive boolean, so this flag, like mIsNational, always has a value and reads as false
     * when unset.
     */
    boolean realmGet$mIsVisible();
    void realmSet$mIsVisible(boolean value);
    String realmGet$mBarcode();
    void realmSet$mBarcode(String value);
    String realmGet$mDisplayCode();
    void realmSet$mDisplayCode(String value);
    String realmGet$id();
    void realmSet$id(String value);
    boolean realmGet$mIsNational();
    void realmSet$mIsNational(boolean value);
    String realmGet$mRegionRaw();
    void realmSet$mRegionRaw(String value);
    String realmGet$mEncodingRaw();
    void realmSet$mEncodingRaw(String value);
    String realmGet$mTypeRaw();
    void realmSet$mTypeRaw(String value);
    String realmGet$mStatusRaw();
    void realmSet$mStatusRaw(String value);
    /**
     * Holds a link to a separate buyer record rather than copies of its fields, and may be null
     * when no buyer is attached.
     */
    ChargeBuyerRealmModel realmGet$mChargeBuyer();
    void realmSet$mChargeBuyer(ChargeBuyerRealmModel value);
    int realmGet$mSortOrder();
    void realmSet$mSortOrder(int value);
}
