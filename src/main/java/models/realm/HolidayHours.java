/*
 * Realm-persisted holiday schedule entry holding a date, a holiday name, opening and closing time
 * strings, and a status kept as an int ordinal that getStatus converts to ScheduleStatus. The full
 * constructor passes the incoming holiday name through Holidays before storing it. setHolidayName
 * stores its argument exactly as given.
 */
package models.realm;

import com.zenmetix.type.ScheduleStatus;

import constants.Holidays;

import io.realm.RealmObject;

import java.util.Date;

public class HolidayHours  extends RealmObject {
    private Date date;
    private String holidayName;
    private String openigHours;
    private String closingHours;
    private int status;

    public HolidayHours() {
    }

    public HolidayHours(Date date, String holidayName, String openigHours, String closingHours, int status) {
        this.date = date;
        this.holidayName = Holidays.getInstance().getHolidayName(holidayName);
        this.openigHours = openigHours;
        this.closingHours = closingHours;
        this.status = status;
    }



    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getOpenigHours() {
        return openigHours;
    }

    public void setOpenigHours(String openigHours) {
        this.openigHours = openigHours;
    }

    public String getClosingHours() {
        return closingHours;
    }

    public void setClosingHours(String closingHours) {
        this.closingHours = closingHours;
    }

    public ScheduleStatus getStatus() {
        // Throws ArrayIndexOutOfBoundsException unless status is a valid index into
        // ScheduleStatus.values().
        return ScheduleStatus.values()[status];
    }
}
