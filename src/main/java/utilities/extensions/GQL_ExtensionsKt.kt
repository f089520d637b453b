package utilities.extensions

import android.content.Context
import com.zenmetix.type.CustomerCardType
import com.zenmetix.type.InvoiceType
import models.view_models.cards.CardViewModel
import models.view_models.cards.CardViewModel.CardType
import utilities.LogUtils

/*
@description: This extension file holds all the extension functions that will convert between models in GraphQL
to other entities.
*/

/*
@Description: lowes Card type and card view model types are somewhat aligned but not the same.
This will convert the lowes card type into our card view model card types. This needs to be synchronized
with the card type enum in lowes card type.
*/
val CustomerCardType.cardType: CardViewModel.CardType
    get() = when(this) {
        // With no else branch, every CustomerCardType constant needs a mapping here.
        CustomerCardType.AIR_MILES -> CardViewModel.CardType.AIR_MILES
        // CRP maps to LOWES, and invoiceType maps LOWES back to CRP.
        CustomerCardType.CRP -> CardViewModel.CardType.LOWES
        CustomerCardType.RENODEPOT -> CardViewModel.CardType.RENODEPOT
        CustomerCardType.RONA_CASH -> CardViewModel.CardType.RONA
        // This never yields RONA_CHARGE_CARD.
        CustomerCardType.RONA_CHARGE -> CardViewModel.CardType.RONA_CHARGE_ACCOUNT
    }

/**
 * Returns `true` if this is either a charge card or a charge account.
 * `false` otherwise.
 */

val CardType.isChargeAccount: Boolean
    get() = (this == CardViewModel.CardType.RONA_CHARGE_ACCOUNT ||
            this == CardViewModel.CardType.RONA_CHARGE_CARD)

/*
 @Description: This will convert a card view model type into a graphql invoice type.
 Card types not supported in invoices are logged and fall back to CRP.
 */
val CardType.invoiceType: InvoiceType
    get() = when(this){
        CardViewModel.CardType.LOWES -> InvoiceType.CRP
        CardViewModel.CardType.RONA -> InvoiceType.RONA_CASH
        CardViewModel.CardType.RENODEPOT -> InvoiceType.RENODEPOT
        // Both charge variants share one invoice type, so the mapping back through cardType always
        // gives RONA_CHARGE_ACCOUNT.
        CardViewModel.CardType.RONA_CHARGE_CARD,CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> InvoiceType.RONA_CHARGE
        else -> {
            // AIR_MILES and any other type land here and get an invoice type they do not match.
            LogUtils.p(LogUtils.Level.WTF, this.TAG,"Cannot convert to invoice Type. This card" +
                    " type is not supported in invoice.")
            InvoiceType.CRP
        }
    }

/**
 * Returns the title of an empty card of this type.
 */
fun CardType.getTitle(context : Context) : String {
    // An empty card is built only to read its title.
    return CardViewModel.buildEmptyCard(this).title(context)
}
