/*
 * Shows profile details for either the signed-in user, loaded from Realm, or a member passed in
 * the "profile" argument, plus the user's business segment and subsegment. onCreate loads the user
 * and onCreateView binds the views, wires the edit buttons and chooses which text to show.
 * onResume then requests register data and matches the user's segment codes against it.
 * getMemberInfo records the member it formats in memberProfileInformation, and onCreateView checks
 * that field, so a member's text is rebuilt whenever the view is recreated.
 */
package presentation.fragments.profile.personal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import io.realm.Realm

import managers.UserProfile

import models.ProfileInformation
import models.RegisterDataHolder
import models.SegmentModel
import models.realm.UserRealmModel

import presentation.activities.UpdateBusinessSegmentsActivity

class PersonalInfoActivityFragment : Fragment() {
    private lateinit var mUserInfo: TextView
    internal lateinit var mEditUser: TextView
    private lateinit var mUser: UserRealmModel
    private lateinit var emptySegmentsLabel: TextView
    private lateinit var segmentsContentGroup: LinearLayout
    private lateinit var segmentsProperty: TextView
    private lateinit var tvEditSegments: TextView

    internal var mEditProfileFragment = EditProfileFragment.newInstance()
    var dataHolder: RegisterDataHolder = RegisterDataHolder()

    internal var profileInformation: ProfileInformation? = null
    internal var memberProfileInformation: ProfileInformation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user is loaded once per fragment instance and read later by getUserInfo and
        // bindSegments; only refreshUser loads it again.
        mUser = UserProfile.fetchUser(Realm.getDefaultInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val fragment = inflater.inflate(R.layout.fragment_personal_info, container, false)
        bindViews(fragment)

        activity?.title = resources.getString(R.string.personal_info)

        mEditUser.setOnClickListener {
            // The button stays disabled until the posted runnable runs on a later pass of the main
            // loop, so a quick second tap cannot add the edit fragment twice.
            mEditUser.isEnabled = false
            val fragmentManager = this.fragmentManager
            val transaction = fragmentManager!!.beginTransaction()
            val b = Bundle()
            if (this.profileInformation != null) {
                b.putSerializable("profile", this.memberProfileInformation)
            }
            // The same EditProfileFragment instance is reused on every tap, and its arguments are
            // replaced each time.
            mEditProfileFragment.arguments = b
            transaction.add(R.id.profile_fragment_container, mEditProfileFragment)
            transaction.addToBackStack(null)
            transaction.commit()
            Handler().post { mEditUser.isEnabled = true }
        }

        tvEditSegments.setOnClickListener {
            val activityIntent = Intent(activity, UpdateBusinessSegmentsActivity::class.java)
            activityIntent.putExtra(
                "UpdateType", 1)
            context?.let { ContextCompat.startActivity(it, activityIntent, null) }
        }

        val arguments = this.arguments
        // After a member is shown, getMemberInfo has set memberProfileInformation, so later view
        // creations skip this block and refill the text from it.
        if (this.memberProfileInformation == null) {
            // A ProfileInformation argument means a member is being shown. The argument is cleared
            // after reading and the heading is switched to member information; without the
            // argument, the signed-in user is shown.
            if ((arguments?.getSerializable("profile")) is ProfileInformation) {
                this.profileInformation = arguments?.getSerializable("profile") as ProfileInformation
                mUserInfo.text = getMemberInfo(this.profileInformation)
                arguments?.clear()
                fragment.findViewById<TextView>(R.id.about_me).text = resources.getText(R.string.member_information)
            } else {
                mUserInfo.text = getUserInfo()
            }
        } else {
            mUserInfo.text = getMemberInfo(this.memberProfileInformation)
        }

        return fragment
    }

    /**
     * Binds the segments each time the screen comes into view, so a return from the segments edit
     * screen shows the stored change.
     */
    override fun onResume() {
        super.onResume()
        bindSegments()
    }

    /**
     * Unlike the user loaded in onCreate, this Realm instance is closed after the fetch. The shown
     * text comes from the reloaded user, not from the passed profileInformation.
     */
    fun refreshUser(profileInformation: ProfileInformation) {
        this.profileInformation = profileInformation
        Realm.getDefaultInstance().use { mUser = UserProfile.fetchUser(it) }
        mUserInfo.text = getUserInfo()
    }

    /**
     * A null argument reaches getMemberInfo, which clears memberProfileInformation and then
     * throws.
     */
    fun refreshMember(profileInformation: ProfileInformation?) {
        this.profileInformation = profileInformation
        mUserInfo.text = getMemberInfo(this.profileInformation)
    }

    private fun bindViews(rootView: View) {
        mUserInfo = rootView.findViewById(R.id.profile_info)
        mEditUser = rootView.findViewById(R.id.profile_edit)
        emptySegmentsLabel = rootView.findViewById(R.id.tv_segments_empty_label)
        segmentsContentGroup = rootView.findViewById(R.id.ll_segments_content)
        segmentsProperty = rootView.findViewById(R.id.segments_property)
        tvEditSegments = rootView.findViewById(R.id.btnEditSegments)
    }

    /**
     * Example: honorific "Dr", names "A" and "B", phone "5551234567", no extension, email "e"
     * gives "Dr A B\n(555) 123 4567\ne\n\n".
     */
    private fun getUserInfo(): String {
        val userInfo = StringBuilder()
        if (mUser.honorific != "") {
            userInfo.append(mUser.honorific + " ")
        }

        userInfo.append(mUser.firstName + " ")
        userInfo.append(mUser.lastName + "\n")

        userInfo.append(formattedNumber(mUser.phoneNumber))
        // A blank or null extension is left out, but the phone line still ends in a line break.
        if (mUser.phoneNumberExtension != null) {
            if (mUser.phoneNumberExtension!!.trim() != "") {
                userInfo.append(" ext. ")
                userInfo.append(mUser.phoneNumberExtension)
                userInfo.append("\n")
            } else {
                userInfo.append("\n")
            }
        } else {
            userInfo.append("\n")
        }

        userInfo.append(mUser.email + "\n\n")

        return userInfo.toString()
    }

    private fun getMemberInfo(information: ProfileInformation?): String {
        val userInfo = StringBuilder()

        // This is set before the null check, so even a failing call changes the member that
        // onCreateView will show next time.
        this.memberProfileInformation = information

        if (information == null) {
            throw NullPointerException()
        }

        if (information.honorific != "") {
            userInfo.append(information.honorific + " ")
        }

        userInfo.append(information.firstName + " ")
        userInfo.append(information.lastName + "\n")

        userInfo.append(formattedNumber(information.phoneNumber) + "\n")

        userInfo.append(information.email + "\n\n")

        // The Air Miles line is added only when the number is not blank, and it has no trailing
        // line break.
        val airMilesNumber = information.airMilesNumber
        if (airMilesNumber != null) {
            if (airMilesNumber.trim().isNotEmpty()) {
                userInfo.append(String.format("Air Miles Rewards: %s", airMilesNumber))
            }
        }

        return userInfo.toString()
    }

    // Formats the first ten digits as "(XXX) XXX XXXX"; shorter numbers are returned unchanged
    private fun formattedNumber(phone: String): String {
        // Separators are dropped before counting, so "555-123-4567" gives "(555) 123 4567". Digits
        // after the tenth are ignored, and "123-45" is returned with its dash intact.
        val number = phone.filter { it.isDigit() }
        if (number.length < 10) {
            return phone
        }

        return "(" + number[0] + number[1] + number[2] + ") " + number[3] + number[4] +
                number[5] + " " + number[6] + number[7] + number[8] + number[9]
    }

    @SuppressLint("SetTextI18n")
    private fun bindSegments() {
        // onFailure does nothing, so the views keep whatever they showed before.
        this.dataHolder.queryRegisterData(object : RegisterDataHolder.Listener {
            override fun onFailure() {}

            override fun onResponse() {
                var selectedSegment: SegmentModel? = null
                var selectedSubSegment: SegmentModel? = null
                // The subsegment is searched only inside the segment whose code matches. If codes
                // repeat, the last match wins, and a null code on the user matches nothing.
                dataHolder.businessSegments.forEach segments@ { segment ->
                    if (mUser.segmentCode != null && segment.code == mUser.segmentCode) {
                        selectedSegment = segment
                        segment.subSegments?.forEach subSegments@ { subSegment ->
                            if (mUser.subsegmentCode != null && subSegment.code == mUser.subsegmentCode) {
                                selectedSubSegment = subSegment
                            }
                        }
                    }
                }
                // The matches are stored in dataHolder even when they are null.
                dataHolder.setSelectedSegment(selectedSegment)
                dataHolder.setSelectedSubSegment(selectedSubSegment)

                // The segment is shown only when both codes matched, for example "Roofing
                // (Metal)". Otherwise the empty label is shown.
                if (selectedSegment != null && selectedSubSegment != null) {
                    emptySegmentsLabel.visibility = View.GONE
                    segmentsContentGroup.visibility = View.VISIBLE
                    segmentsProperty.text = "${selectedSegment!!.name} (${selectedSubSegment?.name ?: ""})"
                } else {
                    emptySegmentsLabel.visibility = View.VISIBLE
                    segmentsContentGroup.visibility = View.GONE
                }
            }
        })
    }

}
