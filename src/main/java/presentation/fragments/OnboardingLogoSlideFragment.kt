package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

/**
 * The first onboarding slide: the app's logo and welcome, before the feature slides.
 */
class OnboardingLogoSlideFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_logo_slide, container, false)
    }
}
