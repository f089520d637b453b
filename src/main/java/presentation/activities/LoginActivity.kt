/*
 * Implements LoginListener for the hosted fragment, so each request from it opens a dialog here. A
 * confirmed reset dialog sends the address through LowesNetworkManager. The outcome then appears
 * as one of BaseActivity's banners: a success notice that hides itself, or an error that dismisses
 * itself.
 */
package presentation.activities

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText

import com.android.volley.Response
import com.zenmetix.contractorrewards.R

import managers.DialogManager
import managers.LowesNetworkManager

import networking.AuthListener

import presentation.fragments.GetStartedDialogFragment
import presentation.fragments.LoginFragment
import presentation.interfaces.LoginListener

/**
 * Sign-in screen: hosts LoginFragment and shows the dialogs it asks for (password reset, getting
 * started).
 */
class LoginActivity : BaseActivity(), LoginListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment takes its listener through a setter, so it is made anew each time rather
        // than restored without one.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LoginFragment.newInstance(this))
            .commit()
    }

    /**
     * Before sign-in no address is known, so the dialog opens with an empty field.
     */
    override fun showPasswordResetDialogBeforeLogin() {
        showPasswordResetDialog("")
    }

    override fun showPasswordResetDialog(email: String?) {
        // The field is built in code and handed to the dialog, so its id, hint and email keyboard
        // are set here; a null email leaves it empty.
        val emailField = EditText(this).apply {
            id = R.id.reset_password_email
            hint = getString(R.string.login_email_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(email)
        }
        DialogManager.createDialogWithTextBox(this, DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                sendPasswordReset(emailField.text.toString().trim())
            }
            dialog.dismiss()
        }, emailField, getString(R.string.reset_password_dialog_message), getString(R.string.Reset_password_title),
            getString(R.string.reset_password_dialog_send), getString(R.string.reset_password_dialog_cancel))
    }

    override fun showGetStartedDialog() {
        GetStartedDialogFragment().show(supportFragmentManager, "GetStartedDialogFragment")
    }

    private fun sendPasswordReset(email: String) {
        // The success banner formats the sent address into its message. Any error gives one fixed
        // message that hides after the auto-dismiss delay.
        LowesNetworkManager.resetPassword(email,
            AuthListener { setSucceedView(getString(R.string.reset_password_sent, email)) },
            Response.ErrorListener { setErrorView(ERROTYPE.AUTO_DISMISS, R.string.reset_password_failed) })
    }
}
