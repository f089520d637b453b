/*
 * Collects the business's name, street address, unit, city, province, postal code and HST number
 * during registration. Every text field and the province spinner rerun validate. validate sets
 * Next's style to primary only when the postal code matches the letter-digit-letter
 * digit-letter-digit pattern and the address, business name, city and province are all filled in.
 * nextClicked validates again, copies the fields into the shared RegisterDataHolder and replaces
 * this screen with PersonalInformationFragment. Province names come from the keys of the
 * province.json asset and are shown behind a placeholder row, so spinner positions are one higher
 * than adapter positions. Going back also saves the fields into the holder.
 */
package presentation.fragments.Registration;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.zenmetix.contractorrewards.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import models.RegisterDataHolder;

import org.json.JSONException;
import org.json.JSONObject;

import presentation.activities.Registration.RegisterActivity;
import presentation.adapters.NothingSelectedSpinnerAdapter;

import utilities.KeyboardUtil;

public class BusinessContactFragment extends BaseRegisterFragment {

    public static final String TAG = BusinessContactFragment.class.getName();
    /**
     * etUnit and etHst are never checked by validate; the unit field only retriggers validation.
     */
    private EditText etAdress, etBusinessName, etCity, etPostalCode, etUnit, etHst;
    private TextView tvError, tvErrorCity, tvErrorPostalCode;
    private Spinner spinner;
    private ArrayList<String> provinces = new ArrayList<>();
    private Button btnNext;
    private RegisterDataHolder dataHolder;
    /**
     * Left package-private; prefill uses it to turn a stored region name into an adapter index.
     */
    ArrayAdapter<String> adapter;
    private LinearLayout linearLayoutError;


    public static BusinessContactFragment newInstance(RegisterDataHolder dataHolder){
        Bundle arg = new Bundle();
        arg.putSerializable("registerDataHolder", dataHolder);
        BusinessContactFragment fragment = new BusinessContactFragment();
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getArguments() returns null the resulting exception is caught and only logged,
        // which leaves dataHolder null.
        try {
            dataHolder = (RegisterDataHolder) getArguments().getSerializable("registerDataHolder");

        }catch (Exception e) {
            Log.d(TAG, e.getStackTrace().toString());
        }

        // Without a holder the fragment pops itself off the back stack, unless the activity is
        // already finishing.
        if (dataHolder == null) {
            if (!getActivity().isFinishing()) getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_contact, container, false);

        tvError = view.findViewById(R.id.tv_fragment_error);
        spinner = view.findViewById(R.id.spinner_province);
        btnNext = view.findViewById(R.id.btn_next);
        etAdress = view.findViewById(R.id.et_address);
        etBusinessName = view.findViewById(R.id.et_business_name);
        etUnit = view.findViewById(R.id.et_unit);
        etPostalCode = view.findViewById(R.id.et_postal_code);
        etCity = view.findViewById(R.id.et_city);
        etHst = view.findViewById(R.id.et_hst);
        tvErrorCity = view.findViewById(R.id.tv_error_city);
        tvErrorPostalCode = view.findViewById(R.id.tv_error_postal);
        linearLayoutError = view.findViewById(R.id.ll_error);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up saves the current fields into the holder before the event is consumed; every other
        // item returns false and is left to other handlers.
        if(item.getItemId() == android.R.id.home) {
           onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClicked();
            }
        });

        // A JSON parse error is printed and leaves provinces empty or partly filled, so the
        // spinner shows only what was read.
        try {
            populateProvince();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built after populateProvince so that the adapter starts with the province list already
        // filled.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner, provinces);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                validate();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // NothingSelectedSpinnerAdapter puts a placeholder row at position 0 ahead of the province
        // names.
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(
                adapter,
                R.layout.nothing_selected_provice,
                getContext()));

        // Seven characters fit a six-character code plus one separator, such as "K1A 0B1"; the
        // AllCaps filter uppercases letters as they are typed.
        etPostalCode.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(7),
                new InputFilter.AllCaps()
        });

        etPostalCode.addTextChangedListener(new BaseRegisterFragment.TextChangedListener<EditText>(etPostalCode) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }

            // A space is inserted at index 3 once more than three characters are present and none
            // is there yet; for example, typing "K1A0" becomes "K1A 0". The insert re-enters this
            // listener, but the text now contains a space, so it is not inserted twice.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().contains(" ") && s.length()>3) {
                    s.insert(3, " ");
                }

                // Codes of six characters or fewer, such as "K1A 0B", hide the error while the
                // user is still typing; the pattern is checked only from seven characters on.
                if (s.length()>6) {
                     postalCodeValid(isPostalcodeValid(s.toString()));
                } else {
                    postalCodeValid(true);
                }
            }
        });

        etPostalCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the full pattern is checked even for short or empty text, so
                // leaving the field with "K1A" shows the error.
                if (!hasFocus) {
                    postalCodeValid(isPostalcodeValid(etPostalCode.getText().toString()));
                }
            }
        });

        etAdress.addTextChangedListener(new BaseRegisterFragment.TextChangedListener<EditText>(etAdress) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }
        });

        etBusinessName.addTextChangedListener(new BaseRegisterFragment.TextChangedListener<EditText>(etBusinessName) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }
        });

        etUnit.addTextChangedListener(new BaseRegisterFragment.TextChangedListener<EditText>(etUnit) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }
        });

        etPostalCode.addTextChangedListener(new BaseRegisterFragment.TextChangedListener<EditText>(etPostalCode) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }
        });

        etCity.addTextChangedListener(new BaseRegisterFragment.TextChangedListener<EditText>(etCity) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                validate();
            }
        });

        // Runs after the spinner adapter is set, because prefill looks up the stored region
        // through that adapter; its setText calls also fire the text listeners above.
        prefill();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment is paused.
        KeyboardUtil.Companion.dismiss(getActivity());
    }

    /**
     * Copies every field into the holder as typed; the region is an empty string when the spinner
     * reports no selected item.
     */
    public void setBusinessInfoState(){

        String postalCode = etPostalCode.getText().toString();
        String address = etAdress.getText().toString();
        String businessName = etBusinessName.getText().toString();
        String addressDetails = etUnit.getText().toString();
        String municipality = etCity.getText().toString();
        String region = "";

        if (spinner.getSelectedItem() != null)
            region = spinner.getSelectedItem().toString();

        String federalBusinessNumber = etHst.getText().toString();


        dataHolder.setPostalCode(postalCode);
        dataHolder.setAddress(address);
        dataHolder.setBusinessName(businessName);
        dataHolder.setMunicipality(municipality);
        dataHolder.setRegion(region);
        dataHolder.setAddressDetail(addressDetails);
        dataHolder.setFederalBusinessNumber(federalBusinessNumber);
    }

    /**
     * Nothing happens unless validate passes; the fields are saved before the next fragment is
     * built, so it receives the current values.
     */
    public void nextClicked() {

        if (validate()) {

            setBusinessInfoState();

           PersonalInformationFragment piFragment = PersonalInformationFragment.newInstance(dataHolder);
            ((RegisterActivity) getActivity()).setCb(piFragment);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // replace is used here, whereas the account type step adds its next fragment.
            transaction.replace(androidx.preference.R.id.content, piFragment);
            transaction.addToBackStack(BusinessContactFragment.class.getName());
            if (!getActivity().isFinishing())
                transaction.commitAllowingStateLoss();
        }
    }


    public void prefill() {

        etPostalCode.setText(dataHolder.getPostalCode());
        etAdress.setText(dataHolder.getAddress());
        etBusinessName.setText(dataHolder.getBusinessName());
        etUnit.setText(dataHolder.getAddressDetail());
        etCity.setText(dataHolder.getMunicipality());

        // One is added to skip the placeholder row; a stored region that is not in the list gives
        // getPosition -1, which becomes 0 and selects the placeholder.
        if (dataHolder.getRegion() != null) {
            int position = adapter.getPosition(dataHolder.getRegion());
            int addOne = position + 1;
            spinner.setSelection(addOne, true);
        }
    }

    @Override
    public void onBackPressed() {
        setBusinessInfoState();
    }

    /**
     * Tints the field red and shows the error row when the code is invalid; otherwise it restores
     * the separator tint and hides them, and the else branch also runs whenever there is no
     * activity.
     */
    private void postalCodeValid(boolean postalCodeValid) {
        if(null != getActivity() && !postalCodeValid) {
            etPostalCode.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.error_red), PorterDuff.Mode.SRC_ATOP);
            linearLayoutError.setVisibility(View.VISIBLE);
            tvErrorPostalCode.setVisibility(View.VISIBLE);
        } else {
            etPostalCode.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.list_view_separator_fill), PorterDuff.Mode.SRC_ATOP);
            linearLayoutError.setVisibility(View.GONE);
            tvErrorPostalCode.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern for the city field; ll_error is shared with the postal code error,
     * so either method can hide the container that the other one showed.
     */
    private void cityValid(boolean cityValid) {
        if (null != getActivity() && !cityValid) {
            etCity.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.error_red), PorterDuff.Mode.SRC_ATOP);
            linearLayoutError.setVisibility(View.VISIBLE);
            tvErrorCity.setVisibility(View.VISIBLE);
        } else {
            etCity.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.list_view_separator_fill), PorterDuff.Mode.SRC_ATOP);
            linearLayoutError.setVisibility(View.GONE);
            tvErrorCity.setVisibility(View.GONE);
        }
    }

    /**
     * Each check is run in turn, and the first empty or invalid field sets the incomplete style
     * and returns false; true is returned only when all five checks pass.
     */
    private boolean validate() {
        String postalCode = etPostalCode.getText().toString();
        boolean isPostalCodeValid = false;
        if(postalCode.length() != 0) {
            isPostalCodeValid = isPostalcodeValid(postalCode);
        }

        if (postalCode.length() == 0 || !isPostalCodeValid) {
            isValidated(false);
        } else if (etAdress.getText().toString().length() == 0) {
            isValidated(false);
        } else if (etBusinessName.getText().toString().length() == 0) {
            isValidated(false);
        } else if (etCity.getText().toString().length() == 0) {
            isValidated(false);
        } else if (spinner.getSelectedItem() == null) {
            isValidated(false);
        } else {
            isValidated(true);
            return true;
        }
        return false;

    }

    /**
     * Sizes the buffer from available(), reads the asset in a single read and decodes it as UTF-8;
     * an IOException is printed and null is returned.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("province.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Only the top-level keys are kept, as province names in the JSONObject's iteration order; the
     * values themselves are not used.
     */
    public void populateProvince() throws JSONException {

        JSONObject json = new JSONObject(loadJSONFromAsset());
        Iterator<?> keys = json.keys();

        while( keys.hasNext() ) {
            String key = (String)keys.next();
            try {
                json.get(key);
                provinces.add(key);
            }catch (JSONException e){
            }
        }
    }

    public boolean isPostalcodeValid(String postalcode) {
        // Matches letters in either case with an optional single space or hyphen in the middle, so
        // "k1a-0b1" and "K1A0B1" pass while "K1A  0B1" fails.
        return postalcode.matches("^[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d$");
    }

    /**
     * Changes only the background and never the enabled state, so Next can still be tapped, and
     * nextClicked validates again before moving on.
     */
    public void isValidated(boolean valid) {
        if (valid) {
            btnNext.setBackgroundResource(R.drawable.primary_button_style);
        } else {
            btnNext.setBackgroundResource(R.drawable.incomplete_button_style);
        }
    }

}
