package models;

/**
 * One choice of the account-type step (a single business or a group): the name and description
 * shown on its button.
 */
public class AccountTypeModel {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
