/*
 * Banner that inflates an arrow image and a TextSwitcher. It cross-fades between an expand title
 * and an expanded title and flips the arrow vertically to match. toggleStatus shows either the
 * given state or the stored one, then inverts the stored flag. This way, repeated calls with null
 * alternate between the two states.
 */
package presentation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenmetix.contractorrewards.R;

public class ExpandMapBannerView extends RelativeLayout {

    private ImageView mExpandIV;
    private TextSwitcher mTextSwitcher;
    /**
     * Holds the state that the next toggleStatus(null) will show. Because it is inverted after
     * each call, it is the opposite of what is on screen.
     */
    private Boolean mExpanded = false;

    public ExpandMapBannerView(Context context) {
        super(context);
        configure();
    }

    public ExpandMapBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public ExpandMapBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure();
    }

    private void configure() {
        inflate(getContext(), R.layout.view_map_expand_banner, this);

        mExpandIV = (ImageView)findViewById(R.id.store_list_banner_image_view);
        mTextSwitcher = (TextSwitcher)findViewById(R.id.store_list_banner_text_switcher);

        // The names are swapped: "in" fades from 1 to 0 and is used as the out animation, "out"
        // fades from 0 to 1 and is used as the in animation. The old text therefore fades away
        // while the new one fades in, each over 135 ms.
        Animation in = new AlphaAnimation(1.0f, 0.0f);
        Animation out = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(135);
        out.setDuration(135);

        mTextSwitcher.setOutAnimation(in);
        mTextSwitcher.setInAnimation(out);

        // The factory must be set before the first setText, because TextSwitcher builds its two
        // TextViews from it.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView t = new TextView(getContext());
                t.setTextColor(ContextCompat.getColor(getContext(), R.color.font_text_primary));
                t.setTextSize(14);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                return t;
            }
        });

        mTextSwitcher.setText(getContext().getString(R.string.store_list_banner_expand_title));
    }

    /**
     * Example: toggleStatus(true) shows the expanded title, flips the arrow with scaleY -1 and
     * leaves mExpanded false. A later toggleStatus(null) then shows the collapse title and turns
     * the arrow back to scaleY 1.
     */
    public void toggleStatus(@Nullable Boolean expanded) {
        if(expanded != null) {
            mExpanded = expanded;
        }

        if (mExpanded) {
            mTextSwitcher.setText(getContext().getString(R.string.store_list_banner_expand_title_expanded));
            mExpandIV.setScaleY(-1);
        } else {
            mTextSwitcher.setText(getContext().getString(R.string.store_list_banner_expand_title));
            mExpandIV.setScaleY(1);
        }
        mExpanded = !mExpanded;
    }
}
