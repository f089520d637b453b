/*
 * Presents a survey prompt inside a modal hosted by MainActivity, with one button to start the
 * survey and one to decline it for now. Both paths first dismiss the modal through the activity's
 * navigation manager. Starting passes the survey view option to the shared remote notification
 * manager. Declining marks SurveyWebViewActivity as displayed and, when a manually fetched survey
 * payload exists, reports its watch URL through surveySubmitted on the network manager. The back
 * handler sets the same displayed flag.
 */
package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import java.util.concurrent.atomic.AtomicBoolean

import managers.LowesNetworkManager
import managers.RemoteNotificationManager

import models.notification_payload.NotificationContentSurvey
import models.notification_payload.RemoteNotificationPayload

import presentation.activities.main.CustomBackPressed
import presentation.activities.main.MainActivity
import presentation.activities.notification.SurveyWebViewActivity

import utilities.LogUtils
import utilities.extensions.TAG

class SurveyModalChildFragment: Fragment(), CustomBackPressed {
    override fun onModelBack(): Boolean {
        SurveyWebViewActivity.isDisplayed = AtomicBoolean(true)
        return false
    }

    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unconditional, so attaching this fragment to any activity other than
        // MainActivity throws ClassCastException here.
        mActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_survey_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set button listeners
        this.view!!.findViewById<Button>(R.id.btn_start_survey).setOnClickListener {
            startSurvey()
        }

        this.view!!.findViewById<Button>(R.id.btn_not_right_now).setOnClickListener {
            notRightNow()
        }
    }

    private fun startSurvey() {
        // The modal is dismissed before the handoff, and the handoff receives the activity as its
        // context.
        mActivity.navigationManager.dismissModal()
        // Pass this onward to the RN manager
        RemoteNotificationManager.shared.applyManualPayload(context = mActivity, type = RemoteNotificationPayload.ViewOptions.SURVEY)
    }

    private fun notRightNow() {
        mActivity.navigationManager.dismissModal()
        SurveyWebViewActivity.isDisplayed = AtomicBoolean(true)
        // Report the survey as submitted
        val payload: RemoteNotificationPayload? = RemoteNotificationManager.shared.manualFetchedPayload[RemoteNotificationPayload.ViewOptions.SURVEY]
        // If the map has no survey entry, or its contents are some other type, nothing is reported
        // and only the dismissal and the flag take effect.
        if (payload != null && payload.contents is NotificationContentSurvey) {
            val watchUrl = (payload.contents as NotificationContentSurvey).watchUrl
            LowesNetworkManager.surveySubmitted(watchUrl, null)
            LogUtils.p(LogUtils.Level.D, this.TAG, "watchUrl: $watchUrl, SUBMITTED!!!")
        }
    }
}
