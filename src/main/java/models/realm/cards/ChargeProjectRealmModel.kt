/*
 * Stores a charge project as a Realm object keyed by id, with name and number readable only
 * through getter methods.
 */
package models.realm.cards

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Default arguments give Realm its required no-argument constructor.
 */
open class ChargeProjectRealmModel(
        projectId: String = "",
        projectName: String = "",
        projectNumber: String = ""
) : RealmObject() {

    @PrimaryKey
    private var id: String = projectId
    private var projectName:String = projectName
    private var projectNumber:String = projectNumber

    fun getId(): String {
        return id
    }

    fun getName(): String {
        return projectName
    }

    fun getNumber(): String {
        return projectNumber
    }
}
