/*
 * Lets the user edit a business's contact details. It prefills the fields from the user profile
 * stored in Realm and loads province names from a JSON asset into a spinner. It checks the postal
 * code as the user types, and on the save menu item builds a BusinessContactInfo and hands it to
 * the hosting BusinessInformationActivity. In onCreateView, bindViews, populateProvince and the
 * adapter setup must all finish before setupUserData, which looks up the stored region in the
 * adapter. Each operation opens its own Realm instance and closes it once the user's values have
 * been read.
 */
package presentation.fragments.profile.business

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import io.realm.Realm

import java.io.IOException

import managers.UserProfile

import models.BusinessContactInfo

import org.json.JSONException
import org.json.JSONObject

import presentation.activities.BaseActivity
import presentation.activities.BusinessInformationActivity

class EditBusinessContactInfo : Fragment() {

    companion object {
        fun newInstance(): EditBusinessContactInfo {
            return EditBusinessContactInfo()
        }
    }

    private val provinces = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var mBusinessName: EditText
    private lateinit var mBusinessAddress: EditText
    private lateinit var mBusinessAddressDetails: EditText
    private lateinit var mBusinessPostalCode: EditText
    private lateinit var mBusinessCity: EditText
    private lateinit var mBusinessProvince: Spinner
    private lateinit var mBusinessHst: EditText
    private lateinit var tvPostalError: TextView
    private lateinit var tvError: TextView
    private lateinit var tvCityError: TextView
    private lateinit var errorLinearlayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the save item would never appear.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as BaseActivity).dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_business_contact_info, container, false) as LinearLayout

        activity?.title = getString(R.string.edit_contact_info)

        bindViews(rootView)

        // If the asset fails to parse, the error is only logged and provinces stays empty, so the
        // spinner has no entries.
        try {
            populateProvince()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // activity!! throws if the fragment is not attached when the view is created.
        adapter = ArrayAdapter(activity!!, R.layout.spinner, provinces)

        // Selection changes are ignored here; the chosen province is read from selectedItem only
        // when saving.
        mBusinessProvince.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mBusinessProvince.adapter = adapter

        // Must run after the adapter is assigned, because setupUserData calls adapter.getPosition
        // to select the stored region.
        setupUserData()

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit_contact_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit_contact_save) {
            // Nothing is sent while the postal code fails validate().
            if (!validate()) return true
            // The save path assumes the host is a BusinessInformationActivity; any other host
            // makes this cast throw.
            val businessInformationActivity = activity as BusinessInformationActivity
            val realm = Realm.getDefaultInstance()
            val user = UserProfile.fetchUser(realm)

            val businessContactInfo = BusinessContactInfo(user.businessId,
                    mBusinessName.text.toString(),
                    mBusinessAddress.text.toString(),
                    mBusinessPostalCode.text.toString(),
                    mBusinessCity.text.toString(),
                    mBusinessProvince.selectedItem.toString(),
                    mBusinessHst.text.toString())
            // Every value taken from user is read in the constructor call above, before the Realm
            // instance is closed.
            realm.close()

            // Address details are assigned only when the field is non-empty, so a blank field
            // leaves whatever value BusinessContactInfo starts with.
            if (mBusinessAddressDetails.text.toString() != "") {
                businessContactInfo.businessAddressDetails = mBusinessAddressDetails.text.toString()
            }

            if (mBusinessHst.text.toString() != "") {
                businessContactInfo.businessHst = mBusinessHst.text.toString()

            }
            businessInformationActivity.updateContactInfo(businessContactInfo, item)

            // The save item shows a ProgressBar in place of its icon after the update request is
            // handed to the activity together with the item.
            item.actionView = ProgressBar(context)

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindViews(rootView: View) {
        mBusinessName = rootView.findViewById(R.id.business_name)
        mBusinessAddress = rootView.findViewById(R.id.business_address)
        mBusinessAddressDetails = rootView.findViewById(R.id.business_address_detail)
        mBusinessPostalCode = rootView.findViewById(R.id.business_postal_code)
        mBusinessCity = rootView.findViewById(R.id.business_city)
        mBusinessProvince = rootView.findViewById(R.id.business_province)
        mBusinessHst = rootView.findViewById(R.id.business_hst)
        tvPostalError = rootView.findViewById(R.id.tv_error_postal)
        tvCityError = rootView.findViewById(R.id.tv_error_city)
        errorLinearlayout = rootView.findViewById(R.id.ll_error)
        // Seven characters fits the form "K1A 0B1": six characters plus the separating space.
        // AllCaps upper-cases letters as they are typed.
        mBusinessPostalCode.filters = arrayOf(InputFilter.LengthFilter(7), InputFilter.AllCaps())
        mBusinessPostalCode.addTextChangedListener(object : TextChangedListener<EditText>(mBusinessPostalCode) {
            override fun onTextChanged(target: EditText, s: Editable) {
                validate()
            }

            override fun afterTextChanged(s: Editable) {
                // Insert the separating space after the first three characters
                if (!s.toString().contains(" ")) {
                    if (s.length > 3) {
                        s.insert(3, " ")
                    }
                }
                // The error is hidden until the code is complete. "K1A 0B" (length 6) clears the
                // error, and only at seven characters, as in "K1A 0B1", is the pattern checked.
                if (s.length > 6) {
                    postalCodeValid(isPostalcodeValid(s.toString()))
                } else {
                    postalCodeValid(true)
                }
            }
        })
        // On losing focus even a partial code is checked, so leaving the field with "K1A" shows
        // the error.
        mBusinessPostalCode.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    postalCodeValid(isPostalcodeValid(mBusinessPostalCode.text.toString()))
                }
            }
        }
        mBusinessPostalCode.addTextChangedListener(object : TextChangedListener<EditText>(mBusinessPostalCode) {
            override fun onTextChanged(target: EditText, s: Editable) {
                validate()
            }
        })
        tvError = rootView.findViewById(R.id.tv_fragment_error)

    }

    /**
     * When isValid is false and the fragment is attached, the field is tinted red and the error
     * views are shown. Otherwise the tint returns to the separator color and the error views are
     * hidden. mutate() keeps the tint from spreading to other views that share the same background
     * drawable state.
     */
    fun postalCodeValid(isValid: Boolean) {
        if (activity != null && !isValid) {
            mBusinessPostalCode.background.mutate()
                    .setColorFilter(ContextCompat.getColor(context!!, R.color.error_red), PorterDuff.Mode.SRC_ATOP)
            errorLinearlayout.visibility = View.VISIBLE
            tvPostalError.visibility = View.VISIBLE
        } else {
            mBusinessPostalCode.background.mutate()
                    .setColorFilter(ContextCompat.getColor(context!!, R.color.list_view_separator_fill), PorterDuff.Mode.SRC_ATOP)
            errorLinearlayout.visibility = View.GONE
            tvPostalError.visibility = View.GONE
        }
    }

    fun isPostalcodeValid(postalCode: String): Boolean {
        // The pattern is letter, digit, letter, an optional space or hyphen, then digit, letter,
        // digit, and letters may be either case. Both "k1a0b1" and "K1A-0B1" match.
        val validPostal = postalCode.matches(Regex("^[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d$"))
        return validPostal
    }

    /**
     * Setting the postal code text here fires the watchers, so a stored code is reformatted and
     * checked on load. adapter.getPosition returns -1 when the stored region is not one of the
     * province keys.
     */
    private fun setupUserData() {
        val realm = Realm.getDefaultInstance()
        val user = UserProfile.fetchUser(realm)
        mBusinessName.setText(user.company)
        mBusinessAddress.setText(user.businessAddress)
        mBusinessAddressDetails.setText(user.businessAddressDetails)
        mBusinessPostalCode.setText(user.businessPostalCode)
        mBusinessCity.setText(user.businessMunicipality)
        if (user.businessRegion != null) {
            val position = adapter.getPosition(user.businessRegion)
            mBusinessProvince.setSelection(position)
        }
        if (user.federalBusinessNumber != null) {
            mBusinessHst.setText(user.federalBusinessNumber)
        }
        realm.close()
    }

    @Throws(JSONException::class)
    fun populateProvince() {
        // Only the top-level keys are collected; each value is fetched just to confirm the key
        // resolves and is then discarded.
        val obj = JSONObject(loadJSONFromAsset())
        val iterator = obj.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            try {
                obj.get(key)
                provinces.add(key)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * available() is taken as the file size and a single read fills the buffer. The bytes are
     * decoded with the platform default charset. On an IOException the error is logged and null is
     * returned.
     */
    fun loadJSONFromAsset(): String? {
        var json: String? = null
        try {
            val `is` = activity!!.assets.open("province.json")
            val size = `is`.available()

            val buffer = ByteArray(size)

            `is`.read(buffer)

            `is`.close()

            json = String(buffer)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

        return json
    }

    /**
     * Returns true only for a non-empty code that matches the pattern, so "" and "K1A 0B" give
     * false and "K1A 0B1" gives true.
     */
    fun validate(): Boolean {
        val postal = mBusinessPostalCode.text.toString()

        if (!(postal.isEmpty() || !isPostalcodeValid(postal))) {
            return true
        }
        return false
    }

    abstract inner class TextChangedListener<out T>(private val target: T) : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            onTextChanged(target, s)
        }

        abstract fun onTextChanged(target: @UnsafeVariance T, s: Editable)

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //Nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //Nothing
        }
    }
}
