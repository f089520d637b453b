/*
 * Realm accessor pairs for a membership card record whose id is a primitive int, unlike the String
 * ids of the other records here.
 */
package io.realm;

public interface MembershipCardRealmModelRealmProxyInterface {
    String realmGet$card_title();
    void realmSet$card_title(String value);
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$company_logo_url();
    void realmSet$company_logo_url(String value);
}
