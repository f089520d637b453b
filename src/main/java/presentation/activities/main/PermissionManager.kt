/*
 * Turns the location permission result into app state. A grant is announced to local listeners
 * through a broadcast, and a denial is stored as a shared preference flag. Other request codes are
 * ignored, and the activity has to forward its permission results here.
 */
package presentation.activities.main

import android.content.Intent
import android.content.pm.PackageManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

class PermissionManager(val activity: MainActivity) {
    companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001
        const val MAP_PERMISSION_GRANTED_BROADCAST = "MAP_PERMISSION_GRANTED_BROADCAST"
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE){
            // Empty results mean the request was cancelled
            if (grantResults.isEmpty()) {
                return
            }
            // Only the first grant result decides the outcome, whatever other permissions were
            // requested.
            if (grantResults.first() == PackageManager.PERMISSION_GRANTED){
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(Intent(MAP_PERMISSION_GRANTED_BROADCAST))
            } else {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("location_permission_denied", true).apply()
            }
        }
    }
}
