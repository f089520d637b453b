/*
 * Converts dates, currency amounts and text between server and display forms. Each date helper
 * builds a new SimpleDateFormat in Locale.US on every call, so no formatter state is shared
 * between calls. Parse helpers never throw: a null or unparsable input yields the current time,
 * and parse errors are logged at WTF level.
 */
package utilities

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class FormatUtils {
    class Purchase {
        companion object {
            private const val TAG = "Format.Purchase"
            /**
             * Server dates use dashes and display dates use slashes, so a parsed "2020-03-05" is
             * shown as "2020/03/05".
             */
            private const val DATE_FORMAT_SERVER = "yyyy-MM-dd"
            private const val DATE_FORMAT_DISPLAY = "yyyy/MM/dd"

        fun dateFormat(date: Date): String {
                val inFormat = SimpleDateFormat(DATE_FORMAT_DISPLAY, java.util.Locale.US)
                return inFormat.format(date)
            }

            /**
             * No time zone is set on this formatter, so the string is read in the device's default
             * zone.
             */
            fun dateParse(date: String): Date {
                val format = SimpleDateFormat(DATE_FORMAT_SERVER, java.util.Locale.US)
                return try {
                    format.parse(date) ?: Date()
                } catch (e: ParseException) {
                    LogUtils.p(
                        LogUtils.Level.WTF,
                        TAG,
                        "Cannot parse date: $date using format: $DATE_FORMAT_SERVER"
                    )
                    return Date()
                }
            }
        }
    }

    class Deactivation {
        companion object {
            private const val TAG = "Format.Deactivation"
            private const val DATE_FORMAT = "yyyy-MM-dd"

            fun dateFormat(date: Date): String {
                val inFormat = SimpleDateFormat(DATE_FORMAT, java.util.Locale.US)
                return inFormat.format(date)
            }

            /**
             * The same pattern is used for formatting and parsing, so dateFormat output goes back
             * through dateParse at day precision in the default zone.
             */
            fun dateParse(date: String): Date {
                val format = SimpleDateFormat(DATE_FORMAT, java.util.Locale.US)
                return try {
                    format.parse(date) ?: Date()
                } catch (e: ParseException) {
                    LogUtils.p(
                        LogUtils.Level.WTF,
                        TAG,
                        "Cannot parse expire date: $date using format: $DATE_FORMAT in UTC timezone."
                    )
                    return Date()
                }
            }
        }
    }

    class ServerDateFormat {
        companion object {
            private const val TAG = "Format.ActToken"
            private const val DATE_FORMAT_EXPIRE_AT = "yyyy-MM-dd'T'HH:mm"

            fun parseExpireAt(date: String?): Date {
                return parse(date)
            }

            /**
             * SimpleDateFormat.parse(String) reads from the start and ignores trailing text, so
             * "2021-01-01T10:00:30Z" parses as 10:00 and the seconds are dropped.
             */
            fun parse(
                date: String?,
                timeZoneIdentifier: String = "UTC"
            ): Date {
                if (date == null) {
                    return Date()
                }

                val format = SimpleDateFormat(DATE_FORMAT_EXPIRE_AT, java.util.Locale.US)
                // With the default "UTC", "2021-01-01T10:00" is read as 10:00 UTC; an identifier
                // TimeZone does not recognise falls back to GMT.
                format.timeZone = TimeZone.getTimeZone(timeZoneIdentifier)
                return try {
                    format.parse(date) ?: Date()
                } catch (e: ParseException) {
                    LogUtils.p(
                        LogUtils.Level.WTF,
                        TAG,
                        "Cannot parse expire date: $date using format: $DATE_FORMAT_EXPIRE_AT in UTC timezone."
                    )
                    return Date()
                }
            }
        }
    }

    class PostPurchase {
        companion object {
            const val TAG = "PurchaseNotification"
            /**
             * Requires all three keys; if any is absent it returns null after logging. The values
             * are inserted verbatim between quotes.
             */
            fun convertMapToJsonString(map: HashMap<String, String>): String? {
                val urlEn = map["url-en"]
                val urlFr = map["url-fr"]
                val watchUrl = map["watch-url"]
                if (urlEn == null || urlFr == null || watchUrl == null) {
                    LogUtils.p(
                        LogUtils.Level.WTF,
                        TAG,
                        "Cannot parse map to json string, required fields missing."
                    )
                    return null
                }
                // trimIndent removes the shared leading indent along with the first and last blank
                // lines.
                return """
                    {
                        "url-en": "$urlEn",
                        "url-fr": "$urlFr",
                        "watch-url": "$watchUrl"
                    }
                """.trimIndent()
            }
        }
    }

    class Currency {
        companion object {
            /**
             * @param cents in cents
             * @return $1.03
             */
            fun format(cents: Int, locale: Locale): String {
                // Dividing by 100.0 turns 103 cents into 1.03, which Locale.US formats as "$1.03".
                return format(
                    cents / 100.0,
                    locale
                )
            }

            private fun format(
                dollar: Double,
                locale: Locale
            ): String {
                val currencyFormat = NumberFormat.getCurrencyInstance(locale)
                // Limits output to at most two fraction digits.
                currencyFormat.maximumFractionDigits = 2
                return currencyFormat.format(dollar)
            }
        }
    }

    class Text {
        companion object {
            /**
             * Removes every run of whitespace, including tabs and newlines; a null input stays
             * null.
             */
            fun removeSpace(text: String?): String? = text?.replace(Regex("\\s+"), "")

            /**
             * Inserts a space after the fourth character, and after the seventh when the text is
             * longer than 7: "123456" becomes "1234 56". Text of 4 characters or fewer is returned
             * unchanged.
             */
            fun airMilesNumberFormatter(text: String): String {
                val sb = StringBuilder()
                sb.append(text)

                return when {
                    text.length <= 4  -> sb.toString()
                    text.length <= 7  -> sb.insert(4, " ").toString()
                    else -> {
                        sb.insert(4, " ")
                        // Index 8 counts the space already inserted at 4, so "1234567890" becomes
                        // "1234 567 890".
                        sb.insert(8, " ")
                        sb.toString()
                    }
                }
            }
        }
    }
}
