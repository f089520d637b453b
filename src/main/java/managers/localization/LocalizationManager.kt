package managers.localization

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.UpdateClientMutation
import com.zenmetix.type.CustomerInput
import graphQL.KCPGraphQLManager
import io.realm.Realm
import java.util.Locale
import managers.InAppObserverManager
import managers.UserProfile
import managers.offers.PromotionManager
import models.realm.DealRealmModel
import presentation.activities.main.MainActivity

/**
 * This will enable us to organize and track all the functions that contribute to getting a relevant providing
 * correct selected language relevant translations.
 */
object LocalizationManager {
    /**
     * The `Language` object instance that holds the current user's chosen language preference.
     */
    var current: Language = Language()
        private set(newLanguage) {
            // Clear out cache or concerned objects when language changes because the objects in the cache
            // wouldn't match the correct language or results from the APIs/GraphQLs to make sure we're not
            // using a cache of other language than now the current language value.
            if (current != newLanguage) {
                // Must run before the field assignment, because current still returns the old
                // language here.
                removeCachedRealmModelsOnLanguageChange()
            }

            field = newLanguage
            // Runs on every assignment, even an equal one. The initial Language() value bypasses
            // this setter, so the default locale is untouched until the first assignment.
            Locale.setDefault(newLanguage.locale.system)
        }

    /**
     * This will remove the cached [DealRealmModel] entries from [Realm] and mark the promotions
     * as needing a fetch upon changing the user's preferred language.
     */
    private fun removeCachedRealmModelsOnLanguageChange() {
        // use closes this Realm instance even if the delete throws.
        Realm.getDefaultInstance().use { realm ->
            val doIt = {
                // Delete and prepare to re-fetch again
                realm.where(DealRealmModel::class.java).findAll().deleteAllFromRealm()

                // Force a refetch of the promotions
                PromotionManager.request.promotions.setFetchNeeded()
            }

            // Realm rejects a nested beginTransaction, so when a caller already holds a
            // transaction the delete joins it and that caller commits.
            if (realm.isInTransaction) {
                doIt()
            } else {
                realm.beginTransaction()
                doIt()
                realm.commitTransaction()
            }
        }
    }

    /**
     * The stored language is changed locally. This will not call the mutation
     * to save the user's chosen preferred language to their account. This will simply
     * change the language locally without saving it via updating the user's profile
     * via the mutations.
     *
     * @param language A language provided by the caller or the changed language.
     * @param context A context passed through by the calling classes, updated to the
     *                current language when not null.
     */
    fun setLanguageLocally(language: Language, context: Context?) {
        // Putting this on the main looper queue since these UI related tasks
        // needs to be on the UI thread that the UI Thread handles.
        Handler(Looper.getMainLooper()).post {
            // If the language requested is different from the current stored language, then change it
            // with the new requested language.
            if (current.locale.raw != language.locale.raw) {
                // The check is on the raw code, so an equal language never reaches the setter's
                // cache clearing.
                current = language
            }

            // If a context is [NonNull] (actual instance other than null), then the requested context
            // will be updated in the UI Thread immediately.
            context?.let {
                // Runs after the assignment so the context takes on the new language; the returned
                // context is not kept.
                updateContextToCurrentLanguage(it)
            }

            // Notify change
            InAppObserverManager.post(InAppObserverManager.Type.LOCALE_CHANGED)
        }
    }

    /**
     * User defaults locale is passed to the GraphQL mutation.
     *
     * @param target the chosen language by the user.
     * @param context the passed through context for saving the local to the user's profile.
     * @param complete the nullable callback that may be used by the caller to notify proper
     *                 errors or it will be null indicating that the process is complete and
     *                 was successful.
     */
    fun switchTo(target: Language, context: Context, complete: ((String?) -> Unit)? = null) {
        val customer = CustomerInput.builder().locale(target.locale.raw).build()
        val mutation = UpdateClientMutation.builder().client(customer).build()
        // The request goes out under the current language, not the target, because the local
        // switch happens only after a successful response.
        KCPGraphQLManager.getInstance().sendMutation(null, current.locale.raw, mutation,
            null, object : ApolloCall.Callback<UpdateClientMutation.Data>() {
                override fun onFailure(e: ApolloException) {
                    // A non-null string signals failure; null signals success.
                    complete?.invoke(e.toString())
                }

                override fun onResponse(response: Response<UpdateClientMutation.Data>) {
                    val errors = response.errors()
                    if (errors.isNotEmpty()) {
                        complete?.invoke(errors.toString())
                        return
                    }

                    // Set the locale at my side here upon seeing the response.
                    val raw = response.data()?.customer()?.locale()
                    // The stored locale is taken from the server's response, not from target.
                    if (raw != null) {
                        Realm.getDefaultInstance().use { realm ->
                            UserProfile.fetchUser(realm)?.let {
                                realm.beginTransaction()
                                it.setLocale(raw, context)
                                realm.commitTransaction()
                            }
                        }
                        // Reported as success even when no stored user profile was found.
                        complete?.invoke(null)
                    }
                    else {
                        complete?.invoke("Do not have locale data in response.")
                    }
                }
            })
    }

    /**
     * Update the provided context's resources based on user's selected language. Above API 24
     * a new configuration context is created and returned.
     *
     * @param context the context holding the current configuration values.
     *
     * @return the `context` parameter, or above API 24 a new context created with the
     * updated configuration.
     */
    fun updateContextToCurrentLanguage(context: Context): Context {
        var result = context
        Locale.setDefault(current.locale.system)

        val res = context.resources
        // Copies the configuration so the resources' own instance is not changed before
        // updateConfiguration.
        val config = Configuration(res.configuration)
        val dm = res.displayMetrics

        // The modifications.
        config.setLocale(current.locale.system)
        res.updateConfiguration(config, dm)

        // Refresh navigation text items since they use context of activity.
        if (context is MainActivity) {
            // Navigation titles are read through the activity, so they must be reloaded after its
            // resources change.
            context.navigationManager.reloadTitles()
        }

        // N is API 24 and the check is strictly greater, so on 24 and below the same context is
        // returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            result = context.createConfigurationContext(config)
        }

        return result
    }
}
