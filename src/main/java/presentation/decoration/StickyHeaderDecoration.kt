/*
 * Runs an action with the view after each of its layout changes.
 */
package presentation.decoration

import android.view.View

fun View.doOnEachNextLayout(action: (view: View) -> Unit) {
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> action(view) }
}
