/*
 * Declares the paired getters and setters through which Realm reads and writes a business-hours
 * record: an int status and three String fields.
 */
package io.realm;

public interface BusinessHoursRealmProxyInterface {
    int realmGet$status();
    void realmSet$status(int value);
    String realmGet$openingHours();
    void realmSet$openingHours(String value);
    String realmGet$closingHours();
    void realmSet$closingHours(String value);
    String realmGet$holidayName();
    void realmSet$holidayName(String value);
}
