/*
 * Lists purchase-history records from a list the caller passes in, which the adapter keeps by
 * reference, using one of two row layouts chosen by the personal flag. Until fetchingDone is
 * called, an empty or one-item list shows no rows; after it, an empty list shows a single
 * placeholder row. Tapping a row asks the hosting PurchaseHistoryActivity to show that purchase's
 * details, so the activity passed in must be of that type. A nested decoration adds space above
 * the first row and below the last.
 */
package presentation.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import managers.localization.LocalizationManager;

import models.realm.PurchaseHistoryRealmModel;

import presentation.activities.PurchaseHistoryActivity;

import utilities.FormatUtils;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter {

    @NonNull
    private FragmentActivity mActivity;
    private ArrayList<PurchaseHistoryRealmModel> historyRealmModels;
    private boolean isFetchComplete;
    private static SimpleDateFormat yearMonthDayFormatter = new SimpleDateFormat("yyyy/MM/dd");
    private boolean isPersonal;

    public PurchaseHistoryAdapter(@NonNull FragmentActivity activity, @NonNull ArrayList<PurchaseHistoryRealmModel> arrayList, boolean isPersonal) {
        mActivity = activity;
        historyRealmModels = arrayList;
        isFetchComplete = false;
        this.isPersonal = isPersonal;
    }

    /**
     * Call this once loading ends. It lets getItemCount report a row for a list of zero or one
     * items, and notifyDataSetChanged makes the list rebind so that row appears.
     */
    public void fetchingDone() {
        isFetchComplete = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder kind follows the list size when the holder is created, not viewType, since
        // every row shares the default view type. A non-empty list always gets item holders, and
        // an empty one gets a placeholder.
        if (historyRealmModels.size() > 0) {
            final PurchaseHistoryActivity activity = ((PurchaseHistoryActivity) mActivity);
            final View view = LayoutInflater.from(parent.getContext()).
                    inflate(isPersonal ? R.layout.list_item_purchase_history : R.layout.list_item_member_purchase_history, parent, false);
            final ItemViewHolder viewHolder = new ItemViewHolder(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured here, because the
                    // holder is reused for other rows. NO_POSITION means the row no longer maps to
                    // an adapter item.
                    final int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        PurchaseHistoryRealmModel model = historyRealmModels.get(position);
                        activity.showDetailFragment(model.getPurchaseId());
                    }
                }
            });
            return viewHolder;
        } else {
            //return placeholder view
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.view_holder_purchase_history_empty, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
            };
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With an empty list after fetchingDone, position 0 fails the 0 > 0 test, so the
        // placeholder is never cast to ItemViewHolder.
        if (historyRealmModels.size() > position) { // ignore placeholders
            ((ItemViewHolder) holder).updateViews(historyRealmModels.get(position), mActivity);
        }
    }

    @Override
    public int getItemCount() {
        // For example, one record gives 0 rows before fetchingDone and 1 row after it. Since
        // onCreateViewHolder then sees a non-empty list, that row shows the record, not the
        // placeholder.
        if (historyRealmModels.size() > 1) {
            // return number of transactions if there are more than one
            return historyRealmModels.size();
        } else if (isFetchComplete) {
            // Fetching is done: a single row, either the only transaction or the placeholder
            return 1;
        } else {
            // nothing to show while fetching
            return 0;
        }
    }

    public static class PurchaseHistoryItemDecoration extends RecyclerView.ItemDecoration {

        private int marginBottom;
        private int marginTop;

        public PurchaseHistoryItemDecoration(int top, int bottom) {
            marginBottom = bottom;
            marginTop = top;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With one row, position 0 is also the last, so that row gets both the top and the
            // bottom offset.
            final int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = marginTop;
            }
            if (position == state.getItemCount() - 1) {
                outRect.bottom = marginBottom;
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPersonName;
        private TextView tvStoreName;
        private TextView tvDate;
        private TextView tvAmount;
        private TextView tvDeactivated;

        ItemViewHolder(View view) {
            super(view);

            tvPersonName = view.findViewById(R.id.tv_purchase_history_person_name);
            tvStoreName = view.findViewById(R.id.purchase_history_tv_store_name);
            tvDate = view.findViewById(R.id.purchase_history_tv_date);
            tvAmount = view.findViewById(R.id.purchase_history_tv_amount);
            tvDeactivated = view.findViewById(R.id.tv_deactivated);
        }

        private void updateViews(PurchaseHistoryRealmModel model, Context context) {
            // The null checks let one holder serve both layouts, where these two views may be
            // absent. The store, date and amount views are used without checks, so they must exist
            // in both layouts.
            if (tvPersonName != null) {
                tvPersonName.setText(context.getString(R.string.profile_user_name, model.getFirstName(), model.getLastName()));
            }
            if (tvDeactivated != null) {
                tvDeactivated.setVisibility(model.getIsDeactivated() ? View.VISIBLE : View.INVISIBLE);
            }
            tvStoreName.setText(model.getStoreName());

            // The amount is formatted with the system locale of the current localization setting,
            // which is read again on every bind.
            String currencyAmount = FormatUtils.Currency.Companion.format(model.getAmount(), LocalizationManager.INSTANCE.getCurrent().getLocale().getSystem());

            tvAmount.setText(currencyAmount);
            tvDate.setText(yearMonthDayFormatter.format(model.getDate()));
        }
    }
}
