/*
 * Builds the add-member flow on the register layout. onCreate puts a PersonalInformationFragment
 * in the content frame, with a holder flagged as both member and profile member. addMember then
 * turns every profile entry in that holder into one RegisterBusinessMembers mutation for the
 * stored user's business. The Apollo callback either sets the success result and finishes, or
 * empties the holder's entries and shows a dismissible error banner.
 */
package presentation.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.RegisterBusinessMembersMutation
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.MemberRegistration
import com.zenmetix.type.RegisterMembersInput
import graphQL.KCPGraphQLManager
import io.realm.Realm
import managers.UserProfile
import managers.localization.LocalizationManager
import models.RegisterDataHolder
import presentation.fragments.Registration.PersonalInformationFragment

/**
 * Adds a member to the signed-in manager's business: the personal information step, for a member
 * (PersonalInformationFragment hands the filled holder to [addMember]), then RegisterBusinessMembers
 * for that business. Ends with [ADD_MEMBER_SUCCEED] once the back end registered the member.
 */
class AddMemberActivity : BaseActivity() {

    companion object {
        const val ADD_MEMBER_ENTER = 300
        /**
         * This is the result code set just before finishing, once the mutation returns registered
         * members.
         */
        const val ADD_MEMBER_SUCCEED = 301
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setSupportActionBar(findViewById<Toolbar>(R.id.register_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.btn_add_member_profile)
        findViewById<Toolbar>(R.id.register_toolbar).setNavigationOnClickListener { onBackPressed() }

        // The step is added only on a fresh start, because after recreation the fragment manager
        // restores it; adding it again would stack a second fragment in R.id.content.
        if (savedInstanceState == null) {
            val holder = RegisterDataHolder()
            holder.isMember = true
            holder.isProfileMember = true
            supportFragmentManager.beginTransaction()
                .add(R.id.content, PersonalInformationFragment.newInstance(holder))
                .commit()
        }
    }

    fun addMember(holder: RegisterDataHolder) {
        // The business id is read from the stored user inside a Realm instance that use closes.
        // With no stored user it is null and is passed as is to the input builder.
        val businessId = Realm.getDefaultInstance().use { UserProfile.fetchUser(it)?.businessId }
        // There is one registrant per profile entry. For example, two entries give a list of two
        // MemberRegistration values, sent together in one mutation.
        val registrants = holder.profileInformations.map {
            MemberRegistration.builder()
                .email(it.email)
                .firstName(it.firstName)
                .lastName(it.lastName)
                .honorific(it.honorific)
                .phoneNumber(it.phoneNumber)
                .build()
        }
        val mutation = RegisterBusinessMembersMutation.builder()
            .register(RegisterMembersInput.builder().businessId(businessId).registrants(registrants).build())
            .build()
        KCPGraphQLManager.getInstance().sendMutation(null, LocalizationManager.current.locale.raw, mutation, null,
            object : ApolloCall.Callback<RegisterBusinessMembersMutation.Data>() {
                override fun onResponse(response: Response<RegisterBusinessMembersMutation.Data>) {
                    // Success needs a non-null registerMembers field. A response with no data, or
                    // with the field null, goes to the else branch.
                    if (response.data()?.registerMembers() != null) {
                        setResult(ADD_MEMBER_SUCCEED)
                        finish()
                    } else {
                        // Each tap on add appends the member again, so the list is emptied for the next try.
                        holder.profileInformations.clear()
                        // The first GraphQL error message is shown. If there are no errors but the
                        // field is still null, the no-connection string is shown instead.
                        setErrorView(ERROTYPE.DISMISSIBLE, response.errors().firstOrNull()?.message()
                            ?: getString(R.string.NO_INTERNET_CONNECTION))
                    }
                }

                // Transport failures also clear the entries, so a retry starts from an empty list,
                // and they always show the no-connection message.
                override fun onFailure(e: ApolloException) {
                    holder.profileInformations.clear()
                    setErrorView(ERROTYPE.DISMISSIBLE, getString(R.string.NO_INTERNET_CONNECTION))
                }
            })
    }
}
