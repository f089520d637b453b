/*
 * Realm accessor pairs for a charge account record, holding an id, an account number and an
 * account name as Strings.
 */
package io.realm;

public interface ChargeAccountRealmModelRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$accountNumber();
    void realmSet$accountNumber(String value);
    String realmGet$accountName();
    void realmSet$accountName(String value);
}
