package presentation.activities.Registration;

import android.os.Bundle;

import com.zenmetix.contractorrewards.R;

import managers.GraphQLContentManager;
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
        // RegisterOwner goes through the default GraphQL session, which only sign-in opens
        // otherwise: one is opened here with the (empty) token of no one signed in.
        GraphQLContentManager.updateGraphQLSession();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, AccountTypeFragment.newInstance(new RegisterDataHolder()))
                    .commit();
        }
    }
}
