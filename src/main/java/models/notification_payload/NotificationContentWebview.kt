package models.notification_payload

import org.json.JSONObject

// This class will parse the "contents" field of the JSON format of "data" in the notification.
open class NotificationContentWebview(json: String): JSONObject(json) {

    companion object {
        const val urlEnKey = "url-en"
        const val urlFrKey = "url-fr"
    }

    /**
     * Absent keys give empty strings; unparsable JSON makes the constructor throw JSONException.
     */
    val urlEn: String = this.optString(urlEnKey)
    val urlFr: String = this.optString(urlFrKey)

}
