/*
 * Implements a no-argument callback that presents a ChargeCardsListFragment through the
 * MainActivity's navigation manager, handing it the captured charge-card list as a sequence.
 */
package models.view_models.cards

import presentation.activities.main.MainActivity
import presentation.fragments.card.ChargeCardsListFragment

internal class ChargeCardsAction(private val chargeCards: List<CardViewModel>, private val context: MainActivity) : () -> Unit {
    override fun invoke() {
        context.navigationManager.present(ChargeCardsListFragment.newInstance(chargeCards.asSequence()))
    }

}
