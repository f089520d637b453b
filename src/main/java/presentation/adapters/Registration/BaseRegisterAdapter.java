/*
 * Shows account types as tappable buttons and highlights the selected one. Each row takes its main
 * label from the model's description and an optional second line from its name. A tap stores the
 * row index in selectedPosition, reports it through the OnAccountTypeClicked callback, and redraws
 * every row so the highlight moves.
 */
package presentation.adapters.Registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.util.ArrayList;
import java.util.List;

import models.AccountTypeModel;

public class BaseRegisterAdapter extends RecyclerView.Adapter<BaseRegisterAdapter.BaseRegisterViewHolder> {
    private String TAG = getClass().getSimpleName();
    private Context context;
    public List<AccountTypeModel> baseModelList;
    /**
     * Index of the highlighted row. It starts at 0, so the first item looks selected before any
     * tap, but no callback fires for that default.
     */
    int selectedPosition = 0;
    OnAccountTypeClicked cb;


    /**
     * Receives the adapter position of the tapped row, not the model, so the caller looks the item
     * up in its own list.
     */
    public interface OnAccountTypeClicked{
        void selected(int pos);
    }

    public BaseRegisterAdapter(Context context, ArrayList<AccountTypeModel> baseModelList, OnAccountTypeClicked cb) {

        this.baseModelList = baseModelList;
        this.context = context;
        this.cb = cb;
    }

    @Override
    public BaseRegisterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_button, parent, false);
        return new BaseRegisterViewHolder(v, context);
    }

    /**
     * Only stores the index. Rows keep their old colours until the caller triggers a redraw such
     * as notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(BaseRegisterViewHolder holder, final int position) {
        AccountTypeModel businessPortalModel = baseModelList.get(position);
        holder.btnLblMainTextView.setText(businessPortalModel.getDescription());
        // The second label shows only for a non-null, non-empty name. Setting GONE otherwise also
        // hides text left over from a recycled row.
        if(businessPortalModel.getName() != null && businessPortalModel.getName().length() > 0){
            holder.btnLblSecondaryTextView.setText(businessPortalModel.getName());
            holder.btnLblSecondaryTextView.setVisibility(View.VISIBLE);
        }else {
            holder.btnLblSecondaryTextView.setVisibility(View.GONE);
        }


        // Both branches set the background and both text colours, because a recycled holder may
        // still carry the other state's styling.
        if (selectedPosition == position) {
            holder.btnSelect.setBackground(ContextCompat.getDrawable(context, R.drawable.primary_button_style_light));
            holder.btnLblMainTextView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
            holder.btnLblSecondaryTextView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        }else {
            holder.btnSelect.setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_button_style_light));
            holder.btnLblMainTextView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));
            holder.btnLblSecondaryTextView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));
        }

        holder.btnSelect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured at bind time, and notifyDataSetChanged
                        // rebinds all rows so only the new index matches. Example: tapping row 2
                        // while row 0 is selected repaints row 0 with the secondary style and row
                        // 2 with the primary style.
                        selectedPosition = position;
                        cb.selected(selectedPosition);
                        notifyDataSetChanged();
                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        return baseModelList.size();
    }


    public static class BaseRegisterViewHolder extends RecyclerView.ViewHolder {
        private TextView btnLblMainTextView, btnLblSecondaryTextView;
        private LinearLayout btnSelect;


        public BaseRegisterViewHolder(View view, final Context context) {
            super(view);



            btnSelect =(LinearLayout) view.findViewById(R.id.parentLL);
            btnLblMainTextView = (TextView) view.findViewById(R.id.button_text1);
            btnLblSecondaryTextView = (TextView) view.findViewById(R.id.button_text2);

        }
    }

}
