/*
 * Declares the realmGet$/realmSet$ pairs through which Realm reads and writes each persisted field
 * of a deal record. The fields are mostly Strings, with some numeric fields and two references to
 * other deals of the same type.
 */
package io.realm;

import models.realm.DealRealmModel;

public interface DealRealmModelRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$productSku();
    void realmSet$productSku(String value);
    String realmGet$externalCode();
    void realmSet$externalCode(String value);
    String realmGet$trade();
    void realmSet$trade(String value);
    String realmGet$bannerCode();
    void realmSet$bannerCode(String value);
    /**
     * Primitive int, so depth always has a value and reads as 0 rather than null when unset.
     */
    int realmGet$depth();
    void realmSet$depth(int value);
    String realmGet$startDate();
    void realmSet$startDate(String value);
    String realmGet$endDate();
    void realmSet$endDate(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$subTitle();
    void realmSet$subTitle(String value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$productDescription();
    void realmSet$productDescription(String value);
    String realmGet$terms();
    void realmSet$terms(String value);
    String realmGet$imageUrl();
    void realmSet$imageUrl(String value);
    String realmGet$iconUrl();
    void realmSet$iconUrl(String value);
    String realmGet$targetUrl();
    void realmSet$targetUrl(String value);
    /**
     * Boxed Integer here and in both price fields and sortOrder, so each of these may be null when
     * no value was stored, unlike the primitive depth.
     */
    Integer realmGet$discountPercent();
    void realmSet$discountPercent(Integer value);
    Integer realmGet$originalPriceCents();
    void realmSet$originalPriceCents(Integer value);
    Integer realmGet$salePriceCents();
    void realmSet$salePriceCents(Integer value);
    String realmGet$market();
    void realmSet$market(String value);
    String realmGet$locale();
    void realmSet$locale(String value);
    String realmGet$status();
    void realmSet$status(String value);
    String realmGet$store();
    void realmSet$store(String value);
    Integer realmGet$sortOrder();
    void realmSet$sortOrder(Integer value);
    /**
     * List of further deals of this same model type, held by the deal that owns them.
     */
    RealmList<DealRealmModel> realmGet$promotions();
    void realmSet$promotions(RealmList<DealRealmModel> value);
    /**
     * Link to a single deal of the same type, so a deal can point to one other deal as well as
     * hold a list of them.
     */
    DealRealmModel realmGet$parentRealmModel();
    void realmSet$parentRealmModel(DealRealmModel value);
    double realmGet$DIVIDE_BY();
    void realmSet$DIVIDE_BY(double value);
    String realmGet$displayStyle();
    void realmSet$displayStyle(String value);
}
