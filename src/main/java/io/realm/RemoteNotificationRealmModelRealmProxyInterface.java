/*
 * Declares a getter and setter pair for three strings kept for remote notifications: a raw status,
 * a registration token and a registered id.
 */
package io.realm;

public interface RemoteNotificationRealmModelRealmProxyInterface {
    /**
     * The status is stored only in raw string form, so any mapping to a typed value happens
     * outside this interface.
     */
    public String realmGet$mStatusRaw();
    public void realmSet$mStatusRaw(String value);
    public String realmGet$mFcmRegistrationToken();
    public void realmSet$mFcmRegistrationToken(String value);
    public String realmGet$mRegisteredId();
    public void realmSet$mRegisteredId(String value);
}
