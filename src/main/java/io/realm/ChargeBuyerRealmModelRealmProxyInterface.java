/*
 * Realm accessor pairs for a charge buyer record: String id, number and name, plus links to one
 * ChargeProjectRealmModel and one ChargeAccountRealmModel. Card records reach this record through
 * their mChargeBuyer field.
 */
package io.realm;

import models.realm.cards.ChargeAccountRealmModel;
import models.realm.cards.ChargeProjectRealmModel;

public interface ChargeBuyerRealmModelRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$buyerNumber();
    void realmSet$buyerNumber(String value);
    String realmGet$buyerName();
    void realmSet$buyerName(String value);
    ChargeProjectRealmModel realmGet$chargeProject();
    void realmSet$chargeProject(ChargeProjectRealmModel value);
    ChargeAccountRealmModel realmGet$chargeAccount();
    void realmSet$chargeAccount(ChargeAccountRealmModel value);
}
