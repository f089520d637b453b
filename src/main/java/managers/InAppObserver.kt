/*
 * Contract for listeners that name their subscribed in-app event types and get invoked.
 */
package managers

interface InAppObserver {
    fun invoke(type: InAppObserverManager.Type? = null)

    fun subscribedEvents(): MutableList<InAppObserverManager.Type>
}
