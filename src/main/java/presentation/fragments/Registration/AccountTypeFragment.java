/*
 * Shows the registration step where the user picks a single or group account and accepts the
 * terms. Next is enabled by redrawButtonEnabled only once the register data has loaded and the
 * terms box is checked. onCreate reads the shared RegisterDataHolder from the arguments and
 * registers a runnable with the main NetworkRetryManager. The runnable queries register data:
 * success sets isDataFetched and redraws Next, and failure hands a no-connection message to the
 * manager's retry. The list's selection callback writes the registration type into the holder, and
 * Next pushes BusinessSizeTypeFragment carrying that same holder.
 */
package presentation.fragments.Registration;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;
import com.zenmetix.type.RegistrationType;

import java.util.concurrent.atomic.AtomicBoolean;

import managers.NetworkRetryManager;
import managers.localization.LocalizedAttributedString;

import models.AccountTypeModel;
import models.RegisterDataHolder;
import models.view_models.AccountTypeViewModel;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.activities.ProfilePagesActivity;
import presentation.activities.Registration.RegisterActivity;
import presentation.adapters.Registration.BaseRegisterAdapter;
import presentation.decoration.CustomSpacingDecoration;

public class AccountTypeFragment extends BaseRegisterFragment {

    @SuppressWarnings("unused")
    private static final String TAG = AccountTypeFragment.class.getName();

    private Button nextButton;
    private TextView tvTOC;

    private RecyclerView recyclerView;
    private AccountTypeViewModel viewModel;

    private CheckBox cbTos;
    private RegisterDataHolder dataHolder;
    /**
     * Set to true only by the success callback; read by redrawButtonEnabled, so ticking the box
     * before the data arrives still leaves Next disabled.
     */
    private AtomicBoolean isDataFetched = new AtomicBoolean(false);

    /**
     * Registered in onCreate and removed in onDestroy; the two calls must stay paired so the
     * manager does not keep running this fragment's runnable after it is gone.
     */
    private NetworkRetryManager mRetryManager = NetworkRetryManager.Companion.getMain();
    /**
     * The unit of work the retry manager runs; each run issues a new queryRegisterData, so a retry
     * repeats the whole query.
     */
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            dataHolder.queryRegisterData(new RegisterDataHolder.Listener() {
                @Override
                public void onResponse() {
                    // The flag is set before the redraw so that redrawButtonEnabled sees the
                    // loaded state.
                    isDataFetched.set(true);
                    redrawButtonEnabled();

                    // Success
                    NetworkRetryManager.Companion.getMain().succeed();
                }

                @Override
                public void onFailure() {
                    // Show Retry
                    if (getContext() != null) {
                        String retryMessage = getContext().getString(R.string.NO_INTERNET_CONNECTION);
                        NetworkRetryManager.Companion.getMain().retry(getContext(), retryMessage);
                    }
                }
            });
        }
    };

    /**
     * Stores the holder under "registerDataHolder", the same key onCreate reads it back from.
     */
    public static AccountTypeFragment newInstance(RegisterDataHolder dataHolder){
        Bundle arg = new Bundle();
        arg.putSerializable("registerDataHolder", dataHolder);
        AccountTypeFragment fragment = new AccountTypeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while reading the arguments is printed and leaves dataHolder null, which the
        // check below handles.
        try {
            Bundle arg = getArguments();

            if (arg != null) {
                dataHolder = (RegisterDataHolder) arg.getSerializable("registerDataHolder");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Without a holder the fragment pops itself off the back stack, unless the activity is
        // already finishing; the method still goes on to register the retry.
        if (null == dataHolder) {
            if (!getActivity().isFinishing()) getFragmentManager().popBackStack();
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Registering and then running at once starts the register data query as soon as the
        // fragment is created.
        mRetryManager.register(mRetryRunnable, baseActivity);
        mRetryManager.run();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_type, container, false);
        cbTos = view.findViewById(R.id.cb_tos);
        nextButton = view.findViewById(R.id.bt_next);
        tvTOC = view.findViewById(R.id.tv_agree_to_tos);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //To the fragment that selects your work size
                BusinessSizeTypeFragment businessSizeFragment = BusinessSizeTypeFragment.newInstance(dataHolder);
                ((RegisterActivity) getActivity()).setCb(businessSizeFragment);

                // Replaces the arguments set by newInstance with a new bundle that holds the same
                // holder under the same key.
                Bundle save = new Bundle();
                businessSizeFragment.setArguments(save);
                save.putSerializable("registerDataHolder", dataHolder);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // add rather than replace, so this fragment stays underneath; the back stack entry
                // is named after this class, so popping it returns here.
                transaction.add(androidx.preference.R.id.content, businessSizeFragment);
                transaction.addToBackStack(AccountTypeFragment.class.getName());
                // The commit is skipped when the activity is finishing; commitAllowingStateLoss
                // avoids the exception a plain commit throws after state has been saved.
                if (!getActivity().isFinishing())
                    transaction.commitAllowingStateLoss();

            }
        });

        // The ViewModel is scoped to the activity, so the list survives this fragment being
        // recreated, and it is filled only when empty, which keeps rows from being duplicated.
        viewModel = ViewModelProviders.of(getActivity()).get(AccountTypeViewModel.class);
        if (viewModel.getBaseList().isEmpty()) {
            populateList();
        }
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setEnabled(false);
        recyclerView.addItemDecoration(new CustomSpacingDecoration((int) getResources().getDimension(R.dimen.button_account_type_padding_in_between)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each check or uncheck recomputes Next's state against the data-loaded flag.
        cbTos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                redrawButtonEnabled();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customTextView(tvTOC);
        // Tapping the label as a whole opens the terms page, titled with the terms title string.
        tvTOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.profile_footer_terms_and_conditions_title);
                String url = getString(R.string.terms_and_conditions_url);
                openEmbeddedUrl(title, url);
            }
        });

        // The callback maps position 0 to SINGLE and any other position to MULTI, which relies on
        // populateList adding the single row first and the group row second.
        BaseRegisterAdapter registerAdapter = new BaseRegisterAdapter(getContext(), viewModel.getBaseList(), new BaseRegisterAdapter.OnAccountTypeClicked() {
            @Override
            public void selected(int whichPosition) {

                // Save Account Type Selection
                dataHolder.setRegistrationType(0 == whichPosition ? RegistrationType.SINGLE : RegistrationType.MULTI);
            }
        });

        // When no business type is stored, SINGLE is written as a default and no row is marked;
        // otherwise SINGLE marks row 0 and any other value marks row 1.
        if (null == dataHolder.getBusinessType()) {
            // Fallback
            dataHolder.setRegistrationType(RegistrationType.SINGLE);
        }else{
            if (dataHolder.getBusinessType() == RegistrationType.SINGLE){
                registerAdapter.setSelectedPosition(0);
            }else{
                registerAdapter.setSelectedPosition(1);
            }
        }

        // The adapter is attached only after its selected position has been set.
        recyclerView.setAdapter(registerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRetryManager.remove();
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The Up button is consumed here without doing anything.
        if(item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both conditions are required; for example, with the data loaded but the box unchecked, Next
     * is disabled and uses the incomplete style.
     */
    private void redrawButtonEnabled() {
        boolean success = isDataFetched.get() && cbTos.isChecked();
        nextButton.setEnabled(success);
        nextButton.setBackgroundResource(success ? R.drawable.primary_button_style : R.drawable.incomplete_button_style);
    }

    /**
     * start is taken before the append, so the black colour and the "dinn_regular" typeface cover
     * only the newly appended text.
     */
    private void applyNormalSpan(final LocalizedAttributedString.TextComponent textComponent, SpannableStringBuilder stringBuilder) {
        final int start = stringBuilder.length();
        stringBuilder.append(textComponent.getText());
        stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), start, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new TypefaceSpan("dinn_regular"), start, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * An href of "terms" maps to the terms URL and "privacy" to the privacy URL; a missing
     * attribution, a null href or any other value leaves the URL empty. A tap opens a page titled
     * with the component's own text.
     */
    private void applyURLSpan(final LocalizedAttributedString.TextComponent textComponent, SpannableStringBuilder stringBuilder) {
        final int start = stringBuilder.length();
        String href = null;
        if (textComponent.getAttribution() != null) {
            href = textComponent.getAttribution().getHref();
        }
        String url = "";
        if (href != null && href.equals("terms")) {
            url = getString(R.string.terms_and_conditions_url);
        } else if (href != null && href.equals("privacy")) {
            url = getString(R.string.privacy_policy_url);
        }
        stringBuilder.append(textComponent.getText());
        final String finalUrl = url;
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                openEmbeddedUrl(textComponent.getText(),finalUrl);
            }

        }, start, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new TypefaceSpan("dinn_medium"), start, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_link)), start, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Walks the localized components in order: a component with a TAPPABLE attribution becomes a
     * link span, and every other component becomes plain black text.
     */
    private void customTextView(TextView textView) {
        String termsAndAgreements = getResources().getString(R.string.terms_i_agree);
        LocalizedAttributedString localizedAttributedString = new LocalizedAttributedString(termsAndAgreements);
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        for (LocalizedAttributedString.TextComponent textComponent : (localizedAttributedString.getTextComponents().getAttributedTexts())) {
            if (textComponent.getAttribution() != null && textComponent.getAttribution().getType() == LocalizedAttributedString.Attribution.Type.TAPPABLE) {
                applyURLSpan(textComponent, stringBuilder);
            } else {
                applyNormalSpan(textComponent, stringBuilder);
            }
        }

        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight colour hides the press highlight on the link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void populateList() {
        // Clears the shared list before refilling it.
        viewModel.getBaseList().removeAll(viewModel.getBaseList());

        AccountTypeModel one = new AccountTypeModel();
        AccountTypeModel two = new AccountTypeModel();

        one.setName(getResources().getString(R.string.create_account_single));
        one.setDescription(getResources().getString(R.string.single_account));
        two.setName(getResources().getString(R.string.account_type_group));
        two.setDescription(getResources().getString(R.string.group_account));

        // The order matters: index 0 is the single account and index 1 is the group account,
        // matching the adapter callback.
        viewModel.getBaseList().add(one);
        viewModel.getBaseList().add(two);
    }

    private void openEmbeddedUrl(String title, String url){
        // Opens ProfilePagesActivity with the page type, title and URL passed as extras.
        Intent intent = new Intent(getContext(), ProfilePagesActivity.class);
        intent.putExtra("page_type", 100);
        intent.putExtra("page_title", title);
        intent.putExtra("page_url", url);
        startActivity(intent);
    }
}
