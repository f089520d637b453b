package managers.purchase.requests

/** A convenience class to have all the purchase networking request objects in one place */
class PurchaseHistoryNetworkRequests {
    /**
     * Each property holds one request object, created once when this holder is constructed.
     */
    val summary = PurchaseHistorySummaryRequest()
    val purchasers = PurchaseHistoryPurchasersSummaryQuietRequest()
    val invoice = PurchaseHistoryInvoicesRequest()
    val invoiceItems = PurchaseHistoryInvoiceItemsRequest()
    val projects = PurchaseHistoryProjectsRequest()
    val buyers = PurchaseHistoryBuyersRequest()
}
