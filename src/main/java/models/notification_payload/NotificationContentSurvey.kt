/*
 * Webview notification contents that also read a watch-url field from the JSON.
 */
package models.notification_payload

class NotificationContentSurvey(json: String): NotificationContentWebview(json) {

    companion object {
        const val watchUrlKey = "watch-url"
    }

    val watchUrl: String = this.optString(watchUrlKey)

}
