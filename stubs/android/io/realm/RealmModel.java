/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

/** Marks a class whose objects the store can hold. */
public interface RealmModel {
}
