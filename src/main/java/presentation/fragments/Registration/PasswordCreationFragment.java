/*
 * Collects a new password during registration, rates it live with the zxcvbn estimator, and then
 * either submits the whole registration or hands the password to a callback. onCreate reads the
 * RegisterDataHolder from the arguments, onCreateView binds the views, and onActivityCreated wires
 * the strength watcher and the Next button, so the holder and the views must exist before that
 * last step. When the holder reports a required password change, Next passes the typed text to the
 * UpdatePasswordCallback. Otherwise registerUser sends the registration mutation, stores the
 * returned token and business id, and replaces this screen with the members list or the completion
 * screen.
 */
package presentation.fragments.Registration;

import REST.auth.ClientManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.zenmetix.RegisterOwnerMutation;
import com.zenmetix.contractorrewards.R;
import com.zenmetix.type.RegisterOwnerInput;
import com.zenmetix.type.RegistrationType;
import com.nulabinc.zxcvbn.Zxcvbn;

import graphQL.KCPGraphQLManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Nonnull;

import managers.DialogManager;
import managers.GraphQLContentManager;
import managers.localization.Language;
import managers.localization.LocalizationManager;

import models.ProfileInformation;
import models.RegisterDataHolder;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.views.PasswordStrengthBar;

import utilities.KeyboardUtil;
import utilities.LogUtils;

public class PasswordCreationFragment extends BaseRegisterFragment implements View.OnClickListener {
    private static final String TAG = PasswordCreationFragment.class.getCanonicalName();
    /**
     * Created in onActivityCreated, so validate and the text watcher rely on that step having run.
     */
    private Zxcvbn zxcvbn;
    private EditText et_password;
    private PasswordStrengthBar passwordStrengthBar;
    private TextView tvStrength;
    private TextView tvNumChracters;
    /**
     * Bundle key shared by newInstance, which writes the holder, and onCreate, which reads it
     * back.
     */
    private static final String registrationDataKey = "registerDataHolder";
    private LinearLayout llPassword;
    private Button btnNext;
    private TextView tvShowPassword;
    /**
     * True while the password shows as plain text; onCreateView resets it to false and
     * showPasswordClicked flips it.
     */
    private boolean passwordVisible;
    private ProgressBar progressBar;
    /**
     * Supplied from outside through setUpdatePasswordCallback and read only in password-change
     * mode; if it is null there, tapping Next does nothing.
     */
    private UpdatePasswordCallback updatePasswordCallback;
    private TextView tvTitle, tvDescription;


    /**
     * Carries the fields gathered by earlier registration steps; this fragment adds the password,
     * businessId, passwordChangeRequired and, for MULTI, an empty profile list before passing it
     * to the next fragment.
     */
    private RegisterDataHolder dataHolder;

    /**
     * The holder is stored as a Serializable argument so it is restored when the fragment is
     * recreated.
     */
    public static PasswordCreationFragment newInstance(RegisterDataHolder dataHolder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(registrationDataKey, dataHolder);
        PasswordCreationFragment fragment = new PasswordCreationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            dataHolder = (RegisterDataHolder) getArguments().getSerializable(registrationDataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unreadable holder leaves dataHolder null, and the fragment pops the back
        // stack instead of continuing, unless the activity is already finishing.
        if (dataHolder == null && !getActivity().isFinishing()) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ADJUST_PAN pans the window so the focused field stays above the keyboard instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_creation, container, false);
        et_password = view.findViewById(R.id.et_password);
        passwordStrengthBar = view.findViewById(R.id.passwordBarCheck);
        tvStrength = view.findViewById(R.id.tv_strength);
        tvNumChracters = view.findViewById(R.id.tv_num_character);
        llPassword = view.findViewById(R.id.ll_password);
        btnNext = view.findViewById(R.id.btn_next);
        tvShowPassword = view.findViewById(R.id.tv_showPassword);
        // Only the show/hide toggle is routed to this class's onClick; Next gets its own listener
        // in onActivityCreated.
        tvShowPassword.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar);
        passwordVisible = false;
        tvTitle = view.findViewById( R.id.tv_password_title );
        tvDescription = view.findViewById( R.id.tv_password_information );


        return view;

    }

    public void disableProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void enableProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * registerUser sets this to false while a request is in flight so a second tap cannot send
     * another registration.
     */
    public void setButtonClickable(boolean isClickable) {
        btnNext.setClickable(isClickable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is treated the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In password-change mode the title, description and button text are swapped before the
        // listeners are attached.
        if(dataHolder.isPasswordChangeRequired()){
            onPasswordUpdateView();
        }

        zxcvbn = new Zxcvbn();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate also restyles the button, so a tap re-checks the same rule the watcher
                // uses.
                if (validate()) {
                    //save data
                    if(dataHolder.isPasswordChangeRequired()){
                        if(getUpdatePasswordCallback()!=null){
                            getUpdatePasswordCallback().updatePassword(et_password.getText().toString());
                            // In this path the spinner stays visible until the callback's owner
                            // hides it, for example through disableProgress.
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        //Call the endpoint to register user
                        dataHolder.setPassword(et_password.getText().toString());
                        // registerUser reads the password back from the holder, so it must be
                        // stored first.
                        registerUser();
                    }
                }
            }
        });

        et_password.addTextChangedListener(new TextChangedListener<EditText>(et_password) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                //Check the password strength
                int strenght = zxcvbn.measure(s.toString().trim()).getScore();
                if (s.toString().trim().length() == 0) {
                    setNoStrength();
                } else {
                    // Example: "abc12" trims to length 5, so the minimum-length hint shows;
                    // "abcdefgh" has length 8 and hides it. An empty field is handled above by
                    // hiding the whole row.
                    if (s.toString().trim().length() < 8 && s.toString().trim().length() >= 1) {
                        setNumCharacterVisible(true);
                    } else {
                        setNumCharacterVisible(false);
                    }
                    passwordStrengthBar.setStrenght(strenght, tvStrength);
                }

                // Run on every change so the button style follows the current text.
                validate();
            }
        });

        tvShowPassword.setText(R.string.password_show);
        // Starts with the strength row hidden and the bar in its no-strength color, matching an
        // empty field.
        setNoStrength();
    }

    @Override
    public void onDestroyView() {
        // Closes the keyboard and calls the activity's dismiss before the view is torn down.
        KeyboardUtil.Companion.dismiss(getActivity());
        ((BaseActivity)getActivity()).dismiss();
        super.onDestroyView();
    }



    private void setNoStrength() {
        // INVISIBLE keeps the row's space, so the layout does not jump when the first character is
        // typed.
        llPassword.setVisibility(View.INVISIBLE);
        passwordStrengthBar.setmNoStrengthColor();
    }


    private void setNumCharacterVisible(boolean isVisible) {
        // The row itself is always shown here; only the character-count hint toggles.
        llPassword.setVisibility(View.VISIBLE);
        if (isVisible) {
            tvNumChracters.setVisibility(View.VISIBLE);
        } else {
            tvNumChracters.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Changes only the background; the button stays clickable, and its listener re-checks validate
     * before acting.
     */
    private void isValidated(boolean isValidated) {
        if (isValidated) {
            btnNext.setBackgroundResource(R.drawable.primary_button_style);
        } else {
            btnNext.setBackgroundResource(R.drawable.incomplete_button_style);
        }
    }

    /**
     * Passes only when the trimmed text has at least 8 characters and a zxcvbn score above 0. A
     * 10-character text scoring 0 fails, and so does a 7-character text scoring 3.
     */
    public boolean validate() {

        String password = et_password.getText().toString().trim();
        if (zxcvbn.measure(password).getScore() > 0 && password.length() >= 8) {
            isValidated(true);
            return true;
        }
        isValidated(false);
        return false;
    }

    private void showPasswordClicked() {
        if (passwordVisible) {
            tvShowPassword.setText(R.string.password_show);
            // PasswordTransformationMethod masks the characters, while null in the other branch
            // shows them as typed; both branches then put the cursor at the end of the text.
            et_password.setTransformationMethod(new PasswordTransformationMethod());
            et_password.setSelection(et_password.getText().length());
        } else {
            tvShowPassword.setText(R.string.password_hide);
            et_password.setTransformationMethod(null);
            et_password.setSelection(et_password.getText().length());
        }
        passwordVisible = !passwordVisible;
    }

    @Override
    public void onClick(View v) {
        // Only the show/hide toggle is handled; clicks from any other view id are ignored.
        switch (v.getId()) {
            //To show or hide password
            case R.id.tv_showPassword:
                showPasswordClicked();
                break;
        }
    }


    //region <Private Methods>

    private void registerUser() {

        String address = dataHolder.getAddress();
        String addressDetail = dataHolder.getAddressDetail();
        String businessName = dataHolder.getBusinessName();
        List<String> categories = dataHolder.getCategories();
        // Country is not collected on these screens and is sent as null.
        String country = null;
        String email = dataHolder.getEmail();
        String firstName = dataHolder.getFirstName();
        String honorific = dataHolder.getHonorific() != null ? dataHolder.getHonorific() : null;
        String lastName = dataHolder.getLastName();
        String municipality = dataHolder.getMunicipality();
        boolean newsletter = dataHolder.isNewsletter();
        String password = dataHolder.getPassword();

        String phoneNumber = dataHolder.getPhoneNumber();
        String phoneNumberExtension = dataHolder.getPhoneNumberExtension();

        String postalCode = dataHolder.getPostalCode();
        String region = dataHolder.getRegion();

        String size = dataHolder.getSize();
        RegistrationType businessType = dataHolder.getBusinessType();
        // The holder must already have a selected segment and subsegment; their codes are sent as
        // the segment and subsegment codes.
        String segmentId = dataHolder.getSelectedSegment().getCode();
        String subsegmentId = dataHolder.getSelectedSubSegment().getCode();

        RegisterOwnerInput input =  RegisterOwnerInput.builder()
                .address(address)
                .addressDetail(addressDetail)
                .businessName(businessName)
                .categories(categories)
                .country(country)
                .email(email)
                .firstName(firstName)
                .lastName(lastName)
                .municipality(municipality)
                .newsletter(newsletter)
                .password(password)
                .phoneNumber(phoneNumber)
                .honorific(honorific)
                .country(country)
                .phoneNumberExtension(phoneNumberExtension)
                .postalCode(postalCode)
                .region(region)
                .registrationType(businessType)
                .size(size)
                .federalBusinessNumber(dataHolder.getFederalBusinessNumber())
                .segmentCode(segmentId)
                .subsegmentCode(subsegmentId)
                .build();

        RegisterOwnerMutation registerMutation = RegisterOwnerMutation.builder().register( input ).build();

        // The spinner and the blocked button are restored in both onResponse and onFailure.
        progressBar.setVisibility(View.VISIBLE);
        setButtonClickable(false);

        // The mutation is sent with the raw code of the current app locale.
        KCPGraphQLManager.getInstance().sendMutation(null, LocalizationManager.INSTANCE.getCurrent().getLocale().getRaw(), registerMutation, null, new ApolloCall.Callback<RegisterOwnerMutation.Data>() {
            @Override
            public void onResponse(@Nonnull Response<RegisterOwnerMutation.Data> response) {
                // Restored first so every response path, including the early return, re-enables
                // the button.
                progressBar.setVisibility(View.GONE);
                setButtonClickable(true);

                RegisterOwnerMutation.Data data = response.data();

                // A response with neither data nor errors is dropped without any message.
                if(data==null && (response.errors()==null || response.errors().isEmpty())) {
                    return;
                }

                // Only the first server error is shown. handleError gets the first chance to show
                // a specific dialog; otherwise a generic dialog shows the server's message with
                // the title "Failed".
                if(response.errors()!=null && response.errors().size()>0){

                    Error error = response.errors().get(0);

                    // Listener used by both error dialogs; it only closes the dialog.
                    DialogInterface.OnClickListener purchaseListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    if(!handleError(error, purchaseListener) && getContext() != null)
                        DialogManager.createDialogWithYesNo(getContext(), purchaseListener,
                                error.message(), "Failed", "" , "");

                } else if(data.registerOwner()!=null){

                    // On success the token is set on the active client before updateGraphQLSession
                    // runs, and the business id and password-change flag are saved in the holder
                    // for the next screens.
                    String authToken = data.registerOwner().loginToken().token();
                    String businessId = data.registerOwner().business().id();
                    boolean passwordChangeRequired = data.registerOwner().passwordChangeRequired();
                    // Can be retrieved later with dataHolder.isPasswordChangeRequired()
                    dataHolder.setPasswordChangeRequired(passwordChangeRequired);
                    dataHolder.setBusinessId(businessId);
                    ClientManager.getInstance().getActiveClient().setAuthToken(authToken);
                    GraphQLContentManager.updateGraphQLSession();

                    if (getActivity() != null) {
                        // switchTo is called with a new Language. A non-null error is only logged,
                        // and navigation continues either way.
                        LocalizationManager.INSTANCE.switchTo(new Language(), getActivity(), (String error) -> {
                            if (error != null) {
                                LogUtils.Companion.p(LogUtils.Level.E, getClass().getSimpleName(), "Cannot set account locale with server. The account will be created in English.");
                            }
                            // A MULTI registration goes to the members list with an empty profile
                            // list to fill; every other type goes to the completion screen.
                            if(dataHolder.getBusinessType() == RegistrationType.MULTI){
                                ArrayList<ProfileInformation> profileInformations = new ArrayList<>();
                                dataHolder.setProfileInformations(profileInformations);

                                MembersListFragment fragment = MembersListFragment.newInstance(dataHolder);
                                FragmentManager fragmentManager = getFragmentManager();
                                if (fragmentManager != null) {
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.content, fragment, MembersListFragment.TAG);
                                    if(!getActivity().isFinishing()){
                                        // commitAllowingStateLoss lets the replace go through even
                                        // if the activity state was already saved when the
                                        // response arrived; no commit happens while the activity
                                        // is finishing.
                                        transaction.commitAllowingStateLoss();
                                    }
                                }
                            } else {
                                RegistrationCompletionFragment fragment = RegistrationCompletionFragment.newInstance(dataHolder);
                                FragmentManager fragmentManager = getFragmentManager();
                                if (fragmentManager != null) {
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.content, fragment, RegistrationCompletionFragment.TAG);
                                    if(!getActivity().isFinishing()){
                                        transaction.commitAllowingStateLoss();
                                    }
                                }
                            }

                            return null;
                        });
                    }

                } else { //Unreachable
                    data.registerOwner();
                }

            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                // network error dialog, skipped once the fragment has left its activity
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, getResources().getString(R.string.NO_INTERNET_CONNECTION));
                // Hides the spinner and re-enables Next so the user can retry after the connection
                // error.
                progressBar.setVisibility(View.INVISIBLE);
                setButtonClickable(true);
                e.printStackTrace();
            }
        });

    }

    /**
     * Returns true only when the error's "extensions" map has code "email_type_validation" and a
     * context exists, after showing the employee-address message. Otherwise it returns false so
     * the caller shows the generic dialog.
     */
    private Boolean handleError(Error error, DialogInterface.OnClickListener purchaseListener) {
        Object customAttribute = error.customAttributes().get("extensions");
        // Only a LinkedHashMap is inspected; any other extensions type falls through to false.
        if(customAttribute!=null && customAttribute instanceof LinkedHashMap){
            Object code = ((LinkedHashMap) customAttribute).get("code");
            if(code!=null && code instanceof String && ((String) code).equals("email_type_validation")) {
                if(getContext() != null) {
                    DialogManager.createDialogWithYesNo(getContext(), purchaseListener, getContext().getString(R.string.password_creation_fragment_employee_addr_error), "", "", "");
                    return true;
                }
            }
        }
        return false;
    }
    
    //endregion
    
    public UpdatePasswordCallback getUpdatePasswordCallback() {
        return updatePasswordCallback;
    }

    /**
     * The host sets this before Next is tapped in password-change mode; until then that tap has no
     * effect.
     */
    public void setUpdatePasswordCallback(UpdatePasswordCallback updatePasswordCallback) {
        this.updatePasswordCallback = updatePasswordCallback;
    }

    /**
     * Relabels the button, title and description for password-change mode; it needs the views
     * bound in onCreateView.
     */
    public void onPasswordUpdateView(){
        btnNext.setText( getResources().getString( R.string.save_new_password ));
        tvTitle.setText( getResources().getString( R.string.change_password ) );
        tvDescription.setText( getResources().getString( R.string.update_password ) );
    }



    /**
     * Implemented by whoever performs the password change; it receives the untrimmed text from the
     * field.
     */
    public interface UpdatePasswordCallback{
        void updatePassword(String newPassword);
    }
}
