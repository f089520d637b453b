/*
 * Date and view helpers for deal listings. Several methods parse deal dates using
 * PromotionsResources.DATE_FORMAT in the default locale. isHighlighted and formatHeaderDate both
 * count whole calendar days to the parsed date through dayDifference, so a deal ending today or
 * tomorrow is treated the same way in both. The other helpers map plain values to View visibility
 * constants, or pick favorite drawables from PromotionsResources. Any method that reads
 * PromotionsResources needs those fields set first.
 */
package com.dalnorio.utilities;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PromotionsUtil {

    private static final String TAG = "PromotionsUtil";

    /**
     * The leading space separates the month and day from the until text that formatHeaderDate puts
     * in front of them.
     */
    private static final String DATE_FORMATTER_MONTH_DAY = " MMM. d";
    private static final String DATE_FORMATTER_DAY_OF_WEEK_NAME = " EEEE";
    private static final String DATE_FORMATTER_MONTH_DAY_YEAR_EN = "MMM d, yyyy";
    private static final String DATE_FORMATTER_MONTH_DAY_YEAR_FR = "d MMM yyyy";

    public static Date getCurrentDate() {

        SimpleDateFormat dateFormatter = new SimpleDateFormat(PromotionsResources.DATE_FORMAT, Locale.getDefault());
        Date date = new Date();
        Date output = date;

        // Formatting then parsing drops anything the pattern does not hold; with a date-only
        // pattern this gives today at midnight. If parsing fails, the unrounded current time is
        // returned.
        try {   output = dateFormatter.parse(dateFormatter.format(date));
        } catch (ParseException e) {    e.printStackTrace();    }

        return output;
    }

    /**
     * Same rounding as above, but with a pattern supplied by the caller.
     */
    public static Date getCurrentDate(String format) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date();
        Date output = date;

        try {   output = dateFormatter.parse(dateFormatter.format(date));
        } catch (ParseException e) {    e.printStackTrace();    }

        return output;
    }

    @Nullable
    public static Date getDateFromObject(Object date, String format) {

        if (date == null) { return null; }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(format, Locale.getDefault());
        Date output = null;

        // Parses the object's toString; returns null for a null input or for text that fails to
        // parse.
        try {   output = dateFormatter.parse(date.toString());
        } catch (ParseException e) {    e.printStackTrace();    }

        return output;
    }

    @Nullable
    public static Date getDateFromObject(Object date) {

        if (date == null) { return null; }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(PromotionsResources.DATE_FORMAT, Locale.getDefault());
        Date output = null;

        try {   output = dateFormatter.parse(date.toString());
        } catch (ParseException e) {    e.printStackTrace();    }

        return output;
    }

    public static int isVisible(String value) {
        // An empty string hides the view; a null string throws when isEmpty is called.
        return (!value.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static int isVisible(int value) {
        return (value != 0 ? View.VISIBLE : View.GONE);
    }

    public static int isVisible(Double value) {
        // The Double is unboxed before the comparison, so 0.0 hides the view and a null value
        // throws.
        return (value != 0 ? View.VISIBLE : View.GONE);
    }

    public static int isVisible(boolean value) {
        return (value ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the opposite of the given state: pass the current value before a toggle and the button
     * gets the image for the new state. setFavorite below shows the state exactly as given.
     */
    public static void toggleFavorite(ImageButton view, boolean isFavorite) {
        if (isFavorite) {
            view.setImageResource(PromotionsResources.favoriteDrawableEmpty);
        } else {
            view.setImageResource(PromotionsResources.favoriteDrawable);
        }
    }

    public static void setFavorite(ImageButton view, boolean isFavorite) {
        if (isFavorite) {
            view.setImageResource(PromotionsResources.favoriteDrawable);
        } else {
            view.setImageResource(PromotionsResources.favoriteDrawableEmpty);
        }
    }

    public static boolean isHighlighted(String string) {
        // Empty text and text that fails to parse are both reported as not highlighted.
        if (string.isEmpty()) { return false; }

        SimpleDateFormat dateFormatter = new SimpleDateFormat(PromotionsResources.DATE_FORMAT, Locale.getDefault());

        Date givenDate;

        try {
            givenDate = dateFormatter.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(givenDate);

        // Calendar days between the two dates, counted across years: from Dec 31 to Jan 1 gives 1.
        // Under 2 covers today, tomorrow and any earlier day.
        int dayDiff = dayDifference(todayCal, targetCal);

        return (dayDiff < 2);
    }

    /**
     * Starts from the day-of-year gap and corrects it by the length of each year crossed, so the
     * time of day never matters. Example: today is day 364 of a 365-day year and the target is day
     * 2 of the next year: 2 - 364 = -362, then + 365 = 3.
     */
    private static int dayDifference(Calendar todayCal, Calendar targetCal) {
        // Stepping a clone leaves the caller's calendar unchanged.
        Calendar cal = (Calendar) todayCal.clone();
        int diff = targetCal.get(Calendar.DAY_OF_YEAR) - todayCal.get(Calendar.DAY_OF_YEAR);
        while (cal.get(Calendar.YEAR) < targetCal.get(Calendar.YEAR)) {
            diff += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
            cal.add(Calendar.YEAR, 1);
        }
        // For a target in an earlier year, the loop steps back first and then subtracts that
        // earlier year's length. Example: today is day 1 and the target is day 365 of a 365-day
        // previous year: 365 - 1 = 364, then - 365 = -1.
        while (cal.get(Calendar.YEAR) > targetCal.get(Calendar.YEAR)) {
            cal.add(Calendar.YEAR, -1);
            diff -= cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return diff;
    }

    public static String formatHeaderDate(String _dateFormat, Context context) {

        // Null, empty or unparsable input all return an empty string.
        if (_dateFormat == null) { return ""; }
        else if (_dateFormat.isEmpty()) { return ""; }

        SimpleDateFormat dateFormatter = new SimpleDateFormat(PromotionsResources.DATE_FORMAT, Locale.getDefault());

        Date dateFormat;
        String finalDateString = "";

        try {
            dateFormat = dateFormatter.parse(_dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        if (dateFormat != null) {

            Calendar todayCal = Calendar.getInstance();
            Calendar targetCal = Calendar.getInstance();
            targetCal.setTime(dateFormat);

            // Same calendar-day difference: 0 or less ends today, 1 ends tomorrow, otherwise the
            // until text plus month and day.
            int dayDiff = dayDifference(todayCal, targetCal);

            if (dayDiff < 1) {  // less than 1 day
                finalDateString = context.getString(PromotionsResources.deals_time_stamp_ends_today);
            } else if (dayDiff < 2) {   // less than 2 days
                finalDateString = context.getString(PromotionsResources.deals_time_stamp_ends_tomorrow);
            } else {
                // The until text is followed by the pattern's leading space, then the abbreviated
                // month and the day.
                finalDateString = context.getString(PromotionsResources.deals_time_stamp_until) + new SimpleDateFormat(DATE_FORMATTER_MONTH_DAY, Locale.getDefault()).format(dateFormat);
            }
        }

        return finalDateString;
    }

    /**
     * Parses endDateString as UTC using DATE_FORMAT, reprints it in the device time zone as day,
     * month and year, and inserts that into the expires prefix string. The locale argument only
     * chooses the field order; month names come from the default locale.
     */
    public static String formatBannerDate(String deal_id, String endDateString, Context context, Locale locale) {

        // Canadian French uses day-first order
        String DATE_FORMATTER_MONTH_DAY_YEAR =
                locale.equals(Locale.CANADA_FRENCH) ? DATE_FORMATTER_MONTH_DAY_YEAR_FR : DATE_FORMATTER_MONTH_DAY_YEAR_EN;

        SimpleDateFormat df1 = new SimpleDateFormat(DATE_FORMATTER_MONTH_DAY_YEAR, Locale.getDefault());
        df1.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat df2 = new SimpleDateFormat(PromotionsResources.DATE_FORMAT, Locale.getDefault());
        // Because the input is read as UTC and printed in local time, a time near midnight can
        // show as a different calendar day.
        df2.setTimeZone(TimeZone.getTimeZone("UTC"));

        String endDate;

        try {
            // An empty string gives "" without parsing; a null string throws, since only
            // ParseException is caught.
            endDate = !endDateString.isEmpty() ?
                    context.getString(PromotionsResources.deals_list_expires_prefix, df1.format(df2.parse(endDateString)))
                    : "";

        } catch (ParseException ex) {
            Log.d(TAG, ex.toString());
            endDate = "";
        }

        return endDate;
    }

}
