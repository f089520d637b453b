/*
 * Realm record of three phone numbers, built from a GetAllStoresQuery result by the
 * package-private constructor. Null numbers are stored as empty strings. The primary key is
 * derived from the numbers themselves, so identical number sets map to the same record.
 */
package models.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmetix.GetAllStoresQuery;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;

public class PhoneNumbers extends RealmObject {

    @PrimaryKey
    @NonNull
    private String id = "";

    @Getter
    @NonNull
    private String primaryNumber = "";

    @NonNull
    @Getter
    private String commercialNumber = "";

    @NonNull
    private String secondaryNumber = "";

    public PhoneNumbers() {

    }

    private void set(@Nullable String primaryNumber, @Nullable String commercialNumber, @Nullable String secondaryNumber) {
        this.primaryNumber = (primaryNumber != null) ? primaryNumber : "";
        this.commercialNumber = (commercialNumber != null) ? commercialNumber : "";
        this.secondaryNumber = (secondaryNumber != null) ? secondaryNumber: "";
        // Must run after the three fields are assigned, because the id is built from their final
        // values; "1", null and "2" give the id "12".
        this.id = buildId();
    }

    // The primary key is the concatenation of all three numbers
    @NonNull
    private String buildId() {
        return this.primaryNumber  + this.commercialNumber + this.secondaryNumber;
    }

    /**
     * Maps the query's main, commercial and stephensons numbers to the primary, commercial and
     * secondary fields.
     */
    PhoneNumbers(GetAllStoresQuery.PhoneNumbers phoneNumbers) {
        set(phoneNumbers.main(), phoneNumbers.commercial(), phoneNumbers.stephensons());
    }

    @NonNull
    public String getSecondary(){
        return this.secondaryNumber;
    }
}
