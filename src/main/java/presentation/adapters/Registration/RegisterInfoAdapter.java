/*
 * Lays the segments out as one list of buttons, with the chosen segment followed by its
 * sub-segments. rows() rebuilds that flat list from segments and the two public selections on
 * every count and every bind, so the list always follows the current choice. A tap updates the
 * selection, tells the listener and redraws everything, which is how sub-segment rows appear and
 * disappear.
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import models.SegmentModel;

/**
 * The segments to choose from; the chosen segment's sub-segments are listed under it. The live
 * choice is held in selectedSegment and selectedSubSegment.
 */
public class RegisterInfoAdapter extends RecyclerView.Adapter<RegisterInfoAdapter.SegmentViewHolder> {

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(SegmentModel segmentModel);

        void onSubSegmentSelected(SegmentModel subSegmentModel);
    }

    public SegmentModel selectedSegment;
    public SegmentModel selectedSubSegment;

    private final Context context;
    private final List<SegmentModel> segments;
    private final OnSegmentSelectedListener listener;

    public RegisterInfoAdapter(Context context, List<SegmentModel> segments, OnSegmentSelectedListener listener) {
        this.context = context;
        this.segments = segments;
        this.listener = listener;
    }

    /** The segments, each followed by its sub-segments when it is the chosen one. */
    private List<SegmentModel> rows() {
        List<SegmentModel> rows = new ArrayList<>();
        for (SegmentModel segment : segments) {
            rows.add(segment);
            if (isSelected(segment, selectedSegment) && segment.getSubSegments() != null) {
                rows.addAll(segment.getSubSegments());
            }
        }
        return rows;
    }

    private boolean isSelected(SegmentModel model, SegmentModel selected) {
        // Rows match by code, not by identity, so a different object with the chosen segment's
        // code also counts as chosen. With nothing chosen, no row matches.
        return selected != null && selected.getCode().equals(model.getCode());
    }

    @NotNull
    @Override
    public SegmentViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_button, parent, false);
        return new SegmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull SegmentViewHolder holder, int position) {
        final SegmentModel model = rows().get(position);
        // A row is a segment when the top-level list contains it (by equals). Every other row is a
        // sub-segment of the chosen segment.
        final boolean isSegment = segments.contains(model);
        boolean selected = isSegment ? isSelected(model, selectedSegment) : isSelected(model, selectedSubSegment);
        holder.text.setText(model.getName());
        holder.button.setBackground(ContextCompat.getDrawable(context, selected
                ? R.drawable.primary_button_style_light : R.drawable.secondary_button_style_light));
        holder.text.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_white : R.color.color_primary_dark));
        holder.button.setOnClickListener(v -> {
            if (isSegment) {
                // Choosing another segment drops the sub-segment choice, which belonged to the old
                // one. Tapping the chosen segment again keeps it.
                if (!isSelected(model, selectedSegment)) {
                    selectedSubSegment = null;
                }
                selectedSegment = model;
                listener.onSegmentSelected(model);
            } else {
                selectedSubSegment = model;
                listener.onSubSegmentSelected(model);
            }
            // A full refresh is needed because the row count changes. For example, segments A and
            // B with A chosen and two sub-segments give 4 rows; choosing B, which has three
            // sub-segments, gives 5.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    static class SegmentViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout button;
        final TextView text;

        SegmentViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.parentLL);
            text = view.findViewById(R.id.button_text1);
            // The shared button layout has a second text line, which is hidden here.
            view.findViewById(R.id.button_text2).setVisibility(View.GONE);
        }
    }
}
