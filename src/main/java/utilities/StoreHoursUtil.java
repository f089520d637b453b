/*
 * Builds a store "open till" or "closed" label by parsing a time string, formatting it for the
 * current app locale and comparing it with the current time; it also maps Calendar weekday numbers
 * to a Monday-first index.
 */
package utilities;

import android.content.res.Resources;

import com.dalnorio.utilities.Utility;
import com.zenmetix.contractorrewards.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import managers.LowesGlobalKeys;
import managers.localization.LocalizationManager;

public class StoreHoursUtil {
    public static final int NUMBER_OF_DAYS_IN_WEEK = 7;
    private static Calendar mListCalendar = Calendar.getInstance();
    private static Calendar mCurrentCalendar = Calendar.getInstance();
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());

    public static String getOpeningClosingStatus(String workhours, String startTime, Resources resources) {
        Date timeDate;
        String status = "";
        try {
            // A parse failure skips all formatting and returns the initial status.
            timeDate = LowesGlobalKeys.storeHoursParseFormat.parse(startTime);
            if (timeDate != null) {
                String time = "";

                // English uses the display format and French reuses the parse format; any other
                // locale leaves the time empty.
                switch (LocalizationManager.INSTANCE.getCurrent().getLocale()) {
                    case ENGLISH:
                        time = LowesGlobalKeys.storeHoursDisplayFormat.format(timeDate);

                        break;
                    case FRENCH:
                        time = LowesGlobalKeys.storeHoursParseFormat.format(timeDate);
                        break;
                }

                // The parsed time must fall after the current time for the store to count as open.
                status = timeDate.compareTo(Utility.getCurrentTime()) > 0 ? resources.getString(R.string.open_till_formatted, time) : resources.getString(R.string.store_closed);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    // Maps a Calendar day (Sunday = 1) to a Monday-first index, with Sunday last (7).
    public static int indexForDayOfWeekMondayFriday(int day) {
        // For example, Monday (2) gives 1 and Saturday (7) gives 6.
        int index = day == 1 ? 7 : day - 1;
        return index;
    }
}
