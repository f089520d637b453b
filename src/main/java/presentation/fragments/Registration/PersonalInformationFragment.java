/*
 * Collects a person's title, first and last name, phone, extension, email and newsletter choice
 * during registration, either for the account owner or for a member, and works on one
 * RegisterDataHolder taken from the fragment arguments and passed to the next fragment. Fields are
 * prefilled from the holder, and each edit reruns validate(), which restyles the next button and
 * needs an email that a server lookup has confirmed. Email checks wait 1.5 seconds on a Timer
 * after the last edit, send only a SHA-256 hash, and post their results to the main thread, where
 * they set isEmailValidated. The retry manager registered in onCreate reruns the lookup through
 * retryRunnable, and onDestroy removes it and stops the timer and the request queue.
 */
package presentation.fragments.Registration;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenmetix.contractorrewards.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import managers.LowesNetworkManager;
import managers.NetworkRetryManager;

import models.ProfileInformation;
import models.RegisterDataHolder;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import presentation.activities.AddMemberActivity;
import presentation.activities.BaseActivity;
import presentation.activities.Registration.BaseRegisterActivity;
import presentation.activities.Registration.RegisterActivity;
import presentation.adapters.NothingSelectedSpinnerAdapter;

import utilities.KeyboardUtil;

public class PersonalInformationFragment extends BaseRegisterFragment {

    /**
     * Holds the next button; it is hidden in member-edit mode, where the save menu item takes its
     * place.
     */
    private LinearLayout btnNextGroup;
    private AppCompatEditText etPhoneNumber;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etExtension;
    private EditText etEmailAddress;
    private Spinner spinnerTitle;
    private Switch switchReceiveEmail;
    private LinearLayout llSubscribe;
    private Button btnNext;
    /**
     * Shared status line for the email check: red for an invalid or taken address, green once the
     * lookup accepts it.
     */
    private TextView tvError;
    /**
     * Underlined link back to the members list, made visible only when a member's details are
     * prefilled.
     */
    private TextView tvRemoveMember;

    private NetworkRetryManager mRetryManager;
    public static final String TAG = PersonalInformationFragment.class.getName();
    /**
     * Registration state read in onCreate; owner fields are written into it directly, while member
     * details are appended to its profile list.
     */
    private RegisterDataHolder dataHolder;
    /**
     * Backing list for the title spinner's adapter; it lives as long as the fragment, so
     * populateTitles clears it before refilling.
     */
    private ArrayList<String> titles = new ArrayList<>();

    private ImageView ivValidEmail;

    /**
     * Becomes true only in setEmailValid; validate() returns it as its final answer, so the next
     * button cannot turn active until the lookup accepts the email.
     */
    private boolean isEmailValidated = false;
    /**
     * Pending delayed lookup; each keystroke cancels it and afterTextChanged replaces it with a
     * new one.
     */
    private Timer timer;
    private RequestQueue requestQueue;
    public static PersonalInformationFragment newInstance(RegisterDataHolder dataHolder) {
        // The key must match the one read back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("registerDataHolder", dataHolder);
        PersonalInformationFragment fragment = new PersonalInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static String trimmed(String input) {
        // Keeps only digits and plus signs, so "(555) 123-4567" becomes "5551234567" and "+1
        // 555-0100" becomes "+15550100".
        return input.replaceAll("[^+\\d]", "");
    }

    public static boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-+]{0,25})+";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static String hash256(String string) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes() uses the platform default charset, so non-ASCII characters hash as that
        // charset encodes them; the 32-byte digest becomes 64 hex characters.
        md.update(string.getBytes());
        byte[] digest = md.digest();
        return bytesToHex(digest);
    }

    // convert bytes to hexadecimal
    private static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits: masking with 0xFF turns a byte of -1
        // into 255, giving "ff", and a byte of 10 gives "a", which is padded to "0a".
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            String s = Integer.toHexString(0xFF & b);
            if (s.length() == 1) hex.append('0');
            hex.append(s);
        }
        return hex.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or wrongly typed argument is caught here and leaves dataHolder null.
        try{
            dataHolder = (RegisterDataHolder) getArguments().getSerializable("registerDataHolder");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without a holder the fragment pops the back stack, unless the activity is already
        // finishing.
        if (dataHolder == null) {
            if (!getActivity().isFinishing()) {
                getFragmentManager().popBackStack();
            }
        }

        // Registers retryRunnable with the shared retry manager against the host activity, which
        // must be a BaseActivity for the cast to succeed.
        mRetryManager = NetworkRetryManager.Companion.getMain();
        mRetryManager.register(retryRunnable, (BaseActivity) getActivity());
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_personal_information, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_info_title);
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_info_description);
        etPhoneNumber = (AppCompatEditText) view.findViewById(R.id.et_phone);
        etFirstName = (EditText) view.findViewById(R.id.et_firstName);
        etLastName = (EditText) view.findViewById(R.id.et_lastName);
        etExtension = (EditText) view.findViewById(R.id.et_extension);
        etEmailAddress = (EditText) view.findViewById(R.id.et_email);
        spinnerTitle = (Spinner) view.findViewById(R.id.spinner_title);
        switchReceiveEmail = (Switch) view.findViewById(R.id.switch_receive_email);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNextGroup = (LinearLayout) view.findViewById(R.id.btn_next_group);
        tvError = (TextView) view.findViewById(R.id.tv_fragment_error);
        ivValidEmail = (ImageView) view.findViewById(R.id.iv_email);
        tvRemoveMember = (TextView) view.findViewById(R.id.tv_remove_user);
        llSubscribe = (LinearLayout) view.findViewById(R.id.ll_subscribe);
        // ORs in the underline flag so the view's other paint flags are kept.
        tvRemoveMember.setPaintFlags(tvRemoveMember.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the members list in place of this form; the back stack entry lets back
                // return here, and setCb points the RegisterActivity at the new fragment.
                BaseRegisterFragment fragment = MembersListFragment.newInstance(dataHolder);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(androidx.preference.R.id.content, fragment, MembersListFragment.TAG);
                ((RegisterActivity) getActivity()).setCb(fragment);
                transaction.addToBackStack(PersonalInformationFragment.class.getName());
                // commitAllowingStateLoss lets the switch happen even after state has been saved,
                // but nothing is committed while the activity is finishing.
                if (!getActivity().isFinishing()){
                    transaction.commitAllowingStateLoss();
                }
            }
        });
        // Formats the number as it is typed; validate() strips the formatting again before
        // counting digits.
        etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Needed for onCreateOptionsMenu to be called, and that method picks between save-menu
        // mode and next-button mode.
        setHasOptionsMenu(true);
        // Members get the member title and no description.
        if (dataHolder.isMember() == true){
            tvTitle.setText(R.string.tv_member_info);
            tvDescription.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The save item stores the edited member and returns to the members list; the call
            // still falls through to super.
            case R.id.menu_item_edit_profile_save:
                onSetMemberProfileStateForMember();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // In member-edit mode the save item replaces the next button and the up arrow is hidden;
        // otherwise both the up arrow and the next button are shown.
        if (dataHolder.isMemberEdit()){
            inflater.inflate(R.menu.menu_edit_profile, menu);
            actionBar.setDisplayHomeAsUpEnabled(false);
            onMemberEdit(true);
        }else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            onMemberEdit(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A profile member or a registration member gets the add-member label and no newsletter
        // switch; only the owner sees the next label and the subscription option.
        if(dataHolder.isProfileMember()){
            btnNext.setText(getResources().getString(R.string.btn_add_member));
            llSubscribe.setVisibility(View.GONE);
        } else{
            if (!dataHolder.isMember()){
                btnNext.setText(getResources().getString(R.string.button_next));
            } else {
                btnNext.setText(getResources().getString(R.string.btn_add_member));
                llSubscribe.setVisibility(View.GONE);
            }
        }
        // Titles must be loaded before the adapter below is built on the same list.
        populateTitles();
        // Prefill runs before the listeners below are attached, so prefilled text neither triggers
        // validate() nor starts an email lookup.
        prefill();

        mRetryManager.run();

        //set up the spinner!
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTitle.setAdapter(new NothingSelectedSpinnerAdapter(adapter,
                R.layout.nothing_selected_title,
                getContext()));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClicked();
            }
        });
        //add some listeners for validation
        etLastName.addTextChangedListener(new TextChangedListener<EditText>(etLastName) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                // Each field edit reruns validate() so the next button's style follows the form.
                validate();
            }
        });
        // This second phone watcher overrides afterTextChanged without calling super, so it only
        // validates; the formatting comes from the watcher added in onCreateView.
        etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });
        etFirstName.addTextChangedListener(new TextChangedListener<EditText>(etFirstName) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }
        });
        etExtension.addTextChangedListener(new TextChangedListener<EditText>(etExtension) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                // validate() does not check the extension, but editing it still refreshes the
                // button.
                validate();
            }
        });
        etEmailAddress.addTextChangedListener(new TextChangedListener<EditText>(etEmailAddress) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, so a fresh delayed lookup is scheduled each time.
                onVerifyEmailAddress();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit clears the previous result: the tick and the message are hidden, the
                // flag is reset and the pending lookup is cancelled, so a lookup fires only 1.5
                // seconds after the last keystroke.
                ivValidEmail.setVisibility(View.GONE);
                tvError.setVisibility(View.GONE);
                isEmailValidated = false;
                if (timer!=null) {
                    timer.cancel();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        etEmailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, a badly formed address is flagged at once instead of waiting
                // for the delayed check.
                if(!b){
                    if(!isValidEmail(etEmailAddress.getText().toString())){
                        setEmailInvalid();
                    }
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        KeyboardUtil.Companion.dismiss(getActivity());
    }

    private void onVerifyEmailAddress() {
        // A trailing space is removed by resetting the text, and trim() also drops leading
        // whitespace; setText fires the watchers again, and that second pass, which no longer ends
        // with a space, schedules the lookup.
        if (etEmailAddress.getText().toString().endsWith(" ")){
            etEmailAddress.setText(etEmailAddress.getText().toString().trim());
        }else {
            // The TimerTask runs on the Timer's own thread, so validate(), which touches views, is
            // posted to the main looper; verifyEmail only queues work, and the status setters post
            // their own results.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isValidEmail(etEmailAddress.getText().toString()) && dataHolder != null) {
                        verifyEmail(etEmailAddress.getText().toString());
                    }else{
                        new Handler (Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                validate();
                            }
                        });
                    }
                }
            }, 1500);
            // Runs right away, while isEmailValidated is still cleared by onTextChanged, so the
            // button shows as incomplete until the lookup accepts the address.
            validate();
        }
    }

    private void setPrefillStateMemberUI() {
        // Member details come from the single ProfileInformation, not from the holder's owner
        // fields.
        ProfileInformation information = dataHolder.getProfileInformation();
        etPhoneNumber.setText(information.getPhoneNumber());
        etFirstName.setText(information.getFirstName());
        etLastName.setText(information.getLastName());
        etExtension.setText(information.getExtension());
        etEmailAddress.setText(information.getEmail());
        // Only a prefilled member gets the remove link, and the newsletter switch stays hidden for
        // members.
        tvRemoveMember.setVisibility(View.VISIBLE);
        llSubscribe.setVisibility(View.GONE);

    }
    private void setPrefillStateOwnerUI() {
        etPhoneNumber.setText(dataHolder.getPhoneNumber());
        etFirstName.setText(dataHolder.getFirstName());
        etLastName.setText(dataHolder.getLastName());
        etExtension.setText(dataHolder.getPhoneNumberExtension());
        etEmailAddress.setText(dataHolder.getEmail());
    }
    private void prefill() {
        // Three cases: an edited member with details, any owner, or a non-edit member with
        // details. For example, isMember true, isMemberEdit false and details present takes the
        // third branch, while a member with no ProfileInformation keeps empty fields.
        if (dataHolder.isMember() && dataHolder.isMemberEdit() && dataHolder.getProfileInformation() != null){
            setPrefillStateMemberUI();
        }else if (!dataHolder.isMember()) {
            setPrefillStateOwnerUI();
        } else if (!dataHolder.isMemberEdit() && dataHolder.getProfileInformation() != null) {
            setPrefillStateMemberUI();
        }
    }

    private void setEmailInvalid() {
        Runnable r = new Runnable() {
            public void run() {
                // Status setters are called from Volley and Timer threads, so they post to the
                // main looper and skip the update once the fragment is detached, when
                // getResources() and getString() would throw.
                if (getActivity() != null && isAdded()) {
                    tvError.setBackgroundColor(getResources().getColor(R.color.error_red));
                    tvError.setText(getString(R.string.login_invalid_email));
                    tvError.setVisibility(View.VISIBLE);
                    etEmailAddress.setEnabled(true);
                    // Clearing the flag before validate() keeps the button in its incomplete
                    // style.
                    isEmailValidated = false;
                    ivValidEmail.setVisibility(View.GONE);
                    validate();
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(r);

    }
    /**
     * Reached both when the address matches one already in the holder's member list and on a 204
     * reply from the lookup.
     */
    private void setEmailAlreadyInUse() {
        Runnable r = new Runnable() {
            public void run() {
                if (getActivity() != null && isAdded()) {
                    tvError.setBackgroundColor(getResources().getColor(R.color.error_red));
                    tvError.setText(getString(R.string.profile_edit_error_email_already_in_use));
                    tvError.setVisibility(View.VISIBLE);
                    etEmailAddress.setEnabled(true);
                    isEmailValidated = false;
                    ivValidEmail.setVisibility(View.GONE);
                    validate();
                }

            }
        };
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void setEmailValid() {
        Runnable r = new Runnable() {
            public void run() {
                if (getActivity() != null && isAdded()) {
                    tvError.setBackgroundColor(getResources().getColor(R.color.Green));
                    tvError.setText(getString(R.string.profile_edit_succeed_email_is_validated));
                    tvError.setVisibility(View.VISIBLE);
                    etEmailAddress.setEnabled(true);
                    // The only place the flag becomes true; the lookup reaches it through a 403
                    // reply.
                    isEmailValidated = true;
                    ivValidEmail.setVisibility(View.VISIBLE);
                    validate();
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void onBackPressed() {
        // Cancelling a member edit puts the stored, unedited ProfileInformation back into the
        // list, then gives a new MembersListFragment to the activity through setCb and calls its
        // onActivityResult directly with zero codes and no intent.
        if (dataHolder.isMember() && dataHolder.isMemberEdit()){
            ProfileInformation information = dataHolder.getProfileInformation();
            ArrayList<ProfileInformation> data = dataHolder.getProfileInformations();
            data.add(information);
            dataHolder.setProfileInformations(data);
            dataHolder.setMemberEdit(true);
            BaseRegisterFragment fragmentMember = MembersListFragment.newInstance(dataHolder);
            ((BaseRegisterActivity) getActivity()).setCb(fragmentMember);
            fragmentMember.onActivityResult(0,0,null);
        }else {
            // For the owner, back saves the current field values into the holder without
            // validating them.
            setProfileStateOwner();
        }
    }

    private void setProfileStateOwner(){
        // The phone is stored with formatting stripped by trimmed(), and null text becomes empty.
        String phoneNumber = etPhoneNumber.getText() != null ? trimmed(etPhoneNumber.getText().toString()) : "";
        String firstName = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String extension = etExtension.getText().toString();
        String emailAddress = etEmailAddress.getText().toString();
        // With no selected item an empty title is stored.
        String title = spinnerTitle.getSelectedItem() != null ? spinnerTitle.getSelectedItem().toString() : "";
        // Only the owner path records the newsletter choice.
        boolean receiveEmail = switchReceiveEmail.isChecked();
        dataHolder.setHonorific(title);
        dataHolder.setPhoneNumber(phoneNumber);
        dataHolder.setFirstName(firstName);
        dataHolder.setLastName(lastName);
        dataHolder.setEmail(emailAddress);
        dataHolder.setNewsletter(receiveEmail);
        dataHolder.setPhoneNumberExtension(extension);
    }

    private void setProfileStateMember(){
        String phoneNumber = trimmed(etPhoneNumber.getText() != null ? etPhoneNumber.getText().toString() : "");
        String firstName = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String extension = etExtension.getText().toString();
        String emailAddress = etEmailAddress.getText().toString();
        String title = spinnerTitle.getSelectedItem() != null ? spinnerTitle.getSelectedItem().toString() : "";
        // Each call builds a new ProfileInformation and appends it, so the list grows by one entry
        // per call instead of replacing an existing one.
        ProfileInformation information = new ProfileInformation();
        information.setPhoneNumber(phoneNumber);
        information.setFirstName(firstName);
        information.setLastName(lastName);
        information.setExtension(extension);
        information.setEmail(emailAddress);
        information.setHonorific(title);

        ArrayList<ProfileInformation> data = dataHolder.getProfileInformations();
        data.add(information);
        dataHolder.setProfileInformations(data);
    }

    private void onSetMemberProfileStateForMember(){
        setProfileStateMember();
        // Same navigation as the remove-member link, after the entry has been appended.
        BaseRegisterFragment fragment2 = MembersListFragment.newInstance(dataHolder);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(androidx.preference.R.id.content, fragment2, MembersListFragment.TAG);
        ((RegisterActivity) getActivity()).setCb(fragment2);
        transaction.addToBackStack(PersonalInformationFragment.class.getName());
        if (!getActivity().isFinishing()){
            transaction.commitAllowingStateLoss();
        }
    }

    private void onMemberEdit(boolean edit){
        if (edit){
            btnNextGroup.setVisibility(View.GONE);
        } else {
            btnNextGroup.setVisibility(View.VISIBLE);
        }
    }

    private void nextClicked() {
        // Nothing happens when validate() fails, because it has already styled the button as
        // incomplete.
        if (validate()) {
            // Three routes: a profile member is added through the hosting AddMemberActivity, an
            // owner moves on to password creation with this form on the back stack, and any other
            // member is appended and sent to the members list.
            if (dataHolder.isProfileMember()){
                setProfileStateMember();
                ((AddMemberActivity)getActivity()).addMember(dataHolder);
            } else if(!dataHolder.isMember()) {
                setProfileStateOwner();
                BaseRegisterFragment fragment = PasswordCreationFragment.newInstance(dataHolder);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                ((RegisterActivity) getActivity()).setCb(fragment);
                transaction.replace(androidx.preference.R.id.content, fragment);
                transaction.addToBackStack(PersonalInformationFragment.class.getName());
                if (!getActivity().isFinishing()){
                    transaction.commitAllowingStateLoss();
                }
            }else {
                onSetMemberProfileStateForMember();
            }
        }
    }

    private void populateTitles() {
        // Clearing first keeps the list from doubling when onActivityCreated runs again for a
        // recreated view.
        String[] temp = getResources().getStringArray(R.array.user_titles);
        titles.clear();
        Collections.addAll(titles, temp);
    }

    private boolean validate(){

        String phone = etPhoneNumber.getText() != null ? etPhoneNumber.getText().toString() : "";
        // Counts digits only: "(555) 123-456" has 9 and fails, while "+1 555-123-4567" has 11 and
        // passes.
        phone = phone.replaceAll("[^0-9]", "");
        if(phone.length()==0 || phone.length()<10) {
            isValidated(false);
            return false;
        }
        // Names only need to be non-empty, and whitespace counts as content.
        String firstName = etFirstName.getText().toString();
        if(firstName.length()==0) {
            isValidated(false);
            return false;
        }
        String lastName = etLastName.getText().toString();
        if(lastName.length()==0) {
            isValidated(false);
            return false;
        } else {
            // Once the phone and both names pass, the result is whatever the email lookup last
            // decided.
            isValidated(isEmailValidated);
            return isEmailValidated;
        }
    }

    /**
     * Only changes the button's background; the click handler calls validate() again instead of
     * relying on the style.
     */
    private void isValidated(boolean valid){
        if (valid){
            btnNext.setBackgroundResource(R.drawable.primary_button_style);
        }else {
            btnNext.setBackgroundResource(R.drawable.incomplete_button_style);
        }
    }

    /**
     * Only the SHA-256 of the lowercased email goes into the URL, never the address itself. Emails
     * already held by members in this registration are checked first, with a case-sensitive exact
     * match, and a match shows "already in use" without any request. One Volley queue is created
     * on first use and stopped in onDestroy.
     */
    private void verifyEmail(String email) {
        // The request queue below needs a context, so there is nothing to do once the fragment has
        // no activity.
        if (getActivity() == null) {
            return;
        }

        final String clientId = LowesNetworkManager.fetchClientId();
        String url = LowesNetworkManager.getBaseRegister()+"/api/card/verify?kcs_rewards_client_id="+clientId+"&customer=" + hash256(email.toLowerCase());
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        ArrayList<ProfileInformation> informations = dataHolder.getProfileInformations();
        boolean emailIsMemberEmail = false;
        for (ProfileInformation info: informations){
            if (info.getEmail().equals(email)){
                emailIsMemberEmail = true;
                setEmailAlreadyInUse();
                break;
            }
        }
        if (!emailIsMemberEmail) {
            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A successful reply only reports success to the retry manager and
                            // leaves the email state as it is; the state comes from the status
                            // codes handled in the error listener and in parseNetworkResponse.
                            mRetryManager.succeed();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Status mapping for the lookup: 403 means the address is free and is marked
                    // valid, 204 that it is taken, and any other status marks it invalid. With no
                    // response at all, nothing is received and the retry manager offers the user a
                    // retry instead of changing the email state.
                    NetworkResponse response = error.networkResponse;

                    if (response != null) {
                        // Any reply, even an error status, means the server was reached, so the
                        // retry manager is told it succeeded.
                        mRetryManager.succeed();

                        Log.d(TAG, "status code failed====>" + response.statusCode);

                        if (response.statusCode == 204) {
                            setEmailAlreadyInUse();
                        } else if (response.statusCode == 403) {
                            setEmailValid();
                        }else{
                            setEmailInvalid();
                        }
                    } else if (getContext() != null) {
                        // No response at all, offer the user a retry
                        mRetryManager.retry(getContext(), getContext().getString(R.string.no_internet_validate_email));
                    }
                }
            }
            ) {
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                    // Runs on a Volley worker thread, which is why the status setters post to the
                    // main looper.
                    if (response != null) {
                        int statusCode = response.statusCode;
                        if (statusCode == 204) {
                            setEmailAlreadyInUse();
                            // A 204 has no body, so a success with an empty JSONObject is returned
                            // instead of handing an empty body to the JSON parsing in super.
                            return Response.success(new JSONObject(), HttpHeaderParser.parseCacheHeaders(response));
                        }
                        if (statusCode == 403) {
                            // A 403 that reaches this method marks the email valid and still goes
                            // on to the default parsing.
                            setEmailValid();
                        }
                    }

                    return super.parseNetworkResponse(response);

                }
            };
            // Queued on the lazily created queue; the listeners above run later.
            requestQueue.add(stringRequest);
        }
    }

    @NonNull
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            String email = etEmailAddress.getText().toString();

            if(isValidEmail(email)) {
                verifyEmail(email);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        mRetryManager.remove();
        // Cancelling the timer keeps a pending lookup from firing after the fragment is gone, and
        // stopping the queue halts its dispatching.
        if (timer != null) {
            timer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
