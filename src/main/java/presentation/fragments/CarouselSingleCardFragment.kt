/*
 * Shows one digital card in a carousel: newInstance fills the public fields, onViewCreated copies
 * them onto the inflated card views, and setRegions fills or hides the region row. The numeric and
 * text fields are written in onSaveInstanceState and read back in onCreate. The logo, barcode,
 * regions and callbacks are held only in memory and are not put into the saved state. Taps on the
 * lower section and on the region help button are passed to the optional callbacks.
 */
package presentation.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import managers.CustomerCardRegionManager
import models.view_models.cards.CardViewModel

class CarouselSingleCardFragment : Fragment() {


    var logo: Drawable? = null
    /**
     * Color int for the top section; newInstance turns a null color into Color.TRANSPARENT, which
     * is 0.
     */
    var backgroundColor = 0
    var memberName = ""
    var memberNameColor = 0
    var companyName = ""
    var companyNameColor = 0
    var barcode: Bitmap? = null
    /**
     * Holds a dimension resource id, not a pixel value; onViewCreated resolves it to pixels for
     * the logo's top padding.
     */
    var logoTopDimenRes = 0

    /**
     * Starts as an empty string, but onCreate assigns the saved value directly, so it can become
     * null after a restore.
     */
    var displayCode: String? = ""

    /**
     * A null or empty list makes setRegions clear the region texts and hide the help button.
     */
    var regions: List<CardViewModel.Region>? = null
    /**
     * Invoked when the card's lower section is tapped; null means the tap does nothing.
     */
    var action: (() -> Unit)? = null
    /**
     * Receives the current regions list, which may be null, when the region help button is tapped.
     */
    var regionsHelpButtonAction: ((List<CardViewModel.Region>?) -> Unit)? = null

    // Views of view_holder_card_detail_digital_card_row, looked up in the view on each use
    private val iv_logo_compact get() = requireView().findViewById<ImageView>(R.id.iv_logo_compact)
    /**
     * requireView throws if there is no view yet or it has been destroyed, so these getters work
     * only from onViewCreated until the view is torn down.
     */
    private val fl_top_section_color get() = requireView().findViewById<FrameLayout>(R.id.fl_top_section_color)
    private val tv_member_name get() = requireView().findViewById<TextView>(R.id.tv_member_name)
    private val tv_member_business_name get() = requireView().findViewById<TextView>(R.id.tv_member_business_name)
    private val iv_barcode get() = requireView().findViewById<ImageView>(R.id.iv_barcode)
    private val cv_card get() = requireView().findViewById<CardView>(R.id.cv_card)
    private val tv_barcode_display_code get() = requireView().findViewById<TextView>(R.id.tv_barcode_display_code)
    private val btn_region_help get() = requireView().findViewById<ImageButton>(R.id.btn_region_help)
    private val ll_card_lower_section get() = requireView().findViewById<LinearLayout>(R.id.ll_card_lower_section)
    private val tv_region_title get() = requireView().findViewById<TextView>(R.id.tv_region_title)
    private val tv_region_value get() = requireView().findViewById<TextView>(R.id.tv_region_value)

    /**
     * Restores only when a saved bundle exists. Each getInt uses the current value as its default,
     * so a missing key leaves the field unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            logoTopDimenRes = it.getInt("logoTopDimenRes", logoTopDimenRes)
            backgroundColor = it.getInt("backgroundColor", backgroundColor)
            memberName = it.getString("memberName") ?: memberName
            memberNameColor = it.getInt("memberNameColor", memberNameColor)
            companyName = it.getString("companyName") ?: companyName
            companyNameColor = it.getInt("companyNameColor", companyNameColor)
            displayCode = it.getString("displayCode")
        }
    }

    /**
     * Writes the same seven keys that onCreate reads, so the key strings in both methods must
     * match.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("logoTopDimenRes", logoTopDimenRes)
        outState.putInt("backgroundColor", backgroundColor)
        outState.putString("memberName", memberName)
        outState.putInt("memberNameColor", memberNameColor)
        outState.putString("companyName", companyName)
        outState.putInt("companyNameColor", companyNameColor)
        outState.putString("displayCode", displayCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_holder_card_detail_digital_card_row, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_logo_compact.setImageDrawable(logo)
        // getDimensionPixelSize needs a real dimension resource, which newInstance always
        // supplies, using a fallback when the caller passes null.
        iv_logo_compact.setPadding(0,resources.getDimensionPixelSize(logoTopDimenRes),0,0)
        fl_top_section_color.setBackgroundColor(backgroundColor)
        tv_member_name.text = memberName
        tv_member_name.setTextColor(memberNameColor)
        tv_member_business_name.text = companyName
        tv_member_business_name.setTextColor(companyNameColor)
        iv_barcode.setImageBitmap(barcode)
        // With no barcode the card gets 0 elevation and no shadow; otherwise it uses the shadow
        // dimension from resources.
        cv_card.cardElevation = if(barcode == null) 0f else context!!.resources.getDimension(R.dimen.cv_card_shadow_elevation)
        tv_barcode_display_code.text = displayCode

        setRegions()

        btn_region_help.setOnClickListener {
            regionsHelpButtonAction?.invoke(regions)
        }

        ll_card_lower_section.setOnClickListener {
            action?.invoke()
        }
    }

    private fun setRegions() {
        // Any null or empty list takes this branch; regions is never null in the else branch, so
        // its let block always runs there.
        if (regions == null || regions?.isEmpty() == true) {
            tv_region_title.text = null
            tv_region_value.text = null
            btn_region_help.visibility = View.GONE
        } else {
            regions?.let {
                tv_region_title.setText(R.string.tv_region_title)
                tv_region_value.text = CustomerCardRegionManager.getRegionText(context, it)
                btn_region_help.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Replaces null inputs with defaults: a null name becomes "", a null color becomes
         * Color.TRANSPARENT, and a null logoTopDimenRes becomes a fixed dimension resource.
         * regions is non-null here but may still be empty.
         */
        fun newInstance( logo: Drawable?, @DimenRes logoTopDimenRes: Int?, backgroundColor: Int?, memberName: String?, memberNameColor: Int?, companyName: String?,  companyNameColor: Int?, barcode: Bitmap?, displayCode: String?, regions: List<CardViewModel.Region>,  action: (() -> Unit)?,  regionsHelpButtonAction: ((List<CardViewModel.Region>?) -> Unit)?): CarouselSingleCardFragment {

            return CarouselSingleCardFragment().apply {
                this.logo = logo
                this.logoTopDimenRes = logoTopDimenRes  ?: R.dimen.iv_lowes_logo_top_margin
                this.backgroundColor = backgroundColor ?: Color.TRANSPARENT
                this.memberName = memberName ?: ""
                this.memberNameColor = memberNameColor ?: Color.TRANSPARENT
                this.companyName = companyName ?: ""
                this.companyNameColor = companyNameColor ?: Color.TRANSPARENT
                this.barcode = barcode
                this.displayCode = displayCode
                this.regions = regions
                this.action = action
                this.regionsHelpButtonAction = regionsHelpButtonAction
            }
        }
    }
}
