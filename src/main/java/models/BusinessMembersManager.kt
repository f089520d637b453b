/*
 * Keeps the customer edges of the current user's business, fetched over GraphQL. Construction
 * starts a fetch at once through reload, which reads the business id from the Realm user. The list
 * lands in allMembers asynchronously, so getAllMembers, getSize and isLoad return null or false
 * until a response with edges arrives. Callers can call reload again with a callback that gets
 * null on success or an ApolloException.
 */
package models

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.BusinessMembersInfoQuery
import io.realm.Realm
import managers.GraphQLContentManager
import managers.UserProfile
import models.realm.UserRealmModel
import utilities.LogUtils

class BusinessMembersManager {

    companion object {
        const val TAG = "BusinessMemberManager"
    }

    private var allMembers: List<BusinessMembersInfoQuery.Edge>? = null

    init {
        reload()
    }

    /**
     * Copies the user out of Realm before use closes the instance, so the returned object stays
     * readable afterwards; returns null when no user is stored.
     */
    private fun getUser(): UserRealmModel? {
        val realm = Realm.getDefaultInstance()
        var user: UserRealmModel? = null
        realm.use {
            user = UserProfile.fetchUser(it)?.let(it::copyFromRealm)
        }
        return user
    }

    fun getAllMembers(): List<BusinessMembersInfoQuery.Edge>? {
        return allMembers
    }

    fun getSize(): Int? {
        return allMembers?.size
    }

    fun isLoad(): Boolean {
        return allMembers != null
    }

    fun reload(complete: ((ApolloException?) -> Unit)? = null) {
        // With no user or no business id this returns at once, and complete is never invoked.
        val businessId = getUser()?.businessId ?: return
        GraphQLContentManager.fetchBusinessMembership(businessId, object : ApolloCall.Callback<BusinessMembersInfoQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                LogUtils.p(LogUtils.Level.E, TAG, "Cannot get business membership")
                complete?.invoke(e)
            }

            override fun onResponse(response: Response<BusinessMembersInfoQuery.Data>) {
                val customers = response.data()?.business()?.customers()?.edges()
                // A response without edges stores null, so isLoad turns false even after an
                // earlier successful load; onFailure leaves the previous list as it was.
                allMembers = customers

                if (getAllMembers() != null) {
                    complete?.invoke(null)
                } else {
                    complete?.invoke(ApolloException("Cannot get business all members from the response."))
                }
            }
        })
    }
}
