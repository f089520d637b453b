/*
 * Final registration screen: the find-store button and the done menu item both fetch the user
 * profile through GraphQLContentManager, with this fragment as the listener. On a successful fetch
 * it logs in to remote notifications, resets and then bumps app-start tracking, and opens
 * MainActivity in a fresh task. The register data holder comes in through the arguments built by
 * newInstance. If it cannot be read, the fragment pops itself off the back stack in onCreate.
 */
package presentation.fragments.Registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmetix.contractorrewards.R;

import managers.AppStartTrackingManager;
import managers.GraphQLContentManager;
import managers.RemoteNotificationManager;

import models.RegisterDataHolder;

import networking.RealmModelResponseListener;

import presentation.activities.main.MainActivity;
import presentation.activities.main.NavigationManager;

public class RegistrationCompletionFragment extends BaseRegisterFragment implements RealmModelResponseListener {

    public static final String TAG = PersonalInformationFragment.class.getName();
    private RegisterDataHolder dataHolder;

    Button doneButton;
    Button findStore;

    /**
     * Set by the find-store button before the fetch, so objectFetchSuccess opens MainActivity on
     * the location tab; the done menu item leaves it as it is.
     */
    boolean isStoreClicked = false;

    public RegistrationCompletionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_registration_completion, container, false);

        findStore =  v.findViewById(R.id.bt_find_store);
        findStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the fetch starts, because the success callback reads it.
                isStoreClicked = true;
                onLoginAttempt();
            }
        });

        // Without this, onCreateOptionsMenu is never called and the done item does not appear.
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.account_created_nav_title));
        }
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item takes the same profile-fetch path as find store, but does not set the tab
        // flag.
        if (item.getItemId() == R.id.menu_item_done) {
            onLoginAttempt();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_register_done, menu);

        // Casts the host to AppCompatActivity and hides the up arrow on this last registration
        // step.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);

    }

    public void onLoginAttempt() {
        GraphQLContentManager.fetchUserProfile(getContext(), this);
    }

    public void onFindStoreAttempt() {
        GraphQLContentManager.fetchUserProfile(getContext(), this);
    }

    /**
     * Stores the holder under the "registerDataHolder" key; onCreate reads it back with that same
     * key, so both must match.
     */
    public static RegistrationCompletionFragment newInstance(RegisterDataHolder registerDataHolder) {
        Bundle args = new Bundle();
        args.putSerializable("registerDataHolder", registerDataHolder);

        RegistrationCompletionFragment fragment = new RegistrationCompletionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here, such as missing arguments, is only printed and leaves dataHolder null,
        // which is handled just below.
        try {
            dataHolder = (RegisterDataHolder) getArguments().getSerializable("registerDataHolder");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no data holder, the fragment removes itself from the back stack unless the activity
        // is already finishing.
        if (dataHolder == null && !getActivity().isFinishing()) {
            getFragmentManager().popBackStack();
        }
    }


    @Override
    public void objectFetchSuccess() {
        // The notification login and tracking run before the activity check, so they happen even
        // when the fragment is detached.
        RemoteNotificationManager.Companion.getShared().login();
        if(getContext() != null) {
            AppStartTrackingManager.INSTANCE.reset(getContext());
            AppStartTrackingManager.INSTANCE.addCount(getContext());
        }
        // Once detached there is no activity to start from, so no navigation happens.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);

        if(isStoreClicked){
            // The tab is passed as the ordinal of LOCATION, not as a name.
            intent.putExtra("SelectedTab",  NavigationManager.OrderedNavigationType.LOCATION.ordinal());
        }
        intent.putExtra("isPasswordChangeRequired",dataHolder.isPasswordChangeRequired());

        // CLEAR_TASK with NEW_TASK drops the registration screens, so pressing back from
        // MainActivity cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void objectFetchFailed(String message) {
    }

}
