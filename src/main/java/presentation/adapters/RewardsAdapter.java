/*
 * Shows reward-information rows, each an image with text, from one of three fixed sets chosen by
 * the type given to the constructor. The sets are savings, additional, or both joined with the
 * savings rows first. The constructor loads every string, drawable and margin dimension once.
 * getItemCount and onBindViewHolder then switch on the type to pick the lists and the extra
 * margins for each row. The holder adds these extra margins to the margins its layout declares.
 */
package presentation.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter {
    public enum REWARDS_TYPE {
        SAVINGS,
        ADDITIONAL,
        COMBINED
    }

    private ArrayList<String> savingsText = new ArrayList<>();
    private ArrayList<String> additionalText = new ArrayList<>();
    private ArrayList<String> combinedText = new ArrayList<>();

    private ArrayList<Drawable> savingsDrawable = new ArrayList<>();
    private ArrayList<Drawable> additionalDrawable = new ArrayList<>();
    private ArrayList<Drawable> combinedDrawable = new ArrayList<>();

    private REWARDS_TYPE rewardsType;
    private int savingsTopMargin;
    private int additionalTopMargin;
    private int combinedTopMargin;

    public RewardsAdapter(Context context, REWARDS_TYPE rewardsType) {
        super();

        this.rewardsType = rewardsType;

        savingsText.add(context.getString(R.string.rewards_savings_info_one));
        savingsText.add(context.getString(R.string.rewards_savings_info_two));
        savingsText.add(context.getString(R.string.rewards_savings_info_three));
        savingsText.add(context.getString(R.string.rewards_savings_info_four));
        savingsText.add(context.getString(R.string.rewards_savings_info_five));

        // Each text list and its drawable list are filled in the same order, so index i of one
        // pairs with index i of the other. In both additional lists, item four comes first.
        additionalText.add(context.getString(R.string.rewards_additional_info_four));
        additionalText.add(context.getString(R.string.rewards_additional_info_one));
        additionalText.add(context.getString(R.string.rewards_additional_info_two));
        additionalText.add(context.getString(R.string.rewards_additional_info_three));

        savingsDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_savings_01));
        savingsDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_savings_02));
        savingsDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_savings_03));
        savingsDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_savings_04));
        savingsDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_savings_05));

        additionalDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_additional_04));
        additionalDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_additional_01));
        additionalDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_additional_02));
        additionalDrawable.add(ContextCompat.getDrawable(context, R.drawable.benefits_additional_03));

        // getDimension returns pixels as a float, and the int cast truncates any fraction.
        savingsTopMargin = (int) context.getResources().getDimension(R.dimen.savings_top_margin);
        additionalTopMargin = (int) context.getResources().getDimension(R.dimen.additional_top_margin);
        combinedTopMargin = (int) context.getResources().getDimension(R.dimen.combined_top_margin);

        // The combined lists are built only after both source lists are full, since addAll copies
        // only the elements present at that moment. With five savings and four additional items
        // they hold nine: savings at 0 to 4 and additional at 5 to 8.
        combinedText.addAll(savingsText);
        combinedText.addAll(additionalText);

        combinedDrawable.addAll(savingsDrawable);
        combinedDrawable.addAll(additionalDrawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the type only changes which lists are read.
        return new RewardsInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_rewards_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardsInfoViewHolder rewardsInfoViewHolder = (RewardsInfoViewHolder) holder;
        int topMargin = 0;

        switch (rewardsType) {
            case SAVINGS:
                rewardsInfoViewHolder.updateItem(savingsDrawable.get(position), savingsText.get(position), savingsTopMargin, 0);
                break;
            case ADDITIONAL:
                // A zero top margin is passed here, so updateItem leaves the holder's margins as
                // they were.
                rewardsInfoViewHolder.updateItem(additionalDrawable.get(position), additionalText.get(position),  topMargin, 0);
                break;
            case COMBINED:
                int bottomMargin = 0;

                // Traced with nine rows: 0 gets the combined margin on top, and 1 to 4, being
                // below the savings count of five, get the savings margin. Row 8, the last, gets
                // the savings margin on top and the combined margin below. Rows 5 to 7 get the
                // additional margin. The savings check runs first, but the last index here is
                // never below five, so the order does not change the result.
                if (position == 0) {
                    topMargin = combinedTopMargin;
                } else if (position < savingsText.size()) {
                    topMargin = savingsTopMargin;
                } else if (position == combinedText.size() - 1) {
                    topMargin = savingsTopMargin;
                    bottomMargin = combinedTopMargin;
                } else {
                    topMargin = additionalTopMargin;
                }
                rewardsInfoViewHolder.updateItem(combinedDrawable.get(position), combinedText.get(position),
                        topMargin, bottomMargin);
                break;
        }

    }

    @Override
    public int getItemCount() {
        switch (rewardsType) {
            case SAVINGS:
                // Counts the text lists. Binding reads drawables at the same positions, so each
                // drawable list must be as long as its text list.
                return (savingsText.size());
            case ADDITIONAL:
                return (additionalText.size());
            case COMBINED:
                return (savingsText.size() + additionalText.size());
        }

        return (0);
    }

    private static class RewardsInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private int baseTopMargin;
        private int baseBottomMargin;

        RewardsInfoViewHolder(View itemView) {
            super(itemView);

            // The base margins are read once here, from the params the parent set during
            // inflation. Each later updateItem then adds to the layout's own values instead of to
            // margins that an earlier bind already increased.
            ViewGroup.MarginLayoutParams baseParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            baseTopMargin = baseParams.topMargin;
            baseBottomMargin = baseParams.bottomMargin;

            imageView = itemView.findViewById(R.id.rewards_info_item_image_view);
            textView = itemView.findViewById(R.id.rewards_info_item_text_view);
        }

        /**
         * Margins are changed only when topMargin is positive, so a bottomMargin passed alone has
         * no effect. The values are added to the margins set by the layout.
         */
        void updateItem(Drawable image, String text, int topMargin, int bottomMargin) {
            if (topMargin > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.setMargins(params.leftMargin, baseTopMargin + topMargin, params.rightMargin, baseBottomMargin + bottomMargin);
            }

            imageView.setImageDrawable(image);
            textView.setText(text);
        }
    }
}
