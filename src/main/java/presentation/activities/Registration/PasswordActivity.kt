package presentation.activities.Registration

import android.os.Bundle

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.UpdateClientMutation
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.CustomerInput

import graphQL.KCPGraphQLManager

import managers.localization.LocalizationManager

import models.RegisterDataHolder

import presentation.activities.BaseActivity
import presentation.fragments.Registration.PasswordCreationFragment

import utilities.PasswordChangeRequiredCoolDownUtils

/**
 * Forced password change (opened by DeepLinkManager when the membership requires one): the
 * registration password screen in its change-password form; the new password is saved with
 * UpdateClient, then the member returns to the app.
 */
class PasswordActivity : BaseActivity(), PasswordCreationFragment.UpdatePasswordCallback {

    /**
     * Told whether the member's password must be changed (GraphQLContentManager.passwordRequired).
     */
    interface ResetPasswordCallback {
        fun isPasswordChangeRequired(passwordChangeRequired: Boolean)
    }

    private lateinit var passwordFragment: PasswordCreationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val holder = RegisterDataHolder()
        holder.setPasswordChangeRequired(true)
        passwordFragment = PasswordCreationFragment.newInstance(holder)
        passwordFragment.setUpdatePasswordCallback(this)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, passwordFragment)
            .commit()
    }

    override fun updatePassword(newPassword: String) {
        val mutation = UpdateClientMutation.builder()
            .client(CustomerInput.builder().password(newPassword).build())
            .build()

        KCPGraphQLManager.getInstance().sendMutation(null, LocalizationManager.current.locale.raw, mutation, null,
            object : ApolloCall.Callback<UpdateClientMutation.Data>() {
                override fun onResponse(response: Response<UpdateClientMutation.Data>) {
                    if (response.hasErrors()) {
                        passwordFailed()
                        return
                    }
                    // Clears the stored flag and starts the cool-down that keeps the server's
                    // not yet updated answer from asking again.
                    PasswordChangeRequiredCoolDownUtils.update()
                    finish()
                }

                override fun onFailure(e: ApolloException) {
                    passwordFailed()
                }
            })
    }

    private fun passwordFailed() {
        passwordFragment.disableProgress()
        setErrorView(ERROTYPE.AUTO_DISMISS, R.string.no_internet_change_password)
    }
}
