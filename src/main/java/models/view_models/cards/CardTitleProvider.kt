package models.view_models.cards

import presentation.activities.main.MainActivity

internal class CardTitleProvider(private val card: CardViewModel, private val context: MainActivity) : () -> String {
    /**
     * Returns an empty string, never null, so every card type yields a String title.
     */
    override fun invoke(): String = if (card.cardType == CardViewModel.CardType.MAJOR_APPLIANCES || card.cardType == CardViewModel.CardType.PRO_PAINT_ADVANTAGE) {
        // do not show title for major appliances and pro paint advantage cards
        ""
    } else {
        card.title(context)
    }
}
