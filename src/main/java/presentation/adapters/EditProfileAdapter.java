/*
 * A RecyclerView adapter for an edit-profile form with one row per EDIT_PROFILE_SUBSECTION value:
 * title, first and last name, Air Miles number, phone, email and a newsletter switch. Position,
 * view type and enum ordinal are the same number, so the rows appear in enum order and every
 * holder is only ever rebound to its own row. Edits write straight into the shared
 * ProfileInformation through a spinner listener, text watchers and a switch listener. When a text
 * field loses focus its value is checked, the result goes into the public validations array, and
 * isValid reads it back by position.
 */
package presentation.adapters;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.util.ArrayList;
import java.util.Arrays;

import models.ProfileInformation;

public class EditProfileAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Indexed by position for TITLE through EMAIL. NEWS_LETTER has no entry because its row never
     * reads a title.
     */
    private ArrayList<String> cellTitles = new ArrayList<>();
    /**
     * This default instance is replaced by the constructor argument.
     */
    private ProfileInformation profileInformation = new ProfileInformation();
    public static int currentTextFieldPosition;
    /**
     * One slot per subsection, indexed by ordinal. All slots start true, so a row that has never
     * lost focus counts as valid.
     */
    public boolean[] validations;

    public EditProfileAdapter(Context context, ProfileInformation profileInformation) {
        this.profileInformation = profileInformation;
        this.context = context;
        validations = new boolean[EDIT_PROFILE_SUBSECTION.values().length];
        Arrays.fill(validations, true);
        // The titles are added in the same order as the enum constants, because onBindViewHolder
        // fetches them with cellTitles.get(position).
        cellTitles.add(context.getString(R.string.profile_edit_cell_title_title));
        cellTitles.add(context.getString(R.string.profile_edit_cell_title_first_name));
        cellTitles.add(context.getString(R.string.profile_edit_cell_title_last_name));
        cellTitles.add(context.getString(R.string.profile_edit_cell_title_air_miles));
        cellTitles.add(context.getString(R.string.profile_edit_phone_title));
        cellTitles.add(context.getString(R.string.profile_edit_cell_title_email));

    }

    /**
     * The declaration order sets the row order, the view-type numbers and the validations indices,
     * so it must not change.
     */
    private enum EDIT_PROFILE_SUBSECTION {
        TITLE,
        FIRST_NAME,
        LAST_NAME,
        AIR_MILES,
        PHONE,
        EMAIL,
        NEWS_LETTER
    }

    /**
     * Positions past the end of the array count as valid, for example isValid(9) returns true with
     * seven rows.
     */
    public boolean isValid(int position) {
        if (validations.length > position) {
            return validations[position];
        }
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so it maps straight to one
        // subsection.
        EDIT_PROFILE_SUBSECTION editProfileCellType = EDIT_PROFILE_SUBSECTION.values()[viewType];
        switch (editProfileCellType) {
            case NEWS_LETTER:
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View holderView = layoutInflater.inflate(R.layout.view_holder_edit_profile_newsletter, parent, false);
                // This holder binds itself in its constructor, which is why the NEWS_LETTER case
                // in onBindViewHolder does nothing.
                return new NewsLetterViewHolder(holderView, profileInformation, context);
            default:
                holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_edit_profile, parent, false);
                // Every text row, the title row included, shares this layout and holder class.
                return new EditProfileViewHolder(holderView, context, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position is used in place of holder.getItemViewType(). The two are equal because
        // getItemViewType returns the position.
        final EDIT_PROFILE_SUBSECTION editProfileCellType = EDIT_PROFILE_SUBSECTION.values()[position];
        switch (editProfileCellType) {
            case NEWS_LETTER:
                break;
            case TITLE:
                EditProfileViewHolder editProfileViewHolder = (EditProfileViewHolder) holder;
                // Only the title row gets a spinner adapter. The other rows pass null, which makes
                // updateHolder keep the spinner hidden and the field editable.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.edit_profile_title_array, R.layout.spinner_edit_profile_title);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                editProfileViewHolder.updateHolder(cellTitles.get(position), adapter, profileInformation.getHonorific(), editProfileCellType, profileInformation);
                break;
            case FIRST_NAME:
                editProfileViewHolder = (EditProfileViewHolder) holder;
                editProfileViewHolder.updateHolder(cellTitles.get(position), null, profileInformation.getFirstName(), editProfileCellType, profileInformation);
                break;
            case LAST_NAME:
                editProfileViewHolder = (EditProfileViewHolder) holder;
                editProfileViewHolder.updateHolder(cellTitles.get(position), null, profileInformation.getLastName(), editProfileCellType, profileInformation);
                break;
            case AIR_MILES:
                editProfileViewHolder = (EditProfileViewHolder) holder;
                editProfileViewHolder.updateHolder(cellTitles.get(position), null, profileInformation.getAirMilesNumber(), editProfileCellType, profileInformation);
                break;
            case PHONE:
                editProfileViewHolder = (EditProfileViewHolder) holder;
                editProfileViewHolder.updateHolder(cellTitles.get(position), null, profileInformation.getPhoneNumber(), editProfileCellType, profileInformation);
                break;
            case EMAIL:
                editProfileViewHolder = (EditProfileViewHolder) holder;
                editProfileViewHolder.updateHolder(cellTitles.get(position), null, profileInformation.getEmail(), editProfileCellType, profileInformation);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return EDIT_PROFILE_SUBSECTION.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class EditProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvCellTitle;
        private AppCompatEditText tvEditProfileField;
        private Spinner titleSpinner;
        private Context context;
        private EditProfileAdapter adapter;

        /**
         * The spinner starts hidden. Only updateHolder with a non-null adapter shows it.
         */
        EditProfileViewHolder(View view, Context context, EditProfileAdapter adapter) {
            super(view);
            this.context = context;
            this.adapter = adapter;
            tvCellTitle = view.findViewById(R.id.tv_edit_profile_view_holder_title);
            tvEditProfileField = view.findViewById(R.id.et_edit_profile_view_holder);
            titleSpinner = view.findViewById(R.id.spinner_edit_profile_view_holder_titles);
            LinearLayout parentLayout = view.findViewById(R.id.edit_profile_parent_layout);


            // Taps on the row's container reach onClick, which dismisses the soft keyboard.
            parentLayout.setOnClickListener(this);
            titleSpinner.setVisibility(View.GONE);
        }


        /**
         * Sets the row title and current text, applies the row's hint and input type, shows the
         * spinner for the title row, and attaches listeners that copy edits into
         * profileInformation and validate the field on blur.
         */
        void updateHolder(String title, @Nullable ArrayAdapter<CharSequence> titleAdapter, @Nullable String text, final EDIT_PROFILE_SUBSECTION subsection, final ProfileInformation profileInformation) {
            tvCellTitle.setText(title);

            // A null value leaves whatever text the field already shows.
            if (text != null) {
                tvEditProfileField.setText(text);
            }

            switch (subsection) {
                case TITLE:
                    // Choosing a title stores it as the honorific and mirrors it in the read-only
                    // field.
                    titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String choice = String.valueOf(parent.getItemAtPosition(position));
                            profileInformation.setHonorific(choice);
                            tvEditProfileField.setText(choice);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    break;
                case FIRST_NAME:
                    tvEditProfileField.setHint(R.string.profile_edit_cell_hint_first_name);
                    break;
                case LAST_NAME:
                    tvEditProfileField.setHint(R.string.profile_edit_cell_hint_last_name);
                    break;
                case AIR_MILES:
                    // Gives the Air Miles field a numeric keyboard.
                    tvEditProfileField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tvEditProfileField.setHint(R.string.profile_edit_cell_hint_air_miles);
                    break;
                case PHONE:
                    tvEditProfileField.setHint(R.string.profile_edit_hint_phone);
                    break;
                case EMAIL:
                    tvEditProfileField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    tvEditProfileField.setHint(R.string.profile_edit_cell_hint_email);
                    break;
            }
            if (titleAdapter != null) {
                titleSpinner.setVisibility(View.VISIBLE);
                titleSpinner.setAdapter(titleAdapter);
                // The field cannot take focus when the spinner is present, so the title changes
                // only through the spinner. Its focus-loss validation therefore never runs, and
                // TITLE's slot stays at its default.
                tvEditProfileField.setFocusable(false);

                if (text != null && !text.isEmpty()) {
                    // Looks up the stored honorific in the spinner's list to preselect it.
                    int selectionListIndex = titleAdapter.getPosition(text);
                    titleSpinner.setSelection(selectionListIndex);
                }
            } else {
                tvEditProfileField.setFocusable(true);
            }

            tvEditProfileField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // TITLE is not handled here. Its text is set by the spinner listener, which
                    // has already stored the honorific.
                    switch (subsection) {
                        case FIRST_NAME:
                            profileInformation.setFirstName(String.valueOf(s));
                            break;
                        case LAST_NAME:
                            profileInformation.setLastName(String.valueOf(s));
                            break;
                        case AIR_MILES:
                            profileInformation.setAirMilesNumber(String.valueOf(s));
                            break;
                        case PHONE:
                            profileInformation.setPhoneNumber(String.valueOf(s));
                            break;
                        case EMAIL:
                            profileInformation.setEmail(String.valueOf(s));
                            break;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Validation runs only when the field loses focus, not on every keystroke.
            tvEditProfileField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        validateField();
                    }
                }
            });
        }

        /**
         * Checks the current text by this row's subsection. Empty first or last names fail, email
         * must match Patterns.EMAIL_ADDRESS, and phone must be exactly ten digits once hyphens are
         * removed. Title and Air Miles always pass. A failing check puts an error on the field,
         * and the result is stored in the adapter's validations slot for this row.
         */
        public boolean validateField() {
            String text = tvEditProfileField.getText().toString();
            boolean valid = false;
            // The holder's view type equals the row position, which is the enum ordinal.
            switch (EDIT_PROFILE_SUBSECTION.values()[getItemViewType()]) {
                case FIRST_NAME:
                    if (text.isEmpty()) {
                        tvEditProfileField.setError(context.getString(R.string.profile_edit_cell_error_first_name));
                    } else {
                        valid = true;
                    }
                    break;
                case LAST_NAME:
                    if (text.isEmpty()) {
                        tvEditProfileField.setError(context.getString(R.string.profile_edit_cell_error_last_name));
                    } else {
                        valid = true;
                    }
                    break;
                case EMAIL:
                    if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                        tvEditProfileField.setError(context.getString(R.string.profile_edit_cell_error_email));
                    } else {
                        valid = true;
                    }
                    break;
                case PHONE:
                    // Only hyphens are removed: "123-456-7890" becomes "1234567890" and passes.
                    // Spaces or parentheses make the pattern fail.
                    text = text.replaceAll("-", "");
                    if (!text.matches("^[0-9]{10}$")) {
                        tvEditProfileField.setError(context.getString(R.string.profile_edit_error_phone));
                    } else {
                        valid = true;
                    }
                    break;
                default:
                    valid = true;
            }

            // Written at this row's ordinal, the same index that isValid(position) reads.
            adapter.validations[getItemViewType()] = valid;
            return valid;
        }

        @Override
        public void onClick(View v) {
            // This listener is registered on the row container, so taps on the row outside the
            // text field hide the soft keyboard.
            if (v.getId() != R.id.et_edit_profile_view_holder) {
                Context context = v.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Binds once, at creation. The switch starts from the profile's newsletter flag, and every
     * toggle logs an analytics event and writes the new flag back.
     */
    private static class NewsLetterViewHolder extends RecyclerView.ViewHolder {

        NewsLetterViewHolder(View view, final ProfileInformation profileInformation, final Context context) {
            super(view);

            Switch newsLetterSwitch = view.findViewById(R.id.switch_edit_profile_newsletter);
            // The checked state is set before the listener is attached, so the initial value
            // neither logs an event nor writes back to the profile.
            newsLetterSwitch.setChecked(profileInformation.hasNewsletter());

            newsLetterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Analytics.getInstance(context).logEvent("newsletter_subscription_on", "Profile", "Edit Member Information", "Toggle Promotion emails on button", "Click", "Toggle Promotion emails on");
                    } else {
                        Analytics.getInstance(context).logEvent("newsletter_subscription_off", "Profile", "Edit Member Information", "Toggle Promotion emails off button", "Click", "Toggle Promotion emails off");
                    }
                    profileInformation.setNewsletter(isChecked);
                }
            });
        }
    }

    private static class EditNumberViewHolder extends RecyclerView.ViewHolder {

        /**
         * Attaches the caller's watcher to the extension field of its layout.
         */
        public EditNumberViewHolder(View view, TextWatcher textWather) {
            super(view);
            AppCompatEditText editTextNumberExt = view.findViewById(R.id.edit_profile_number_cell_ext_et);
            editTextNumberExt.addTextChangedListener(textWather);
        }
    }

    /**
     * Adds lastItemMargin below the last adapter item only, leaving space after the end of the
     * list.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int lastItemMargin;

        public GridSpacingItemDecoration(int lastItemMargin) {
            this.lastItemMargin = lastItemMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int layoutPosition = parent.getChildAdapterPosition(view);
            // With 7 items, only position 6 gets the bottom offset. Other rows keep zero offsets.
            if (layoutPosition == state.getItemCount() - 1) {
                outRect.bottom = lastItemMargin;
            }
        }

    }
}
