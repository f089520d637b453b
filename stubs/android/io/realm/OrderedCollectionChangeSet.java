/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

/** Passed to change listeners; the app's listener does not read it, so it carries no details. */
public interface OrderedCollectionChangeSet {
}
