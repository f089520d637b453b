/*
 * Stand-in for Realm (io.realm.kotlin): Realm's native library only runs on Android devices, so
 * this in-memory version, written for this app's callers, replaces it.
 */
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

/** `realm.where<Model>()`, the same query as `realm.where(Model::class.java)`. */
inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
