/*
 * Feeds the onboarding pager one fragment per SlideType. The first is a logo slide, and the others
 * are feature slides with a title, a description and a drawable. Drawables come from an array read
 * by position, and its French or default variant is chosen once, when the adapter is built, from
 * the current locale. The flag value 1 is the library's mode in which only the current page's
 * fragment is resumed.
 */
package presentation.adapter_models

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenmetix.contractorrewards.R
import managers.localization.Language
import managers.localization.LocalizationManager
import presentation.fragments.OnboardingFeatureSlideFragment
import presentation.fragments.OnboardingLogoSlideFragment

class OnboardingSlidePagerAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm, 1) {
	private val model: Array<SlideType> = SlideType.values()
	/**
	 * Must match SlideType in length and order. Index 0 is null because the LOGO slide takes no
	 * image. Changing the locale later does not affect an adapter that already exists.
	 */
	private val imageIds: Array<Int?> =
		if(LocalizationManager.current.locale == Language.Locale.FRENCH) {
		arrayOf(null, R.drawable.iv_on_boarding_member_cards_v2, R.drawable.iv_on_boarding_offers_fr, R.drawable.iv_on_boarding_member_services_v2_fr, R.drawable.iv_on_boarding_accounts_v2_fr)
		}
		else {
		arrayOf(null, R.drawable.iv_on_boarding_member_cards_v2, R.drawable.iv_on_boarding_offers, R.drawable.iv_on_boarding_member_services_v2, R.drawable.iv_on_boarding_accounts_v2)
		}

	override fun getCount(): Int = model.size
	override fun getItem(position: Int): Fragment {
		// Example: position 2 maps to MEMBER_OFFERS and imageIds[2], the offers drawable.
		val imageId = imageIds[position]
		return when(model[position])
		{
			SlideType.LOGO -> OnboardingLogoSlideFragment()
			SlideType.MEMBER_CARDS -> OnboardingFeatureSlideFragment.newInstance(
				R.string.member_cards_title, R.string.member_cards_descr, imageId
			)
			SlideType.MEMBER_OFFERS -> OnboardingFeatureSlideFragment.newInstance(
				R.string.member_offers_title, R.string.member_offers_descr,
				imageId, ImageView.ScaleType.CENTER_CROP)
			SlideType.MEMBER_SERVICES -> OnboardingFeatureSlideFragment.newInstance(
				R.string.member_services_title, R.string.member_services_descr, imageId
			)
			SlideType.MEMBER_ACCOUNTS -> OnboardingFeatureSlideFragment.newInstance(
				R.string.member_accounts_title, R.string.member_accounts_descr,
				imageId, ImageView.ScaleType.FIT_CENTER)
		}
	}

	/**
	 * The declaration order sets the page order, and the five entries set getCount().
	 */
	enum class SlideType {
		LOGO,
		MEMBER_CARDS,
		MEMBER_OFFERS,
		MEMBER_SERVICES,
		MEMBER_ACCOUNTS
	}
}
