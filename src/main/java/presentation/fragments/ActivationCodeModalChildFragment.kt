/*
 * Shows the activation token of the user record from UserProfile.fetchUser, the number of days
 * until it expires, and a button that opens the store-location screen. onCreate reads the user
 * once into a copy detached from Realm, so the later view setup can read its fields after the
 * Realm instance is closed. onViewCreated then fills the token and expiry views and wires the
 * button to the host MainActivity's navigation manager.
 */
package presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import io.realm.Realm
import managers.UserProfile
import models.realm.UserRealmModel
import presentation.activities.main.CustomBackPressed
import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager
import utilities.DateUtils
import utilities.FormatUtils
import java.util.Date

class ActivationCodeModalChildFragment : Fragment(), CustomBackPressed {

    private lateinit var mActivity: MainActivity
    private lateinit var user: UserRealmModel

    //region LIFE CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // copyFromRealm returns an unmanaged copy; a managed object would become unreadable once
        // use closes the Realm at the end of this block.
        Realm.getDefaultInstance().use { user = it.copyFromRealm(UserProfile.fetchUser(it)) }
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_activation_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    //endregion

    //region SETUP Views
    private fun setupView() {
        setupActivationToken()
        setupExpireDate()
        setupStoreBtn()
    }

    private fun setupActivationToken() {
        val view = requireView().findViewById<TextView>(R.id.tv_activation_code)
        view.text = user.activationToken
    }

    private fun setupExpireDate() {
        val date = FormatUtils.ServerDateFormat.parseExpireAt(user.expiresAt)
        // The day count runs from the current moment to the parsed expiry date and is then
        // formatted into the expire_day string.
        val daysInBetween = DateUtils.daysInBetween(Date(), date)
        val view = requireView().findViewById<TextView>(R.id.tv_expire_day)
        view.text = context?.getString(R.string.expire_day, daysInBetween)
    }

    private fun setupStoreBtn() {
        val mButton = requireView().findViewById<Button>(R.id.btn_find_store)
        mButton.setOnClickListener { storeButtonClicked() }
    }

    //endregion

    //region EVENTS Handling

    private fun storeButtonClicked() {
        mActivity.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
    }

    //endregion

    override fun onModelBack(): Boolean {
        return true
    }

}
