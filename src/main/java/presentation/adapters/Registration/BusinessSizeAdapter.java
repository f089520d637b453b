/*
 * Renders business size options as selectable buttons that show only each model's description, and
 * reports the chosen option's value id to an OnSizeClicked listener. Selection is a single index
 * that starts at 0. The constructor reports the first item's id straight away, so the listener
 * holds a value before the user taps anything. A tap updates the index, sends that row's id and
 * redraws all rows so the bold primary style moves to the tapped button.
 */
package presentation.adapters.Registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.util.List;

import models.BusinessSizeModel;

import org.jetbrains.annotations.NotNull;

public class BusinessSizeAdapter extends RecyclerView.Adapter<BusinessSizeAdapter.BaseRegisterViewHolder> {
    private List<BusinessSizeModel> baseModelList;
    /**
     * Index of the highlighted row; the getter and setter read and write it without redrawing.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public OnSizeClicked getCb() {
        return cb;
    }

    /**
     * Replaces the listener used by later taps. The initial report in the constructor has already
     * gone to the listener passed there.
     */
    public void setCb(OnSizeClicked cb) {
        this.cb = cb;
    }

    private OnSizeClicked cb;

    private Context context;

    public BusinessSizeAdapter(Context context, List<BusinessSizeModel> baseModelList, OnSizeClicked clicked) {
        this.baseModelList = baseModelList;
        this.context = context;
        cb=clicked;
        // With an empty list no id is reported. With items, the callback passed in must be
        // non-null because it is called here, during construction.
        if (baseModelList.size()>0){
            cb.onSizeClicked(baseModelList.get(0).getValueId());
        }
    }

    public interface OnSizeClicked {
        public void onSizeClicked(String sizeId);
    }

    @NotNull
    @Override
    public BaseRegisterViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_button, parent, false);
        return new BaseRegisterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseRegisterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        BusinessSizeModel businessSizeModel = baseModelList.get(position);
        holder.btnLblMainTextView.setText(businessSizeModel.getDescription());
        if (selectedPosition == position) {
            holder.btnSelect.setBackground(ContextCompat.getDrawable(context, R.drawable.primary_button_style_light));
            holder.btnLblMainTextView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
            holder.btnLblSecondaryTextView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
            // Selected rows get the bold style of the named font family and others get the normal
            // style. Both branches set it so a recycled row does not keep the wrong weight.
            holder.btnLblMainTextView.setTypeface(Typeface.create("dinn_regular", Typeface.BOLD));
        }else {
            holder.btnSelect.setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_button_style_light));
            holder.btnLblMainTextView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));
            holder.btnLblMainTextView.setTypeface(Typeface.create("dinn_regular", Typeface.NORMAL));
            holder.btnLblSecondaryTextView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));
        }

        holder.btnSelect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = position;
                        // Reads the id from the list at the bind-time position, so the listener
                        // gets the model's id rather than the index.
                        cb.onSizeClicked(baseModelList.get(position).getValueId());
                        notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return baseModelList.size();
    }

    static class BaseRegisterViewHolder extends RecyclerView.ViewHolder {
        private TextView btnLblMainTextView, btnLblSecondaryTextView;
        private LinearLayout btnSelect;


        BaseRegisterViewHolder(View view) {
            super(view);
            btnSelect =(LinearLayout) view.findViewById(R.id.parentLL);
            btnLblMainTextView = (TextView) view.findViewById(R.id.button_text1);
            btnLblSecondaryTextView = (TextView) view.findViewById(R.id.button_text2);
            // The secondary label is hidden once per holder and binding never shows it, so only
            // the description is visible.
            btnLblSecondaryTextView.setVisibility(View.GONE);
        }
    }

}
