/*
 * Four-segment password strength meter. It inflates a layout with four RelativeLayout segments and
 * colors them from color resources. setStrenght maps a score from 0 to 4 to a segment coloring,
 * and also sets the label text and color on a TextView passed in by the caller. Each level method
 * recolors all four segments, so calling one fully replaces whatever the previous call showed.
 */
package presentation.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmetix.contractorrewards.R;

public class PasswordStrengthBar extends LinearLayout {

    // Maximum possible progress
    private int mMax = 100;
    // Minimum possible progress
    private int mMin = 0;

    // Color used when there's no strength
    private int mNoStrengthColor = Color.LTGRAY;

    // Color used to indicate strength level 1
    private int mStrengthColor1 = Color.RED;

    // Color used to indicate strength level 2
    private int mStrengthColor2 = Color.YELLOW;

    // Color used to indicate strength level 3
    private int mStrengthColor3 = Color.GREEN;
    private int mStrengthColor4 = Color.DKGRAY;

    /**
     * The four segments, looked up in init; they are filled in order pb1 to pb4 as the level
     * rises, and plb is the row that holds them.
     */
    protected RelativeLayout pb1, pb2, pb3, pb4;
    protected LinearLayout plb;
    protected LayoutInflater mInflater;

    public PasswordStrengthBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PasswordStrengthBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public PasswordStrengthBar(Context context) {
        super(context, null);
        init(context);
    }

    /**
     * Initialize the control
     */
    protected void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // With attachToRoot true this returns the bar itself, so the lookups below search inside
        // this bar.
        View view = mInflater.inflate(R.layout.password_strength_bar, this, true);
        plb = view.findViewById(R.id.progressLinearBar);
        pb1 = view.findViewById(R.id.pBar1);
        pb2 = view.findViewById(R.id.pBar2);
        pb3 = view.findViewById(R.id.pBar3);
        pb4 = view.findViewById(R.id.pBar4);

    }

    /**
     * All four segments gray, the look used for any score outside 0 to 4.
     */
    public void setmNoStrengthColor() {
        this.pb1.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        this.pb2.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        this.pb3.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        this.pb4.setBackgroundColor(getResources().getColor(R.color.progress_gray));
    }

    /**
     * Level n colors the first n segments and grays the rest: red for one, yellow for two, and
     * green for three and four.
     */
    public void setStrengthOne() {
        this.pb1.setBackgroundColor(getResources().getColor(R.color.progress_red));
        this.pb2.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        this.pb3.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        this.pb4.setBackgroundColor(getResources().getColor(R.color.progress_gray));
    }

    public void setStrengthTwo() {
        this.pb1.setBackgroundColor(getResources().getColor(R.color.progress_yellow));
        this.pb2.setBackgroundColor(getResources().getColor(R.color.progress_yellow));
        this.pb3.setBackgroundColor(getResources().getColor(R.color.progress_gray));
        this.pb4.setBackgroundColor(getResources().getColor(R.color.progress_gray));
    }

    public void setStrengthThree() {
        this.pb1.setBackgroundColor(getResources().getColor(R.color.progress_green));
        this.pb2.setBackgroundColor(getResources().getColor(R.color.progress_green));
        this.pb3.setBackgroundColor(getResources().getColor(R.color.progress_green));
        this.pb4.setBackgroundColor(getResources().getColor(R.color.progress_gray));
    }

    public void setStrengthFour() {
        this.pb1.setBackgroundColor(getResources().getColor(R.color.progress_green));
        this.pb2.setBackgroundColor(getResources().getColor(R.color.progress_green));
        this.pb3.setBackgroundColor(getResources().getColor(R.color.progress_green));
        this.pb4.setBackgroundColor(getResources().getColor(R.color.progress_green));
    }

    /**
     * Example: a score of 3 turns the first three segments green and shows the good label in
     * green. Scores 0 and 1 both give one red segment and the weak label. Any other value, such as
     * -1 or 5, grays all segments and leaves tvStr unchanged. tvStr must not be null for scores 0
     * to 4.
     */
    public void setStrenght(int strenghts, TextView tvStr) {
        switch (strenghts) {
            case 0:
                setStrengthOne();
                tvStr.setTextColor(getResources().getColor(R.color.progress_red));
                tvStr.setText(R.string.password_creation_fragment_password_strength_weak);
                break;
            case 1:
                setStrengthOne();
                tvStr.setTextColor(getResources().getColor(R.color.progress_red));
                tvStr.setText(R.string.password_creation_fragment_password_strength_weak);
                break;
            case 2:
                setStrengthTwo();
                tvStr.setTextColor(getResources().getColor(R.color.progress_yellow));
                tvStr.setText(R.string.password_creation_fragment_password_strength_medium);
                break;
            case 3:
                setStrengthThree();
                tvStr.setTextColor(getResources().getColor(R.color.progress_green));
                tvStr.setText(R.string.password_creation_fragment_password_strength_good);
                break;
            case 4:
                setStrengthFour();
                tvStr.setTextColor(getResources().getColor(R.color.progress_green));
                tvStr.setText(R.string.password_creation_fragment_password_strength_strong);
                break;
            default:
                setmNoStrengthColor();
                break;
        }
    }
}
