/*
 * Overlay shown during loading. show hides the update message and cancel button, and when asked it
 * posts a Handler task that reveals them after TIMEOUT_DURATION. dismiss hides everything and
 * removes any pending task, so a fast response never shows them. The four-argument constructor
 * sets the title, message and cancel listener, and leaves the overlay hidden until show is called.
 */
package presentation.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zenmetix.contractorrewards.R;

public class LoadingOverlay extends RelativeLayout {
    private TextView tvUpdateMessage;
    private AppCompatButton cancelButton;
    /**
     * Bound to the looper of the thread that builds the view. startTimeoutTimer and dismiss both
     * use it, and removeCallbacksAndMessages(null) clears every pending task on it.
     */
    Handler dismissHandler = new Handler();
    /**
     * In milliseconds, so the message and cancel button appear 6.5 s after show(true).
     */
    private static final int TIMEOUT_DURATION = 6500;


    public LoadingOverlay(Context context) {
        super(context);
        initView();
    }

    public LoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Also sets the title, the update message and the cancel action, and starts hidden.
     */
    public LoadingOverlay(
            Context context,
            String loadingTitle,
            @Nullable View.OnClickListener cancelClickLister,
            @Nullable String updateMessage
    ) {
        super(context);
        initView();

        TextView title = findViewById(R.id.loading_overlay_title_tv);

        title.setText(loadingTitle);

        // With a null or empty message, the text from the layout stays in place.
        if (updateMessage != null && !updateMessage.isEmpty()) {
            tvUpdateMessage.setText(updateMessage);
        }

        if (cancelClickLister != null) {
            cancelButton.setOnClickListener(cancelClickLister);
        }

        // Starts GONE; nothing appears until show is called.
        setVisibility(View.GONE);
    }

    // Every constructor looks up tvUpdateMessage and cancelButton here, as show and dismiss rely on
    // both of them.
    private void initView() {
        inflate(getContext(), R.layout.view_loading_overlay, this);
        tvUpdateMessage = findViewById(R.id.loading_overlay_update_tv);
        cancelButton = findViewById(R.id.loading_overlay_cancel_button);
    }

    // Shows the update message and cancel button once TIMEOUT_DURATION has passed
    private void startTimeoutTimer() {
        // Removes any earlier posting first, so calling show twice does not leave an earlier timer
        // running.
        dismissHandler.removeCallbacksAndMessages(null);
        Runnable ret = new Runnable() {
            @Override
            public void run() {
                tvUpdateMessage.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
            }
        };

        dismissHandler.postAtTime(ret, System.currentTimeMillis() + TIMEOUT_DURATION);
        // Runs ret after TIMEOUT_DURATION ms unless dismiss or another timed show removes it
        // first.
        dismissHandler.postDelayed(ret, TIMEOUT_DURATION);
    }

    public void show(boolean isTimerNeeded) {
        // Resets the state that an earlier timeout may have made visible, before the overlay is
        // shown again.
        cancelButton.setVisibility(GONE);
        tvUpdateMessage.setVisibility(GONE);

        // Without the timer, the message and cancel button stay hidden for this whole show.
        if (isTimerNeeded) {
            startTimeoutTimer();
        }
        this.setVisibility(VISIBLE);
    }

    public void dismiss() {
        cancelButton.setVisibility(GONE);
        tvUpdateMessage.setVisibility(GONE);
        dismissHandler.removeCallbacksAndMessages(null); // prevent timer execution if response was fast than TIMEOUT_DURATION
        this.setVisibility(GONE);
    }
}
