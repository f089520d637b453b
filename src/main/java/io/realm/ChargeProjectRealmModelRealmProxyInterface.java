/*
 * Realm accessor pairs for a charge project record, holding an id, a project number and a project
 * name as Strings.
 */
package io.realm;

public interface ChargeProjectRealmModelRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$projectNumber();
    void realmSet$projectNumber(String value);
    String realmGet$projectName();
    void realmSet$projectName(String value);
}
