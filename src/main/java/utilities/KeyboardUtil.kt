/*
 * Hides the soft keyboard for the view that has focus in the given activity. It does nothing when
 * the activity is null, no view has focus or the input method service cannot be obtained.
 */
package utilities

import android.content.Context
import androidx.fragment.app.FragmentActivity
import android.view.inputmethod.InputMethodManager

class KeyboardUtil {
    companion object {
        fun dismiss(activity: FragmentActivity?) {
            val imm = activity?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            val view = activity?.currentFocus
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
