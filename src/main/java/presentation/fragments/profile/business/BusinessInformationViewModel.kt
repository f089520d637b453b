/*
 * Holds the current user, fetched once from the default Realm when the view model is created.
 */
package presentation.fragments.profile.business

import androidx.lifecycle.ViewModel

import io.realm.Realm

import managers.UserProfile

import models.realm.UserRealmModel

class BusinessInformationViewModel : ViewModel() {

    val user: UserRealmModel = UserProfile.fetchUser(Realm.getDefaultInstance())
    //get user information
}
