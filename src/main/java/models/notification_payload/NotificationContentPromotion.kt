/*
 * Parses a promotion notification's contents JSON and reads its id field.
 */
package models.notification_payload

import org.json.JSONObject

class NotificationContentPromotion(json: String): JSONObject(json) {

    companion object {
        const val idKey = "id"
    }

    val id: String = this.optString(idKey)

}
