/*
 * Builds seven rows of store hours, one per weekday. Each row turns its position into a Calendar
 * weekday number and uses it both to pick that day's BusinessHours from the store and to format
 * the day name. It then fills the holiday label and either an opening-to-closing range or a closed
 * message. The hours text is reformatted according to the current app locale from
 * LocalizationManager, using shared parse and display formats. A single Calendar is reused across
 * binds, so its day is set just before each read.
 */
package presentation.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;
import com.zenmetix.type.ScheduleStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import managers.LowesGlobalKeys;
import managers.localization.LocalizationManager;

import models.realm.BusinessHours;
import models.realm.StoreRealmModel;

import utilities.StoreHoursUtil;

/**
 * Displays the store's operating hours for the week, starting with today.
 */
public class StoreOpenHoursAdapter extends RecyclerView.Adapter<StoreOpenHoursAdapter.StoreHoursViewHolder> {

    /**
     * Full day name ("EEEE") in the device's default locale, fixed when the adapter is created.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    /**
     * Only its day of week is changed and only its formatted day name is read, so which week it
     * points at does not matter.
     */
    private Calendar mListCalendar = Calendar.getInstance();
    private Context mContext;
    private StoreRealmModel mStore;
    Resources res;

    public StoreOpenHoursAdapter(final Context context, final StoreRealmModel store) {
        mContext = context;
        mStore = store;
        res = context.getResources();

    }

    /**
     * Maps a row to a Calendar day number from 1 (SUNDAY) to 7 (SATURDAY) by shifting today's day
     * by the row offset modulo 7. Example: if today is Wednesday (4), position 5 gives ((4 - 1) +
     * 5) % 7 + 1 = 2, which is Monday. It reads the clock on every call, so rows bound after
     * midnight start from the new day.
     */
    public int findWeekDayFromPosition(int position) {
        return (((((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) + position) % 7) + 1));
    }

    @Override
    public StoreHoursViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_store_details_opening_time, viewGroup, false);
        return new StoreHoursViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreHoursViewHolder holder, final int position) {
        // The first row is today and is highlighted

        if (position == Calendar.SUNDAY - 1) {
            holder.dayTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_primary));
            holder.dayTV.setTypeface(null, Typeface.BOLD);
            holder.holidayName.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_primary));
            holder.holidayName.setTypeface(null, Typeface.BOLD);
            holder.openHoursTV.setTypeface(null, Typeface.BOLD);
            holder.openHoursTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_primary));
        } else {
            holder.dayTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_ternary_faded));
            holder.dayTV.setTypeface(null, Typeface.NORMAL);
            holder.holidayName.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_holiday_faded));
            holder.holidayName.setTypeface(null, Typeface.NORMAL);
            holder.openHoursTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_ternary_faded));
            holder.openHoursTV.setTypeface(null, Typeface.NORMAL);
        }

        int weekDay = findWeekDayFromPosition(position);
        mListCalendar.set(Calendar.DAY_OF_WEEK, weekDay);

        // StoreHoursUtil converts the Calendar day number into an index into the store's business
        // hours list, which must have an entry at that index.
        final BusinessHours todayBusinessHours = mStore.getBusinessHoursList().get(StoreHoursUtil.indexForDayOfWeekMondayFriday(weekDay));
        String openHours = todayBusinessHours.getOpeningHours();
        String closeHours = todayBusinessHours.getClosingHours();
        ScheduleStatus status = todayBusinessHours.getStatus();

        //Populate Holiday Labels
        if (!todayBusinessHours.getHolidayName().isEmpty()) {
            holder.holidayName.setText(todayBusinessHours.getHolidayName());
            holder.holidayName.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text as well as hiding the label stops a recycled row from keeping an
            // earlier holiday name.
            holder.holidayName.setText("");
            holder.holidayName.setVisibility(View.GONE);
        }
        holder.dayTV.setText(mDateFormat.format(mListCalendar.getTime()));

        // A range is shown only when both times are non-empty and the status is not CLOSED; any
        // other case shows the closed string.
        if (!openHours.isEmpty() && !closeHours.isEmpty() && status != ScheduleStatus.CLOSED) {

            switch (LocalizationManager.INSTANCE.getCurrent().getLocale()) {
                case FRENCH:
                    // Parsing and re-formatting with the same format normalises the time string.
                    // If parsing fails, each string keeps the value it had before the failing
                    // step, so raw text may be shown.
                    try {
                        Date dateOpen = LowesGlobalKeys.storeHoursParseFormat.parse(openHours);
                        openHours = LowesGlobalKeys.storeHoursParseFormat.format(dateOpen);
                        Date dateClose = LowesGlobalKeys.storeHoursParseFormat.parse(closeHours);
                        closeHours = LowesGlobalKeys.storeHoursParseFormat.format(dateClose);
                    } catch (final ParseException e) {
                        e.printStackTrace();
                    }
                    holder.openHoursTV.setText(res.getString(R.string.business_hours_formatted, openHours, closeHours));
                    break;
                case ENGLISH:
                    try {
                        Date dateOpen = LowesGlobalKeys.storeHoursParseFormat.parse(openHours);
                        // English output uses the display format, so its text can differ from the
                        // pattern the input was parsed with.
                        openHours = LowesGlobalKeys.storeHoursDisplayFormat.format(dateOpen);
                        Date dateClose = LowesGlobalKeys.storeHoursParseFormat.parse(closeHours);
                        closeHours = LowesGlobalKeys.storeHoursDisplayFormat.format(dateClose);
                    } catch (final ParseException e) {
                        e.printStackTrace();
                    }
                    holder.openHoursTV.setText(res.getString(R.string.business_hours_formatted, openHours, closeHours));
                    break;
            }
        } else {
            holder.openHoursTV.setText(res.getString(R.string.holiday_closed));
        }

    }

    @Override
    public int getItemCount() {
        // Always seven rows, one per day of the week.
        return 7;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }


    public static class StoreHoursViewHolder extends RecyclerView.ViewHolder {

        public TextView dayTV, openHoursTV,holidayName;

        public StoreHoursViewHolder(View view) {
            super(view);
                       dayTV = (TextView) view.findViewById(R.id.list_item_store_detail_open_hours_day_tv);
            openHoursTV = (TextView) view.findViewById(R.id.list_item_store_detail_open_hours_time_tv);
            holidayName = (TextView) view.findViewById(R.id.list_item_store_detail_holiday_name);
        }
    }
}
