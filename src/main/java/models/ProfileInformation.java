/*
 * Serializable holder for a user's profile, with contact fields, a newsletter flag and purchase
 * totals; isValid decides whether the required contact fields are filled and well formed.
 */
package models;

import android.util.Patterns;

import java.io.Serializable;

public class ProfileInformation implements Serializable {
    /**
     * String fields default to empty, so the no-arg constructor yields getters that return no
     * nulls, though isValid still fails on the empty required ones.
     */
    private String userID = "";
    private String honorific = "";
    private String firstName = "";
    private String lastName = "";
    private String airMilesNumber = "";
    private String phoneNumber = "";
    private String extension = "";
    private String email = "";
    /**
     * Defaults to false with the no-arg constructor.
     */
    private boolean newsletter;
    /**
     * The totals are not set by either constructor and stay 0 until their setters run.
     */
    private int totalSpending = 0;
    private int totalSavings = 0;
    private int purchaseCount = 0;

    public ProfileInformation() {
    }

    /**
     * Sets only the nine given fields; a null passed here replaces the empty default.
     */
    public ProfileInformation(String userID, String honorific, String firstName,
                              String lastName, String airMilesNumber,
                              String phoneNumber, String extension,
                              String email, boolean newsletter) {
        this.userID = userID;
        this.honorific = honorific;
        this.firstName = firstName;
        this.lastName = lastName;
        this.airMilesNumber = airMilesNumber;
        this.phoneNumber = phoneNumber;
        this.extension = extension;
        this.email = email;
        this.newsletter = newsletter;
    }

    /**
     * First requires first name, last name, phone and email to be non-null and non-empty. It then
     * strips every non-digit from the phone and needs exactly ten digits, e.g. '(555) 123-4567'
     * passes while '+1 555 123 4567' has eleven and fails. The email must match Android's
     * EMAIL_ADDRESS pattern. Extension and honorific are not checked.
     */
    public boolean isValid() {
        String[] values = {
                firstName,
                lastName,
                phoneNumber,
                email
        };
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return false;
            }
        }

        String phoneNumberDigits = phoneNumber.replaceAll("[^\\d]", "");
        int phoneNumberLength = phoneNumberDigits.length();

        return Patterns.EMAIL_ADDRESS.matcher(email).matches() && phoneNumberLength == 10;
    }

    public String getUserID() {
        return userID;
    }

    public String getHonorific() {
        return honorific;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAirMilesNumber() {
        return airMilesNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getExtension() {
        return extension;
    }

    public String getEmail() {
        return email;
    }

    public boolean hasNewsletter() {
        return newsletter;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setHonorific(String honorific) {
        this.honorific = honorific;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAirMilesNumber(String airMilesNumber) {
        this.airMilesNumber = airMilesNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    @Override
    public String toString() {
        // Lists the contact fields one per line; userID, extension and the totals are left out.
        return "ProfileInformation{" +
                "honorific='" + honorific + '\n' +
                "firstName='" + firstName + '\n' +
                "lastName='" + lastName + '\n' +
                "airMilesNumber='" + airMilesNumber + '\n' +
                "phoneNumber='" + phoneNumber + '\n' +
                "email='" + email + '\n' +
                "newsletter=" + newsletter + '\n' +
                '}';
    }

    public int getTotalSpending() {
        return totalSpending;
    }

    public void setTotalSpending(int totalSpending) {
        this.totalSpending = totalSpending;
    }

    public int getTotalSavings() {
        return totalSavings;
    }

    public void setTotalSavings(int totalSavings) {
        this.totalSavings = totalSavings;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }
}
