/*
 * Plain holder for a business's contact details: an id, name, address lines, postal code, city,
 * province and HST number, set through the constructor or individual setters.
 */
package models;

public class BusinessContactInfo {
    private String mBusinessId;
    private String mBusinessName;
    private String mBusinessAddress;
    /**
     * Not set by the constructor, so it stays empty until setBusinessAddressDetails is called.
     */
    private String mBusinessAddressDetails = "";
    private String mBusinessPostalCode;
    private String mBusinessCity;
    private String mBusinessProvince;
    /**
     * The empty default is overwritten by the constructor, so it holds whatever was passed,
     * including null.
     */
    private String mBusinessHst = "";

    public BusinessContactInfo(String businessId, String businessName, String businessAddress, String businessPostalCode, String businessCity, String businessProvince, String businessHst) {
        mBusinessId = businessId;
        mBusinessName = businessName;
        mBusinessAddress = businessAddress;
        mBusinessPostalCode = businessPostalCode;
        mBusinessCity = businessCity;
        mBusinessProvince = businessProvince;
        mBusinessHst = businessHst;
    }

    /**
     * Requires name, address, postal code, city and province to be non-null and non-empty. Id,
     * address details and HST are not checked, so a contact with no HST still passes. Returns
     * false at the first failing field.
     */
    private boolean isValid() {
        String[] values = {
                mBusinessName,
                mBusinessAddress,
                mBusinessPostalCode,
                mBusinessCity,
                mBusinessProvince
        };
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public String getBusinessId() {
        return mBusinessId;
    }

    public void setBusinessId(String businessId) {
        this.mBusinessId = businessId;
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    public void setBusinessName(String businessName) {
        this.mBusinessName = businessName;
    }

    public String getBusinessAddress() {
        return mBusinessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.mBusinessAddress = businessAddress;
    }

    public String getBusinessAddressDetails() {
        return mBusinessAddressDetails;
    }

    public void setBusinessAddressDetails(String businessAddressDetails) {
        this.mBusinessAddressDetails = businessAddressDetails;
    }

    public String getBusinessPostalCode() {
        return mBusinessPostalCode;
    }

    public void setBusinessPostalCode(String businessPostalCode) {
        this.mBusinessPostalCode = businessPostalCode;
    }

    public String getBusinessCity() {
        return mBusinessCity;
    }

    public void setBusinessCity(String businessCity) {
        this.mBusinessCity = businessCity;
    }

    public String getBusinessProvince() {
        return mBusinessProvince;
    }

    public void setBusinessProvince(String businessProvince) {
        this.mBusinessProvince = businessProvince;
    }

    public String getBusinessHst() {
        return mBusinessHst;
    }

    /**
     * this. is needed because the parameter shares the field's name.
     */
    public void setBusinessHst(String mBusinessHst) {
        this.mBusinessHst = mBusinessHst;
    }
}
