package presentation.fragments.Registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the registration steps (and of the password screen they share with the forced password
 * change).
 */
public class BaseRegisterFragment extends Fragment {

    /**
     * Back from a step: returns to the previous step, or leaves the screen from the first one.
     * Steps that keep state of their own override it.
     */
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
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
