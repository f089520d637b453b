/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

import java.util.Set;

public class RealmConfiguration {

    RealmConfiguration() {
    }

    /** The model classes the store holds objects of (a class never stored has nothing to delete). */
    public Set<Class<? extends RealmModel>> getRealmObjectClasses() {
        return Store.classes();
    }
}
