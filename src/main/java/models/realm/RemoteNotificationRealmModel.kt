/*
 * Keeps the push-notification registration state for this device in Realm and turns it into the
 * GraphQL inputs for registering, updating and removing the device. Only the token, the registered
 * id and the status text are stored. The device identifier, name and OS version are read from
 * DeviceUtils each time an input is built. The Unsaved methods change the fields after a token
 * arrives or the server answers, and the input getters then read those fields.
 */
package models.realm

import com.zenmetix.type.RegisterDeviceInput
import com.zenmetix.type.RemoveDeviceInput
import com.zenmetix.type.Status
import com.zenmetix.type.UpdateDeviceInput

import io.realm.RealmObject

import utilities.DeviceUtils
import utilities.LogUtils
import utilities.LogUtils.Level.WTF

open class RemoteNotificationRealmModel : RealmObject() {

    private var mFcmRegistrationToken: String? = null   // unique token provided by firebase (on its own or by an apple callback)
    private var mRegisteredId: String? = null           // id registered for this token in cloud
    private var mStatusRaw: String? = null              // inactive by default

    /**
     * These have no backing field, so they are not stored and reflect the current device every
     * time they are read.
     */
    private val mDeviceIdentifier get() = DeviceUtils.id
    private val mName get() = DeviceUtils.model
    private val mOsVersion get() = DeviceUtils.apiLevel.toString()

    /**
     * A missing token is only logged, and the input is still built with an empty token in its
     * place.
     */
    val registerDeviceInput: RegisterDeviceInput get() {
        if (mFcmRegistrationToken == null) {
            LogUtils.p(WTF, TAG, "Firebase registration token not found. Creating RegisterDeviceInput failed.")
        }

        return RegisterDeviceInput
                .builder()
                .apnsToken(null)
                .fcmRegistrationToken(mFcmRegistrationToken ?: "")
                .deviceIdentifier(mDeviceIdentifier)
                .name(mName)
                .osVersion(mOsVersion)
                .build()
    }

    /**
     * Returns the builder rather than a built input, so the caller can change fields before
     * calling build().
     */
    val updateDeviceInput: UpdateDeviceInput.Builder get() {
        if (mFcmRegistrationToken == null) {
            LogUtils.p(WTF, TAG, "Firebase registration token not found. Creating UpdateDeviceInput failed.")
        }
        if (!isRegistered) {
            LogUtils.p(WTF, TAG, "Device not registered yet. Creating UpdateDeviceInput failed.")
        }

        return UpdateDeviceInput
                .builder()
                .apnsToken(null)
                .fcmRegistrationToken(mFcmRegistrationToken ?: "")
                .deviceIdentifier(mDeviceIdentifier)
                .name(mName)
                .osVersion(mOsVersion)
                .id(mRegisteredId ?: "")
                .status(Status.valueOf(mStatusRaw!!))
    }

    val removeDeviceInput: RemoveDeviceInput get() {
        if (!isRegistered) {
            LogUtils.p(WTF, TAG, "Device not registered yet. Creating RemoveDeviceInput failed")
        }

        return RemoveDeviceInput
                .builder()
                .id(mRegisteredId ?: "")
                .build()
    }

    /**
     * Registration is judged only by whether the server-assigned id is present, not by the status.
     */
    val isRegistered get() = mRegisteredId != null
    val isTokenValid get() = mFcmRegistrationToken != null
    val isActive get() = mStatusRaw == Status.ACTIVE.toString()

    /**
     * Starts every new instance as inactive, so isActive is false until a status is recorded.
     */
    init {
        mStatusRaw = Status.INACTIVE.toString()
    }

    /**
     * Returns true when the token changed. With "a" stored, passing "b" gives true and passing "a"
     * gives false. A first token after null also gives true.
     */
    fun registerTokenUnsaved(fcmRegistrationToken: String): Boolean {
        val tokenRefreshed = mFcmRegistrationToken != fcmRegistrationToken
        mFcmRegistrationToken = fcmRegistrationToken
        return tokenRefreshed
    }

    /**
     * Like the other Unsaved methods, this only sets fields. A managed instance must be changed
     * inside a Realm write transaction, and saving is left to the caller.
     */
    fun registerStatusUnsaved(id: String, status: Status) {
        mRegisteredId = id
        mStatusRaw = status.toString()
    }

    /**
     * Clears the id and resets the status, so isRegistered and isActive both become false while
     * the token is kept.
     */
    fun removeRegisteredUnsaved() {
        mRegisteredId = null
        mStatusRaw = Status.INACTIVE.toString()
    }

    companion object {
        const val TAG = "RemoteNotificationModel"
    }
}
