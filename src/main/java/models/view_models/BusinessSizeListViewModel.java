/*
 * Extends AccountTypeViewModel with a list of business size models and a size string.
 */
package models.view_models;

import java.util.ArrayList;
import java.util.List;

import models.BusinessSizeModel;

public class BusinessSizeListViewModel extends AccountTypeViewModel {

	private List<BusinessSizeModel> businessSizeModels;
	private String size;

	public void setSize(String size) {
		this.size = size;
	}

	public List<BusinessSizeModel> getBusinessSizeModels() {
		// The assignment inside the conditional stores the new list, so later calls return the
		// same instance.
		return businessSizeModels == null ? businessSizeModels = new ArrayList<>() : businessSizeModels;
	}

	public void setBusinessSizeModels(List<BusinessSizeModel> businessSizeModels) {
		this.businessSizeModels = businessSizeModels;
	}
}
