/*
 * Serializable size option whose name also yields a display description, built when the name is
 * set.
 */
package models;

import java.io.Serializable;

public class BusinessSizeModel implements Serializable {

    private String valueId;

    public String getValueId() {
        return valueId;
    }

    void setValueId(String valueId) {
        this.valueId = valueId;
    }

    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    private String name;

    public String getName() {
        return name;
    }

    /**
     * Splits on the en dash, trims each piece and rejoins them with a spaced hyphen, e.g. 'Small –
     * 1-10' becomes 'Small - 1-10'. A name with no en dash comes back trimmed, and a null name
     * throws.
     */
    void setName(String name) {
        this.name = name;
        String[] nameArray = name.split("–");
        if (nameArray.length <= 1) {
            description = name;

        }

        StringBuilder descriptionBuilder = new StringBuilder();

        for (String descriptionLine : nameArray) {
            if (descriptionBuilder.length() == 0) {
                descriptionBuilder.append(descriptionLine.trim());
            } else {
                descriptionBuilder.append(" - ").append(descriptionLine.trim());
            }
        }
        description = descriptionBuilder.toString();
    }

    /**
     * Only set through setName, and null until then.
     */
    private String description;

    public String getDescription() {
        return description;
    }
}
