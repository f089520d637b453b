/*
 * Reports whether the device has an active network over Wi-Fi, cellular or Ethernet. From API 23
 * (M) it uses the capabilities API, and below that the older network-info API. It only checks that
 * such a network is active, not that it can reach the internet.
 */
package utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkUtils {
    companion object {
        fun isInternetAvailable(context: Context): Boolean {
            // Stays false when the service, the active network or its capabilities are null.
            var result = false
            val cm: ConnectivityManager? =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm?.let {
                    cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                        result = when {
                            // Wi-Fi, cellular and Ethernet count as connected; a network with only
                            // VPN, Bluetooth or another transport returns false.
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    }
                }
            } else {
                cm?.run {
                    cm.activeNetworkInfo?.run {
                        // The older path accepts only the Wi-Fi and mobile types, so Ethernet is
                        // not recognised below API 23.
                        result = type == ConnectivityManager.TYPE_WIFI
                                || type == ConnectivityManager.TYPE_MOBILE
                    }
                }
            }

            return result
        }
    }
}
