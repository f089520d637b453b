/*
 * Shows a modal asking for feedback, with two buttons whose labels are upper-cased at runtime.
 * Either button starts the feedback cool-down through FeedbackUrls.setCoolDown and closes the
 * modal; only the primary button then opens FeedbackActivity.
 */
package presentation.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import constants.FeedbackUrls
import presentation.activities.FeedbackActivity
import presentation.activities.main.MainActivity

class FeedbackModalFragment : Fragment() {
    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = (activity as MainActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is upper-cased in code, whatever case the layout text uses.
        requireView().findViewById<Button>(R.id.primaryButton).text =
            requireView().findViewById<Button>(R.id.primaryButton).text.toString().toUpperCase()
        requireView().findViewById<Button>(R.id.primaryButton).setOnClickListener {
            context?.let { FeedbackUrls.setCoolDown(it) }
            mActivity.navigationManager.dismissModal()
            // The activity is started from the held mActivity rather than from the fragment, so
            // the launch does not depend on the fragment still being attached after dismissModal.
            mActivity.startActivity(Intent(mActivity, FeedbackActivity::class.java))
        }

        requireView().findViewById<Button>(R.id.secondaryButton).text =
            requireView().findViewById<Button>(R.id.secondaryButton).text.toString().toUpperCase()
        requireView().findViewById<Button>(R.id.secondaryButton).setOnClickListener {
            // Declining also calls setCoolDown, so both choices record the same cool-down.
            context?.let { FeedbackUrls.setCoolDown(it) }
            mActivity.navigationManager.dismissModal()
        }
    }
}
