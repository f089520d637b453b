/*
 * Edits either the signed-in user's own profile or a member profile passed in the arguments, then
 * hands the edited values to the host activity on save. onCreateView fills the form, from the
 * "profile" argument or from the Realm-stored user, and then watches the email field. Each edit
 * hides the email status and clears isEmailValidated. A changed address is checked 1.5 s after
 * typing stops, by a GET request whose status code sets the email state. The state setters post to
 * the main looper and share isEmailValidated with the save handler, which sends nothing unless
 * both validateForm and that flag pass.
 */
package presentation.fragments.profile.personal

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.zenmetix.contractorrewards.R

import io.realm.Realm

import java.util.Timer
import java.util.TimerTask

import managers.LowesNetworkManager
import managers.UserProfile

import models.ProfileInformation
import models.realm.UserRealmModel
import models.view_models.cards.hardcoded.AirmilesCardViewModel

import org.json.JSONObject

import presentation.activities.BaseActivity
import presentation.activities.PersonalInfoActivity
import presentation.adapters.NothingSelectedSpinnerAdapter
import presentation.fragments.Registration.PersonalInformationFragment

import utilities.KeyboardUtil

class EditProfileFragment : Fragment() {

    private lateinit var mSpinner: Spinner
    private lateinit var mFirstName: EditText
    private lateinit var mLastName: EditText
    private lateinit var mPhoneNumber: EditText
    private lateinit var mPhoneNumberExtension: EditText
    private lateinit var mNewsletterSwitch: Switch
    private lateinit var llSubscribe: LinearLayout
    private lateinit var tvError: TextView
    /**
     * Own profile copied from the stored user; its email counts as unchanged in the owner flow.
     * Save replaces it with the values from the form.
     */
    private var ownerProfileInformation: ProfileInformation? = null
    lateinit var mEmail: EditText
    /**
     * Holds the latest debounce timer, so the next keystroke can cancel it and only the last pause
     * in typing triggers a check.
     */
    internal var timer: Timer? = null
    /**
     * True once the email is accepted as valid or unchanged; save is blocked while it is false.
     * The posted main-thread blocks write it.
     */
    internal var isEmailValidated = false
    /**
     * Set only when the arguments carry a ProfileInformation under "profile". It hides the
     * newsletter row and routes save to updateMemberInformation.
     */
    private var isEditMember = false
    private var memberProfileInformation: ProfileInformation? = null
    private lateinit var ivValidEmail: ImageView
    /**
     * Created on first use by verifyEmail and reused; onDestroy stops and drops it so queued
     * requests end with the fragment.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        (activity as BaseActivity).dismiss()
        // Cancelling here stops a pending TimerTask from starting a request after destruction.
        timer?.cancel()
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false) as LinearLayout
        bindViews(rootView)

        // Throws if no arguments bundle was set; newInstance sets none, so the caller must supply
        // one.
        val arg = arguments!!
        if (arg.getSerializable("profile") is ProfileInformation) {
            memberProfileInformation = arg.getSerializable("profile") as? ProfileInformation
            // setupMemberData posts setEmailValid, and setSameEmail then posts after it, so the
            // green message appears and is hidden again in that order on the main looper.
            setupMemberData(memberProfileInformation)
            isEditMember = true
            llSubscribe.visibility = View.GONE
            if (memberProfileInformation?.email == mEmail.text.toString()) {
                setSameEmail()
            }
        } else {
            // Owner flow: the stored user is copied with an empty extension and closed before
            // setupUserData opens its own instance.
            val realm = Realm.getDefaultInstance()
            val userRealmModel = UserProfile.fetchUser(realm)

            ownerProfileInformation = ProfileInformation(userRealmModel.id, userRealmModel.honorific, userRealmModel.firstName,
                    userRealmModel.lastName, AirmilesCardViewModel.getAirMilesBarcode(context),
                    userRealmModel.phoneNumber, "", userRealmModel.email, userRealmModel.isNewsletter)
            realm.close()

            setupUserData()

            // The field was just filled with this same stored email, so this normally matches and
            // accepts the address without a request.
            if (ownerProfileInformation?.email == mEmail.text.toString()) {
                setSameEmail()
            }
        }
        if (isEditMember) {
            activity?.setTitle(getString(R.string.edit_member_info))
            rootView.findViewById<TextView>(R.id.tv_profile_title).text = getString(R.string.member_information)
            rootView.findViewById<TextView>(R.id.tv_profile_description).visibility = View.GONE
        } else {
            activity?.setTitle(getString(R.string.edit_about_me))
        }

        // The watcher is attached after the fields are filled, so the setText calls above never
        // start a verification.
        this.mEmail.addTextChangedListener(object : TextChangedListener<EditText>(this.mEmail) {
            override fun onTextChanged(target: EditText, s: Editable) {}

            // An address equal to the saved owner or member email is accepted with no network
            // call. In the member flow ownerProfileInformation is null, so the first test is false
            // for any text.
            override fun afterTextChanged(s: Editable) {
                if (ownerProfileInformation?.email == mEmail.text.toString()) {
                    setSameEmail()
                } else
                    if (memberProfileInformation?.email == mEmail.text.toString()) {
                        setSameEmail()
                    } else {
                        this@EditProfileFragment.onVerifyEmailAddress()
                    }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs before afterTextChanged on each edit: it resets the status and cancels the
            // pending timer, so a check fires only after a 1.5 s pause.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                ivValidEmail.visibility = View.GONE
                tvError.visibility = View.GONE
                isEmailValidated = false
                if (timer != null) {
                    timer!!.cancel()
                }
            }
        })
        // Losing focus shows the invalid message only for a malformed address; a well-formed one
        // is left to the pending check.
        this.mEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !PersonalInformationFragment.isValidEmail(mEmail.text.toString())) {
                setEmailInvalid()
            }
        }
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the save item even when validation stops the send.
        return if (item.itemId == R.id.menu_item_edit_profile_save) {
            val personalInfoActivity = activity as PersonalInfoActivity
            val editProfileFragment = this
            // With no title chosen, selectedItem can be null, and the honorific is then sent as an
            // empty string.
            val honorific = editProfileFragment.mSpinner.selectedItem?.toString() ?: ""
            // Nothing is sent when a required field fails or the email is not validated. Only an invalid email shows a message.
            if (editProfileFragment.validateForm() && editProfileFragment.isEmailValidated) {
                if (editProfileFragment.isEditMember) {

                    // The rebuilt member record keeps the existing userID and leaves the barcode
                    // field empty.
                    editProfileFragment.memberProfileInformation = ProfileInformation(editProfileFragment.memberProfileInformation?.userID,
                            honorific,
                            editProfileFragment.mFirstName.text.toString(),
                            editProfileFragment.mLastName.text.toString(),
                            "",
                            editProfileFragment.mPhoneNumber.text.toString(),
                            editProfileFragment.mPhoneNumberExtension.text.toString(),
                            editProfileFragment.mEmail.text.toString(),
                            editProfileFragment.mNewsletterSwitch.isChecked)
                    personalInfoActivity.updateMemberInformation(
                            editProfileFragment.memberProfileInformation as ProfileInformation, item)
                    // The save item's action view becomes a progress bar while the host works;
                    // nothing in this class restores it.
                    item.actionView = ProgressBar(editProfileFragment.context)
                } else {
                    // The owner record passes the literal "nil" as its id and an empty barcode.
                    editProfileFragment.ownerProfileInformation = ProfileInformation("nil",
                            honorific,
                            editProfileFragment.mFirstName.text.toString(),
                            editProfileFragment.mLastName.text.toString(),
                            "",
                            editProfileFragment.mPhoneNumber.text.toString(),
                            editProfileFragment.mPhoneNumberExtension.text.toString(),
                            editProfileFragment.mEmail.text.toString(),
                            editProfileFragment.mNewsletterSwitch.isChecked)

                    personalInfoActivity.updatePersonalInformation(
                            editProfileFragment.ownerProfileInformation as ProfileInformation, item)
                    item.actionView = ProgressBar(editProfileFragment.context)
                }
            }
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * Must run before any setup call, since every view field is lateinit.
     */
    private fun bindViews(rootView: View) {
        mSpinner = rootView.findViewById(R.id.spinner_title)
        mFirstName = rootView.findViewById(R.id.et_firstName)
        mLastName = rootView.findViewById(R.id.et_lastName)
        mPhoneNumber = rootView.findViewById(R.id.et_phone)
        mPhoneNumberExtension = rootView.findViewById(R.id.et_extension)
        mNewsletterSwitch = rootView.findViewById(R.id.switch_receive_email)
        mEmail = rootView.findViewById(R.id.et_email)
        llSubscribe = rootView.findViewById(R.id.ll_subscribe)
        tvError = rootView.findViewById(R.id.tv_fragment_error)
        ivValidEmail = rootView.findViewById(R.id.iv_email)
    }

    /**
     * Opens its own Realm instance and reads the stored user only until close(), after copying
     * each value into a view.
     */
    private fun setupUserData() {
        val realm = Realm.getDefaultInstance()
        val userRealmModel = UserProfile.fetchUser(realm)
        setupSpinner(userRealmModel)
        setupName(userRealmModel)
        setupPhone(userRealmModel)
        setupNewsletter(userRealmModel)
        setupEmail(userRealmModel)
        realm.close()
    }

    /**
     * Fills the title, names, phone and email only; the extension and newsletter switch keep their
     * layout defaults.
     */
    private fun setupMemberData(profileInformation: ProfileInformation?) {
        val adapter = ArrayAdapter(context!!, R.layout.spinner, resources.getStringArray(R.array.user_titles))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        this.mSpinner.adapter = NothingSelectedSpinnerAdapter(adapter as SpinnerAdapter, R.layout.nothing_selected_title, context!!)

        if (profileInformation != null) {
            if (profileInformation.honorific != null) {
                // The spinner row is the array index plus one; for example a title at index 2
                // selects row 3, and a title missing from the array (index -1) selects row 0.
                val spinnerPosition = adapter.getPosition(profileInformation.honorific)
                this.mSpinner.setSelection(spinnerPosition + 1)
            }
            this.mFirstName.setText(profileInformation.firstName)
            this.mLastName.setText(profileInformation.lastName)
            this.mPhoneNumber.setText(profileInformation.phoneNumber)
            this.mEmail.setText(profileInformation.email)
        }
        setEmailValid()
    }

    private fun setupSpinner(user: UserRealmModel) {
        val adapter = ArrayAdapter(context!!, R.layout.spinner, resources.getStringArray(R.array.user_titles))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        this.mSpinner.adapter = NothingSelectedSpinnerAdapter(adapter as SpinnerAdapter, R.layout.nothing_selected_title, context!!)

        if (user.honorific != null) {
            val spinnerPosition = adapter.getPosition(user.honorific)
            // Same plus-one offset into the wrapping adapter as in setupMemberData.
            this.mSpinner.setSelection(spinnerPosition + 1)
        }
    }

    private fun setupName(user: UserRealmModel) {
        this.mFirstName.setText(user.firstName)
        this.mLastName.setText(user.lastName)
    }

    private fun setupPhone(user: UserRealmModel) {
        this.mPhoneNumber.setText(user.phoneNumber)
        this.mPhoneNumberExtension.setText(user.phoneNumberExtension)
    }

    private fun setupNewsletter(user: UserRealmModel) {
        this.mNewsletterSwitch.isChecked = user.isNewsletter
    }

    private fun setupEmail(user: UserRealmModel) {
        this.mEmail.setText(user.email)
    }

    override fun onPause() {
        super.onPause()
        assert(activity != null)
        // Hides the soft keyboard whenever the screen loses focus; activity!! throws if the
        // fragment is already detached.
        KeyboardUtil.dismiss(activity!!)
    }

    /**
     * Each call starts a new Timer and stores it, so the watcher's onTextChanged can cancel it
     * before it fires.
     */
    fun onVerifyEmailAddress() {
        val timer = Timer()
        this.timer = timer
        // Debounce: check the address 1.5 s after the last edit
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside the task makes each Timer run once and lets its thread end.
                timer.cancel()
                // This runs on the timer's thread. A well-formed address starts the request; a
                // malformed one leaves the flag false, and no message is shown until focus is lost
                // or save is pressed.
                if (PersonalInformationFragment.isValidEmail(mEmail.text.toString())) {
                    verifyEmail(mEmail.text.toString())
                } else {
                    Handler(Looper.getMainLooper()).post { validate() }
                }
            }
        }, 1500)
        validate()
    }

    /**
     * Returns at once when detached. Otherwise the view changes are posted to the main looper,
     * because callers include the timer thread and Volley's parsing thread.
     */
    private fun setEmailInvalid() {
        if (activity == null || !isAdded) {
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val context = this.context
            if (context != null) {
                this.tvError.setBackgroundColor(ContextCompat.getColor(context, R.color.error_red))
            }
            this.tvError.text = getString(R.string.login_invalid_email)
            this.tvError.visibility = View.VISIBLE
            this.mEmail.isEnabled = true
            this.isEmailValidated = false
            this.ivValidEmail.visibility = View.GONE
            this.validate()
        }
    }

    /**
     * Same pattern as setEmailInvalid, with the in-use message; the flag goes false, so save stays
     * blocked until the address changes.
     */
    fun setEmailAlreadyInUse() {
        if (activity == null || !isAdded) {
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val context = this.context
            if (context != null) {
                this.tvError.setBackgroundColor(ContextCompat.getColor(context, R.color.error_red))
            }
            this.tvError.text = getString(R.string.profile_edit_error_email_already_in_use)
            this.tvError.visibility = View.VISIBLE
            this.mEmail.isEnabled = true
            this.isEmailValidated = false
            this.ivValidEmail.visibility = View.GONE
            this.validate()
        }
    }

    /**
     * Only reports isEmailValidated; it checks nothing itself.
     */
    fun validate(): Boolean {
        return isEmailValidated
    }

    /**
     * Green background, success text and check icon; setting the flag true is what lets save
     * proceed.
     */
    fun setEmailValid() {
        if (activity == null || !isAdded) {
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val context = this.context
            if (context != null) {
                this.tvError.setBackgroundColor(ContextCompat.getColor(context, R.color.Green))
            }
            this.tvError.text = getString(R.string.profile_edit_succeed_email_is_validated)
            this.tvError.visibility = View.VISIBLE
            this.mEmail.isEnabled = true
            this.isEmailValidated = true
            this.ivValidEmail.visibility = View.VISIBLE
            this.validate()
        }
    }

    /**
     * Accepts an unchanged address without a request: it hides the message, shows the check icon
     * and sets the flag.
     */
    private fun setSameEmail() {
        if (activity == null || !isAdded) {
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            this.tvError.visibility = View.GONE
            this.mEmail.isEnabled = true
            this.isEmailValidated = true
            this.ivValidEmail.visibility = View.VISIBLE
            this.validate()
        }
    }


    /**
     * Checks run in order and stop at the first failure; only the email check shows a message.
     */
    private fun validateForm(): Boolean {
        // check first name
        if (mFirstName.text.toString().isEmpty()) {
            return false
        }

        // check last name
        if (mLastName.text.toString().isEmpty()) {
            return false
        }

        // check phone
        val regex = "[^0-9]".toRegex()
        val phoneText = regex.replace(mPhoneNumber.text?.toString() ?: "", "")

        if (phoneText.isEmpty() || phoneText.length < 10) {
            return false
        }

        // verify email
        if (!PersonalInformationFragment.isValidEmail(mEmail.text.toString())) {
            setEmailInvalid()
            return false
        }

        return true
    }

    fun verifyEmail(email: String) {
        if (activity == null) {
            return
        }
        val kcsRewardsClientID = LowesNetworkManager.fetchClientId()
        val baseRegisterUrl = LowesNetworkManager.getBaseRegister()
        val lowerEmail = email.toLowerCase()
        val requestURL = "$baseRegisterUrl/api/card/verify?kcs_rewards_client_id=$kcsRewardsClientID&customer=${PersonalInformationFragment.hash256(lowerEmail)}"
        // Reuses the fragment's queue, creating it from the application context on the first call.
        val requestQueue = this.requestQueue ?: Volley.newRequestQueue(activity!!.applicationContext).also { this.requestQueue = it }
        // The success listener is empty: the outcome comes only from status codes. On an error
        // with a network response, 204 means in use, 403 means valid and any other status means
        // invalid. An error without a response changes nothing, so the flag stays false.
        val strRequest = object : JsonObjectRequest(Request.Method.GET, requestURL, null,
                Response.Listener { }, Response.ErrorListener { error ->
            error.networkResponse?.let {
                Log.d(PersonalInformationFragment.TAG, "status code failed====>" + it.statusCode)
                if (it.statusCode == 204) {
                    setEmailAlreadyInUse()
                } else if (it.statusCode == 403) {
                    setEmailValid()
                } else {
                    setEmailInvalid()
                }
            }
        }) {
            // Volley calls this on a worker thread for successful responses before parsing. A 204
            // or 403 sets the state here, and other statuses fall through to normal parsing.
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                response?.let {
                    if (it.statusCode == 204) {
                        setEmailAlreadyInUse()
                    }
                    if (it.statusCode == 403) {
                        setEmailValid()
                    }
                }
                return super.parseNetworkResponse(response)
            }
        }
        requestQueue.add(strRequest)
    }

    /**
     * Base TextWatcher whose first two callbacks do nothing and whose afterTextChanged forwards
     * the watched target to the abstract onTextChanged. The fragment's subclass overrides all
     * three callbacks.
     */
    abstract inner class TextChangedListener<T>(private val target: T) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            this.onTextChanged(target, s)
        }

        abstract fun onTextChanged(target: T, s: Editable)
    }

    companion object {

        /**
         * Creates the fragment without arguments, while onCreateView needs a non-null bundle, so
         * arguments must be set before it is shown.
         */
        @JvmStatic
        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }
}
