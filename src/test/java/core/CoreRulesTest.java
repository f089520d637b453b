/*
 * Checks, under Robolectric, three things: the store-hours status text, holiday overrides merged
 * into a store's weekly hours, and the currency and date formatting helpers. Where output depends
 * on the language, the test switches it through the localization manager. The language helper sets
 * the locale and then drains the main looper, so work posted by the change has run before the next
 * assertion. The After method restores English, so later tests in the same process start from it.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenmetix.GetAllStoresQuery;
import com.zenmetix.type.ScheduleStatus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import managers.localization.Language;
import managers.localization.LocalizationManager;
import models.realm.BusinessHours;
import models.realm.StoreRealmModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utilities.StoreHoursUtil;
import utilities.extensions.Formatting_ExtensionsKtKt;

/** Store hours, holiday overrides and price/date display, in the member's language. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Resources of the Robolectric application, passed to the store-hours helper for its display
     * strings.
     */
    private static Resources res() {
        return RuntimeEnvironment.getApplication().getResources();
    }

    private static void language(Language.Locale locale) {
        LocalizationManager.INSTANCE.setLanguageLocally(new Language(locale), RuntimeEnvironment.getApplication());
        // Runs what the language change posted to the main looper, so formatting checked after
        // this call already sees the new language.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The language is app-wide state that outlives a test in this process, so every test ends by
     * restoring English.
     */
    @After
    public void backToEnglish() {
        language(Language.Locale.ENGLISH);
    }

    /** A store is open until a closing time still ahead, and closed from that time on. */
    @Test
    public void storeStatusAndPrices() {
        Calendar now = Calendar.getInstance();
        // The first check needs 23:59 still ahead. At 23:59 the sum is 23 * 60 + 59 = 1439, which
        // is not below 1439, so the test is skipped instead of failing.
        assumeTrue(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < 23 * 60 + 59);
        // A closing time still ahead reads "Open until" in 12-hour form, so 23:59 gives 11:59.
        assertTrue(StoreHoursUtil.getOpeningClosingStatus("", "23:59", res()).startsWith("Open until 11:59"));
        // Midnight is never after the current time of day, so the status is Closed.
        assertEquals("Closed", StoreHoursUtil.getOpeningClosingStatus("", "00:00", res()));
        // A closing time that does not parse as a time yields an empty status rather than an
        // error.
        assertEquals("", StoreHoursUtil.getOpeningClosingStatus("", "later", res()));

        // The amount is in cents: 123456 shows as $1,234.56 with English grouping.
        assertEquals("$1,234.56", Formatting_ExtensionsKtKt.getCurrencyDisplay(123456));
        // The ISO date is shown year first, with slashes in place of dashes.
        assertEquals("2021/03/05", Formatting_ExtensionsKtKt.getPurchaseDateDisplay("2021-03-05"));
        // Zeros are stripped from an all-digit string, while a value starting with a letter comes
        // back unchanged.
        assertEquals("7", Formatting_ExtensionsKtKt.stripLeadingZeros("007"));
        assertEquals("A007", Formatting_ExtensionsKtKt.stripLeadingZeros("A007"));

        language(Language.Locale.FRENCH);
        // French grouping and decimal comma, symbol after (the JVM may add " CA" to it).
        assertTrue(Formatting_ExtensionsKtKt.getCurrencyDisplay(123456).replaceAll("[\\u00A0\\u202F]", " ").startsWith("1 234,56 $"));
    }

    /**
     * A holiday override starting today replaces today's weekday hours; the holiday list keeps
     * the days from today on, by date, with the holidays' display names.
     */
    @Test
    public void holidayOverridesFromToday() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        // Index of today in the store's weekly list, used both for the single schedule entry and
        // for reading the hours back.
        int todayIndex = StoreHoursUtil.indexForDayOfWeekMondayFriday(c.get(Calendar.DAY_OF_WEEK));
        // One Calendar is moved back one day and then forward two, giving yesterday and tomorrow
        // around the today taken first.
        c.add(Calendar.DATE, -1);
        String yesterday = day.format(c.getTime());
        c.add(Calendar.DATE, 2);
        String tomorrow = day.format(c.getTime());

        StoreRealmModel store = new StoreRealmModel("store-1");
        // The store has weekly hours only for today's weekday, 07:00 to 21:00. It has two
        // overrides: an open range from yesterday to tomorrow, and a closed one for today only.
        store.setBusinessHours(new GetAllStoresQuery.OperatingHours("OperatingHours",
                Collections.singletonList(new GetAllStoresQuery.Schedule("Schedule", todayIndex, "07:00", "21:00")),
                new GetAllStoresQuery.Overrides("Overrides", Arrays.asList(
                        new GetAllStoresQuery.Repeating("Repeating", yesterday, tomorrow, "09:00", "17:00", ScheduleStatus.OPEN, "christmas_eve"),
                        new GetAllStoresQuery.Repeating("Repeating", today, today, "10:00", "16:00", ScheduleStatus.CLOSED, "boxing_day")))));

        // Both overrides cover today, and the one-day closed override wins over both the range and
        // the weekly 07:00 hours.
        BusinessHours todayHours = store.getBusinessHoursList().get(todayIndex);
        // The override's code (boxing_day) is shown by its display name.
        assertEquals("Boxing Day", todayHours.getHolidayName());
        assertEquals(ScheduleStatus.CLOSED, todayHours.getStatus());
        assertEquals("10:00", todayHours.getOpeningHours());

        // The overrides span four days: yesterday, today, tomorrow, and today again. Yesterday is
        // dropped, leaving three.
        assertEquals(3, store.getHolidaysList().size());
        assertEquals("Christmas Eve", store.getHolidaysList().get(0).getHolidayName());
        assertEquals("Boxing Day", store.getHolidaysList().get(1).getHolidayName());
        // Entry 1 is the one-day override dated today, and entry 2 is dated tomorrow, so the list
        // is ordered by date.
        assertEquals(today, day.format(store.getHolidaysList().get(1).getDate()));
        assertEquals(tomorrow, day.format(store.getHolidaysList().get(2).getDate()));
    }
}
