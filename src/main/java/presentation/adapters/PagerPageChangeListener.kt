package presentation.adapters

import androidx.viewpager.widget.ViewPager

/**
 * Page listener of the card carousel (CardDetailAdapter). The pages need nothing when the member
 * swipes between cards, so every callback is empty.
 */
class PagerPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}
}
