/*
 * Shows store details in a StoreDetailFragment built from the launching intent's extras, under a
 * toolbar whose up arrow acts as back. The current app language is applied to this activity's
 * context first. Every touch dispatched to the activity is also passed to a gesture detector, so a
 * confirmed single tap anywhere logs an analytics event carrying the logged-in member id, without
 * blocking normal touch handling.
 */
package presentation.activities;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.zenmetix.contractorrewards.R;

import java.util.HashMap;
import java.util.Map;

import managers.localization.LocalizationManager;

import presentation.fragments.stores.StoreDetailFragment;

public class StoreDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final int PHONE_PERMISSION_REQUEST_CODE = 1003;

    private StoreDetailFragment mStoreDetailFragment;
    private GestureDetector mTapDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the layout is inflated and the title string is read.
        LocalizationManager.INSTANCE.updateContextToCurrentLanguage(this);

        setContentView(R.layout.activity_store_detail);
        setTitle(getString(R.string.store_details_activity_title));

        final Toolbar toolBar = findViewById(R.id.store_details_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // The fragment is only created on first launch with extras. After recreation, the restored
        // fragment is reused and mStoreDetailFragment stays null.
        if (bundle != null && savedInstanceState == null) {
            mStoreDetailFragment = StoreDetailFragment.newInstance(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_store_detail_frame_layout, mStoreDetailFragment)
                    .commit();
        }

        // watch for taps anywhere on the screen
        mTapDetector = new GestureDetector(this, new Clicked());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calling super lets FragmentActivity pass the result on to a fragment that made the
        // request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, but its return value is ignored, so the views still
        // receive the touch through super.
        mTapDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Fires only on a confirmed single tap, so the first tap of a double tap logs nothing.
     */
    class Clicked extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // event when a single tap occurs
            String eventNameCode = "store_details_touches_on_screen";
            String eventResult = "Tap";
            String eventMsg = "Anywhere on screen";
            String pageInfo = "Store Information";
            String siteInfo = "Scroll Store Information";
            HashMap<String, String> params = new HashMap<String, String>();
            // The member id is the only parameter sent with the tap event.
            params.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
            Analytics.getInstance(getApplicationContext()).logEvent("MapStoreDetails", eventNameCode, eventResult, eventMsg, pageInfo, siteInfo, params);
            // Returns the base listener's value, so the tap is not marked as consumed.
            return super.onSingleTapConfirmed(e);
        }
    }

}
