/*
 * A Realm-stored user record that bundles account profile data, business membership details,
 * running counters and links to saved deals, purchase history and favourite places. Most members
 * read or write one field directly. A few accessors add behaviour: the username getter never
 * returns null, the full name joins two fields, the locale setter also applies the language
 * through LocalizationManager, and the password-required setter writes only when a flag allows it.
 * When the object is managed by Realm, every setter here must run inside a write transaction.
 */
package models.realm;

import android.content.Context;

import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import managers.localization.Language;
import managers.localization.LocalizationManager;

/**
 * Extends RealmObject, so Realm persists every non-static field as a column. The nested static
 * classes below hold only constants and are not stored.
 */
public class UserRealmModel extends RealmObject {

    /**
     * String values named for the two business types; businessType is a plain String, so nothing
     * here limits it to these values.
     */
    public static class BusinessType {
        public static final String SINGLE = "single";
        public static final String MULTI = "multi";
    }

    /**
     * String values named for the two business roles; businessRole is a plain String and is not
     * checked against them.
     */
    public static class BusinessRole {
        public static final String manager = "manager";
        public static final String member = "member";
    }


    /**
     * Primary key for the stored row, so two stored users cannot share the same id.
     */
    @PrimaryKey
    private String id;
    private String username;
    private String lastName;
    private String firstName;
    private String email;
    private String token;
    /**
     * Null here means no locale was chosen; setLocale then falls back to a default Language.
     */
    @Nullable
    private String locale;
    private String company;
    private String location;
    private String phoneNumber;
    private String phoneNumberExtension;
    private boolean newsletter;
    private String honorific;
    private boolean isPendingDeactivation;
    /**
     * Lists of linked Realm objects, assigned only through their setters; on an unmanaged instance
     * that was never given a list, they stay null.
     */
    private RealmList<DealRealmModel> mSavedDeals;
    private RealmList<PurchaseHistoryRealmModel> mTransactionHistory;
    private RealmList<PlaceRealmModel> mFavouritePlaces;

    /**
     * Personal segment codes, kept apart from the business segment and subsegment codes below.
     */
    private String segmentCode;
    private String subsegmentCode;

    private String expiresAt;
    private String businessType;
    private String membershipId;
    private String businessAddress;
    private String businessAddressDetails;
    private String businessMunicipality;
    private String businessRegion;
    private String businessPostalCode;
    private String businessSubsegmentCode;
    private String businessSize;
    private String activationToken;
    private String businessSegmentCode;
    private String federalBusinessNumber;
    private String businessId;
    private String businessRole;
    private int totalSpending;
    private int totalSavings;
    private int purchaseCount;
    private int businessPurchaseCount;
    private int businessSavings;
    private int businessSpending;
    private boolean isPasswordRequired;
    /**
     * Wraps strings in RealmString because the list holds Realm objects rather than plain String
     * values.
     */
    private RealmList<RealmString> industries;


    /**
     * Realm needs a public no-argument constructor to build instances when it reads rows.
     */
    public UserRealmModel() {
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUsername() {
        // Unlike the other getters, this one maps a null username to an empty string, so callers
        // can use it without a null check.
        return username == null ? "" : username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public RealmList<PurchaseHistoryRealmModel> getmTransactionHistory() {
        return mTransactionHistory;
    }
    public void setmTransactionHistory(RealmList<PurchaseHistoryRealmModel> transactionHistory) {
        mTransactionHistory = transactionHistory;
    }
    public RealmList<PlaceRealmModel> getmFavouritePlaces() {
        return mFavouritePlaces;
    }
    public void setmFavouritePlaces(RealmList<PlaceRealmModel> favouritePlaces) {
        mFavouritePlaces = favouritePlaces;
    }
    public RealmList<DealRealmModel> getmSavedDeals() {
        return mSavedDeals;
    }
    public void setmSavedDeals(RealmList<DealRealmModel> savedDeals) {
        mSavedDeals = savedDeals;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getPhoneNumberExtension() {
        return phoneNumberExtension;
    }
    public void setPhoneNumberExtension(String phoneNumberExtension) {
        this.phoneNumberExtension = phoneNumberExtension;
    }
    public boolean isNewsletter() {
        return newsletter;
    }
    public void setNewsletter(boolean agreesToNewsletter) {
        this.newsletter = agreesToNewsletter;
    }
    public String getHonorific() {
        return honorific;
    }
    public void setHonorific(String honorific) {
        this.honorific = honorific;
    }
    public String getFullName(){
        // Plain string concatenation: a null part prints as "null", so firstName "Sam" with
        // lastName null gives "Sam null". Two nulls give "null null".
        return firstName + " " + lastName;
    }
    /**
     * Plain getter for a boolean field whose name begins with "is", kept as
     * getIsPendingDeactivation.
     */
    public boolean getIsPendingDeactivation() {
        return isPendingDeactivation;
    }
    public void setIsPendingDeactivation(boolean isPendingDeactivation) {
        this.isPendingDeactivation = isPendingDeactivation;
    }
    public String getFederalBusinessNumber() {
        return federalBusinessNumber;
    }
    public void setFederalBusinessNumber(String federalBusinessNumber) {
        this.federalBusinessNumber = federalBusinessNumber;
    }
    public String getMembershipId() {
        return membershipId;
    }
    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }
    public String getBusinessRole() {
        return businessRole;
    }
    public void setBusinessRole(String businessRole) {
        this.businessRole = businessRole;
    }
    public RealmList<RealmString> getIndustries() {
        return industries;
    }
    public void setIndustries(RealmList<RealmString> industries) {
        this.industries = industries;
    }
    /**
     * There is no one-argument setter for this flag; setPasswordRequired changes it only when its
     * second argument is true.
     */
    public boolean isPasswordRequired() {
        return isPasswordRequired;
    }
    public String getExpiresAt() {
        return expiresAt;
    }
    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }
    public int getBusinessPurchaseCount() {
        return businessPurchaseCount;
    }
    public void setBusinessPurchaseCount(int businessPurchaseCount) {
        this.businessPurchaseCount = businessPurchaseCount;
    }
    public int getBusinessSavings() {
        return businessSavings;
    }
    public void setBusinessSavings(int businessSavings) {
        this.businessSavings = businessSavings;
    }
    public int getBusinessSpending() {
        return businessSpending;
    }
    public void setBusinessSpending(int businessSpending) {
        this.businessSpending = businessSpending;
    }
    public int getPurchaseCount() {
        return purchaseCount;
    }
    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }
    public int getTotalSavings() {
        return totalSavings;
    }
    public void setTotalSavings(int totalSavings) {
        this.totalSavings = totalSavings;
    }
    public String getBusinessId() {
        return businessId;
    }
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
    public int getTotalSpending() {
        return totalSpending;
    }
    public void setTotalSpending(int totalSpending) {
        this.totalSpending = totalSpending;
    }
    public String getBusinessSize() {
        return businessSize;
    }
    public void setBusinessSize(String businessSize) {
        this.businessSize = businessSize;
    }
    public String getBusinessMunicipality() {
        return businessMunicipality;
    }
    public void setBusinessMunicipality(String businessMunicipality) {
        this.businessMunicipality = businessMunicipality;
    }
    public String getBusinessRegion() {
        return businessRegion;
    }
    public void setBusinessRegion(String businessRegion) {
        this.businessRegion = businessRegion;
    }
    public String getBusinessPostalCode() {
        return businessPostalCode;
    }
    public void setBusinessPostalCode(String businessPostalCode) {
        this.businessPostalCode = businessPostalCode;
    }
    public String getBusinessAddressDetails() {
        return businessAddressDetails;
    }
    public void setBusinessAddressDetails(String businessAddressDetails) {
        this.businessAddressDetails = businessAddressDetails;
    }
    public String getBusinessAddress() {
        return businessAddress;
    }
    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }
    public String getActivationToken() {
        return activationToken;
    }
    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }
    public String getBusinessType() {
        return businessType;
    }
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    @Nullable
    public String getLocale() {
        return locale;
    }
    /**
     * Stores the locale first and then applies it. A non-null code is wrapped in a Language and
     * set locally. Null switches LocalizationManager to a default Language, passing null as the
     * third argument. Because the field is written before the call, the new value stays stored
     * even if the localization step fails.
     */
    public void setLocale(@Nullable String locale, Context context) {
        this.locale = locale;

        // The null check picks between applying the stored code and resetting to the default
        // language.
        if (locale != null) {
            Language language = new Language(locale);
            LocalizationManager.INSTANCE.setLanguageLocally(language, context);

        } else {
            LocalizationManager.INSTANCE.switchTo(new Language(), context, null);
        }
    }

    /**
     * Conditional write: setPasswordRequired(true, false) leaves the old value as it was, while
     * setPasswordRequired(true, true) stores true.
     */
    public void setPasswordRequired(boolean passwordIsRequired, boolean shouldModify) {
        if(shouldModify) {
            this.isPasswordRequired = passwordIsRequired;
        }
    }

    /**
     * Getters and setters for the personal and business segment codes are interleaved below; each
     * one touches only its own field.
     */
    public String getSegmentCode() {
        return segmentCode;
    }

    public void setBusinessSegmentCode(String businessSegmentCode) {
        this.businessSegmentCode = businessSegmentCode;
    }

    public String getBusinessSegmentCode() {
        return businessSegmentCode;
    }

    public void setBusinessSubsegmentCode(String businessSubsegmentCode) {
        this.businessSubsegmentCode = businessSubsegmentCode;
    }

    public String getBusinessSubsegmentCode() {
        return businessSubsegmentCode;
    }

    public void setSegmentCode(String segmentCode) {
        this.segmentCode = segmentCode;
    }

    /**
     * Personal subsegment code; it is separate from businessSubsegmentCode, which has its own
     * accessors above.
     */
    public String getSubsegmentCode() {
        return subsegmentCode;
    }

    public void setSubsegmentCode(String subsegmentCode) {
        this.subsegmentCode = subsegmentCode;
    }

}
