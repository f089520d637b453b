package models.view_models;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import presentation.adapter_models.ProfileListAdapterModel;

public class ProfileViewModel extends ViewModel {


	// This will contain holding information that will be displayed on the profile page.
	private ArrayList<ProfileListAdapterModel> listModels;

	public ArrayList<ProfileListAdapterModel> getListModels() {
		// Lazily creates and keeps an empty list, so profile page callers never get null, even
		// after setting null.
		return listModels == null ? listModels = new ArrayList<>() : listModels;
	}

	public void setListModels(ArrayList<ProfileListAdapterModel> listModels) {
		this.listModels = listModels;
	}
}
