/*
 * Hosts a purchase history list for the user passed under KEY_USER_ID, and stacks a detail
 * fragment over the list when showDetailFragment is called with a transaction number. The history
 * type arrives as an enum ordinal under KEY_HISTORY_TYPE and is kept so each detail fragment
 * receives it. The toolbar's up arrow acts as back, which first pops a shown detail before
 * leaving.
 */
package presentation.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenmetix.contractorrewards.R;

import presentation.fragments.PurchaseDetailFragment;
import presentation.fragments.PurchaseHistoryFragment;

public class PurchaseHistoryActivity extends BaseActivity {

    /**
     * The extra carries the ordinal, so the constant order is part of the contract: PERSONAL is 0,
     * BUSINESS is 1 and MEMBER is 2.
     */
    public enum HistoryType {
        PERSONAL, BUSINESS, MEMBER
    }

    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_HISTORY_TYPE = "KEY_HISTORY_TYPE";
    public static final String TAG = "PurchaseHistoryActivity";

    private HistoryType mHistoryType;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_history);

        final Toolbar toolBar = (Toolbar) findViewById(R.id.purchase_history_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.purchase_history_activity_title);

        // Without extras, the screen keeps an empty frame and mHistoryType stays null.
        if (getIntent().getExtras() == null) {
            Log.wtf(TAG, "Launch purchase history without providing extras.");
            return;
        }

        final String userId = getIntent().getExtras().getString(KEY_USER_ID);
        // A missing key reads as 0, which maps to PERSONAL. A value below 0 or above 2 throws
        // ArrayIndexOutOfBoundsException on the next line.
        int historyType = getIntent().getExtras().getInt(KEY_HISTORY_TYPE);
        mHistoryType = HistoryType.values()[historyType];

        // A recreated activity already holds the restored list fragment.
        if (savedInstanceState != null) {
            return;
        }

        PurchaseHistoryFragment historyFragment = PurchaseHistoryFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_purchase_history_frame_layout, historyFragment)
                .commit();
    }

    public void showDetailFragment(@NonNull final String transactionNumber) {
        PurchaseDetailFragment fragment = PurchaseDetailFragment.Companion.newInstance(transactionNumber, mHistoryType);
        // The detail is added on top of the list, not swapped in for it, and addToBackStack lets
        // back remove it and show the list again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_purchase_history_frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The toolbar's home arrow is sent through back handling, so it pops a shown detail before
        // closing the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
