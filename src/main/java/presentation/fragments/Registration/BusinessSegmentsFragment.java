/*
 * Lets the user pick a business segment and a sub-segment, then either continues registration or
 * saves the choice to the server. The Type passed to newInstance picks the path. REGISTRATION
 * copies the adapter's selection into the shared RegisterDataHolder and opens the contact step.
 * PERSONAL and BUSINESS each send one update. BOTH sends the business update first and the
 * personal update only after it succeeds. isSaving is claimed before a save starts and released
 * when that save chain ends in success or failure, while the current picks live in the adapter and
 * are copied back to the holder on back or next.
 */
package presentation.fragments.Registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicBoolean;

import managers.GraphQLContentManager;
import managers.UserProfile;

import models.RegisterDataHolder;
import models.SegmentModel;
import models.realm.UserRealmModel;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.activities.Registration.RegisterActivity;
import presentation.adapters.Registration.RegisterInfoAdapter;

import utilities.KeyboardUtil;

/**
 * Fragment to pick the business segment and sub-segment.
 */
public class BusinessSegmentsFragment extends BaseRegisterFragment {

    /**
     * The type is stored by its ordinal, and onCreate turns it back with Type.values(), so
     * reordering the enum constants would change what an existing argument bundle restores as.
     */
    public static BusinessSegmentsFragment newInstance(RegisterDataHolder registerDataHolder,Type type) {
        Bundle args = new Bundle();
        args.putSerializable("registerDataHolder", registerDataHolder);
        args.putInt("type", type.ordinal());

        BusinessSegmentsFragment fragment = new BusinessSegmentsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * REGISTRATION gives a Next button that moves on in the flow; the other three give a save
     * label and decide which server update the save sends.
     */
    public enum Type {
        PERSONAL,BUSINESS,BOTH,REGISTRATION
    }

    private RegisterDataHolder dataHolder;

    private RegisterInfoAdapter adapter;

    private Button nextButton;

    private LinearLayout nextButtonGroup;

    /**
     * Stays PERSONAL if reading the arguments throws before type is assigned.
     */
    private Type type = Type.PERSONAL;
    //Guards against starting another save while one is still in progress
    private AtomicBoolean isSaving = new AtomicBoolean(false);

    /**
     * Used only for BOTH: once the business segments are saved, it sends the same segment and
     * sub-segment codes as personal segments, so isSaving stays claimed across both calls and is
     * released by the personal listener.
     */
    private final RegisterDataHolder.Listener saveForBothOnBusinessResponseListener = new RegisterDataHolder.Listener() {
        @Override
        public void onResponse() {
            Realm realm = Realm.getDefaultInstance();
            final UserRealmModel userRealmModel = UserProfile.fetchUser(realm);
            GraphQLContentManager.updatePersonalSegments(saveForBothOnPersonalResponseListener, userRealmModel.getId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
            // Closed only after the id has been read from the user model, since a managed Realm
            // object cannot be read once its instance is closed.
            realm.close();
        }

        @Override
        public void onFailure() {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                // A failed business step stops the chain here, so the personal update is never
                // sent and the activity stays open.
                baseActivity.setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, getResources().getString(R.string.no_internet_business_info));
            }

            isSaving.set(false);
        }
    };

    /**
     * Second half of the BOTH chain; on success it releases the flag and finishes the activity,
     * the same as a single save.
     */
    private final RegisterDataHolder.Listener saveForBothOnPersonalResponseListener = new RegisterDataHolder.Listener() {
        @Override
        public void onResponse() {
            isSaving.set(false);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onFailure() {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, getResources().getString(R.string.no_internet_business_info));
            }

            isSaving.set(false);
        }
    };

    /**
     * Shared by the single-call PERSONAL and BUSINESS saves, ending in the same finish-or-error
     * handling as the BOTH chain.
     */
    private final RegisterDataHolder.Listener saveResponseListener = new RegisterDataHolder.Listener() {
        @Override
        public void onResponse() {
            isSaving.set(false);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onFailure() {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, getResources().getString(R.string.no_internet_business_info));
            }

            isSaving.set(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            dataHolder = (RegisterDataHolder) bundle.getSerializable("registerDataHolder");

            int typeIndex = bundle.getInt("type");
            // For example, a stored value of 3 maps to Type.REGISTRATION.
            type = Type.values()[typeIndex];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a holder every later method would fail on dataHolder, so the fragment takes
        // itself off the back stack, unless the activity is already finishing.
        if (dataHolder == null && !getActivity().isFinishing()) {
            getFragmentManager().popBackStack();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Only profile editing adds the save item, which onOptionsItemSelected handles.
        if (dataHolder.isProfileEdit()) {
            inflater.inflate(R.menu.menu_edit_profile, menu);
        }
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_information, container, false);

        RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        recycleView.setHasFixedSize(false);
        recycleView.setEnabled(false);

        nextButton = (Button) view.findViewById(R.id.bt_next);
        if(type==Type.REGISTRATION){
            nextButton.setText(getString(R.string.button_next));
        }else{
            nextButton.setText(getString(R.string.btn_segments_save));
        }

        nextButtonGroup = (LinearLayout) view.findViewById(R.id.ll_btn_next);

        // The host gets this fragment through setCb only when it is a RegisterActivity; other
        // hosts skip this step.
        if (getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).setCb(this);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==Type.REGISTRATION){
                    registrationNext();
                }else {
                    //Both a segment and a sub-segment are needed to save
                    if (!checkValidation()) {
                        return;
                    }
                    // compareAndSet checks and claims the flag in one step, so two quick taps
                    // start only one save; the listener that ends the save releases it.
                    if (!isSaving.compareAndSet(false, true)) {
                        return;
                    }
                    // The realm is opened here only to read the user's ids for the update call.
                    Realm realm = Realm.getDefaultInstance();
                    final UserRealmModel userRealmModel = UserProfile.fetchUser(realm);
                    if (type == Type.PERSONAL) {
                        //In here we are personal
                        GraphQLContentManager.updatePersonalSegments(saveResponseListener, userRealmModel.getId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
                    } else if (type == Type.BUSINESS) {
                        //In here we are business
                        GraphQLContentManager.updateBusinessSegments(saveResponseListener, userRealmModel.getBusinessId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
                    } else if (type == Type.BOTH) {
                        //In here we are both
                        GraphQLContentManager.updateBusinessSegments(saveForBothOnBusinessResponseListener, userRealmModel.getBusinessId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
                    }
                    // Closed once the update call has been given the ids it needs.
                    realm.close();
                }
            }
        });

        // Initialize the recyclerview
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recycleView.setLayoutManager(layoutManager);

        // Initialize and set up the segment adapter
        adapter = new RegisterInfoAdapter(getContext(), dataHolder.businessSegments, new RegisterInfoAdapter.OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(SegmentModel segmentModel) {
                // Each pick is written to the holder at once, then checkValidation restyles the
                // button from the adapter's selectedSegment and selectedSubSegment.
                dataHolder.setSelectedSegment(segmentModel);
                checkValidation();
            }

            @Override
            public void onSubSegmentSelected(SegmentModel subSegmentModel) {
                dataHolder.setSelectedSubSegment(subSegmentModel);
                checkValidation();
            }
        });
        // Seeds the adapter with the holder's earlier picks, so coming back from a later step
        // shows the same selection.
        adapter.selectedSegment = dataHolder.getSelectedSegment();
        adapter.selectedSubSegment = dataHolder.getSelectedSubSegment();

        // In profile editing the bottom button group is hidden and saving goes through the menu
        // item instead.
        if (dataHolder.isProfileEdit()) {
            nextButtonGroup.setVisibility(View.GONE);
        }

        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
        // Runs after adapter and nextButton are both set, because checkValidation reads both; the
        // button then starts with the style that matches any restored selection.
        checkValidation();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Copies the adapter's picks into the holder first, so the contact step gets the holder with
     * the segments filled in; if either pick is missing, nothing moves on.
     */
    private void registrationNext(){

        setSelectedState();

        if(checkValidation()) {
            BusinessContactFragment frag = BusinessContactFragment.newInstance(dataHolder);
            RegisterActivity activity = (RegisterActivity) getActivity();
            activity.setCb(frag);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(androidx.preference.R.id.content, frag);
            // Named back-stack entry, so going back from the contact step returns to this screen.
            transaction.addToBackStack(BusinessSegmentsFragment.class.getName());
            // commitAllowingStateLoss lets the step change go through even after the activity has
            // saved its state; a finishing activity gets no commit at all.
            if(!getActivity().isFinishing()){
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns true only when both a segment and a sub-segment are set in the adapter, and styles
     * the button to match: with a segment chosen but no sub-segment, the button gets the
     * incomplete style and the result is false.
     */
    public boolean checkValidation() {
        if (adapter.selectedSegment == null || adapter.selectedSubSegment == null) {
            nextButton.setBackgroundResource(R.drawable.incomplete_button_style);
            return false;
        }

        nextButton.setBackgroundResource(R.drawable.primary_button_style);

        return true;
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
        if (item.getItemId() == R.id.menu_item_edit_profile_save) {
            Realm realm = Realm.getDefaultInstance();
            final UserRealmModel userRealmModel = UserProfile.fetchUser(realm);
            if (checkValidation()) {
                if (type == Type.PERSONAL) {
                    //In here we are personal
                    GraphQLContentManager.updatePersonalSegments(saveResponseListener, userRealmModel.getId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
                } else if (type == Type.BUSINESS) {
                    //In here we are business
                    GraphQLContentManager.updateBusinessSegments(saveResponseListener, userRealmModel.getBusinessId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
                } else if (type == Type.BOTH) {
                    //In here we are both
                    GraphQLContentManager.updateBusinessSegments(saveForBothOnBusinessResponseListener, userRealmModel.getBusinessId(), dataHolder.getSelectedSegment().getCode(), dataHolder.getSelectedSubSegment().getCode());
                }
            } else {
                // No request was sent for an incomplete selection, so the flag is released at once
                // and the user can try again.
                isSaving.set(false);
            }
            realm.close();
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses.
        KeyboardUtil.Companion.dismiss(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Copies the adapter's current picks into the shared holder; back and next both call it, so
     * the holder matches what the user last saw.
     */
    public void setSelectedState() {
        dataHolder.setSelectedSegment(adapter.selectedSegment);
        dataHolder.setSelectedSubSegment(adapter.selectedSubSegment);
    }

    @Override
    public void onBackPressed() {
        setSelectedState();
    }

    @Override
    public void onDestroy() {
        ((BaseActivity) getActivity()).dismiss();

        super.onDestroy();
    }
}
