/*
 * Holds one profile information object in a ViewModel.
 */
package models.view_models;

import androidx.lifecycle.ViewModel;

import models.ProfileInformation;

public class ProfileEditViewModel extends ViewModel {

	private ProfileInformation profileInformation;

	public ProfileEditViewModel() {
	}

	public ProfileInformation getProfileInformation() {
		// When none is set, each call returns a new object that is not stored, so changes to it
		// are lost unless it is passed to setProfileInformation.
		return this.profileInformation != null ? this.profileInformation : new ProfileInformation();
	}

	public void setProfileInformation(ProfileInformation profileInformation) {
		this.profileInformation = profileInformation;
	}
}
