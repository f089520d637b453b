package models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of business categories (industries), e.g. "trades" or "services", keyed by its valueId.
 */
public class BusinessCategoryGroupModel implements Serializable {

    private String valueId;

    private List<Category> categories = new ArrayList<>();

    public String getValueId() {
        return valueId;
    }

    void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * One category of the group: the code sent and stored (valueId) and its display name.
     */
    public static class Category implements Serializable {

        private final String valueId;

        private final String name;

        Category(String valueId, String name) {
            this.valueId = valueId;
            this.name = name;
        }

        public String getValueId() {
            return valueId;
        }

        public String getName() {
            return name;
        }
    }
}
