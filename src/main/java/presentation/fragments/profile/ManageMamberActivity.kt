package presentation.fragments.profile

/**
 * Request code; the value only needs to differ from the caller's other codes.
 */
const val RESET_PASSWORD_REQUEST = 5
