/*
 * A mutable row model for a profile list. cellType selects one of four row kinds, and every other
 * field is filled through setters after construction. Nothing checks that the fields match the
 * chosen kind.
 */
package presentation.adapter_models;

public class ProfileListAdapterModel {

    private String avatarUrl;
    private String title;
    private String companyName;
    private String location;
    private String savedDate;
    /**
     * A primitive double, so it reads 0.0 until setTotalSaved is called.
     */
    private double totalSaved;
    private String initials;
    private ProfileViewCellType cellType;
    /**
     * Starts at -1 and keeps that value unless setSubsectionID assigns another.
     */
    private int subsectionID = -1;

    /**
     * With this constructor, cellType stays null until setCellType is called.
     */
    public ProfileListAdapterModel() {

    }

    public ProfileListAdapterModel(ProfileViewCellType type) {
        cellType = type;
    }

    public ProfileViewCellType getCellType() {
        return cellType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public double getTotalSaved() {
        return totalSaved;
    }

    public String getInitials() {
        return initials;
    }

    /**
     * The four row kinds a list can build from this model.
     */
    public enum ProfileViewCellType {
        HEADER,
        DETAIL,
        SUBSECTION,
        FOOTER
    }

    public int getSubsectionID() {
        return subsectionID;
    }

    public void setSubsectionID(int subsectionID) {
        this.subsectionID = subsectionID;
    }

    public void setCellType(ProfileViewCellType cellType) {
        this.cellType = cellType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public void setTotalSaved(double totalSaved) {
        this.totalSaved = totalSaved;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }
}
