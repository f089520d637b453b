/*
 * Realm accessor pairs for a holiday-hours record. Unlike the business-hours record, it adds a
 * java.util.Date alongside its int status and its String hours and holiday name.
 */
package io.realm;

import java.util.Date;

public interface HolidayHoursRealmProxyInterface {
    Date realmGet$date();
    void realmSet$date(Date value);
    int realmGet$status();
    void realmSet$status(int value);
    String realmGet$openigHours();
    void realmSet$openigHours(String value);
    String realmGet$closingHours();
    void realmSet$closingHours(String value);
    String realmGet$holidayName();
    void realmSet$holidayName(String value);
}
