package presentation.activities.Registration;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zenmetix.contractorrewards.R;

import presentation.activities.BaseActivity;
import presentation.fragments.Registration.BaseRegisterFragment;

/**
 * Hosts registration steps in the content frame under the register toolbar. The step on screen
 * registers itself with setCb; back lets it keep what was entered, then returns to the previous
 * step (or leaves from the first).
 */
public class BaseRegisterActivity extends BaseActivity {
    private BaseRegisterFragment cb;

    public void setCb(BaseRegisterFragment cb) {
        this.cb = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.register_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (cb != null) {
            cb.onBackPressed();
        }
        if (!isFinishing()) {
            super.onBackPressed();
            // The step shown again after the pop is the one back acts for next.
            getSupportFragmentManager().executePendingTransactions();
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content);
            cb = shown instanceof BaseRegisterFragment ? (BaseRegisterFragment) shown : null;
        }
    }
}
