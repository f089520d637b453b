/*
 * Judges a deal's timing by comparing its server start and end date strings with the current time.
 * A blank end date never expires, and a blank start date counts as already started. The object
 * also holds the shared request and favourite managers.
 */
package managers.offers

import managers.offers.requests.PromotionRequests
import models.realm.DealRealmModel
import utilities.FormatUtils
import java.util.Calendar
import java.util.Date

object PromotionManager {

    val request = PromotionRequests()
    val favorite = FavoritePromotionManager()

    fun isExpired(offer: DealRealmModel): Boolean = !offer.endDateString.isNullOrEmpty()
            && FormatUtils.ServerDateFormat.parseExpireAt(offer.endDateString).before(Date())

    fun isExpiredTwoWeeks(offer: DealRealmModel): Boolean {
        return if(!offer.endDateString.isNullOrEmpty()) {
            val today = Calendar.getInstance()
            // Moving the calendar back two weeks means an offer that ended 15 days ago counts
            // here, while one that ended 13 days ago does not.
            today.add(Calendar.WEEK_OF_YEAR, -2)
            val twoWeeksAgo = today.time
            FormatUtils.ServerDateFormat.parseExpireAt(offer.endDateString).before(twoWeeksAgo)
        } else false
    }

    private fun isAfterStartDate(offer: DealRealmModel): Boolean = if(offer.startDateString.isNullOrEmpty()) true
        else FormatUtils.ServerDateFormat.parseExpireAt(offer.startDateString).before(Date())

    fun isActive(offer: DealRealmModel): Boolean = when {
        // With both dates blank this branch wins and isExpired returns false, so the deal counts
        // as active.
        offer.startDateString.isNullOrEmpty() -> {
            !isExpired(offer)
        }
        offer.endDateString.isNullOrEmpty() -> {
            isAfterStartDate(offer)
        }
        else -> {
            val start = FormatUtils.ServerDateFormat.parseExpireAt(offer.startDateString)
            val end = FormatUtils.ServerDateFormat.parseExpireAt(offer.endDateString)
            start.before(Date()) && end.after(Date())
        }
    }
}
