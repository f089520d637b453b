/*
 * Stores one store location as a Realm object and fills it from the store query types. The scalar
 * setters normalize their input: coordinates are parsed from any object and fall back to 0, a null
 * code becomes an empty string, and the nullable text fields read back as empty strings.
 * setBusinessHours is the entry point for schedules. It rebuilds the weekly business-hours list
 * from the regular schedule, then overwrites days in the coming week with override entries, then
 * rebuilds a date-sorted holiday list from those same override entries. The override step reads
 * the list that the first step has just assigned, so this order has to stay.
 */
package models.realm;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnorio.kcpui.maps.PlaceListAdapterModel;
import com.dalnorio.utilities.PromotionsUtil;
import com.zenmetix.GetAllStoresQuery;
import com.zenmetix.type.ScheduleStatus;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import constants.Holidays;
import utilities.ListUtils;
import utilities.StoreHoursUtil;

public class StoreRealmModel extends RealmObject
{
    /**
     * These match the names of the name and isFavorite fields, so outside code can refer to those
     * fields by string.
     */
    public static final String NAME_KEY = "name";
    public static final String FAV_KEY = "isFavorite";

    @NonNull
    @PrimaryKey
    private String id;

    private double latitude;

    private double longitude;

    @Nullable
    private String country;

    @Nullable
    private String municipality;

    @Nullable
    private String address;

    @Nullable
    private String postalCode;

    @Nullable
    private String region;

    private boolean active;

    @Nullable
    private String name;

    @Nullable
    private String code;

    private boolean isFavorite;

    @Nullable
    private PhoneNumbers phoneNumbers;

    @NonNull
    private RealmList<BusinessHours> businessHoursList;

    @NonNull
    private RealmList<HolidayHours> holidaysList;

    /**
     * Days per week. The business-hours list gets one more slot than this, so ISO weekdays 1 to 7
     * can index it directly.
     */
    private static final int NUM_OF_WEEK_DAYS = 7;

    public StoreRealmModel()
    {
        super();
        active = false;
        isFavorite = false;
        id = "";
        businessHoursList = new RealmList<>();
        holidaysList = new RealmList<>();
    }

    public StoreRealmModel(@NonNull String id)
    {
        super();
        active = false;
        isFavorite = false;
        this.id = id;
        businessHoursList = new RealmList<>();
        holidaysList = new RealmList<>();
    }

    @NonNull
    public Location getLocation()
    {
        // Builds a new Location on every call, with an empty provider name and only latitude and
        // longitude set. Editing the result does not change this store.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @NonNull
    public RealmList<HolidayHours> getHolidaysList()
    {
        return holidaysList;
    }

    @Deprecated
    public boolean isFavorite()
    {
        return isFavorite;
    }

    @NonNull
    public String getAddress()
    {
        // This getter and the other nullable text getters return an empty string for null, so
        // callers cannot tell an unset value from an empty one.
        return address != null ? address : "";
    }

    public void setAddress(@Nullable String address)
    {
        this.address = address;
    }

    @NonNull
    public String getPostalCode() {
        return postalCode != null ? postalCode : "";
    }

    public void setPostalCode(@Nullable String postalCode) {
        this.postalCode = postalCode;
    }

    @NonNull
    public String getRegion()
    {
        return region != null ? region : "";
    }

    public void setRegion(@Nullable String region)
    {
        this.region = region;
    }

    public boolean getActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    @NonNull
    public String getName()
    {
        return name != null ? name : "";
    }

    public void setName(@Nullable String name)
    {
        this.name = name;
    }

    @NonNull
    public String getId()
    {
        return id;
    }

    public double getLatitude()
    {
        return latitude;
    }

    /**
     * Accepts any object and parses its text form, so both numbers and numeric strings work. For
     * example, "45.5" gives 45.5, while null or text that does not parse, such as "n/a", stores 0.
     */
    public void setLatitude(@Nullable Object latitudeObj)
    {
        if (latitudeObj == null)
        {
            this.latitude = 0;
            return;
        }
        try
        {
            this.latitude = Double.valueOf(latitudeObj.toString());
        }
        catch (Exception e)
        {
            this.latitude = 0;
            return;
        }
    }

    public double getLongitude()
    {
        return longitude;
    }

    /**
     * Follows the same parsing and fallback rules as setLatitude.
     */
    public void setLongitude(@Nullable Object longitudeObj)
    {
        if (longitudeObj == null)
        {
            this.longitude = 0;
            return;
        }
        try
        {
            this.longitude = Double.valueOf(longitudeObj.toString());
        }
        catch (Exception e)
        {
            this.longitude = 0;
            return;
        }
    }

    @NonNull
    public String getCountry()
    {
        return country != null ? country : "";
    }

    public void setCountry(@Nullable String country)
    {
        this.country = country;
    }

    @NonNull
    public String getMunicipality()
    {
        return municipality != null ? municipality : "";
    }

    public void setMunicipality(@Nullable String municipality)
    {
        this.municipality = municipality;
    }

    @NonNull
    public PhoneNumbers getPhoneNumbers()
    {
        // A missing value yields a fresh empty instance that is not kept in the field, so any
        // change made to it is lost.
        if (phoneNumbers == null){
            return new PhoneNumbers();
        }
        return phoneNumbers;
    }

    public void setPhoneNumbers(@Nullable GetAllStoresQuery.PhoneNumbers phoneNumbers)
    {
        // Null leaves the previous numbers in place instead of clearing them.
        if (phoneNumbers == null)
        {
            return;
        }
        this.phoneNumbers = new PhoneNumbers(phoneNumbers);
    }

    @NonNull
    public RealmList<BusinessHours> getBusinessHoursList()
    {
        return businessHoursList;
    }

    public PlaceListAdapterModel.StoreType getStoreType()
    {
        // Compares the code case-insensitively with three fixed codes. A null or unrecognized code
        // falls back to the same type as the first match.
        if (code != null) {
            if (code.toLowerCase().equals("LOWES".toLowerCase())) {
                return PlaceListAdapterModel.StoreType.LOWES;
            } else if (code.toLowerCase().equals("RONA".toLowerCase())) {
                return PlaceListAdapterModel.StoreType.RONA;
            } else if (code.toLowerCase().equals("RENODEPOT".toLowerCase())) {
                return PlaceListAdapterModel.StoreType.RENODEPOT;
            }
        }
        return PlaceListAdapterModel.StoreType.LOWES;
    }

    public void setCode(@Nullable String code){

        // Null is stored as an empty string, which getStoreType then treats as unrecognized.
        if (code == null){
            this.code = "";
        } else{
            this.code = code;
        }
    }

    public void setBusinessHours(@Nullable GetAllStoresQuery.OperatingHours operatingHours)
    {
        // Null leaves both hours lists unchanged.
        if (operatingHours == null)
        {
            return;
        }

        // Eight slots, indices 0 to 7, so an ISO weekday (Monday 1 to Sunday 7) is its own index.
        // Slot 0, and any day without a usable schedule entry, keeps a default BusinessHours.
        RealmList<BusinessHours> businessHoursList = new RealmList<>();
        for (int i = 0; i <= NUM_OF_WEEK_DAYS; ++i)
            businessHoursList.add(new BusinessHours());
        for (GetAllStoresQuery.Schedule schedule : ListUtils.nullToEmpty(operatingHours.schedule()))
        {
            // An entry missing its weekday or either time is skipped, so that day keeps its
            // default.
            if (schedule == null || schedule.isoWeekday() == null || schedule.startTime() == null || schedule.endTime() == null)
            {
                continue;
            }

            int isoWeekday = Objects.requireNonNull(schedule.isoWeekday());
            String startTime = Objects.requireNonNull(schedule.startTime()).toString();
            String endTime = Objects.requireNonNull(schedule.endTime()).toString();

            // Every regular entry is created with the CLOSED ordinal as its status. The override
            // step below may change it for days in the coming week.
            BusinessHours businessHours = new BusinessHours(startTime, endTime, BusinessHours.STATUS.CLOSED.ordinal());
            // Weekdays above 7 are dropped. A later entry for the same weekday replaces an earlier
            // one.
            if (isoWeekday <= NUM_OF_WEEK_DAYS)
                businessHoursList.set(isoWeekday, businessHours);
        }
        // Assigned before the overrides run, because setBusinessHoursOverrides reads this field
        // and edits its entries.
        this.businessHoursList = businessHoursList;

        setBusinessHoursOverrides(operatingHours.overrides());
        // The holiday list is rebuilt only when overrides exist; otherwise the old holiday list
        // stays.
        if (operatingHours.overrides() != null)
        {
            setHolidayHours(operatingHours.overrides().repeating());
        }
    }

    private void setBusinessHoursOverrides(@Nullable GetAllStoresQuery.Overrides overrides)
    {
        if (overrides == null)
        {
            return;
        }

        // One calendar is reused for every entry, and setTime resets it to each entry's start
        // date.
        final Calendar calendar = Calendar.getInstance();
        final Date today = PromotionsUtil.getCurrentDate("yyyy.MM.dd");
        for (GetAllStoresQuery.Repeating repeat : ListUtils.nullToEmpty(overrides.repeating()))
        {
            Date startDate = PromotionsUtil.getDateFromObject(repeat.startDate(), "yyyy-MM-dd");
            Date endDate = PromotionsUtil.getDateFromObject(repeat.endDate(), "yyyy-MM-dd");

            if (startDate == null || endDate == null)
            {
                continue;
            }

            calendar.setTime(startDate);
            // The distance from today in whole days, truncated and taken as an absolute value. The
            // loop's separate check that startDate is not before today keeps past dates out.
            long diff = Math.abs(startDate.getTime() - today.getTime());
            long daysBetweenTodayAndStartDate = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            // Walks forward one day at a time while the day is under seven days from today, not
            // past the end date, and not before today. Example: if today is a Monday and an
            // override runs from Wednesday to the next Monday, Wednesday through Sunday are 2 to 6
            // days away and are applied, and the next Monday is 7 days away and ends the loop. A
            // range that began before today is skipped entirely, because its start date fails the
            // last check.
            while (daysBetweenTodayAndStartDate < 7 && endDate.compareTo(startDate) >= 0 && startDate.compareTo(today) >= 0)
            {
                // StoreHoursUtil maps the calendar's day of week to a list slot, and the entry in
                // that slot is edited in place.
                int index = StoreHoursUtil
                        .indexForDayOfWeekMondayFriday(calendar.get(Calendar.DAY_OF_WEEK));
                BusinessHours businessHours = businessHoursList.get(index);
                ScheduleStatus scheduleStatus = repeat.status();
                Object startTime = repeat.startTime();
                Object endTime = repeat.endTime();
                String key = repeat.key();

                // A missing status stores ordinal 0, and missing times store null.
                businessHours.setStatus((scheduleStatus != null) ? scheduleStatus.ordinal() : 0);

                businessHours.setOpeningHours((startTime != null) ? startTime.toString() : null);
                businessHours.setClosingHours((endTime != null) ? endTime.toString() : null);
                // The holiday name is looked up from the key through Holidays; with no key the
                // name is empty.
                businessHours.setHolidayName(key != null ? Holidays.getInstance().getHolidayName(key) : "");
                calendar.add(Calendar.DATE, 1);

                // The next day becomes the new start date, and its distance to today is recomputed
                // for the loop check.
                startDate = calendar.getTime();
                diff = Math.abs(startDate.getTime() - today.getTime());
                daysBetweenTodayAndStartDate = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void setHolidayHours(@Nullable List<GetAllStoresQuery.Repeating> repeating)
    {
        // Built from scratch and swapped in at the end, so holidays from earlier calls are
        // dropped.
        RealmList<HolidayHours> holidayHoursList = new RealmList<>();

        Calendar calendar = Calendar.getInstance();
        Date today = PromotionsUtil.getCurrentDate("yyyy.MM.dd");
        for (GetAllStoresQuery.Repeating repeat : ListUtils.nullToEmpty(repeating))
        {
            Date startDate = PromotionsUtil.getDateFromObject(repeat.startDate(), "yyyy-MM-dd");
            Date endDate = PromotionsUtil.getDateFromObject(repeat.endDate(), "yyyy-MM-dd");

            if ((startDate == null) || (endDate == null))
            {
                continue;
            }

            calendar.setTime(startDate);
            // Emits one HolidayHours for each day from start to end inclusive, skipping days
            // before today. Example: a range from yesterday to tomorrow gives entries for today
            // and tomorrow.
            while (startDate.compareTo(endDate) <= 0)
            {
                if (startDate.compareTo(today) >= 0)
                {
                    // Incomplete entries yield no holiday hours for any day of the range
                    if ((repeat.startTime() == null) || (repeat.endTime() == null) || repeat.status() == null)
                    {
                        break;
                    }

                    int status = repeat.status().ordinal();
                    String startTime = repeat.startTime().toString();
                    String endTime = repeat.endTime().toString();
                    String key = repeat.key();
                    holidayHoursList.add(new HolidayHours(startDate, key, startTime, endTime, status));
                }
                // Advancing through the calendar rolls correctly over month and year ends.
                calendar.add(Calendar.DATE, 1);
                startDate = calendar.getTime();
            }
        }

        // Sort holiday list by date
        Collections.sort(holidayHoursList, new Comparator<HolidayHours>()
        {
            @Override
            public int compare(final HolidayHours hh1, final HolidayHours hh2)
            {
                // Entries from different overrides can interleave by date, which is why the list
                // is sorted. Entries with equal dates keep their insertion order, since
                // Collections.sort is stable.
                return hh1.getDate().compareTo(hh2.getDate());
            }
        });

        this.holidaysList = holidayHoursList;
    }
}
