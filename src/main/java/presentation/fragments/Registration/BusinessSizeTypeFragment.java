/*
 * Shows the business size options during registration or profile editing, then either moves on to
 * the segment step or saves the chosen size. The options come from the shared RegisterDataHolder
 * and are loaded into an activity-scoped BusinessSizeListViewModel in onActivityCreated. That
 * needs the view model and RecyclerView that onCreateView set up earlier. Each tap writes the size
 * to both the view model and the holder, and the adapter's selected position is copied to the
 * holder on back and before moving on, so returning restores the highlight. In profile editing the
 * Next button is hidden, and the menu save sends the size, guarded by isSaving.
 */
package presentation.fragments.Registration;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicBoolean;

import managers.GraphQLContentManager;
import managers.UserProfile;

import models.RegisterDataHolder;
import models.realm.UserRealmModel;
import models.view_models.BusinessSizeListViewModel;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.activities.Registration.RegisterActivity;
import presentation.adapters.Registration.BusinessSizeAdapter;
import presentation.decoration.CustomSpacingDecoration;
import presentation.interfaces.OnBackPressedInterface;

public class BusinessSizeTypeFragment extends BaseRegisterFragment implements OnBackPressedInterface {
    private static final String TAG = BusinessSizeTypeFragment.class.getName();

    /**
     * Only the holder is passed in; onCreate reads it back under the same key.
     */
    public static BusinessSizeTypeFragment newInstance(RegisterDataHolder registerDataHolder) {
        Bundle args = new Bundle();
        args.putSerializable("registerDataHolder", registerDataHolder);

        BusinessSizeTypeFragment fragment = new BusinessSizeTypeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private RecyclerView recyclerView;

    private RegisterDataHolder dataHolder;

    private BusinessSizeAdapter adapter;

    private BusinessSizeListViewModel viewModel;

    //Guards against starting another save while one is still in progress
    private AtomicBoolean isSaving = new AtomicBoolean(false);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                dataHolder = (RegisterDataHolder) bundle.getSerializable("registerDataHolder");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a holder, later methods would fail on dataHolder, so the fragment takes itself
        // off the back stack unless the activity is already finishing.
        if (dataHolder == null && !getActivity().isFinishing()) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_business_size_type, container, false);
        // Scoped to the activity rather than the fragment, so the same instance comes back each
        // time the fragment is rebuilt within that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(BusinessSizeListViewModel.class);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setEnabled(false);
        recyclerView.addItemDecoration(new CustomSpacingDecoration((int) getResources().getDimension(R.dimen.button_business_size_cell_padding_in_between)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        Button nextButton = (Button) view.findViewById(R.id.bt_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the segment step in REGISTRATION mode, passing the same holder so the
                // choices made so far go with it.
                BusinessSegmentsFragment frag = BusinessSegmentsFragment.newInstance(dataHolder, BusinessSegmentsFragment.Type.REGISTRATION);
                RegisterActivity activity = (RegisterActivity) getActivity();
                if (activity != null) {
                    activity.setCb(frag);
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(androidx.preference.R.id.content, frag);
                //Keeps the selected size in case they come back here
                saveSelectedState();
                transaction.addToBackStack(BusinessSizeTypeFragment.class.getName());
                // commitAllowingStateLoss lets the step change go through after state has been
                // saved; a finishing activity gets no commit.
                if (!getActivity().isFinishing()) {
                    transaction.commitAllowingStateLoss();
                }
            }
        });

        if (dataHolder.isProfileEdit()) {
            nextButton.setVisibility(View.GONE);
        }
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the holder under the same key used for the arguments.
        outState.putSerializable("registerDataHolder", dataHolder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        //Ignore menu actions while a save is still running
        if (isSaving.get()) {
            return false;
        }

        isSaving.set(true);

        Realm realm = Realm.getDefaultInstance();
        UserRealmModel userRealmModel = UserProfile.fetchUser(realm);
        if (item.getItemId() == R.id.menu_item_edit_profile_save) {
            // On success it pops back to the previous screen and releases the flag; on failure it
            // shows a dismissible error and releases the flag so the user can retry.
            GraphQLContentManager.updateBusinessSize(new RegisterDataHolder.Listener() {
                @Override
                public void onResponse() {
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStackImmediate();
                    }
                    isSaving.set(false);
                }

                @Override
                public void onFailure() {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity != null) {
                        baseActivity.setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, getResources().getString(R.string.no_internet_business_size));
                    }
                    isSaving.set(false);
                }
            }, userRealmModel.getBusinessId(), dataHolder.getSize());
        }
        // Closed after the business id has been read and handed to the update call.
        realm.close();
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            Log.e(TAG, "Cannot get compatActivity");
            return;
        }

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            Log.e(TAG, "Cannot get support action bar for compat activity");
            return;
        }

        // The up arrow is shown in both modes; only profile editing adds the save menu item.
        if (dataHolder.isProfileEdit()) {
            inflater.inflate(R.menu.menu_edit_profile, menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is tied to the activity and can keep items from an earlier visit, so its
        // base list is cleared before the holder's sizes are loaded.
        viewModel.getBaseList().clear();
        viewModel.setBusinessSizeModels(dataHolder.getBusinessSizeModels());

        adapter = new BusinessSizeAdapter(getContext(), viewModel.getBusinessSizeModels(), new BusinessSizeAdapter.OnSizeClicked() {
            @Override
            public void onSizeClicked(String size) {
                // The size string goes to both the view model and the holder, so a later save or
                // the next step sees the same value.
                viewModel.setSize(size);
                dataHolder.setSize(size);
            }
        });

        // Restores the highlight only when a size was chosen before, using the position that
        // saveSelectedState stored in the holder.
        if (dataHolder.getSize() != null) {
            adapter.setSelectedPosition(dataHolder.getBusinessSizePosition());
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Records only the adapter's position; the size value itself is already in the holder from the
     * click callback.
     */
    public void saveSelectedState() {
        int selectedPosition = adapter.getSelectedPosition();
        dataHolder.setBusinessSizePosition(selectedPosition);
    }

    @Override
    public void onBackPressed() {
        saveSelectedState();
    }

    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).dismiss();

        super.onDestroy();
    }

    @Override
    public void myAction() {}
}
