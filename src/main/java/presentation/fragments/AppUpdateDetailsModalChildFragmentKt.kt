/*
 * Declares a file-private bundle key string under a fixed JVM class name.
 */
@file:JvmName("AppUpdateDetailsModalChildFragmentKt")

package presentation.fragments

private const val ARG_DISMISS_ACTION = "dismissAction"
