/*
 * Shows a fixed list of three get-started steps, each an image with a line of text. The
 * constructor loads the strings and drawables once into two lists filled in the same order, so
 * index i of one pairs with index i of the other. Binding reads both lists at the row's position
 * and hands them to the holder, together with a top margin that is zero for the first row and a
 * dimension for the rest.
 */
package presentation.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.util.ArrayList;

public class GetStartedAdapter extends RecyclerView.Adapter<GetStartedAdapter.GetStartedViewHolder> {
    private ArrayList<String> stepsTextList = new ArrayList<>();
    private ArrayList<Drawable> stepsDrawableList = new ArrayList<>();

    /**
     * Kept so onBindViewHolder can look up the margin dimension on each bind.
     */
    Context context;

    public GetStartedAdapter(Context context) {
        super();
        this.context = context;

        stepsTextList.add(context.getString(R.string.get_started_step_one));
        stepsTextList.add(context.getString(R.string.get_started_step_two));
        stepsTextList.add(context.getString(R.string.get_started_step_three));

        // Drawables are added in the same order as the texts above. getItemCount counts only the
        // text list, so the two lists must stay the same length.
        stepsDrawableList.add(ContextCompat.getDrawable(context, R.drawable.get_started_1));
        stepsDrawableList.add(ContextCompat.getDrawable(context, R.drawable.get_started_2));
        stepsDrawableList.add(ContextCompat.getDrawable(context, R.drawable.get_started_3));
    }

    @NonNull
    @Override
    public GetStartedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GetStartedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_rewards_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GetStartedViewHolder holder, int position) {
        // Spacing goes only between rows: position 0 gets 0, and each later position gets the
        // dimension. getDimension returns float pixels, and the int cast truncates any fraction.
        int marginTop = 0;
        if (position != 0) {
            marginTop = (int) context.getResources().getDimension(R.dimen.get_started_recycler_view_top_padding);
        }
        holder.updateItem(stepsDrawableList.get(position), stepsTextList.get(position), marginTop);
    }

    @Override
    public int getItemCount() {
            return stepsTextList.size();
    }

    static class GetStartedViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView textView;

        public GetStartedViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both ids must exist in the inflated layout, or updateItem fails on a null view.
            imageView = itemView.findViewById(R.id.rewards_info_item_image_view);
            textView = itemView.findViewById(R.id.rewards_info_item_text_view);
        }

        public void updateItem(Drawable image, String text, int marginTop) {
            // A zero margin is applied too, so a recycled holder drops any earlier top margin. The
            // cast works because RecyclerView item params extend MarginLayoutParams.
            if (marginTop >= 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin);
            }
            imageView.setImageDrawable(image);
            textView.setText(text);
        }
    }
}
