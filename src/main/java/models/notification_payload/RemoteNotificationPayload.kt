/*
 * Turns a notification's view and contents strings into typed values. The view string picks a
 * ViewOptions value. That value then picks the JSONObject subclass that parses contents and the
 * DeepLinkManager type to route to. Both constructors throw PayloadMissingFieldException when view
 * or contents is missing or empty.
 */
package models.notification_payload

import android.os.Bundle
import managers.DeepLinkManager

// The JSON format of the "data" in the remote notification payload would be like this:
// {
//   "view": "web_view, survey, promotion etc",
//   "contents": "...",
//   "type": "..."
// }
// The class is intended to parse such a JSON to facilitate the following processing.
//
class RemoteNotificationPayload {

    companion object {
        const val TAG = "NotificationPayload"
        const val VIEW_RAW_KEY = "view"
        const val CONTENTS_KEY = "contents"
        const val TYPE_RAW_KEY = "type"
    }

    enum class ViewOptions(val raw: String) {
        WEB_VIEW("web_view"),
        SURVEY("survey"),
        PROMOTION("promotion"),
        PROFILE("profile"),
        UNKNOWN("unknown");
        companion object {
            /**
             * Matches the raw string exactly and is case-sensitive; any value that does not match,
             * such as "Survey", gives UNKNOWN rather than an error.
             */
            fun from(raw: String): ViewOptions {
                ViewOptions.values().forEach {
                    if (it.raw == raw) {
                        return it
                    }
                }
                return UNKNOWN
            }
        }
    }

    val view: ViewOptions
    val contents: Any?
    val linkTo: DeepLinkManager.Type

    constructor(viewRaw: String, contentsJson: String) {
        // Both fields must be non-empty.
        if (viewRaw == "" || contentsJson == "") {
            throw PayloadMissingFieldException()
        }

        view = ViewOptions.from(viewRaw)
        // The JSONObject subclasses throw JSONException on malformed contents. For PROFILE and
        // UNKNOWN the string is never parsed and contents stays null, so callers must cast
        // contents according to view.
        contents = when (view) {
            ViewOptions.WEB_VIEW -> NotificationContentWebview(contentsJson)
            ViewOptions.SURVEY -> NotificationContentSurvey(contentsJson)
            ViewOptions.PROMOTION -> NotificationContentPromotion(contentsJson)
            ViewOptions.PROFILE -> null
            ViewOptions.UNKNOWN -> null
        }

        linkTo = when (view) {
            ViewOptions.WEB_VIEW -> DeepLinkManager.Type.WEB_VIEW_FROM_NOTIFICATION
            ViewOptions.SURVEY -> DeepLinkManager.Type.SURVEY
            ViewOptions.PROMOTION -> DeepLinkManager.Type.PROMOTION
            ViewOptions.PROFILE -> DeepLinkManager.Type.UNKNOWN // todo: impl this action
            ViewOptions.UNKNOWN -> DeepLinkManager.Type.UNKNOWN
        }
    }

    /**
     * Missing bundle keys become empty strings, so they reach the empty check and raise
     * PayloadMissingFieldException.
     */
    constructor(bundle: Bundle): this(
        viewRaw = bundle.getString(VIEW_RAW_KEY) ?: "",
        contentsJson = bundle.getString(CONTENTS_KEY) ?: ""
    )

    class PayloadMissingFieldException : Exception("Notification data payload format error. Expect view type contents. However, one of them is empty.")
}
