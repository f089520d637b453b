/*
 * Realm accessor pairs for a record holding primary, secondary and commercial phone numbers plus
 * an id, all stored as Strings.
 */
package io.realm;

public interface PhoneNumbersRealmProxyInterface {
    String realmGet$primaryNumber();
    void realmSet$primaryNumber(String value);
    String realmGet$secondaryNumber();
    void realmSet$secondaryNumber(String value);
    String realmGet$commercialNumber();
    void realmSet$commercialNumber(String value);
    String realmGet$id();
    void realmSet$id(String value);
}
