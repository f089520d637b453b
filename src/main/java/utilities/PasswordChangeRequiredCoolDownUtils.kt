/*
 * update clears the stored password-required flag and records the time it did so, which keeps
 * shouldOverride false for a cool-down window. The timestamp lives only in memory and starts at a
 * fixed past date, so after process start shouldOverride returns true until update runs.
 */
package utilities

import io.realm.Realm
import managers.UserProfile
import java.util.Date

class PasswordChangeRequiredCoolDownUtils {


    companion object {
        private var passwordCheckDateStamps = FormatUtils.Deactivation.dateParse("1991-05-09")
        /**
         * The value is compared with a millisecond difference, so the window is 30 000 ms, which
         * is 30 seconds.
         */
        private const val COOL_DOWN_IN_SEC = 30000L

        fun update() {
            // use closes the Realm instance when the block ends, and the flag is written inside an
            // explicit transaction.
            Realm.getDefaultInstance().use { r ->
                val user = UserProfile.fetchUser(r)
                r.beginTransaction()
                user.setPasswordRequired(false, true)
                r.commitTransaction()
            }

            passwordCheckDateStamps = Date()
        }

        fun shouldOverride(): Boolean {
            return DateUtils.miliSecondsInBetween(passwordCheckDateStamps, Date()) > COOL_DOWN_IN_SEC
        }
    }
}
