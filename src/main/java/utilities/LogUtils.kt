/*
 * Sends messages through one entry point, p, which prefixes each with a level emoji and a fixed
 * marker before passing it to android.util.Log. Only the E and WTF levels reach Log; V and D calls
 * are dropped.
 */
package utilities

import android.util.Log

class LogUtils {
    enum class Level {
        V, D, E, WTF
    }

    companion object {
        /**
         * Appears in every message between the emoji and the arrow, e.g. "⚠️  [Acme Log]  -> msg".
         */
        const val preAppend: String = " [Acme Log] "
        private fun levelRaw(l: Level): String {
            return when (l) {
                Level.V -> "👀 $preAppend"
                Level.D -> "⛏ $preAppend"
                Level.E -> "⚠️ $preAppend"
                Level.WTF -> "🚫 $preAppend"
            }
        }

        /**
         * JvmStatic lets Java callers use LogUtils.p directly instead of going through Companion.
         */
        @JvmStatic
        fun p(l: Level, tag: String, msg: String) {
            val raw = levelRaw(l)

            when (l) {
                Level.V -> logV(raw, tag, msg)
                Level.E -> logE(raw, tag, msg)
                Level.D -> logD(raw, tag, msg)
                Level.WTF -> logWtf(raw, tag, msg)
            }
        }

        //region Logs Switch on Log Level

        /**
         * Verbose output is disabled.
         */
        private fun logV(raw: String, tag: String, msg: String) {
        }

        private fun logD(raw: String, tag: String, msg: String) {
        }

        private fun logE(raw: String, tag: String, msg: String) {
            Log.e(tag, "${raw} -> $msg")
        }

        private fun logWtf(raw: String, tag: String, msg: String) {
            // Depending on system configuration, Log.wtf can also report the message and may end
            // the process.
            Log.wtf(tag, "${raw} -> $msg")
        }

        //endregion
    }
}
