/*
 * Shows one team member's profile, passed in under the "profile" extra, and branches on a "TOKEN"
 * extra. A non-empty token marks a pending invite: the activation code is shown, purchase history
 * and password reset are hidden, and the member can be removed or re-invited. Otherwise spending,
 * savings and purchase count are shown and the account can be deactivated. Personal info and
 * password reset are started for a result, and onActivityResult either refreshes the header or
 * shows a banner that hides after five seconds. Network calls take a Volley error listener that
 * reports connection errors and a Callback whose callback1 marks success.
 */
package presentation.fragments.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.android.volley.NetworkError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView
import com.zenmetix.contractorrewards.R

import io.realm.Realm

import java.text.NumberFormat

import managers.DialogManager
import managers.LowesNetworkManager
import managers.UserProfile

import models.ProfileInformation

import presentation.activities.BaseActivity
import presentation.activities.PersonalInfoActivity
import presentation.activities.PurchaseHistoryActivity
import presentation.activities.Registration.ResetPasswordActivity
import presentation.interfaces.Callback

class ManageMamberActivity : BaseActivity() {

    lateinit private var mInitials: TextView
    lateinit private var mInitialsBackground: KCPImageLoaderView
    lateinit private var mMemberInformation: FrameLayout
    lateinit private var mMemberPurchaseHistory: FrameLayout
    lateinit private var mMemberPasswordReset: FrameLayout
    lateinit private var mProfileName: TextView
    lateinit private var mProfileCompany: TextView
    /**
     * Replaced when the personal-info screen returns RESULT_OK, so later clicks send the updated
     * profile.
     */
    lateinit private var profileInformation: ProfileInformation
    lateinit private var mPendingActivationHeader: RelativeLayout
    lateinit private var rlSpeding: RelativeLayout
    lateinit private var deactiveMember: TextView
    lateinit private var resendInviteButton: Button
    lateinit private var totalSpending: TextView
    lateinit private var totalSavings: TextView
    lateinit private var purchaseCount: TextView
    /**
     * One banner shared by the invite and password-reset messages; removeMessage hides it five
     * seconds after each one.
     */
    lateinit private var tvResponsePlaceHolder: TextView
    lateinit private var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_mamber)

        // initialize the toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // stash member information
        profileInformation = intent.extras!!.getSerializable("profile") as ProfileInformation

        // initialize the profile pic section
        mInitials = findViewById(R.id.profile_header_avatar_text_view)
        mInitialsBackground = findViewById(R.id.profile_header_avatar_image_view)
        mProfileName = findViewById(R.id.profile_name)
        mProfileCompany = findViewById(R.id.profile_company)
        mProfileName.text = "${profileInformation.firstName} ${profileInformation.lastName}"
        // The company comes from the record UserProfile.fetchUser reads from the default Realm,
        // not from the member's profile. use closes that Realm instance once the value is read.
        mProfileCompany.text = Realm.getDefaultInstance().use { realm ->
            val currentUser = UserProfile.fetchUser(realm)
            currentUser.company
        }
        // Takes the first character of each name, so "Ann" "Lee" gives "AL"; an empty first or
        // last name throws here.
        updateInitials("" + profileInformation.firstName[0] + profileInformation.lastName[0])

        // capture the lower table buttons
        mMemberInformation = findViewById(R.id.member_information)
        mMemberPurchaseHistory = findViewById(R.id.purchase_history)
        mMemberPasswordReset = findViewById(R.id.reset_password)

        // capture the header
        mPendingActivationHeader = findViewById(R.id.pending_activation_header)
        resendInviteButton = findViewById(R.id.find_store)
        rlSpeding = findViewById(R.id.rl_member_spending)
        deactiveMember = findViewById(R.id.tv_deactivate)
        // OR adds the underline flag while keeping the paint flags already set.
        deactiveMember.paintFlags = deactiveMember.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        totalSpending = findViewById(R.id.business_total_spending)
        totalSavings = findViewById(R.id.business_total_savings)
        purchaseCount = findViewById(R.id.business_total_purchases)
        tvResponsePlaceHolder = findViewById(R.id.tv_response_placeholder)
        progressBar = findViewById(R.id.progress_bar)

        val isPending: Boolean
        // if user is in pending activation state
        if (intent.extras!!.getString("TOKEN", "") != "") {
            val activationCode = findViewById<TextView>(R.id.profile_item_activation_code)
            activationCode.text = intent.extras!!.getString("TOKEN", "")
            mMemberPurchaseHistory.visibility = View.GONE
            mMemberPasswordReset.visibility = View.GONE
            deactiveMember.text = getString(R.string.personal_profile_remove_member)
            isPending = true
        } else {
            mPendingActivationHeader.visibility = View.GONE
            deactiveMember.text = resources.getString(R.string.deactivate_account)
            isPending = false
            totalSpending.text = getFormattedDollars(profileInformation.totalSpending)
            totalSavings.text = getFormattedDollars(profileInformation.totalSavings)
            purchaseCount.text = profileInformation.purchaseCount.toString()
        }
        // set click listeners to move into child screens
        mMemberInformation.setOnClickListener {
            val intent = Intent(this@ManageMamberActivity, PersonalInfoActivity::class.java)
            intent.putExtra("profile", profileInformation)
            // Both child screens use request code 0, so onActivityResult tells their replies apart
            // by result code alone.
            startActivityForResult(intent, 0)
        }

        mMemberPurchaseHistory.setOnClickListener {
            val intent = Intent(this@ManageMamberActivity, PurchaseHistoryActivity::class.java)
            intent.putExtra("KEY_USER_ID", profileInformation.userID)
            // The history type travels as its ordinal int, so the receiving screen has to map it
            // back with the same enum order.
            intent.putExtra("KEY_HISTORY_TYPE", PurchaseHistoryActivity.HistoryType.MEMBER.ordinal)
            startActivity(intent)
        }

        deactiveMember.setOnClickListener {
            // isPending is fixed when onCreate runs and decides which dialog texts are shown.
            showDeactivateDialog(profileInformation.userID, isPending, this)
        }

        mMemberPasswordReset.setOnClickListener {
            val intent = Intent(
                this@ManageMamberActivity,
                ResetPasswordActivity::class.java
            )
            intent.putExtra("isMember", true)
            intent.putExtra("emailAddress", profileInformation.email)
            // CLEAR_TOP means that if a reset screen is already in the task, the activities above
            // it are cleared and it receives this intent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, 0)
        }

        // Every error hides the progress bar; only a NetworkError also shows the no-connection
        // banner.
        val errorListener = Response.ErrorListener { error ->
            if (error is NetworkError) {
                setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, resources.getString(R.string.NO_INTERNET_CONNECTION))
            }
            progressBar.visibility = View.GONE
        }
        val callback = object : Callback {
            override fun callback1() {
                progressBar.visibility = View.GONE
                resendInviteMessage()
            }
        }

        resendInviteButton.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            // The progress bar stays visible until either the callback or the error listener hides
            // it.
            LowesNetworkManager.resendInvite(profileInformation.userID, errorListener, callback)
        }
    }
    /**
     * Dividing by 100.0 keeps the cents as a fraction; integer division by 100 would drop them.
     */
    private fun getFormattedDollars(cents: Int): String {
        val numberFormat = NumberFormat.getCurrencyInstance()
        // 12345 cents shows as 123.45 in the device locale's currency.
        return numberFormat.format((cents / 100.0))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 5 is read as a password-reset reply. data must be present, or data!! throws.
        // The safe cast skips the banner when "isPasswordReset" is missing or is not a Boolean.
        if (resultCode == 5) {
            val isPasswordReset = data!!.getSerializableExtra("isPasswordReset") as? Boolean
            if (isPasswordReset != null)
                passwordResendMessage(isPasswordReset)
        }
        // RESULT_OK is read as a personal-info reply and must carry a ProfileInformation under
        // "memberProfile", or this throws. The header name, company and initials are redrawn from
        // it; the spending figures are not touched.
        if (resultCode == Activity.RESULT_OK) {
            val information = (data!!.getSerializableExtra("memberProfile") as? ProfileInformation) ?: throw NullPointerException()
            profileInformation = information
            mProfileName.text = "${profileInformation.firstName} ${profileInformation.lastName}"
            mProfileCompany.text = Realm.getDefaultInstance().use { realm ->
                val user = UserProfile.fetchUser(realm)
                user.company
            }
            updateInitials("" + profileInformation.firstName[0] + profileInformation.lastName[0])
        }
    }

    /**
     * The up arrow finishes this screen; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Null or empty input hides both the initials and their background. Otherwise a bitmap the
     * size of the avatar dimensions is filled with the initials colour and wrapped as a circular
     * drawable behind the text.
     */
    private fun updateInitials(initials: String?) {
        if (initials == null || initials.isEmpty()) {
            mInitials.visibility = View.GONE
            mInitialsBackground.visibility = View.GONE;
        } else {
            mInitials.text = initials
            mInitials.visibility = View.VISIBLE
            val bitmap = Bitmap.createBitmap(
                resources.getDimension(R.dimen.profile_header_avatar_width).toInt(),
                resources.getDimension(R.dimen.profile_header_avatar_height).toInt(),
                Bitmap.Config.ARGB_8888
            )
            bitmap.eraseColor(ContextCompat.getColor(this, R.color.color_initial_bg))
            val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            roundedDrawable.isCircular = true
            mInitialsBackground.setImageDrawable(roundedDrawable)
        }
    }

    /**
     * The update is posted to the main looper so the views change on the UI thread, whichever
     * thread callback1 arrives on. The hide is then scheduled five seconds out.
     */
    private fun resendInviteMessage() {
        val timelyHandler = Handler(mainLooper)
        timelyHandler.post(object : Runnable {
            override fun run() {
                tvResponsePlaceHolder.text = resources.getString(R.string.resend_invte_message)
                tvResponsePlaceHolder.visibility = View.VISIBLE
            }
        })
        removeMessage()
    }

    /**
     * A successful reset shows the success text on green; a failed one shows the error text on
     * red. Both are posted to the main looper and hidden later by removeMessage.
     */
    private fun passwordResendMessage(isPasswordReset: Boolean) {
        val timelyHandler = Handler(mainLooper)
        if (isPasswordReset) {
            timelyHandler.post(object : Runnable {
                override fun run() {
                    tvResponsePlaceHolder.text = resources.getString(R.string.password_reset_message)
                    tvResponsePlaceHolder.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.Green))
                    tvResponsePlaceHolder.visibility = View.VISIBLE
                }
            })
        }else if(!isPasswordReset){
            timelyHandler.post(object : Runnable {
                override fun run() {
                    tvResponsePlaceHolder.text = resources.getString(R.string.password_reset_error_message)
                    tvResponsePlaceHolder.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.error_red))
                    tvResponsePlaceHolder.visibility = View.VISIBLE
                }
            })
        }
        removeMessage()
    }
    private fun removeMessage() {
        val handler = Handler(Looper.getMainLooper())
        // Hides the banner after 5000 ms whatever it currently shows.
        handler.postDelayed({
            tvResponsePlaceHolder.visibility = View.GONE

        }, 5000)
    }

    /**
     * Builds one confirmation dialog whose texts depend on isPending. The positive button (bt_pos)
     * dismisses it and asks the network manager to deactivate the member; on success callback1
     * finishes this screen. The negative button (bt_neg) only dismisses. The activity is cast to
     * BaseActivity to show the no-connection banner.
     */
    private fun showDeactivateDialog(
        customerId: String,
        isPending: Boolean,
        activity: AppCompatActivity
    ) {
        val listener: View.OnClickListener
        // lateinit lets the click listener refer to the dialog before the dialog that receives the
        // listener is created; it is assigned before show, so no click can reach it unset.
        lateinit var dialog: Dialog
        val errorListener = Response.ErrorListener { error ->
            if (error is NetworkError) {
                (activity as BaseActivity).setErrorView(
                    BaseActivity.ERROTYPE.DISMISSIBLE,
                    resources.getString(R.string.NO_INTERNET_CONNECTION)
                )
            }
        }
        val callback = object : Callback {
            override fun callback1() {
                finish()
            }
        }
        listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.id == R.id.bt_pos) {
                    dialog.dismiss()
                    LowesNetworkManager.deactivateMember(customerId, errorListener, callback)
                } else if (v.id == R.id.bt_neg) {
                    dialog.dismiss()
                }
            }
        }
        if (isPending) {
            val description = getString(R.string.remove_account_description)
            val title = getString(R.string.remove_account_title)
            val positiveBtn = getString(R.string.remove_account_dialog_yes)
            val negativeBtn = getString(R.string.remove_account_dialog_no)
            dialog = DialogManager.createDialogForDeactivation2(
                this,
                listener,
                description,
                title,
                positiveBtn,
                negativeBtn
            )
            dialog.show()
        } else {
            val description = getString(R.string.deactivate_account_description)
            val title = getString(R.string.deactivate_account_title)
            val positiveBtn = getString(R.string.deactivate_account_dialog_yes)
            val negativeBtn = getString(R.string.deactivate_account_dialog_no)
            dialog = DialogManager.createDialogForDeactivation2(
                this,
                listener,
                description,
                title,
                positiveBtn,
                negativeBtn
            )
            dialog.show()
        }
    }

}

/**
 * Holds 5, the same value onActivityResult treats as the password-reset result code.
 */
const val RESET_PASSWORD_REQUEST = 5
