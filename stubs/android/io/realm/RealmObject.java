/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

/** Base class of the app's models; their instance fields are what the store keeps. */
public abstract class RealmObject implements RealmModel {
}
