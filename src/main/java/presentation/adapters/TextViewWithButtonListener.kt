package presentation.adapters

import android.app.Activity

import models.view_models.cards.CardDetailViewModel

/**
 * The tap on a text-with-button row of a card's details: runs the row's action with the activity
 * showing it.
 */
class TextViewWithButtonListener(
    private val activity: Activity,
    holder: CardDetailAdapter.CardDetailViewHolderGroups.TextViewWithButtonViewHolder,
    private val row: CardDetailViewModel.CardDetailRow.TextViewWithButton
) : () -> Unit {
    override fun invoke() {
        row.action(activity)
    }
}
