/*
 * Lists a store's holidays, one row each with the date, the holiday name, and either a closed
 * label or the opening and closing times. Rows come straight from the store model's holiday list
 * by position, so the count and each bound item read the same list. Times are parsed with a shared
 * parse format and rendered according to the current app locale from LocalizationManager.
 */
package presentation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;
import com.zenmetix.type.ScheduleStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import managers.LowesGlobalKeys;
import managers.localization.LocalizationManager;

import models.realm.HolidayHours;
import models.realm.StoreRealmModel;

public class StoreHolidayHoursAdapter extends RecyclerView.Adapter<StoreHolidayHoursAdapter.HolidayHoursViewHolder> {

    private Context context;
    private StoreRealmModel storeRealmModel;
    private SimpleDateFormat dateFormat;

    public StoreHolidayHoursAdapter(Context context, StoreRealmModel storeRealmModel) {

        this.context = context;
        this.storeRealmModel = storeRealmModel;
        // Full month name followed by the unpadded day of month, with no year; the month name
        // follows the device default locale because no locale is passed.
        dateFormat = new SimpleDateFormat("MMMM d");
    }

    @Override
    public HolidayHoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_item_store_details_holiday_hours, parent, false);
        return new HolidayHoursViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HolidayHoursViewHolder holder, int position) {

        // The holiday list is read on every bind, so it must not be null and position must stay
        // within its size.
        HolidayHours holidayHours = storeRealmModel.getHolidaysList().get(position);
        holder.tvHolidayDate.setText(dateFormat.format(holidayHours.getDate()));
        holder.tvHolidayName.setText(holidayHours.getHolidayName());
        String openingHours = holidayHours.getOpenigHours();
        String closingHours = holidayHours.getClosingHours();


        // The opening and closing strings must be non-null; an empty one or a CLOSED status shows
        // the closed label and returns before any parsing.
        if(openingHours.isEmpty() || closingHours.isEmpty() || holidayHours.getStatus() == ScheduleStatus.CLOSED) {
            holder.tvOpeningClosing.setText(context.getResources().getString(R.string.holiday_closed));
            return;
        }


        // English rows convert from the parse format to the display format; French rows parse and
        // re-format with the same parse format, which rewrites the text in that pattern. Locales
        // other than these two set no hours text.
        switch (LocalizationManager.INSTANCE.getCurrent().getLocale()) {
            case ENGLISH:
                try {
                    Date dateObj1 = LowesGlobalKeys.storeHoursParseFormat.parse(openingHours);
                    openingHours = LowesGlobalKeys.storeHoursDisplayFormat.format(dateObj1);

                    Date dateObj2 = LowesGlobalKeys.storeHoursParseFormat.parse(closingHours);
                    closingHours = LowesGlobalKeys.storeHoursDisplayFormat.format(dateObj2);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.tvOpeningClosing.setText((context.getResources().getString(R.string.business_hours_formatted, openingHours, closingHours)));
                break;
            case FRENCH:
                try {
                    Date dateObj1 = LowesGlobalKeys.storeHoursParseFormat.parse(openingHours);
                    openingHours = LowesGlobalKeys.storeHoursParseFormat.format(dateObj1);

                    Date dateObj2 = LowesGlobalKeys.storeHoursParseFormat.parse(closingHours);
                    closingHours = LowesGlobalKeys.storeHoursParseFormat.format(dateObj2);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.tvOpeningClosing.setText((context.getResources().getString(R.string.business_hours_formatted, openingHours, closingHours)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return storeRealmModel.getHolidaysList().size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a holiday's id changes whenever its place in the list changes.
        return position;
    }

    /**
     * Holds the three text views of one holiday row, looked up once when the row is created.
     */
    public static class HolidayHoursViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHolidayName;
        public TextView tvHolidayDate;
        public TextView tvOpeningClosing;

        public HolidayHoursViewHolder(View itemView) {
            super(itemView);
            tvHolidayName = (TextView) itemView.findViewById(R.id.list_item_store_detail_holiday_name_tv);
            tvHolidayDate = (TextView) itemView.findViewById(R.id.list_item_store_detail_holiday_date_tv);
            tvOpeningClosing = (TextView) itemView.findViewById(R.id.list_item_store_detail_holiday_opening_closing_tv);
        }
    }
}
