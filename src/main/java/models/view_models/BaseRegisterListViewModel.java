/*
 * Keeps account type models in a ViewModel and never hands back a null list.
 */
package models.view_models;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import models.AccountTypeModel;

public class BaseRegisterListViewModel extends ViewModel {

	private ArrayList<AccountTypeModel> baseList = new ArrayList<>();

	public BaseRegisterListViewModel() {
	}

	public ArrayList<AccountTypeModel> getBaseList() {
		// A null set earlier through setBaseList is replaced by a new empty list, which is stored
		// for later reads.
		return baseList == null ? (baseList = new ArrayList<>()) : baseList;
	}

	public void setBaseList(ArrayList<AccountTypeModel> baseList) {
		this.baseList = baseList;
	}
}
