/*
 * Sets only the bottom offset, using the value given to the constructor in pixels, and leaves the
 * top, left and right offsets untouched.
 */
package presentation.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space below every row but the last.
 */
public class CustomSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public CustomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the spacing and position 4 gets none. A view without
        // an adapter position reports -1 and also gets it.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
