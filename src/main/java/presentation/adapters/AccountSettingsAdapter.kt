/*
 * Shows the account settings screen as a RecyclerView list built from the view model's rows, with
 * one holder class for each row kind. Each position is its own view type, so onCreateViewHolder
 * picks a layout from the row at that index. onBindViewHolder then casts the holder back to the
 * matching class, so both when blocks must pair the same row kinds with the same holders. The
 * language selector holder builds one tappable item per Language.Locale value when it is created.
 * On each bind it marks the current language from LocalizationManager, refreshes the labels and
 * attaches the row's callback.
 */
package presentation.adapters

import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import managers.localization.Language
import managers.localization.LocalizationManager

import models.view_models.profile.settings.AccountSettingsViewModel

import presentation.activities.main.MainActivity

import utilities.extensions.exhaustive

/**
 * The activity supplies strings, fonts and locale descriptions, and the model supplies the rows
 * and their callbacks.
 */
class AccountSettingsAdapter(private val activity: MainActivity, private val model: AccountSettingsViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The `!!` after each findViewById makes a layout that lacks the expected id fail when the
     * holder is created rather than later during binding.
     */
    sealed class ViewHolderGroups(view: View) : RecyclerView.ViewHolder(view) {

        class RegularRowViewHolder(val view: View) : ViewHolderGroups(view) {
            val title = view.findViewById<TextView>(R.id.regularRowTitle)!!
        }
        class RegularRowWithSwitchViewHolder(view: View) : ViewHolderGroups(view) {
            val title = view.findViewById<TextView>(R.id.switchTitle)!!
            val switch = view.findViewById<SwitchCompat>(R.id.toggleSwitch)!!
        }
        class SectionHeaderViewHolder(view: View) : ViewHolderGroups(view) {
            val title = view.findViewById<TextView>(R.id.tv_profile_section_title)!!
        }
        class LanguageSelectorViewHolder(view: View, private val activity: MainActivity) : ViewHolderGroups(view) {
            val container = view.findViewById<LinearLayout>(R.id.languageContainer)!!

            /**
             * Items are kept in Language.Locale.values() order, so index i here always refers to
             * the locale at index i in the methods below.
             */
            private val languageItems: ArrayList<View> = ArrayList()

            init {
                for (item in Language.Locale.values()) {
                    // Each item gets zero width and weight 1, so all languages share the
                    // container's width equally; with three locales, each item takes a third.
                    val langItem = View.inflate(view.context, R.layout.layout_account_settings_language_item, null)
                        .apply { layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f } }
                    container.addView(langItem)
                    langItem.findViewById<TextView>(R.id.languageTitle).text = item.describe(activity)

                    languageItems.add(langItem)
                }
            }

            /**
             * On each click, the language is looked up by the item's index, and the callback
             * receives that locale's obj.
             */
            fun addClickActions(action: (Language) -> Unit) {
                languageItems.forEachIndexed { index, view -> view.setOnClickListener { action(Language.Locale.values()[index].obj) } }
            }

            /**
             * Matching is by locale, not by Language instance. The matching item shows its
             * selection background and medium font. Every other item hides the background
             * (INVISIBLE still keeps its space) and uses the regular font.
             */
            fun setSelected(selected: Language) {
                Language.Locale.values().forEachIndexed { index, locale ->
                    val isThisLocale = selected.locale == locale

                    languageItems[index].findViewById<FrameLayout>(R.id.selectedBackground)
                        .visibility = if(isThisLocale) View.VISIBLE else View.INVISIBLE
                    languageItems[index].findViewById<TextView>(R.id.languageTitle).setTypeface(ResourcesCompat.getFont(activity, if(isThisLocale) R.font.dinn_medium else R.font.dinn_regular), Typeface.NORMAL)
                }
            }

            /**
             * Descriptions are read from the activity again, so the labels follow a language
             * change made after the holder was built.
             */
            fun updateTitle() {
                Language.Locale.values().forEachIndexed { index, locale ->
                    languageItems[index].findViewById<TextView>(R.id.languageTitle).text = locale.describe(activity)
                }
            }

        }
        class DeactivateAccountViewHolder(view: View) : ViewHolderGroups(view) {
            val action = view.findViewById<TextView>(R.id.deactivateAccount)!!
        }
    }

    /**
     * viewType equals the position (see getItemViewType), so the row read here is the one that
     * will be bound; viewType 3 inflates the layout for rows[3].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when(model.rows[viewType]) {
            is AccountSettingsViewModel.Row.RegularRow -> inflater.inflate(R.layout.view_holder_account_settings_regular_row, parent, false).let(ViewHolderGroups::RegularRowViewHolder)
            is AccountSettingsViewModel.Row.RegularRowWithSwitch -> inflater.inflate(R.layout.view_holder_account_settings_regular_row_with_switch, parent, false).let(ViewHolderGroups::RegularRowWithSwitchViewHolder)
            is AccountSettingsViewModel.Row.SectionHeader -> inflater.inflate(R.layout.view_holder_profile_section_title, parent, false).let(ViewHolderGroups::SectionHeaderViewHolder)
            is AccountSettingsViewModel.Row.LanguageSelector -> inflater.inflate(R.layout.view_holder_account_settings_language_selector, parent, false).let { ViewHolderGroups.LanguageSelectorViewHolder(it, activity) }
            is AccountSettingsViewModel.Row.DeactivateAccount -> inflater.inflate(R.layout.view_holder_account_settings_deactive_account, parent, false).let(ViewHolderGroups::DeactivateAccountViewHolder)
        }.exhaustive
    }

    override fun getItemCount() = model.rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast relies on onCreateViewHolder having built the holder from the row at the same
        // position, which holds while no position changes row kind.
        when(val item = model.rows[position]) {
            is AccountSettingsViewModel.Row.RegularRow -> (holder as ViewHolderGroups.RegularRowViewHolder).let {
                it.title.text = activity.getString(item.titleId)
                it.view.setOnClickListener { item.action() }
            }
            is AccountSettingsViewModel.Row.RegularRowWithSwitch -> (holder as ViewHolderGroups.RegularRowWithSwitchViewHolder).let {
                it.title.text = activity.getString(item.titleId)
                it.switch.isChecked = item.isOn
                // This is a click listener rather than a checked-change listener, so setting
                // isChecked just above during binding does not fire switchAction.
                it.switch.setOnClickListener { item.switchAction() }
            }
            is AccountSettingsViewModel.Row.SectionHeader -> (holder as ViewHolderGroups.SectionHeaderViewHolder).let {
                it.title.text = activity.getString(item.titleId)
            }
            is AccountSettingsViewModel.Row.LanguageSelector -> (holder as ViewHolderGroups.LanguageSelectorViewHolder).let {
                // Selection, labels and the click action are reapplied on every bind, because the
                // items are created only once, in the holder's init.
                it.setSelected(LocalizationManager.current)
                it.updateTitle()
                it.addClickActions(item.action)
            }
            is AccountSettingsViewModel.Row.DeactivateAccount -> (holder as ViewHolderGroups.DeactivateAccountViewHolder).let {
                it.action.text = activity.getString(item.titleId)
                // The underline flag is OR-ed in, so any paint flags the TextView already has are
                // kept.
                it.action.paintFlags = it.action.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                it.action.setOnClickListener { item.action() }
            }
        }.exhaustive
    }

    // Each position is its own view type, so onCreateViewHolder can look up the row by it
    override fun getItemViewType(position: Int) = position
}
