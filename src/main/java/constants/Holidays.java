/*
 * Lazily created singleton that maps holiday category keys to display names. getInstance() builds
 * the map once under double-checked locking, and getHolidayName() looks a key up there. An unknown
 * key falls back to a readable form of the key itself.
 */
package constants;

import java.util.HashMap;

public class Holidays {

    /**
     * Volatile so that the double-checked read in getInstance() sees a fully built instance from
     * another thread.
     */
    private static volatile Holidays holidays;

    private HashMap<String, String> holidayNames = null;

    private Holidays() {
    }

    public static Holidays getInstance() {
        if (holidays == null) {
            synchronized (Holidays.class) {
                if (holidays == null) {
                    // The map is filled on a local instance before it is published, so no thread
                    // can see an instance whose map is still null.
                    Holidays instance = new Holidays();
                    instance.constructCategoryMap();
                    holidays = instance;
                }
            }
        }
        return holidays;
    }

    /**
     * Public, so calling it again swaps in a new map holding the same entries.
     */
    public void constructCategoryMap() {
        holidayNames = new HashMap<>();
        holidayNames.put("christmas_eve", "Christmas Eve");
        holidayNames.put("new_years_day", "New Year's Day");
        holidayNames.put("new_years_eve", "New Year's Eve");
        holidayNames.put("boxing_day", "Boxing Day");
        holidayNames.put("christmas", "Christmas Day");
        holidayNames.put("family_day", "Family Day");
        holidayNames.put("good_friday", "Good Friday");
        holidayNames.put("easter", "Easter");
        holidayNames.put("easter_monday", "Easter Monday");
        holidayNames.put("victoria_day", "Victoria Day");
        holidayNames.put("canada_day", "Canada Day");
        holidayNames.put("civic_holiday", "Civic Holiday");
        holidayNames.put("labour_day", "Labour Day");
        holidayNames.put("thanksgiving_day", "Thanksgiving Day");
        holidayNames.put("remembrance_day", "Remembrance Day");

    }

    public String getHolidayName(String category) {
        String name = holidayNames.get(category);
        if (name != null){
            return name;
        } else {
            // Unknown keys only lose their underscores, with no capitalisation, e.g.
            // "spring_break" becomes "spring break". A null category reaches this line and throws
            // NullPointerException.
            return category.replace("_", " ");
        }
    }
}
