/*
 * Realm-persisted schedule entry with optional opening and closing time strings and a holiday name
 * that defaults to empty. The status is stored as an int ordinal, and getStatus maps it back to a
 * ScheduleStatus constant. Lombok makes the setters for the times and the holiday name
 * package-private, so only code in models.realm can change them.
 */
package models.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmetix.type.ScheduleStatus;

import io.realm.RealmObject;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

public class BusinessHours extends RealmObject {

    @Nullable
    @Setter(AccessLevel.PACKAGE)
    @Getter
    private String openingHours;
    @Nullable
    @Setter(AccessLevel.PACKAGE)
    @Getter
    private String closingHours;
    @Getter
    @NonNull
    private String holidayName = "";
    @Setter
    private int status;

    public BusinessHours() {
    }

    public BusinessHours(@Nullable String openingHours, @Nullable String closingHours, int status) {
        this.openingHours = openingHours;
        this.closingHours = closingHours;
        this.status = status;
    }

    void setHolidayName(@NonNull String holidayName) {
        this.holidayName = holidayName;
    }

    public ScheduleStatus getStatus() {
        // Throws ArrayIndexOutOfBoundsException if status is negative or not below the number of
        // ScheduleStatus constants.
        return ScheduleStatus.values()[status];
    }

    public enum STATUS {OPEN, CLOSED}

}
