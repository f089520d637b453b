package presentation.activities.Registration;

import android.os.Bundle;

import com.zenmetix.contractorrewards.R;

import models.RegisterDataHolder;
import presentation.fragments.Registration.AccountTypeFragment;

/**
 * Registration of a business owner: starts with the account-type step, which hands the data
 * holder on through the following steps.
 */
public class RegisterActivity extends BaseRegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, AccountTypeFragment.newInstance(new RegisterDataHolder()))
                    .commit();
        }
    }
}
