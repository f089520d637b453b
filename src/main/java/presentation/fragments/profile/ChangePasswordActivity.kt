/*
 * Lets the user type a new password, rates it with zxcvbn as they type, and sends it to the server
 * as a GraphQL client-update mutation. Every text change updates the strength bar, the
 * short-length hint and the button style, then runs validate. A button tap checks the same rule
 * again in isValidPassword before updatePassword builds and sends the mutation.
 * setUpdatingPassword hides the toolbar's up arrow while a request is pending and shows it again
 * on failure. A response without errors closes the screen.
 */
package presentation.fragments.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.UpdateClientMutation
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.CustomerInput
import com.nulabinc.zxcvbn.Zxcvbn

import graphQL.KCPGraphQLManager

import managers.localization.LocalizationManager

import presentation.activities.BaseActivity
import presentation.views.PasswordStrengthBar

class ChangePasswordActivity: BaseActivity() {

    private lateinit var mToolbar: Toolbar
    private lateinit var mPasswordField: EditText
    private lateinit var mShowPassword: TextView
    /**
     * Starts false and is flipped by each tap on the show/hide label, which passes the negated
     * value into setPasswordVisible.
     */
    private var isPasswordVisible = false
    /**
     * One estimator is shared by the text watcher, validate and isValidPassword, so all three
     * score passwords the same way.
     */
    private val zxcvbn = Zxcvbn()

    private lateinit var mPasswordStrengthBar: PasswordStrengthBar
    private lateinit var mPasswordStrengthContainer: LinearLayout
    private lateinit var mPasswordStrength: TextView

    private lateinit var mPasswordNumberText: TextView

    private lateinit var btnChangePassword: Button

    /**
     * Written only through setUpdatingPassword, which also switches the toolbar's up arrow.
     */
    private var isUpdatingPassword = false


    /**
     * True installs a PasswordTransformationMethod, which masks the characters; false removes any
     * transformation so the text shows as typed. The label's string resource is swapped in the
     * same step.
     */
    private fun setPasswordVisible(visible: Boolean) {
        isPasswordVisible = visible
        if (visible) {
            mShowPassword.setText(R.string.password_show)
            mPasswordField.transformationMethod = PasswordTransformationMethod()
        } else {
            mShowPassword.setText(R.string.password_hide)
            mPasswordField.transformationMethod = null

        }
        mPasswordField.setSelection(mPasswordField.getText().length) // move cursor to end of edit text
    }

    /**
     * The parameter is the pending-request flag despite its name. True hides the up arrow so the
     * toolbar cannot close the screen mid-request; false brings it back.
     */
    private fun setUpdatingPassword(isRegistration: Boolean) {
        isUpdatingPassword = isRegistration
        if (isRegistration) {
            var actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            var actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_password)
        mToolbar = findViewById(com.dalnorio.kcpui.R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        title = getString(R.string.change_password)

        var actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        mPasswordField = findViewById(R.id.edit_password) as EditText
        mShowPassword = findViewById(R.id.show_password) as TextView

        mPasswordStrengthBar = findViewById(R.id.password_strength_bar) as PasswordStrengthBar
        mPasswordStrengthContainer = findViewById(R.id.password_strength_container) as LinearLayout
        mPasswordStrength = findViewById(R.id.password_strength) as TextView
        mPasswordNumberText = findViewById(R.id.password_num_character) as TextView

        btnChangePassword = findViewById(R.id.btn_next) as Button
        // The button always accepts taps; the background set by isValidated only signals validity,
        // so onUpdatePassword must check the rule itself.
        btnChangePassword.setOnClickListener { onUpdatePassword() }


        mShowPassword.setOnClickListener { setPasswordVisible(!isPasswordVisible) }

        mPasswordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            // Trimmed text that is empty, such as only spaces, hides the strength container.
            // Otherwise the container is shown and the hint appears for 1 to 7 characters: "abc"
            // (3) shows it, "abcdefgh" (8) hides it. The zxcvbn score is handed to the bar
            // together with its label. validate runs after every change, including the empty case.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val password = s.toString().trim()
                val strength = zxcvbn.measure(password)
                val score = strength.getScore()

                if (password.isEmpty()) {
                    setZeroStrength()
                } else {
                    mPasswordStrengthContainer.visibility = View.VISIBLE
                    val length = password.length;
                    if (1 <= length && 7 >= length) mPasswordNumberText.visibility = View.VISIBLE else mPasswordNumberText.visibility = View.INVISIBLE;
                    mPasswordStrengthBar.setStrenght(score, mPasswordStrength)
                }
                validate()
            }
        })
    }

    private fun onUpdatePassword() {
        if (isValidPassword()) {
            setUpdatingPassword(true)
            updatePassword()
        } else {
            Toast.makeText(this, "Invalid Password!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Trims by hand in two phases. While flag is true, st walks past leading characters at or
     * below ' ', which includes control characters. The first other character sets flag false, and
     * end then walks back over trailing ones. Example: "  abc " gives st=2, end=4, pass "abc"; "
     * " ends with st=3 and an empty pass. flag is then reused as the result, and isValidated
     * restyles the button to match.
     */
    fun validate(): Boolean {
        var flag = true
        val password = mPasswordField.getText().toString()
        var st = 0
        var end = password.length - 1
        var chars = password.toCharArray()
        // strip leading and trailing whitespace
        while (st <= end) {
            val first = if (!flag) chars[end] else chars[st]
            val whitespace = first <= ' '
            if (!flag) {
                if (!whitespace) {
                    break
                } else {
                    end--
                }
            } else if (whitespace) {
                st++
            } else {
                flag = false
            }
        }
        val pass = password.subSequence(st, end + 1).toString()
        val strength = zxcvbn.measure(pass)
        val score = strength.getScore()
        // Same rule as isValidPassword: a zxcvbn score above 0 and at least 8 characters after
        // trimming.
        if (score > 0 && pass.length >= 8) {
            flag = true
            isValidated(flag)
        } else {
            flag = false
            isValidated(flag)
        }
        return flag
    }

    /**
     * Only swaps the background drawable; the button stays enabled either way.
     */
    private fun isValidated(bool: Boolean) {
        if (bool) {
            btnChangePassword.setBackgroundResource(R.drawable.primary_button_style)
        } else {
            btnChangePassword.setBackgroundResource(R.drawable.incomplete_button_style)
        }
    }


    /**
     * Returning true lets the menu be displayed; nothing is inflated into it here.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * The up arrow simply finishes this activity instead of navigating to a parent.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
            return true;
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Re-reads the field at send time with Kotlin's trim, so the value sent is the one checked in
     * onUpdatePassword just before.
     */
    private fun updatePassword() {

        var password = mPasswordField.text.toString()

        //trim white spaces from the password
        password = password.trim()

        // set the customer input object
        val customerInput = CustomerInput.builder().password(password).build()

        val mutation = UpdateClientMutation.builder().client(customerInput).build()

        // On failure, an auto-dismissing error view and a toast appear and the up arrow returns. A
        // response with errors gives the toast and the up arrow but no error view.
        KCPGraphQLManager.getInstance().sendMutation(null, LocalizationManager.current.locale.raw, mutation, null, object : ApolloCall.Callback<UpdateClientMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                e.toString()
                setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS,
                        resources.getString(R.string.no_internet_change_password))
                setUpdatingPassword(false)
                Toast.makeText(this@ChangePasswordActivity, "Oops.. Something went wrong. Please try again.", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(response: Response<UpdateClientMutation.Data>) {
                // Finishes when the response carries no errors, without reading its data.
                if (response.hasErrors()) {
                    // Restores the up arrow so the user can leave or try again.
                    setUpdatingPassword(false)
                    Toast.makeText(this@ChangePasswordActivity, "Oops.. Something went wrong. Please try again.", Toast.LENGTH_LONG).show()
                    return
                }
                finish()
            }
        })
    }

    /**
     * Resets the bar to its no-strength colour and hides the container, keeping its layout space.
     */
    private fun setZeroStrength() {
        mPasswordStrengthBar.setmNoStrengthColor()
        mPasswordStrengthContainer.visibility = View.INVISIBLE
    }

    /**
     * Checked on tap so that submitting depends on the rule itself rather than on the button's
     * current style.
     */
    private fun isValidPassword(): Boolean {
        val password = mPasswordField.getText().toString().trim()
        val strength = zxcvbn.measure(password)
        val score = strength.getScore()
        return score > 0 && password.length >= 8
    }

}
