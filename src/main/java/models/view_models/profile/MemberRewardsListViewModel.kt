/*
 * Builds the fixed list of rows for the member rewards screen: three sections, each a header
 * followed by image rows, with six pricing rows, six service rows and two network rows, for 17
 * rows in all. The list is built once when the object is created, and two pricing rows pick a
 * French image when LocalizationManager reports a French locale. Row is a sealed type, so a list
 * adapter can tell headers from image rows with an exhaustive when.
 */
package models.view_models.profile

import com.zenmetix.contractorrewards.R
import managers.localization.Language
import managers.localization.LocalizationManager

class MemberRewardsListViewModel {

    /**
     * Filled once in init and never rebuilt, so a language change after construction needs a new
     * instance to pick up the other images.
     */
    val rows: List<Row>

    init {
        rows = buildRows()
    }

    /**
     * The order of the add calls is the display order, so each header has to be added before the
     * rows of its section.
     */
    private fun buildRows(): List<Row> = ArrayList<Row>().apply {
        add(Row.SectionHeader(R.string.member_benefits_pricing_section_header))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_pricing_01,
                R.drawable.member_rewards_pricing_01,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_pricing_02,
                R.drawable.member_rewards_pricing_02,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_pricing_03,
                R.drawable.member_rewards_pricing_03,
                ImageType.CIRCULAR))
        // Reads the current locale at build time; any locale other than FRENCH falls back to the
        // default image.
        add(Row.RegularRowWithImage(
                R.string.member_benefits_pricing_04,
                if (LocalizationManager.current.locale == Language.Locale.FRENCH)
                    R.drawable.member_rewards_pricing_04_fr
                else
                    R.drawable.member_rewards_pricing_04,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_pricing_05,
                R.drawable.member_rewards_pricing_05,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_pricing_06,
                if (LocalizationManager.current.locale == Language.Locale.FRENCH)
                    R.drawable.member_rewards_pricing_06_fr
                else
                    R.drawable.member_rewards_pricing_06,
                ImageType.CIRCULAR))

        add(Row.SectionHeader(R.string.member_benefits_service_section_header))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_service_01,
                R.drawable.member_rewards_service_01,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_service_02,
                R.drawable.member_rewards_service_02,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_service_03,
                R.drawable.member_rewards_service_03,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_service_04,
                R.drawable.member_rewards_service_04,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_service_05,
                R.drawable.member_rewards_service_05,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_service_06,
                R.drawable.member_rewards_service_06,
                ImageType.CIRCULAR))

        add(Row.SectionHeader(R.string.member_benefits_network_section_header))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_network_01,
                R.drawable.member_rewards_network_01,
                ImageType.CIRCULAR))
        add(Row.RegularRowWithImage(
                R.string.member_benefits_network_02,
                R.drawable.member_rewards_network_02,
                ImageType.CIRCULAR))
    }

    /**
     * Shape for a row image; every row built here uses CIRCULAR.
     */
    enum class ImageType {
        RECTANGLE,
        CIRCULAR
    }

    /**
     * Either a section header holding only a string resource id, or a row holding a string id, a
     * drawable id and a shape.
     */
    sealed class Row {

        class SectionHeader(val titleId: Int) : Row()

        class RegularRowWithImage(
                val titleId: Int,
                val imageId: Int,
                val imageType: ImageType
        ) : Row()

    }

}
