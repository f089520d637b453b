/*
 * Shows one onboarding slide (a title, a description and an optional image) from resource IDs
 * passed in its arguments Bundle. newInstance packs the IDs and the scale type's ordinal into that
 * Bundle, onCreate unpacks them into fields, and onViewCreated binds them to the inflated layout.
 * The slide should be built through newInstance, because onViewCreated calls getString on the
 * title and description IDs without any check.
 */
package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

class OnboardingFeatureSlideFragment : Fragment() {
    private var titleId = 0
    private var descrId = 0
    private var imageId = 0
    private var scaleType = ImageView.ScaleType.CENTER_INSIDE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleId = arguments?.getInt(TITLE_KEY) ?: 0
        descrId = arguments?.getInt(DESCR_KEY) ?: 0
        imageId = arguments?.getInt(IMAGE_KEY) ?: 0
        // The enum travels as its ordinal. A missing Bundle gives 0, which selects the first
        // declared ScaleType constant, not the CENTER_INSIDE default used elsewhere.
        scaleType = ImageView.ScaleType.values()[arguments?.getInt(SCALETYPE_KEY) ?: 0]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feature_slide_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvFeatureTitle).text = getString(titleId)
        requireView().findViewById<TextView>(R.id.tvFeatureDescription).text = getString(descrId)
        // 0 means no image was passed to newInstance
        if (imageId != 0) {
            requireView().findViewById<ImageView>(R.id.ivFeatureImage).setImageDrawable(
                ContextCompat.getDrawable(requireContext(), imageId)
            )
        }
        // The scale type is applied even when no drawable was set, so it also governs any image
        // the layout already provides.
        requireView().findViewById<ImageView>(R.id.ivFeatureImage).scaleType = scaleType
    }

    companion object {
        private const val TITLE_KEY = "feature_title"
        private const val DESCR_KEY = "feature_descr"
        private const val IMAGE_KEY = "feature_image"
        private const val SCALETYPE_KEY = "feature_scaletype"

        /**
         * @param titleId: Resource ID of feature title
         * @param descrId: Resource ID of feature description
         * @param imageId: Resource ID of feature image
         */
        fun newInstance(
            titleId: Int,
            descrId: Int,
            imageId: Int? = null,
            scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
        ) =
            OnboardingFeatureSlideFragment().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_KEY, titleId)
                    putInt(DESCR_KEY, descrId)
                    // A null image is stored as 0, the value onViewCreated treats as "no image".
                    putInt(IMAGE_KEY, imageId ?: 0)
                    // The ordinal round-trips through values() in onCreate, so both ends rely on
                    // the same enum declaration order.
                    putInt(SCALETYPE_KEY, scaleType.ordinal)
                }
            }
    }
}
