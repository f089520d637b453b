/*
 * Renders a card-detail screen as a RecyclerView whose rows come from a CardDetailViewModel. Each
 * position reports itself as its own view type, so onCreateViewHolder and onBindViewHolder both
 * read the same row by index. The first picks a layout and a holder class by the row's kind, and
 * the second casts the holder back and copies the row's values and callbacks into it. The nested
 * sealed holder classes look up their views and apply the per-layout rules: hiding absent fields,
 * adjusting margins and attaching click actions. Work that needs a Context, such as barcodes,
 * region text, the carousel pager and the button listener, runs only when the Activity is
 * non-null.
 */
package presentation.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenmetix.contractorrewards.R
import managers.CustomerCardRegionManager
import models.view_models.cards.CardDetailViewModel
import models.view_models.cards.CardViewModel
import presentation.adapter_models.CarouselCardDetailAdapterModel

/**
 * The Activity may be null; then the carousel adapter, barcode, region text and text-with-button
 * listener are skipped during binding. The FragmentManager is used only to build the carousel
 * pager's adapter, and the view model supplies both the row count and every row's content.
 */
class CardDetailAdapter(
    private val activity: Activity?,
    private val mViewModel: CardDetailViewModel,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Get item view type.
     * Each position is its own view type, so onCreateViewHolder can look up the row by it.
     */
    override fun getItemViewType(position: Int): Int {
        // RecyclerView pools holders per view type, so a holder made for position 3 is only ever
        // reused at position 3. The casts in onBindViewHolder depend on the row at a position
        // keeping the same kind it had when the holder was created.
        return position
    }

    /**
     * On create view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType equals the position (see getItemViewType), so elementAt(viewType) yields the
        // row this holder is being created for.
        val inflater = LayoutInflater.from(parent.context)

        // As a returned expression this when must cover every row kind, so a new CardDetailRow
        // subtype needs a branch here and a matching branch in onBindViewHolder.
        return when (mViewModel.rows.elementAt(viewType)) {
            is CardDetailViewModel.CardDetailRow.DigitalCardCarouselRow.LogoWithMemberCarouselInfo -> {
                val view = inflater.inflate(
                    R.layout.view_holder_carousel_card_detail_digital_card_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.DigitalCarouselCardViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.DigitalCardRow.LogoWithMemberInfo -> {
                // LogoWithMemberInfo and LogoWithDescription share one layout and holder class;
                // onBindViewHolder fills different views for each of them.
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_digital_card_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.DigitalCardViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.DigitalCardRow.LogoWithDescription -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_digital_card_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.DigitalCardViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.SectionHeader -> {
                val view = inflater.inflate(R.layout.view_holder_section_header, parent, false)
                CardDetailViewHolderGroups.SectionHeaderViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.MemberBenefitsRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_text_view_only_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.MemberBenefitsViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.TextViewWithButton -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_text_view_with_button,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.TextViewWithButtonViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.BarcodeNumberEditRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_barcode_number_edit,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.BarcodeNumberEditViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.CardRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_card_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.CardViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.RegularViewRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_regular_row, parent, false
                )
                CardDetailViewHolderGroups.RegularRowViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.AccountInfoRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_account_info_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.AccountInfoRowViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.ContactRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_contact_row,
                    parent,
                    false
                )
                CardDetailViewHolderGroups.ContactRowViewHolder(view)
            }

            is CardDetailViewModel.CardDetailRow.ProjectInformationRow -> {
                val view = inflater.inflate(
                    R.layout.view_holder_card_detail_project_information_row, parent, false
                )
                CardDetailViewHolderGroups.ProjectInformationViewHolder(view)
            }
        }
    }

    /**
     * Get item count
     */
    override fun getItemCount() = mViewModel.rows.count()

    /**
     * On bind view holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class that onCreateViewHolder built for the same row
        // kind; a mismatch would throw ClassCastException.
        when (val row = mViewModel.rows.elementAt(position)) {
            is CardDetailViewModel.CardDetailRow.DigitalCardCarouselRow.LogoWithMemberCarouselInfo -> {
                val vpPager = (holder as CardDetailViewHolderGroups.DigitalCarouselCardViewHolder).view.findViewById<ViewPager>(R.id.vp_pager)
                // Without an Activity the pager keeps whatever adapter it had, or none.
                activity?.let {
                    vpPager.adapter = CarouselCardDetailAdapterModel(fragmentManager, it, row)
                }
                // With clipping off, the 10-pixel left padding leaves room for content to be drawn
                // into the padded edge instead of being cut off.
                vpPager.setClipToPadding(false);
                vpPager.setPadding(10, 0, 0, 0);
                // Removing before adding keeps exactly one registration of this holder's listener,
                // even when the same holder is bound again.
                vpPager.removeOnPageChangeListener(holder.pageChangeListener)
                vpPager.addOnPageChangeListener(holder.pageChangeListener)
            }

            is CardDetailViewModel.CardDetailRow.DigitalCardRow.LogoWithMemberInfo -> {
                val viewHolder = holder as CardDetailViewHolderGroups.DigitalCardViewHolder

                // The background color is applied before the drawable, so when a row supplies
                // both, the drawable replaces the color.
                viewHolder.apply {
                    setBackgroundColorIfNeeded(row.backgroundColor)
                    setBackgroundDrawableIfNeeded(row.backgroundDrawable)
                    logoCompact.setImageDrawable(row.logo)
                    memberName.text = row.name
                    memberName.setTextColor(row.textColor)

                    // A null business hides the line. Otherwise it is shown in the same text color
                    // as the member name.
                    if (row.business == null) {
                        businessName.visibility = View.GONE
                    } else {
                        businessName.text = row.business
                        businessName.setTextColor(row.textColor)
                        businessName.visibility = View.VISIBLE
                    }

                    displayCode.text = row.displayCode
                    // Only the logo margin is adjusted for this row kind; the description margins
                    // and width are left untouched.
                    setParams(row.logoTopMargin, null, null)
                    setListener(row.action)
                    setRegionsHelpButtonListener(row.regions, row.regionsHelpButtonAction)
                    // The barcode and region text both need a Context, so without an Activity they
                    // keep what the holder last showed.
                    activity?.let {
                        setBarcode(it, row.barcode)
                        setRegions(it, row.regions)
                    }
                }
            }
            is CardDetailViewModel.CardDetailRow.DigitalCardRow.LogoWithDescription -> {
                val viewHolder = holder as CardDetailViewHolderGroups.DigitalCardViewHolder

                viewHolder.apply {
                    setBackgroundColorIfNeeded(row.backgroundColor)
                    setBackgroundDrawableIfNeeded(row.backgroundDrawable)
                    logoCompact.setImageDrawable(row.logo)
                    // textLogo is passed to getString, so it holds a string resource id; when it
                    // is null the text logo keeps its previous text.
                    row.textLogo?.let { tvLogoCompact.text = activity?.getString(it) }
                    description.text = row.description
                    description.setTextColor(row.textColor)
                    // Only AIR_MILES cards change the description size, to 14sp; other card types
                    // keep the size they already had.
                    if (row.card.cardType == CardViewModel.CardType.AIR_MILES) {
                        description.textSize = 14f
                    }
                    displayCode.text = row.displayCode
                    setParams(row.logoTopMargin, row.descriptionTopMargin, row.descriptionWidth)
                    setListener(row.action)
                    setRegionsHelpButtonListener(row.regions, row.regionsHelpButtonAction)
                    activity?.let {
                        setBarcode(it, row.barcode)
                        setRegions(it, row.regions)
                    }
                }
            }
            is CardDetailViewModel.CardDetailRow.SectionHeader -> {
                val viewHolder = holder as CardDetailViewHolderGroups.SectionHeaderViewHolder

                viewHolder.apply {
                    header.text = row.header
                    // A null action hides the header's button; see
                    // SectionHeaderViewHolder.setListener.
                    setListener(row.actionButtonTitle, row.action)
                }
            }
            is CardDetailViewModel.CardDetailRow.MemberBenefitsRow -> {
                val viewHolder = holder as CardDetailViewHolderGroups.MemberBenefitsViewHolder

                viewHolder.apply {
                    description.text = row.description
                    // Bullet text is reformatted after layout so that wrapped lines are indented;
                    // see setBulletWithLineWrapping.
                    setBulletWithLineWrapping(row.bullets)
                }
            }
            is CardDetailViewModel.CardDetailRow.TextViewWithButton -> {
                val viewHolder =
                    holder as CardDetailViewHolderGroups.TextViewWithButtonViewHolder

                viewHolder.apply {
                    button.text = row.buttonTitle
                    setDescription(row.texts)
                    setParam(row.buttonTopMargin)
                    // The listener is built from the Activity, this holder and the row, so the
                    // button gets no new click action when the Activity is null.
                    activity?.let {
                        setListener(TextViewWithButtonListener(it, viewHolder, row))
                    }
                }
            }
            is CardDetailViewModel.CardDetailRow.BarcodeNumberEditRow -> {
                val viewHolder =
                    holder as CardDetailViewHolderGroups.BarcodeNumberEditViewHolder

                viewHolder.apply {
                    displayCode.text = row.displayCode
                    setListener(row.action)
                }
            }
            is CardDetailViewModel.CardDetailRow.CardRow -> {
                val viewHolder =
                    holder as CardDetailViewHolderGroups.CardViewHolder

                // The calls set the colors first, then the logo and business name, then the title
                // and description, and finally the click action.
                viewHolder.apply {
                    setCardViewBackgroundColor(row.cardBackgroundColor)
                    setCardTextColor(row.cardTextColor)
                    setImageAndBusinessName(row.logo, row.businessName)
                    set(row.title, row.description)
                    setListener(row.action)
                }
            }
            is CardDetailViewModel.CardDetailRow.RegularViewRow -> {
                val viewHolder =
                    holder as CardDetailViewHolderGroups.RegularRowViewHolder

                viewHolder.apply {
                    title.text = row.title

                    // A null url hides its line. Otherwise the line is made visible again and
                    // filled.
                    if (row.url == null) {
                        url.visibility = View.GONE
                    } else {
                        url.visibility = View.VISIBLE
                        url.text = row.url
                    }
                    setListener(row.action)
                }
            }
            is CardDetailViewModel.CardDetailRow.AccountInfoRow -> {
                val viewHolder =
                    holder as CardDetailViewHolderGroups.AccountInfoRowViewHolder

                viewHolder.apply {
                    cardLogo.setImageDrawable(row.logo)
                    // Null colors leave the current background and text colors in place.
                    setBackgroundColor(row.backgroundColor)
                    setTextColor(row.textColor)
                    managerName.text = row.managerName
                    businessName.text = row.businessName
                    accountNumber.text = row.accountNumber
                }
            }
            is CardDetailViewModel.CardDetailRow.ContactRow -> {
                val viewHolder = holder as CardDetailViewHolderGroups.ContactRowViewHolder

                viewHolder.apply {
                    representative.text = row.representative
                    phone.text = row.phone
                    email.text = row.email
                }
            }
            is CardDetailViewModel.CardDetailRow.ProjectInformationRow -> {
                val viewHolder = holder as CardDetailViewHolderGroups.ProjectInformationViewHolder

                viewHolder.apply {
                    accountName.text = row.accountName
                    accountNameProperty.text = row.accountNameProperty
                    projectNumber.text = row.projectNumber
                    projectName.text = row.projectName
                    buyerNumber.text = row.buyerNumber
                    buyerName.text = row.buyerName
                }
            }
        }
    }

    /**
     * Card detail view holder groups
     */
    sealed class CardDetailViewHolderGroups(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Digital carousel card view holder
         */
        class DigitalCarouselCardViewHolder(val view: View) : CardDetailViewHolderGroups(view) {
            /**
             * Created once per holder and reused on every bind, so onBindViewHolder can remove and
             * re-add the same instance.
             */
            val pageChangeListener = PagerPageChangeListener()
        }

        /**
         * Digital card view holder
         */
        class DigitalCardViewHolder(val view: View) : CardDetailViewHolderGroups(view) {

            val logoCompact: ImageView = view.findViewById(R.id.iv_logo_compact)
            val tvLogoCompact: TextView = view.findViewById(R.id.tv_logo_compact)
            /**
             * The top colored band that receives the row's background color or drawable.
             */
            private val topSection: FrameLayout = view.findViewById(R.id.fl_top_section_color)
            private val card: CardView = view.findViewById(R.id.cv_card)
            val memberName: TextView = view.findViewById(R.id.tv_member_name)
            val businessName: TextView = view.findViewById(R.id.tv_member_business_name)
            val description: TextView = view.findViewById(R.id.tv_card_description)
            val displayCode: TextView = view.findViewById(R.id.tv_barcode_display_code)
            /**
             * Holds the barcode and display code. It is hidden when there is no barcode and is the
             * click target set by setListener.
             */
            private val lowerSection: LinearLayout =
                view.findViewById(R.id.ll_card_lower_section)
            private val barcode: ImageView = view.findViewById(R.id.iv_barcode)
            private val regionTitle: TextView = view.findViewById(R.id.tv_region_title)
            private val regionValue: TextView = view.findViewById(R.id.tv_region_value)
            private val regionHelpButton: ImageButton =
                view.findViewById(R.id.btn_region_help)

            /**
             * Set barcode
             */
            fun setBarcode(context: Context, barcode: Bitmap?) {
                // A null barcode hides the lower section, clears the image and drops the card's
                // elevation to 0. A non-null one shows it, with elevation taken from
                // R.dimen.cv_card_shadow_elevation.
                lowerSection.visibility = if (barcode == null) View.GONE else View.VISIBLE
                this.barcode.setImageBitmap(barcode)

                card.cardElevation = if (barcode == null) {
                    0f
                } else {
                    context.resources.getDimension(R.dimen.cv_card_shadow_elevation)
                }
            }

            /**
             * Set params
             */
            fun setParams(
                logoTopMargin: Int?,
                descriptionTopMargin: Int?,
                descriptionWidth: Int?
            ) {
                // The logo's layout params must be FrameLayout.LayoutParams, or the cast throws.
                // All four margins are replaced, so logoTopMargin = 24 gives margins (0, 24, 0,
                // 0).
                logoTopMargin?.let {
                    val lp = (logoCompact.layoutParams as FrameLayout.LayoutParams).apply {
                        setMargins(0, logoTopMargin, 0, 0)
                    }
                    // Both logo views get the same LayoutParams object, so they share one set of
                    // margins and later changes to it apply to both.
                    logoCompact.layoutParams = lp
                    tvLogoCompact.layoutParams = lp
                }

                // Only the top margin changes here; start, end and bottom are read back from the
                // existing params.
                descriptionTopMargin?.let {
                    val lp = (description.layoutParams as FrameLayout.LayoutParams).apply {
                        setMargins(
                            marginStart,
                            descriptionTopMargin,
                            marginEnd,
                            bottomMargin
                        )
                    }
                    // A width is applied only together with a top margin. A width with a null
                    // descriptionTopMargin is ignored.
                    descriptionWidth?.let {
                        lp.width = descriptionWidth
                    }
                    description.layoutParams = lp
                }
            }

            /**
             * Set background color if needed
             */
            fun setBackgroundColorIfNeeded(colorNullable: Int?) {
                // Null keeps whatever background the top section already had.
                colorNullable?.let {
                    topSection.setBackgroundColor(colorNullable)
                }
            }

            /**
             * Set background drawable if needed
             */
            fun setBackgroundDrawableIfNeeded(drawableNullable: Drawable?) {
                // A non-null drawable replaces any background, including a color just set by
                // setBackgroundColorIfNeeded.
                drawableNullable?.let {
                    topSection.background = drawableNullable
                }
            }

            /**
             * Set regions
             */
            fun setRegions(context: Context, regions: List<CardViewModel.Region>?) {
                // A null or empty list hides the help button and clears both region texts.
                // Otherwise the title comes from a string resource and the value from
                // CustomerCardRegionManager.
                if (regions.isNullOrEmpty()) {
                    regionHelpButton.visibility = View.GONE
                    regionTitle.text = null
                    regionValue.text = null
                } else {
                    regionHelpButton.visibility = View.VISIBLE
                    regionTitle.setText(R.string.tv_region_title)
                    regionValue.text = CustomerCardRegionManager.getRegionText(context, regions)
                }
            }

            /**
             * Set listener
             */
            fun setListener(action: () -> Unit) {
                // Replaces any earlier listener on the lower section, so the latest bound action
                // is the one that runs.
                lowerSection.setOnClickListener(View.OnClickListener { action() })
            }

            /**
             * Set regions help button listener
             */
            fun setRegionsHelpButtonListener(
                regions: List<CardViewModel.Region>?,
                action: (List<CardViewModel.Region>) -> Unit
            ) {
                // The regions list is captured at bind time. A tap does nothing when it was null,
                // and an empty list is still passed to the action.
                regionHelpButton.setOnClickListener(View.OnClickListener { regions?.let { action(it) } })
            }

            companion object {
                const val TAG = "DigitalCardViewHolder"
            }
        }

        /**
         * Section header view holder
         */
        class SectionHeaderViewHolder(val view: View) : CardDetailViewHolderGroups(view) {
            val header: TextView = view.findViewById(R.id.tv_section_header)
            /**
             * Shown only when a click action is supplied; see setListener.
             */
            private val actionButton: Button = view.findViewById(R.id.button_action)

            fun setListener(
                actionButtonTitle: String?,
                action: (() -> Unit)?
            ) {
                // Without an action the button is hidden. With one, the title is replaced only
                // when actionButtonTitle is non-null, and otherwise the button keeps its current
                // text.
                if (action == null) {
                    actionButton.visibility = View.GONE
                } else {
                    actionButtonTitle?.let { actionButton.text = it }
                    actionButton.setOnClickListener(View.OnClickListener { action() })
                }
            }
        }

        /**
         * Member benefits view holder
         */
        class MemberBenefitsViewHolder(val view: View) :
            CardDetailViewHolderGroups(view) {

            val description: TextView = view.findViewById(R.id.tv_description)
            /**
             * An off-screen layout helper. The raw text is laid out here so its line breaks can be
             * read, then the result is copied into bulletDescription.
             */
            private val formatter: TextView = view.findViewById(R.id.tv_bullet_formatter)
            private val bulletDescription: TextView =
                view.findViewById(R.id.tv_bullet_description)
            /**
             * The listener currently attached to the formatter, kept so a later bind can detach it
             * before adding a new one.
             */
            private var bulletLayoutListener: View.OnLayoutChangeListener? = null

            /**
             * Set bullet with line wrapping.
             * The text is laid out once in the formatter view, then every wrapped line
             * after the first is indented so it lines up under the bullet.
             */
            fun setBulletWithLineWrapping(text: String?) {
                // Null or empty text hides both the formatter and the bullet description.
                if (text.isNullOrEmpty()) {
                    formatter.visibility = View.GONE
                    bulletDescription.visibility = View.GONE
                } else {
                    formatter.text = text

                    // Detaching the earlier listener keeps a single layout listener per holder
                    // across rebinds.
                    bulletLayoutListener?.let { formatter.removeOnLayoutChangeListener(it) }
                    // Runs on every layout change of the formatter and rebuilds the text from its
                    // current line breaks each time.
                    val listener = View.OnLayoutChangeListener assign@{ v, _, _, _, _, _, _, _, _ ->
                        val descriptionView = v as? TextView ?: return@assign
                        // Before the first layout pass the TextView has no Layout, so the listener
                        // returns and waits for a later change.
                        descriptionView.layout ?: return@assign

                        val layout = descriptionView.layout
                        formatter.visibility = View.VISIBLE

                        // Each visible line is cut out of the laid-out text with trailing
                        // whitespace excluded. The first line stays as it is, a line that already
                        // starts with a tab is kept as is, and every other line gets five tabs in
                        // front; each line ends with a newline. For example, lines "• Earn points
                        // on" and "every purchase" become "• Earn points on\n\t\t\t\t\tevery
                        // purchase\n".
                        var actualDesc = ""
                        layout.let { layout ->
                            (0 until layout.lineCount).map {
                                layout.text.subSequence(
                                    layout.getLineStart(it),
                                    layout.getLineVisibleEnd(it)
                                )
                            }.forEachIndexed { index, line ->
                                actualDesc += if (index == 0 || line.startsWith("\t")) "$line\n" else "\t\t\t\t\t$line\n"
                            }
                        }

                        // The formatter is hidden again once its line breaks have been used,
                        // leaving only bulletDescription on screen.
                        bulletDescription.text = actualDesc
                        formatter.visibility = View.GONE
                    }
                    bulletLayoutListener = listener
                    formatter.addOnLayoutChangeListener(listener)
                }
            }

        }

        /**
         * Card view holder
         */
        class CardViewHolder(val view: View) : CardDetailViewHolderGroups(view) {
            private val cardView: CardView = view.findViewById(R.id.card_view)
            val logo: ImageView = view.findViewById(R.id.iv_card_logo)
            private val cardBusinessName: TextView =
                view.findViewById(R.id.tv_card_business_name)
            val title: TextView = view.findViewById(R.id.tv_card_title)
            val description: TextView = view.findViewById(R.id.tv_card_short_description)

            /**
             * Set card view background color
             */
            fun setCardViewBackgroundColor(color: Int?) {
                // Null gives a transparent card rather than keeping the previous color.
                if (color == null) {
                    cardView.setCardBackgroundColor(Color.TRANSPARENT)
                } else {
                    cardView.setCardBackgroundColor(color)
                }
            }

            /**
             * Set card text color
             */
            fun setCardTextColor(color: Int?) {
                // Only the business name takes the color, and a null color leaves it unchanged.
                color?.let {
                    cardBusinessName.setTextColor(color)
                }
            }

            /**
             * Set image and business name
             */
            fun setImageAndBusinessName(image: Drawable?, businessName: String?) {
                // Without a business name the label is hidden and the logo grows to fill its
                // parent with zero margins. The cast inside apply requires the logo's parent to be
                // a LinearLayout.
                if (businessName == null) {
                    cardBusinessName.visibility = View.GONE
                    val lp =
                        logo.layoutParams.apply {
                            this as LinearLayout.LayoutParams
                            width = LinearLayout.LayoutParams.MATCH_PARENT
                            height = LinearLayout.LayoutParams.MATCH_PARENT
                            setMargins(0, 0, 0, 0)
                        }
                    logo.layoutParams = lp
                } else {
                    cardBusinessName.visibility = View.VISIBLE
                    cardBusinessName.text = businessName
                    // A shown business name is limited to two lines.
                    cardBusinessName.setMaxLines(2)
                }

                logo.setImageDrawable(image)
            }

            /**
             * Set title and description
             */
            fun set(titleText: String?, descriptionText: String?) {
                // Without a title the description may use three lines; with a title it is limited
                // to two.
                if (titleText == null) {
                    title.visibility = View.GONE
                    description.setMaxLines(3)
                } else {
                    title.visibility = View.VISIBLE
                    title.text = titleText
                    description.setMaxLines(2)
                }

                // Title and description are handled independently, so either one, both or neither
                // may be shown.
                if (descriptionText == null) {
                    description.visibility = View.GONE
                } else {
                    description.visibility = View.VISIBLE
                    description.text = descriptionText
                }
            }

            /**
             * Set listener
             */
            fun setListener(action: () -> Unit) {
                // The whole row is the click target, and each bind replaces the earlier listener.
                view.setOnClickListener(View.OnClickListener { action() })
            }
        }

        /**
         * Regular row view holder
         */
        class RegularRowViewHolder(val view: View) : CardDetailViewHolderGroups(view) {
            val title: TextView = view.findViewById(R.id.tv_title)
            val url: TextView = view.findViewById(R.id.tv_url)

            /**
             * Set listener
             */
            fun setListener(action: () -> Unit) {
                // The whole row is the click target, and each bind replaces the earlier listener.
                view.setOnClickListener(View.OnClickListener { action() })
            }
        }

        /**
         * Text view with button view holder
         */
        class TextViewWithButtonViewHolder(val view: View) :
            CardDetailViewHolderGroups(view) {

            private val description: TextView =
                view.findViewById(R.id.tv_above_btn_description)
            val button: Button = view.findViewById(R.id.btn_action)

            /**
             * Set description
             */
            fun setDescription(text: String) {
                // An empty string hides the description, and the text is still assigned so the
                // view holds no leftover content.
                description.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                description.text = text
            }

            /**
             * Set param
             */
            fun setParam(btnTopMargin: Int) {
                // The button's params must be LinearLayout.LayoutParams. Only the top margin
                // changes; start, end and bottom are carried over.
                val lp =
                    (button.layoutParams as LinearLayout.LayoutParams).apply {
                        setMargins(
                            marginStart,
                            btnTopMargin,
                            marginEnd,
                            bottomMargin
                        )
                    }
                button.layoutParams = lp
            }

            /**
             * Set listener
             */
            fun setListener(action: () -> Unit) {
                // Only the button responds to clicks here, not the surrounding row.
                button.setOnClickListener(View.OnClickListener { action() })
            }
        }

        /**
         * Barcode number edit view holder
         */
        class BarcodeNumberEditViewHolder(val view: View) :
            CardDetailViewHolderGroups(view) {

            val displayCode: TextView = view.findViewById(R.id.tv_display_code)
            private val editBtn: TextView = view.findViewById(R.id.tv_edit_number)

            init {
                // The underline flag is ORed into the existing paint flags so the other flags are
                // kept. Holders are created once per position, so this runs once per holder.
                editBtn.paintFlags = Paint.UNDERLINE_TEXT_FLAG or editBtn.getPaintFlags()
            }

            /**
             * Set listener
             */
            fun setListener(action: () -> Unit) {
                // The underlined edit label is the only click target; the display code text is not
                // clickable.
                editBtn.setOnClickListener(View.OnClickListener { action() })
            }
        }

        /**
         * Account info row view holder
         */
        class AccountInfoRowViewHolder(val view: View) :
            CardDetailViewHolderGroups(view) {

            /**
             * The container whose background takes the row's color.
             */
            val llAccountInfo: LinearLayout = view.findViewById(R.id.ll_account_info)
            val cardLogo: ImageView = view.findViewById(R.id.iv_card_logo)
            val managerName: TextView = view.findViewById(R.id.tv_manager_name)
            val businessName: TextView = view.findViewById(R.id.tv_business_name)
            val accountNumber: TextView = view.findViewById(R.id.tv_account_number)

            /**
             * Set background color
             */
            fun setBackgroundColor(color: Int?) {
                // A null color leaves the current background in place.
                color?.let {
                    llAccountInfo.setBackgroundColor(color)
                }
            }

            /**
             * Set text color
             */
            fun setTextColor(color: Int?) {
                // One color is applied to all three text fields together, and null leaves all
                // three unchanged.
                color?.let {
                    managerName.setTextColor(color)
                    businessName.setTextColor(color)
                    accountNumber.setTextColor(color)
                }
            }
        }

        /**
         * Contact row view holder
         */
        class ContactRowViewHolder(val view: View) : CardDetailViewHolderGroups(view) {
            /**
             * Holds only view references, with no setters; onBindViewHolder writes the row's text
             * straight into these fields.
             */
            val representative: TextView = view.findViewById(R.id.tv_representative)
            val phone: TextView = view.findViewById(R.id.tv_phone)
            val email: TextView = view.findViewById(R.id.tv_email)
        }

        /**
         * Project information view holder
         */
        class ProjectInformationViewHolder(val view: View) :
            CardDetailViewHolderGroups(view) {

            /**
             * Holds only view references, with no setters. onBindViewHolder copies the six row
             * values straight into these TextViews, one field each.
             */
            val accountName: TextView = view.findViewById(R.id.tv_account_name)
            val accountNameProperty: TextView =
                view.findViewById(R.id.tv_account_name_property)
            val projectNumber: TextView = view.findViewById(R.id.tv_project_number)
            val projectName: TextView = view.findViewById(R.id.tv_project_name)
            val buyerNumber: TextView = view.findViewById(R.id.tv_buyer_number)
            val buyerName: TextView = view.findViewById(R.id.tv_buyer_name)
        }
    }
}
