/*
 * Measures the gap between two dates, either in milliseconds or in whole days.
 */
package utilities

import java.util.Date
import java.util.concurrent.TimeUnit

class DateUtils {
    companion object {
        fun daysInBetween(from: Date, to: Date): Long {
            // TimeUnit conversion truncates, so 36 hours gives 1 day, and a `to` earlier than
            // `from` gives a negative count.
            return TimeUnit.DAYS.convert(miliSecondsInBetween(from, to), TimeUnit.MILLISECONDS)
        }

        fun miliSecondsInBetween(from: Date, to: Date): Long {
            return to.time - from.time
        }
    }
}
