/*
 * Declares a getter and setter pair for each stored field of a store record in Realm. It covers
 * identity, address and location strings, double latitude and longitude, and an active flag and a
 * favourite flag. It also holds one embedded PhoneNumbers object and two lists, one of holiday
 * hours and one of business hours.
 */
package io.realm;

import models.realm.BusinessHours;
import models.realm.HolidayHours;
import models.realm.PhoneNumbers;

public interface StoreRealmModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * Latitude and longitude are primitive doubles, so a store with no coordinates reads as 0.0,
     * not null.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$region();
    public void realmSet$region(String value);
    public String realmGet$municipality();
    public void realmSet$municipality(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
    /**
     * Phone numbers are a single linked PhoneNumbers object rather than strings on the store
     * itself.
     */
    public PhoneNumbers realmGet$phoneNumbers();
    public void realmSet$phoneNumbers(PhoneNumbers value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    /**
     * Holiday hours and regular business hours are two separate RealmLists, so a caller that wants
     * a full schedule must read both.
     */
    public RealmList<HolidayHours> realmGet$holidaysList();
    public void realmSet$holidaysList(RealmList<HolidayHours> value);
    public RealmList<BusinessHours> realmGet$businessHoursList();
    public void realmSet$businessHoursList(RealmList<BusinessHours> value);
    /**
     * The favourite flag is kept on the store record itself.
     */
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
}
