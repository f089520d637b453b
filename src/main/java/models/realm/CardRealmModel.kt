/*
 * Stores a card as a Realm object that keeps its raw strings as written and turns them into
 * view-model enums only when they are read. Text that matches no case maps to an UNKNOWN, NONE or
 * INACTIVE value, so reading a field never throws. The companion works on the default Realm
 * instance. One method deletes every card in a single write transaction. The other returns all
 * cards, either as detached copies or as live results tied to a change listener.
 */
package models.realm

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import models.realm.cards.ChargeBuyerRealmModel
import models.view_models.cards.CardViewModel

open class CardRealmModel(
        id: String = "",
        private var mDisplayCode: String = "",
        private var mEncodingRaw: String = "",
        private var mRegionRaw: String = "",
        private var mSortOrder: Int = 0,
        private var mStatusRaw: String = "",
        private var mTypeRaw: String = "",
        private var mBarcode: String = "",
        private var mChargeBuyer: ChargeBuyerRealmModel? = null,
        private var mIsVisible: Boolean = false,
        private var mIsNational: Boolean = false,
        private var mAssignedAt: String = "") : RealmObject() {

    @PrimaryKey
    var id: String = id
        /**
         * The key can only be given through the constructor, so outside code cannot reassign it
         * once the object is built.
         */
        private set

    /**
     * Encoding and type match case exactly, so "code128" gives UNKNOWN rather than CODE_128.
     */
    val encoding: CardViewModel.BarcodeEncodingType
        get() = when (mEncodingRaw) {
            "CODE128" -> CardViewModel.BarcodeEncodingType.CODE_128
            "CODE39" -> CardViewModel.BarcodeEncodingType.CODE_39
            else -> CardViewModel.BarcodeEncodingType.UNKNOWN
        }

    val cardType: CardViewModel.CardType
        get() = when (mTypeRaw) {
            "RONA_CASH" -> CardViewModel.CardType.RONA
            "CRP" -> CardViewModel.CardType.LOWES
            "RONA_CHARGE" -> CardViewModel.CardType.RONA_CHARGE_ACCOUNT
            "RENODEPOT" -> CardViewModel.CardType.RENODEPOT
            else -> CardViewModel.CardType.UNKNOWN
        }

    val isVisible: Boolean
        get() = mIsVisible

    val isNational: Boolean
        get() = mIsNational

    val assignedAt: String
        get() = mAssignedAt

    val barcode: String
        get() = mBarcode

    val displayCode: String
        get() = mDisplayCode

    val chargeBuyer: ChargeBuyerRealmModel?
        get() = mChargeBuyer

    val sortOrder: Int
        get() = mSortOrder

    /**
     * Region is lower-cased first, so "WEST" and "West" both give WEST.
     */
    val region: CardViewModel.Region
        get() = when (mRegionRaw.toLowerCase()) {
            "west" -> CardViewModel.Region.WEST
            "east" -> CardViewModel.Region.EAST
            "quebec" -> CardViewModel.Region.QUEBEC
            else -> CardViewModel.Region.NONE
        }

    /**
     * Any text other than "active" in some casing, the empty default included, reads as INACTIVE.
     */
    val status: CardViewModel.Status
        get() = when (mStatusRaw.toLowerCase()) {
            "active" -> CardViewModel.Status.ACTIVE
            else -> CardViewModel.Status.INACTIVE
        }

    companion object {

        fun removeAllFromRealm() {
            Realm.getDefaultInstance().use { realm ->
                realm.beginTransaction()
                // The delete must sit between begin and commit, because Realm rejects writes made
                // outside a transaction.
                realm.where(CardRealmModel::class.java).findAll().deleteAllFromRealm()
                realm.commitTransaction()
            }
        }

        /**
         * Cards come back in query order; sortOrder is not applied here, so callers must sort the
         * cards themselves.
         */
        fun getAllCards(changeListener: (() -> Unit)? = null): Sequence<CardRealmModel> {
            return Realm.getDefaultInstance().let { realm ->
                realm.where(CardRealmModel::class.java).findAll().let { cards ->
                    // Without a listener nothing reads the live results later, so plain copies are
                    // returned and the instance is closed; with one, it stays open for the listener.
                    if (changeListener == null) return realm.use { realm.copyFromRealm(cards).asSequence() }
                    // The listener gets no change details, so callers must read the returned
                    // sequence again to see the new data.
                    cards.addChangeListener { _, _ -> changeListener.invoke() }
                    cards.asSequence()
                }
            }
        }
    }
}
