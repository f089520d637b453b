/*
 * Shows the members gathered during business registration, lets the user add or edit a member, and
 * sends them all in one GraphQL mutation. The RegisterDataHolder read from the fragment arguments
 * is the shared state. Its profile list seeds the activity-scoped MembersViewModel. Add and edit
 * set flags on it before passing it to PersonalInformationFragment. registerMembers reads its
 * business id and profiles to build the request. A successful response replaces this screen with
 * RegistrationCompletionFragment, and a failure shows a dismissible error through BaseActivity.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.zenmetix.RegisterBusinessMembersMutation;
import com.zenmetix.contractorrewards.R;
import com.zenmetix.type.MemberRegistration;
import com.zenmetix.type.RegisterMembersInput;

import graphQL.KCPGraphQLManager;

import java.util.ArrayList;

import javax.annotation.Nonnull;

import managers.localization.LocalizationManager;

import models.ProfileInformation;
import models.RegisterDataHolder;
import models.view_models.MembersViewModel;

import presentation.activities.BaseActivity;
import presentation.activities.Registration.RegisterActivity;
import presentation.adapters.Registration.MembersListAdapter;

public class MembersListFragment extends BaseRegisterFragment
{
    public static final String TAG = MembersListFragment.class.getName();

    private RecyclerView recyclerView;

    private MembersListAdapter adapter;
    private ProgressBar progressBar;

    private MembersViewModel viewModel;

    private TextView tvMembersCount;

    private Button btnAddMember;
    /**
     * Registration state read in onCreate and handed to the next fragments; onCreateView and the
     * click handlers dereference it, so it must be set before the view is built.
     */
    private RegisterDataHolder dataHolder;

    public MembersListFragment()
    {
        // Required empty public constructor
    }

    /**
     * Stores the holder under the "registerDataHolder" key that onCreate and onActivityResult read
     * back; arguments let the framework rebuild the fragment with the same data.
     */
    public static MembersListFragment newInstance(RegisterDataHolder registerDataHolder)
    {
        Bundle arguments = new Bundle();
        arguments.putSerializable("registerDataHolder", registerDataHolder);
        MembersListFragment fragment = new MembersListFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // A missing arguments bundle or a wrong type throws here, and the catch leaves
            // dataHolder null so the check below handles it.
            dataHolder = (RegisterDataHolder) getArguments().getSerializable("registerDataHolder");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Without a holder this screen cannot work, so it pops itself off the back stack unless
        // the activity is already finishing.
        if (dataHolder == null && !getActivity().isFinishing())
        {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_members_list, container, false);
        // Scoped to the activity, so fragments hosted by the same activity get the same
        // MembersViewModel instance.
        viewModel = ViewModelProviders.of(getActivity()).get(MembersViewModel.class);
        recyclerView = view.findViewById(R.id.recycleView);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView.setHasFixedSize(false);
        recyclerView.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        tvMembersCount = view.findViewById(R.id.tv_members_count);
        btnAddMember = view.findViewById(R.id.btn_add_memeber);

        btnAddMember.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addMember();
            }
        });

        // Must run before the adapter is built, because the adapter receives
        // viewModel.getListModels(), which populateCardList has just replaced with the holder's
        // list.
        populateCardList();

        adapter = new MembersListAdapter(getContext(), true, false, viewModel.getListModels(), new MembersListAdapter.OnMemebrsClicked()
        {
            @Override
            public void selected(ProfileInformation profileInformation)
            {
                // A tapped member is removed from the list and set as the holder's current
                // profile, so the edit screen opens on its data while the holder's list no longer
                // contains it.
                viewModel.getListModels().remove(profileInformation);
                dataHolder.setProfileInformations(viewModel.getListModels());
                dataHolder.setProfileInformation(profileInformation);

                editMember();
            }
        });

        recyclerView.setAdapter(adapter);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        switch (id)
        {
            case R.id.menu_item_done:
                // Done submits every member; the event still goes on to super, whose return value
                // is used.
                registerMembers();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Hides the up arrow, so the Done action is the way forward from this step.
        inflater.inflate(R.menu.menu_register_done, menu);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Back presses passed to this fragment are ignored.
     */
    @Override
    public void onBackPressed()
    {

    }

    public void updateMembersList()
    {
        // An empty list hides the count label. Otherwise the size is turned into a string and
        // formatted into member_list_count, so three members put "3" into the resource's
        // placeholder.
        if (viewModel.getListModels().isEmpty())
        {
            tvMembersCount.setVisibility(View.GONE);
        }
        else
        {
            tvMembersCount.setVisibility(View.VISIBLE);

            String memeberText = String.format(getActivity().getResources().getString(R.string.member_list_count), viewModel.getListModels().size() + "");
            tvMembersCount.setText(memeberText);
        }
    }

    /**
     * Add a new member
     *
     */
    public void addMember()
    {
        // Clears the edit flag and the current profile so PersonalInformationFragment starts blank
        // for a new member.
        dataHolder.setMemberEdit(false);
        dataHolder.setMember(true);
        dataHolder.setProfileInformation(null);
        PersonalInformationFragment fragment = PersonalInformationFragment.newInstance(dataHolder);
        PersonalInformationFragment cb = fragment;
        ((RegisterActivity) getActivity()).setCb(cb);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        // The back stack entry is named after this class, so popping it returns to the member
        // list.
        transaction.addToBackStack(MembersListFragment.class.getName());

        if(!getActivity().isFinishing())
        {
            // Allowing state loss lets the commit go through after the activity has saved its
            // state; nothing is committed while the activity is finishing.
            transaction.commitAllowingStateLoss();
        }
    }

    public void editMember()
    {
        // Same flow as addMember, but marks the holder as an edit and keeps the profile that the
        // list click handler stored.
        dataHolder.setMemberEdit(true);
        dataHolder.setMember(true);
        PersonalInformationFragment fragment = PersonalInformationFragment.newInstance(dataHolder);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        PersonalInformationFragment cb = fragment;
        ((RegisterActivity) getActivity()).setCb(cb);
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(MembersListFragment.class.getName());
        if(!getActivity().isFinishing())
        {
            transaction.commitAllowingStateLoss();
        }
    }

    private void populateCardList()
    {
        // Replaces the view model's list with the holder's profiles, then refreshes the count
        // label to match.
        viewModel.setListModels(dataHolder.getProfileInformations());
        updateMembersList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            // Repeats the onCreate steps: the holder is read again from the arguments, and the
            // fragment pops itself if the holder is missing.
            dataHolder = (RegisterDataHolder) getArguments().getSerializable("registerDataHolder");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (dataHolder == null && !getActivity().isFinishing())
        {
            getFragmentManager().popBackStack();
        }

    }

    /**
     * Builds one MemberRegistration per profile in the holder's list, not the view model's list;
     * an empty holder list gives an empty registrant list.
     */
    public ArrayList<MemberRegistration> getRegisterMembers()
    {

        ArrayList<MemberRegistration> list = new ArrayList<MemberRegistration>();

        for (ProfileInformation profile : dataHolder.getProfileInformations())
        {

            list.add(MemberRegistration.builder()
                    .email(profile.getEmail())
                    .phoneNumber(profile.getPhoneNumber())
                    .email(profile.getEmail())
                    .firstName(profile.getFirstName())
                    .lastName(profile.getLastName())
                    .honorific(profile.getHonorific())
                    .build());
        }

        return list;

    }

    public void showProgress(boolean showStatus)
    {
        if (showStatus)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void registerMembers()
    {

        // One request carries the holder's business id and every registrant built by
        // getRegisterMembers.
        RegisterMembersInput registerMembersInput = RegisterMembersInput.builder().businessId(dataHolder.getBusinessId()).registrants(getRegisterMembers())
                .build();

        RegisterBusinessMembersMutation registerBusinessMembersMutation = RegisterBusinessMembersMutation.builder()
                .register(registerMembersInput)
                .build();

        // The progress bar stays visible until one of the callbacks below hides it.
        showProgress(true);

        // The raw value of the current locale from LocalizationManager is passed with the
        // mutation.
        KCPGraphQLManager.getInstance()
                .sendMutation(null, LocalizationManager.INSTANCE.getCurrent().getLocale().getRaw(), registerBusinessMembersMutation, null, new ApolloCall.Callback()
                {
                    @Override
                    public void onResponse(@Nonnull Response response)
                    {
                        // The callback can arrive after the fragment has left its activity;
                        // returning early avoids touching views or the fragment manager then.
                        if (getActivity() == null)
                        {
                            return;
                        }
                        RegisterBusinessMembersMutation.Data responseData = (RegisterBusinessMembersMutation.Data) response.data();
                        showProgress(false);
                        if(responseData != null)
                        {
                            // The flow only moves on when the server returns a registerMembers
                            // result. The completion fragment is not added to the back stack, so
                            // back navigation does not return to this list.
                            if(responseData.registerMembers() != null)
                            {

                                RegistrationCompletionFragment fragment = RegistrationCompletionFragment.newInstance(dataHolder);
                                FragmentTransaction transaction;
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content, fragment, RegistrationCompletionFragment.TAG);
                                if (!getActivity().isFinishing())
                                {
                                    transaction.commitAllowingStateLoss();
                                }
                            }
                            else
                            {
                                responseData.registerMembers();
                            }
                        }

                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e)
                    {
                        // Any ApolloException is reported to the user as the
                        // NO_INTERNET_CONNECTION message, in a dismissible error view.
                        if (getActivity() == null)
                        {
                            return;
                        }
                        ((BaseActivity) getActivity()).setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, getResources().getString(R.string.NO_INTERNET_CONNECTION));
                        showProgress(false);
                        e.printStackTrace();
                    }
                });

    }

    @Override
    public void onDestroyView()
    {
        ((BaseActivity)getActivity()).dismiss();
        super.onDestroyView();

    }
}
