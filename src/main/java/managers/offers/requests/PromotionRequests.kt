/*
 * Holds one GetPromotionRequest and one GetPromotionsRequests, so callers using the same holder
 * share the promotions fetch throttle.
 */
package managers.offers.requests

class PromotionRequests {
    val promotion = GetPromotionRequest()
    val promotions = GetPromotionsRequests()
}
