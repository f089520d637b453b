/*
 * Declares a getter and setter pair for each stored field of the user record in Realm. The record
 * holds login data (id, username, token, activation token and expiry) and personal contact
 * details. It also holds a parallel set of business fields such as address parts, size, type, role
 * and segment codes. Several int counters and totals cover personal and business activity. Four
 * RealmLists link the user to saved deals, industries, transaction history and favourite places,
 * so those related records live in Realm rather than being copied into this one.
 */
package io.realm;

import models.realm.DealRealmModel;
import models.realm.PlaceRealmModel;
import models.realm.PurchaseHistoryRealmModel;
import models.realm.RealmString;

public interface UserRealmModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    /**
     * The auth token is stored on the user record; LowesNetworkManager.createActiveClient copies
     * it into the active client model.
     */
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    /**
     * Purchase counts are kept apart for personal and business activity, matching the split totals
     * further down.
     */
    public int realmGet$purchaseCount();
    public void realmSet$purchaseCount(int value);
    public int realmGet$businessPurchaseCount();
    public void realmSet$businessPurchaseCount(int value);
    public boolean realmGet$newsletter();
    public void realmSet$newsletter(boolean value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$phoneNumberExtension();
    public void realmSet$phoneNumberExtension(String value);
    public boolean realmGet$isPendingDeactivation();
    public void realmSet$isPendingDeactivation(boolean value);
    public boolean realmGet$isPasswordRequired();
    public void realmSet$isPasswordRequired(boolean value);
    /**
     * The activation token and its expiry are both plain strings, so the expiry is not parsed or
     * compared here.
     */
    public String realmGet$activationToken();
    public void realmSet$activationToken(String value);
    public String realmGet$expiresAt();
    public void realmSet$expiresAt(String value);
    /**
     * Saved deals are links to DealRealmModel records, not copies.
     */
    public RealmList<DealRealmModel> realmGet$mSavedDeals();
    public void realmSet$mSavedDeals(RealmList<DealRealmModel> value);
    /**
     * Industries are a list of RealmString objects rather than plain Java strings.
     */
    public RealmList<RealmString> realmGet$industries();
    public void realmSet$industries(RealmList<RealmString> value);
    /**
     * Transaction history links to PurchaseHistoryRealmModel entries, each of which carries its
     * own date, amount and store name.
     */
    public RealmList<PurchaseHistoryRealmModel> realmGet$mTransactionHistory();
    public void realmSet$mTransactionHistory(RealmList<PurchaseHistoryRealmModel> value);
    public String realmGet$membershipId();
    public void realmSet$membershipId(String value);
    public String realmGet$honorific();
    public void realmSet$honorific(String value);
    /**
     * Spending and savings are ints, kept separately for personal and business activity.
     */
    public int realmGet$totalSpending();
    public void realmSet$totalSpending(int value);
    public int realmGet$totalSavings();
    public void realmSet$totalSavings(int value);
    public int realmGet$businessSpending();
    public void realmSet$businessSpending(int value);
    public int realmGet$businessSavings();
    public void realmSet$businessSavings(int value);
    /**
     * The fields from here on repeat address and classification data for the user's business,
     * separate from the personal location and company fields above.
     */
    public String realmGet$businessId();
    public void realmSet$businessId(String value);
    public String realmGet$businessSize();
    public void realmSet$businessSize(String value);
    public String realmGet$businessAddress();
    public void realmSet$businessAddress(String value);
    public String realmGet$businessAddressDetails();
    public void realmSet$businessAddressDetails(String value);
    public String realmGet$businessMunicipality();
    public void realmSet$businessMunicipality(String value);
    public String realmGet$businessRegion();
    public void realmSet$businessRegion(String value);
    public String realmGet$businessPostalCode();
    public void realmSet$businessPostalCode(String value);
    public String realmGet$businessType();
    public void realmSet$businessType(String value);
    public String realmGet$federalBusinessNumber();
    public void realmSet$federalBusinessNumber(String value);
    public String realmGet$businessRole();
    public void realmSet$businessRole(String value);
    /**
     * Segment and subsegment codes exist for both the personal and the business profile, as four
     * independent strings.
     */
    public String realmGet$segmentCode();
    public void realmSet$segmentCode(String value);
    public String realmGet$subsegmentCode();
    public void realmSet$subsegmentCode(String value);
    public String realmGet$businessSegmentCode();
    public void realmSet$businessSegmentCode(String value);
    public String realmGet$businessSubsegmentCode();
    public void realmSet$businessSubsegmentCode(String value);
    public String realmGet$locale();
    public void realmSet$locale(String value);
    /**
     * Favourite places are links to PlaceRealmModel records.
     */
    public RealmList<PlaceRealmModel> realmGet$mFavouritePlaces();
    public void realmSet$mFavouritePlaces(RealmList<PlaceRealmModel> value);
}
