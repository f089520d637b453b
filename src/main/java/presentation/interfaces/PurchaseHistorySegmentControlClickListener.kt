package presentation.interfaces

/**
 * Listener that informs about segment control button clicks
 */
interface PurchaseHistorySegmentControlClickListener {

    /**
     * Call this function when the segmentControl Business button has been clicked
     */
    fun businessSegmentSelected()

    /**
     * Call this function when the segmentControl Personal button has been clicked
     */
    fun personalSegmentSelected()
}
