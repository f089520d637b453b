/*
 * Shows a modal warning that the account is pending deactivation, with one of two subtitles: an
 * expiring code with a highlighted day count, or no purchase. newInstance stores the variant and
 * an optional expiry string in the arguments, onCreate reads them back, and onViewCreated builds
 * the subtitle and wires the two buttons. Dismissing by button or by back stamps today's date into
 * private shared preferences. The static canPopup reads that stamp to hold the modal back for a
 * cool-down, and resetCoolDown clears it. Whenever the view is destroyed, the activity's
 * statusManager is asked to present.
 */
package presentation.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import java.util.Date
import presentation.activities.main.CustomBackPressed
import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager
import utilities.DateUtils
import utilities.FormatUtils
import utilities.LogUtils
import utilities.extensions.CustomTypeSpan
import utilities.extensions.TAG

class DeactivationModalChildFragment : Fragment(), CustomBackPressed {
    enum class FragmentType {
        CODE_EXPIRED,
        NO_PURCHASE
    }

    companion object {
        private const val TYPE_BUNDLE_KEY = "TYPE_BUNDLE_KEY"
        private const val EXPIRES_AT_BUNDLE_KEY = "EXPIRES_AT_BUNDLE_KEY"
        private const val SHARED_PREFERENCE_KEY = "PENDING_DEACTIVATION_MODAL"
        private const val DISMISS_DATE_KEY = "DISMISS_DATE"
        private const val POPUP_WAITING_DAYS = 10

        /**
         * Builds the fragment with its variant and expiry in the arguments bundle, so they survive
         * fragment recreation. expiresAt may be null, in which case the CODE_EXPIRED subtitle
         * falls back to 7 days.
         */
        fun newInstance(type: FragmentType, expiresAt: String? = null): DeactivationModalChildFragment {
            val frag = DeactivationModalChildFragment()
            val bundle = Bundle()
            bundle.putSerializable(TYPE_BUNDLE_KEY, type)
            bundle.putString(EXPIRES_AT_BUNDLE_KEY, expiresAt)
            frag.arguments = bundle
            return frag
        }

        /**
         * Returns true when no dismissal has been recorded. Otherwise it returns true only when
         * DateUtils.daysInBetween, from the stored date to now, exceeds POPUP_WAITING_DAYS: a
         * result of 10 keeps the modal hidden, while 11 lets it show. The stored string must be in
         * the format written by logDismissed, since it is read back with
         * FormatUtils.Deactivation.dateParse.
         */
        fun canPopup(context: Context): Boolean {
            val prefs = context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
            val dismissDate = prefs.getString(DISMISS_DATE_KEY, null)

            return dismissDate?.let {
                val date = FormatUtils.Deactivation.dateParse(it)
                DateUtils.daysInBetween(date, Date()) > POPUP_WAITING_DAYS
            } ?: true
        }

        /**
         * Removing the stamp makes the next canPopup call return true straight away.
         */
        fun resetCoolDown(context: Context) {
            context.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit()
                .remove(DISMISS_DATE_KEY)
                .apply()
        }
    }

    private lateinit var type: FragmentType
    private var expiresAt: String? = null
    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed argument yields null through the safe cast. That case is logged
        // and the NO_PURCHASE variant is used, so type is always set before updateView runs.
        val type = arguments?.getSerializable(TYPE_BUNDLE_KEY) as? FragmentType
        if (type != null) {
            this.type = type
        } else {
            LogUtils.p(
                LogUtils.Level.WTF,
                TAG,
                "Arguments do not exists. Cannot get variable type. This should not be possible."
            )
            this.type = FragmentType.NO_PURCHASE
        }
        expiresAt = arguments?.getString(EXPIRES_AT_BUNDLE_KEY)
        // The host must be a MainActivity, or the cast throws. The reference is kept for the
        // navigation and status calls made later from click handlers and teardown.
        mActivity = (activity as MainActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_deactivation_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs on every view teardown, whichever path closed the modal.
        mActivity.statusManager.present()
    }

    fun updateView() {
        when (type) {
            FragmentType.CODE_EXPIRED -> {
                val part1 = getString(R.string.pending_deactivation_modal_code_expire_subtitle_part1)
                val expiresAtIn = expiresAt
                // Days left are counted from now to the parsed expiry; with no expiry string the
                // text shows 7.
                val daysLeft = if (expiresAtIn != null) {
                    val expireDate = FormatUtils.ServerDateFormat.parseExpireAt(expiresAtIn)
                    DateUtils.daysInBetween(Date(), expireDate).toString()
                } else {
                    "7"
                }

                val part2 = getString(R.string.pending_deactivation_modal_code_expire_subtitle_highlight, daysLeft)
                val part3 = getString(R.string.pending_deactivation_modal_code_expire_subtitle_part2)

                // The highlight covers part2 plus the space before it. For example, with a
                // 20-character part1 and a 6-character part2, both spans run from 20 to 27: the
                // space sits at 20 and part2 at 21 to 26.
                val text = "$part1 $part2$part3"
                val spannableString = SpannableString(text)

                context?.let {
                    //Set the highlight color for days in between
                    val highlightColor = ContextCompat.getColor(it, R.color.expire_date_highlight)
                    spannableString.setSpan(
                        ForegroundColorSpan(highlightColor),
                        part1.length,
                        (part1 + " " + part2).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    //Set the font for days in between
                    val spanTypeface =
                        Typeface.create("dinn_medium", Typeface.BOLD)
                    spannableString.setSpan(
                        CustomTypeSpan(spanTypeface),
                        part1.length,
                        (part1 + " " + part2).length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                //Update the subtitle with the spannable string.
                requireView().findViewById<TextView>(R.id.tv_deactivation_modal_subtitle)
                    .setText(spannableString, TextView.BufferType.SPANNABLE)
                // Adds 10 pixels of extra line spacing with a multiplier of 1 to the multi-line
                // styled subtitle.
                requireView().findViewById<TextView>(R.id.tv_deactivation_modal_subtitle).setLineSpacing(10F, 1F)
            }
            FragmentType.NO_PURCHASE -> {
                requireView().findViewById<TextView>(R.id.tv_deactivation_modal_subtitle)
                    .text = getString(R.string.pending_deactivation_modal_no_purchase_subtitle)
            }
        }
        // Listeners are attached after the subtitle is set. Calling updateView again replaces
        // them, since setOnClickListener keeps only one listener per button.
        addListeners()
    }

    private fun addListeners() {
        requireView().findViewById<Button>(R.id.btn_find_store).setOnClickListener { findStore() }
        requireView().findViewById<Button>(R.id.btn_dismiss).setOnClickListener { dismiss() }
    }

    /**
     * A back press records the dismissal just like the dismiss button. The check is there because
     * logDismissed writes nothing without a context, and this method returns false without closing
     * the modal itself.
     */
    override fun onModelBack(): Boolean {
        if (context != null) logDismissed()
        return false
    }

    private fun findStore() {
        // Closes the modal and stamps the dismissal before opening the LOCATION screen, so
        // choosing to find a store also starts the cool-down.
        dismiss()
        mActivity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
    }

    private fun dismiss() {
        mActivity.navigationManager.dismissModal()
        logDismissed()
    }

    /**
     * Stores today's date, formatted by FormatUtils.Deactivation.dateFormat, as the start of the
     * cool-down that canPopup reads. With no attached context nothing is saved.
     */
    private fun logDismissed() {
        context?.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
            ?.edit()
            ?.putString(DISMISS_DATE_KEY, FormatUtils.Deactivation.dateFormat(Date()))
            ?.apply()
    }
}
