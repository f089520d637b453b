package presentation.fragments.Registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Base of the registration steps (and of the password screen they share with the forced password
 * change).
 */
public class BaseRegisterFragment extends Fragment {

    /**
     * Back from a step, before the host returns to the previous step (BaseRegisterActivity pops
     * it): steps that keep what was entered override it.
     */
    public void onBackPressed() {
    }

    /**
     * A text watcher that hands over the field it watches with the text, once the text changed.
     */
    public abstract static class TextChangedListener<T extends EditText> implements TextWatcher {
        private final T target;

        public TextChangedListener(T target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onTextChanged(target, s);
        }

        public abstract void onTextChanged(T target, Editable s);
    }
}
