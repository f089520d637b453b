/*
 * Keeps the push-notification registration state in one stored Realm record and combines it with
 * the system notification setting into one of four statuses that decide what a toggle does. Reads
 * go through `item`, which returns a detached copy. Writes go through `update`, which edits the
 * stored record inside a transaction. Server calls go through GraphQLContentManager.
 * `mIsWaitToRegister` remembers a login that arrived before a valid token, so that `registerToken`
 * can finish it later through `sync`. Incoming and manually fetched payloads are held in memory
 * and passed to DeepLinkManager when they carry a link.
 */
package managers

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.RegisterDeviceInput
import com.zenmetix.type.RemoveDeviceInput
import com.zenmetix.type.Status
import com.zenmetix.type.UpdateDeviceInput
import io.realm.Realm
import models.notification_payload.RemoteNotificationPayload
import models.realm.RemoteNotificationRealmModel
import networking.RealmModelResponseListener
import utilities.FormatUtils
import utilities.LogUtils
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class RemoteNotificationManager {

    companion object {
        const val TAG = "RemoteNotificationManager"

        val shared = RemoteNotificationManager()
    }

    /**
     * Creates the record up front so that later reads and updates find one; when a record already
     * exists nothing is written, so building another instance does not duplicate it.
     */
    init {
        val realm = Realm.getDefaultInstance()
        realm.use {
            val count = realm.where(RemoteNotificationRealmModel::class.java).findAll().size
            if (count == 0) {
                realm.beginTransaction()
                realm.createObject(RemoteNotificationRealmModel::class.java)
                realm.commitTransaction()
            }
        }
    }

    /**
     * To fuse the status from system and server.
     */
    enum class FusedStatus {
        /**
         * The device has not registered GraphQL server token.
         */
        NOT_REGISTERED,

        /**
         * The user has denied app notification from system setting page. To receive notification, the user has to
         * allow this app notification getting in system setting page.
         */
        SYSTEM_DENIED,

        /**
         * The device has active token registered in server.
         */
        SERVER_ACTIVE,

        /**
         * The device has inactive token registered in server.
         */
        SERVER_INACTIVE
    }

    /**
     * The system setting is checked first, so a device with an active server token but
     * notifications turned off in settings is SYSTEM_DENIED. Only when notifications are enabled
     * are registration and then the active flag consulted. Each read of `item` opens Realm and
     * makes a fresh copy.
     */
    private fun fusedStatus(context: Context) : FusedStatus {
        val systemNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val serverTokenRegistered = item.isRegistered
        val serverTokenStatusActive = item.isActive
        return if (systemNotificationEnabled) {
            if (serverTokenRegistered)
                when (serverTokenStatusActive) {
                    true -> FusedStatus.SERVER_ACTIVE
                    false -> FusedStatus.SERVER_INACTIVE
                }
            else
                FusedStatus.NOT_REGISTERED
        } else {
            FusedStatus.SYSTEM_DENIED
        }
    }

    /**
     * NOT_REGISTERED, SYSTEM_DENIED and SERVER_INACTIVE all display as off.
     */
    fun fusedStatusDisplayBoolean(context: Context): Boolean {
        return when (fusedStatus(context)) {
            FusedStatus.SERVER_ACTIVE -> true
            else -> false
        }
    }

    /**
     * Flips what the user sees: an unregistered device registers, an active one is set inactive
     * and an inactive one active. `complete` receives the outcome of the server call.
     */
    fun toggleNotificationFusedStatus(
        context: Context,
        complete: RealmModelResponseListener? = null
    ) {

        when (fusedStatus(context)) {
            FusedStatus.NOT_REGISTERED -> {
                GraphQLContentManager.registerDevice(complete)
            }
            FusedStatus.SYSTEM_DENIED -> {
                // Kept as a lambda so it can be shown at once, or only after a server call
                // succeeds.
                val showDialog: () -> Unit = {
                    AlertDialog.Builder(context)
                        .setTitle(R.string.push_notification_activate_title)
                        .setMessage(R.string.push_notification_activate_message)
                        .setPositiveButton(R.string.push_notification_positive_button_title,
                            object: DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Opens this app's details screen in system settings, where
                                    // the user can allow notifications; `complete` is not called
                                    // on this path.
                                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:com.zenmetix.contractorrewards")
                                    )
                                    context.startActivity(intent)
                                }
                            })
                        .setNegativeButton(R.string.push_notification_negative_button_title,
                            object: DialogInterface.OnClickListener{
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Declining is reported to the caller as success, because no
                                    // call failed.
                                    complete?.objectFetchSuccess()
                                }
                            })
                        .show()
                }

                // Chains the dialog after a server call: on success the dialog still appears, and
                // on failure only the caller's failure callback runs.
                val inspectUIDialogComplete = object : RealmModelResponseListener {
                    override fun objectFetchSuccess() {
                        showDialog()
                    }

                    override fun objectFetchFailed(failMessage: String?) {
                        complete?.objectFetchFailed(failMessage)
                    }
                }

                // While the system denies notifications, a valid token is still brought to
                // registered and active on the server first, so the device is ready once the user
                // allows notifications. With an invalid token, or one that is already registered
                // and active, the dialog shows directly.
                if (item.isTokenValid && !item.isRegistered) {
                    GraphQLContentManager.registerDevice(inspectUIDialogComplete)
                } else if (item.isTokenValid && !item.isActive) {
                    GraphQLContentManager.updateDevice(Status.ACTIVE, inspectUIDialogComplete)
                } else {
                    showDialog()
                }
            }
            FusedStatus.SERVER_ACTIVE -> {
                GraphQLContentManager.updateDevice(Status.INACTIVE, complete)
            }
            FusedStatus.SERVER_INACTIVE -> {
                GraphQLContentManager.updateDevice(Status.ACTIVE, complete)
            }
        }
    }

    val payload : RemoteNotificationPayload?
        get() {
            return mPayload
        }

    /**
     * Filled by setManualFetchPayloadIfNeeded and read by applyManualPayload; a later value for
     * the same view option replaces the earlier one.
     */
    val manualFetchedPayload = HashMap<RemoteNotificationPayload.ViewOptions, RemoteNotificationPayload>()

    /**
     * Built from a detached copy of the record, so it reflects the stored state at the moment of
     * the call.
     */
    fun getRegisterDeviceInput() : RegisterDeviceInput {
        return item.registerDeviceInput
    }

    fun getUpdateDeviceInput() : UpdateDeviceInput.Builder {
        return item.updateDeviceInput
    }

    fun getRemoveDeviceInput() : RemoveDeviceInput {
        return item.removeDeviceInput
    }

    /**
     * A waiting flag for device login.
     */
    private val mIsWaitToRegister = AtomicBoolean(false)

    /**
     * Save the content payload. A notification could deliver several different kinds of content, for example, deep-link to something.
     */
    private var mPayload : RemoteNotificationPayload? = null

    /**
     *  When the push notification received.
     *
     * @param bundle
     * The notification data, parsed into the payload.
     */
    fun received(context: Context, bundle: Bundle) {
        // A payload that is missing a required field is logged and dropped, and `mPayload` keeps
        // its previous value because the assignment never happens.
        try {
            mPayload = RemoteNotificationPayload(bundle)
        } catch (exception: RemoteNotificationPayload.PayloadMissingFieldException) {
            LogUtils.p(
                LogUtils.Level.WTF,
                TAG,
                "Notification received. However, exception on parsing notification payload: $exception")
            return
        }

        // Only payloads with a link trigger navigation; the others are just kept for `payload`.
        mPayload?.linkTo?.let {
            DeepLinkManager.shared.linkTo(context, it)
        }
    }

    /**
     * `sync` runs inside the open write transaction, before the new token is committed.
     */
    fun registerToken(fcmRegistrationToken: String) {
        update {
            it.registerTokenUnsaved(fcmRegistrationToken)
            sync()
        }
    }

    /**
     * Saves the server-reported id and status into the stored record.
     */
    fun registerStatus(id: String, status: Status) {
        update {
            it.registerStatusUnsaved(id, status)
        }
    }

    fun removeRegistered() {
        update {
            it.removeRegisteredUnsaved()
        }
    }

    /**
     * Without a valid token the login is only remembered, and `registerToken` completes it later
     * through `sync`. An already registered device is logged, not registered again. Copying `item`
     * once lets both checks see the same snapshot.
     */
    fun login() {
        val item = this.item
        if (!item.isTokenValid) {
            mIsWaitToRegister.set(true)
            return
        }

        if (item.isRegistered) {
            LogUtils.p(
                LogUtils.Level.WTF,
                TAG,
                "The device login triggered, however in notification status, it is already registered. This should never happen.")
        } else {
            GraphQLContentManager.registerDevice(null)
        }
    }

    /**
     * Clearing the waiting flag stops a token that arrives after logout from registering. Removal
     * is requested only for a device that is registered, active and has a valid token. In every
     * other case success is reported at once, with no server call.
     */
    fun logout(response: RealmModelResponseListener) {
        mIsWaitToRegister.set(false)
        val item = this.item
        if (item.isRegistered && item.isTokenValid && item.isActive) {
            GraphQLContentManager.removeDevice(response)
        } else {
            response.objectFetchSuccess()
        }
    }

    /**
     * Logout device
     *
     */
    fun logout(listener: (success: Boolean) -> Unit) {
        // Maps the success and failure callbacks to a boolean so this overload can reuse
        // removeDevice.
        class ResponseListener(l: (Boolean) -> Unit): RealmModelResponseListener {
            val response: (Boolean) -> Unit = l

            override fun objectFetchSuccess() {
                response(true)
            }

            override fun objectFetchFailed(failMessage: String?) {
                response(false)
            }
        }

        // Same rules as the listener overload: the waiting login is cleared, removal happens only
        // for registered, valid and active devices, and otherwise true is reported at once.
        mIsWaitToRegister.set(false)
        val item = this.item
        if (item.isRegistered && item.isTokenValid && item.isActive) {
            GraphQLContentManager.removeDevice(ResponseListener(listener))
        } else {
            listener(true)
        }
    }

    /**
     * If registered, sends an update, asking for ACTIVE only when a login was waiting and null
     * otherwise. If unregistered, registers only when a login is waiting and the token is valid.
     * Either way the waiting login is then served.
     */
    private fun sync() {
        if (item.isRegistered) {
            // getAndSet reads and clears the flag in one step, so one waiting login produces a
            // single ACTIVE request.
            GraphQLContentManager.updateDevice(if (mIsWaitToRegister.getAndSet(false)) {
                Status.ACTIVE
            } else {
                null
            }, null)
        } else if (mIsWaitToRegister.get() && item.isTokenValid) {
            // Cleared before the call so that a later `sync` does not register a second time.
            mIsWaitToRegister.set(false)
            GraphQLContentManager.registerDevice(null)
        }
    }

    /**
     * Null content removes the entry for `type`. Otherwise the payload is stored only when now
     * lies between activeAt and expiresAt, both ends included, since the checks are strict.
     * Example: with activeAt 10:00 and expiresAt 12:00, now 11:00 stores it, while 12:30 returns
     * and leaves any earlier entry for that type unchanged. Both dates are parsed with
     * parseExpireAt.
     */
    fun setManualFetchPayloadIfNeeded(type:RemoteNotificationPayload.ViewOptions, content: String?, activeAt: String, expiresAt: String) {
        if (content == null) {
            manualFetchedPayload.remove(type)
            return
        }

        val expireDate = FormatUtils.ServerDateFormat.parseExpireAt(expiresAt)
        val activeDate = FormatUtils.ServerDateFormat.parseExpireAt(activeAt)
        val now = Date()

        if (now < activeDate){
            return
        }

        if (now > expireDate){
            return
        }

        manualFetchedPayload[type] = RemoteNotificationPayload(type.raw, content)
    }

    fun applyManualPayload(context: Context, type: RemoteNotificationPayload.ViewOptions) : Boolean {
        // A type with no stored entry sets `mPayload` to null, so this call also clears any
        // earlier payload. The entry stays in the map, so applying it again links again.
        mPayload = manualFetchedPayload[type]

        mPayload?.linkTo?.let {
            DeepLinkManager.shared.linkTo(context, it)
        }

        // True only when a payload for `type` was found and applied.
        return mPayload != null
    }

    /**
     * Each read opens Realm, copies the first record out and closes Realm, so callers get a
     * snapshot that stays usable after close and is not changed by later writes. When no record
     * exists, the error is logged and a new unmanaged record with default values is returned.
     */
    private val item : RemoteNotificationRealmModel
        get() {
            Realm.getDefaultInstance().use { realm ->
                val realmQuery = realm.where(RemoteNotificationRealmModel::class.java)
                val realmResults = realmQuery.findAll()
                if (realmResults.size < 1) {
                    LogUtils.p(
                        LogUtils.Level.WTF,
                        TAG,
                        "Cannot get RemoteNotificationRealmModel. There is nothing in Realm Database."
                    )
                    return RemoteNotificationRealmModel()
                }

                return realm.copyFromRealm(realmResults.first()!!)
            }
        }

    /**
     * Runs `modifier` on the managed first record inside a write transaction, so its changes
     * persist when the transaction commits. When no record exists, the error is logged and nothing
     * is written.
     */
    private fun update(modifier: (RemoteNotificationRealmModel) -> Unit) {
        Realm.getDefaultInstance().use { realm ->
            val realmQuery = realm.where(RemoteNotificationRealmModel::class.java)
            val realmResults = realmQuery.findAll()
            if (realmResults.size < 1) {
                LogUtils.p(
                    LogUtils.Level.WTF,
                    TAG,
                    "Cannot get RemoteNotificationRealmModel. There is nothing in Realm Database."
                )
                return
            }
            realm.beginTransaction()
            modifier(realmResults.first()!!)
            realm.commitTransaction()
        }
    }
}
