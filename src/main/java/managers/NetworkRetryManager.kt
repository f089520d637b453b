package managers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import presentation.activities.BaseActivity
import utilities.NetworkUtils

/**
 * Handle network retry mechanism in manager.
 */
class NetworkRetryManager {
  // Activity that shows the retry error view
  private var mActivity: BaseActivity? = null

  // Task to run again when the network is not available
  private var mRetryRunnable: Runnable? = null
  private val retryHandler: Handler = Handler(Looper.getMainLooper())

  /**
   * Register runnable in queue to run again if network is not available
   *
   * @param retryRunnable Runnable object
   * @param activity      BaseActivity object
   */
  fun register(retryRunnable: Runnable, activity: BaseActivity?) {
    Log.d("NetworkRetryUtils", "Register for Runnable and Activity")
    // A new registration replaces the old one: its pending callback is cancelled and the old
    // activity dismissed.
    if (this.mRetryRunnable != null) {
      remove()
    }
    this.mRetryRunnable = retryRunnable
    this.mActivity = activity
  }

  /**
   * Run again
   */
  fun run() {
    Log.d("NetworkRetryUtils", "Run it once")
    if (mRetryRunnable != null) {
      // Cancelling first leaves at most one queued run of the task.
      retryHandler.removeCallbacks(mRetryRunnable!!)
      retryHandler.post(mRetryRunnable!!)
    }
  }

  /**
   * If task is performed successfully, dismiss the retry activity
   */
  fun succeed() {
    if (mActivity != null) {
      mActivity!!.dismiss()
    }
  }

  /**
   * Retry if mechanism is failed
   *
   * @param context used to check network availability
   * @param message error message would be message showing at message view
   */
  fun retry(context: Context, message: String?) {
    Log.v("NetworkRetryUtils", "Retry. Checking network.")

    // With the network available this does nothing, so the task is not rescheduled.
    if (!NetworkUtils.isInternetAvailable(context)) {
      forceRetry(message)
    }
  }

  /**
   * Retry if mechanism is failed
   *
   * @param context      used to check network availability
   * @param messageResId Error message is from local resource.
   */
  fun retry(context: Context, messageResId: Int) {
    retry(context, context.getString(messageResId))
  }

  /**
   * Retry forcefully without checking network.
   *
   * @param message Error Message
   */
  fun forceRetry(message: String?) {
    Log.v("NetworkRetryUtils", "Retrying now. Network not connected.")
    if (mActivity != null) {
      // With an activity attached, a null message skips both the error view and the rescheduling;
      // without an activity, the task is rescheduled anyway.
      if (message == null) {
        return
      }
      mActivity!!.setErrorView(BaseActivity.ERROTYPE.RETRY, message)
    }

    if (mRetryRunnable != null) {
      retryHandler.removeCallbacks(mRetryRunnable!!)
      // Runs again after 3000 ms; repeated failures keep rescheduling, with one pending run at a
      // time.
      retryHandler.postDelayed(mRetryRunnable!!, RETRY_DELAY_MILLIS)
    }
  }

  /**
   * If task is performed and being successfully, remove from the queue
   */
  fun remove() {
    Log.d("NetworkRetryUtils", "Remove from retry manager.")
    if (mActivity != null) {
      mActivity!!.dismiss()
    }
    if (mRetryRunnable != null) {
      retryHandler.removeCallbacks(mRetryRunnable!!)
    }
    // Both the task and the activity are cleared.
    mRetryRunnable = null
    mActivity = null
  }

  companion object {
    /**
     * Tag of this class
     */
    const val TAG = "NetworkRetryUtils"

    /**
     * Delay before retry, in milliseconds
     */
    const val RETRY_DELAY_MILLIS = 3000L

    val main: NetworkRetryManager = NetworkRetryManager()
  }
}
