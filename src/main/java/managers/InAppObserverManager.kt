/*
 * Routes app events to registered observers: post checks each observer's subscribed types and
 * queues matching deliveries on the main thread.
 */
package managers

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * observer/notifier/publisher-subscriber
 */
object InAppObserverManager {

  enum class Type {
    LOCALE_CHANGED,
    PLACE_SEARCHED,
    PLACE_FILTERED,
    UIFLAG_UPDATED
  }

  /**
   * Copy-on-write lets observers register or deregister during post's loop, which iterates a
   * snapshot.
   */
  private val targets: MutableList<InAppObserver> = CopyOnWriteArrayList()

  // publish data with type
  fun post(type: Type) {
    for (target in targets) {
      // consider type
      if (isSubscribed(type, target)) {
        // Delivery is queued, so post returns before observers run and can be called from any
        // thread.
        Handler(Looper.getMainLooper()).post {
          target.invoke(type)
        }
      }
    }
  }

  fun register(observer: InAppObserver) {
    targets.add(observer)
  }

  fun registerAndInvoke(observer: InAppObserver) {
    register(observer)
    // Runs right away on the caller's thread, not through the main looper.
    observer.invoke()
  }

  fun deregister(observer: InAppObserver) {
    targets.remove(observer)
  }

  private fun isSubscribed(
    type: InAppObserverManager.Type,
    target: InAppObserver
  ): Boolean {
    val subscribedEvents = target.subscribedEvents()

    return subscribedEvents.contains(type)
  }
}
