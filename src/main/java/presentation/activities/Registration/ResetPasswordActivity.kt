/*
 * Shows which email will receive a password reset and, on the send tap, asks the network manager
 * to reset it. Whichever callback answers closes the screen through finishWithResult: the
 * AuthListener passes true and the Volley error listener passes false.
 */
package presentation.activities.Registration

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.android.volley.Response
import com.zenmetix.contractorrewards.R

import managers.LowesNetworkManager

import networking.AuthListener

import presentation.activities.BaseActivity
import presentation.fragments.profile.RESET_PASSWORD_REQUEST

/**
 * A manager resets a member's password (from ManageMamberActivity, extra emailAddress): sends
 * the reset for that email and returns RESET_PASSWORD_REQUEST with isPasswordReset telling
 * whether it was sent.
 */
class ResetPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        // Without the extra the email is empty, so the message shows no address and the reset is
        // still sent with it.
        val email = intent.getStringExtra("emailAddress") ?: ""
        findViewById<TextView>(R.id.tv_reset_password_message).text = getString(R.string.reset_password_member_message, email)

        val sendButton = findViewById<Button>(R.id.btn_reset_password_send)
        sendButton.setOnClickListener {
            // Both callbacks finish the activity, so the button is never enabled again and a
            // second tap cannot send another reset.
            sendButton.isEnabled = false
            findViewById<ProgressBar>(R.id.pb_reset_password).visibility = View.VISIBLE
            LowesNetworkManager.resetPassword(email,
                AuthListener { finishWithResult(true) },
                Response.ErrorListener { finishWithResult(false) })
        }
    }

    private fun finishWithResult(isPasswordReset: Boolean) {
        // RESET_PASSWORD_REQUEST is passed as the result code, so the caller must match the result
        // code against it before reading isPasswordReset.
        setResult(RESET_PASSWORD_REQUEST, Intent().putExtra("isPasswordReset", isPasswordReset))
        finish()
    }
}
