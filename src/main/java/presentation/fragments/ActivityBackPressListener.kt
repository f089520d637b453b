/*
 * Declares one callback, onActivityBackPressed, with no arguments or result.
 */
package presentation.fragments

interface ActivityBackPressListener {
  fun onActivityBackPressed()
}
