/*
 * Gives a ViewModel the stored user, fetched from a Realm instance that is closed after the
 * lookup.
 */
package presentation.fragments.profile.personal

import androidx.lifecycle.ViewModel

import io.realm.Realm

import managers.UserProfile

import models.realm.UserRealmModel

class ProfileViewModel: ViewModel() {
    fun getUser(): UserRealmModel? {
        return Realm.getDefaultInstance().use { realm -> UserProfile.fetchUser(realm)
        }
    }
}
