package presentation.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenmetix.contractorrewards.R;

/**
 * Base of the app's screens. It shows one banner at the top of the content: an error (which
 * dismisses itself, is dismissed by a tap, or stays while a task is retried until dismiss()), an
 * information notice, or a success notice.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * AUTO_DISMISS hides itself after a few seconds, DISMISSIBLE stays until tapped, RETRY stays
     * until dismiss() is called (NetworkRetryManager dismisses it when the task succeeds).
     */
    public enum ERROTYPE { AUTO_DISMISS, DISMISSIBLE, RETRY }

    private static final long AUTO_DISMISS_DELAY = 4000;

    private final Handler bannerHandler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;
    private TextView banner;

    public void setErrorView(ERROTYPE type, String message) {
        // Callers report from network threads too, so the view is touched on the main thread.
        runOnUiThread(() -> {
            showBanner(message, R.color.banner_error);
            if (type == ERROTYPE.AUTO_DISMISS) {
                bannerHandler.postDelayed(dismissRunnable, AUTO_DISMISS_DELAY);
            } else if (type == ERROTYPE.DISMISSIBLE) {
                banner.setOnClickListener(v -> dismiss());
            }
        });
    }

    public void setErrorView(ERROTYPE type, @StringRes int messageResId) {
        setErrorView(type, getString(messageResId));
    }

    /**
     * An information notice stays until tapped; with no message, the banner is dismissed.
     */
    public void setInfoBanner(@Nullable String message) {
        if (message == null) {
            dismiss();
            return;
        }
        runOnUiThread(() -> {
            showBanner(message, R.color.banner_info);
            banner.setOnClickListener(v -> dismiss());
        });
    }

    public void setSucceedView(String message) {
        runOnUiThread(() -> {
            showBanner(message, R.color.banner_success);
            bannerHandler.postDelayed(dismissRunnable, AUTO_DISMISS_DELAY);
        });
    }

    public void dismiss() {
        runOnUiThread(() -> {
            bannerHandler.removeCallbacks(dismissRunnable);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        });
    }

    private void showBanner(String message, @ColorRes int colorResId) {
        bannerHandler.removeCallbacks(dismissRunnable);
        if (banner == null) {
            int padding = Math.round(16 * getResources().getDisplayMetrics().density);
            banner = new TextView(this);
            banner.setId(R.id.base_activity_banner);
            banner.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            banner.setPadding(padding, padding, padding, padding);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        banner.setOnClickListener(null);
        banner.setClickable(false);
        banner.setText(message);
        banner.setBackgroundColor(ContextCompat.getColor(this, colorResId));
        banner.setVisibility(View.VISIBLE);
        banner.setElevation(100f);
        banner.bringToFront();
    }
}
