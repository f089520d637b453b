/*
 * Keeps a list of profile information entries in a ViewModel.
 */
package models.view_models;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import models.ProfileInformation;

public class MembersViewModel extends ViewModel {

	private ArrayList<ProfileInformation> listModels;

	public MembersViewModel() {
	}

	public ArrayList<ProfileInformation> getListModels() {
		// A null from setListModels is replaced by a new empty list, which is stored.
		return listModels == null ? listModels = new ArrayList<>() : listModels;
	}

	public void setListModels(ArrayList<ProfileInformation> listModels) {
		this.listModels = listModels;
	}
}
