/*
 * Shows the signed-in user's business profile: a contact block, a size label, and either a
 * segment/sub-segment pair or lists of trades and services. onActivityCreated takes the user from
 * the view model, fills the contact and size text and wires three edit controls. It hides those
 * controls when the role is "member". getSegments runs asynchronously through RegisterDataHolder,
 * on activity creation and on every resume. It binds a segment pair when both codes match,
 * otherwise it falls back to getCategories. The shared dataholder receives the size index, segment
 * selections and category results, and it is passed to BusinessSizeTypeFragment.
 */
package presentation.fragments.profile.business

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.zenmetix.contractorrewards.R

import models.BusinessCategoryGroupModel
import models.RegisterDataHolder
import models.SegmentModel
import models.realm.UserRealmModel

import presentation.activities.BaseActivity
import presentation.activities.UpdateBusinessSegmentsActivity
import presentation.fragments.Registration.BusinessSizeTypeFragment

class BusinessInformationFragment : Fragment() {
    /**
     * Assigned in onActivityCreated; onResume reads it, which works because onActivityCreated runs
     * before onResume in the fragment lifecycle.
     */
    private lateinit var viewModel: BusinessInformationViewModel
    /**
     * Created once per fragment instance and reused every time the contact edit control is
     * clicked.
     */
    private var mContactInfoFragment: EditBusinessContactInfo = EditBusinessContactInfo.newInstance()
    /**
     * Shared state: it runs the register-data queries, keeps their results and the selections
     * written below, and is handed to the size edit screen.
     */
    var dataholder = RegisterDataHolder()
    private lateinit var rlTrades: RelativeLayout
    private lateinit var rlService: RelativeLayout
    private lateinit var tradeInfo: TextView
    private lateinit var serviceInfo: TextView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The lateinit views found here are written later by bindSegments and bindCategories when
        // the asynchronous query responds.
        val view = inflater.inflate(R.layout.business_information_fragment, container, false)
        rlTrades = view.findViewById(R.id.rl_trades)
        rlService = view.findViewById(R.id.rl_services)
        servicesTradesGroup = view.findViewById(R.id.rl_services_trades)
        segmentsSectionHeader = view.findViewById(R.id.segments_section_header)
        headerTrades = view.findViewById(R.id.header_trades)
        tradeInfo = view.findViewById(R.id.trade_info)
        serviceInfo = view.findViewById(R.id.service_info)


        return view
    }

    override fun onResume() {
        super.onResume()
        // Re-queries on every resume, so segment or category changes made in another screen appear
        // on return; on first display this runs in addition to the call in onActivityCreated.
        getSegments(viewModel.user)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(BusinessInformationViewModel::class.java)
        getSegments(viewModel.user)
        val contactInfo: TextView = requireView().findViewById(R.id.contact_info)
        contactInfo.text = getContactInformation(viewModel.user)
        val sizeInfo: TextView = requireView().findViewById(R.id.size_info)
        sizeInfo.text = getSizeInformation(viewModel.user)
        // The flag is set on the holder that the size edit control passes to
        // BusinessSizeTypeFragment.
        dataholder.isProfileEdit = true

        requireView().findViewById<TextView>(R.id.contact_info_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // The contact fragment replaces the container and is put on the back stack, so
                // Back returns to this screen.
                val transaction = fragmentManager!!.beginTransaction()
                transaction.replace(
                    R.id.container,
                    mContactInfoFragment
                )
                transaction.addToBackStack(null)
                transaction.commit()

            }


        })

        requireView().findViewById<TextView>(R.id.services_trades_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(activity, UpdateBusinessSegmentsActivity::class.java)
                intent.putExtra("UpdateType", 0)
                context?.let { ContextCompat.startActivity(it, intent, null) }

            }

        })

        requireView().findViewById<TextView>(R.id.size_info_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // The holder carries businessSizePosition, set earlier by getSizeInformation, and
                // the isProfileEdit flag.
                val fragment = BusinessSizeTypeFragment.newInstance(dataholder)


                val transaction = fragmentManager!!.beginTransaction()
                transaction.replace(
                    R.id.container,
                    fragment
                )
                transaction.addToBackStack(null)
                transaction.commit()

            }

        })

        // Only the exact string "member" hides the edit controls; any other role, including null,
        // keeps them visible.
        if (viewModel.user.businessRole == "member") {
            onMemberEdit(true)
        }


    }

    /**
     * Passing false changes nothing, so this never makes hidden controls visible again.
     */
    private fun onMemberEdit(isMember: Boolean) {
        if (isMember) {

            requireView().findViewById<TextView>(R.id.contact_info_edit).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.services_trades_edit).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.size_info_edit).visibility = View.GONE


        }
    }

    /**
     * Builds a newline-separated block. The address details follow a comma only when non-null and
     * non-empty; for example, "12 Main" and "Unit 4" give "12 Main, Unit 4\n". The federal number
     * line is left out when it is null.
     */
    private fun getContactInformation(user: UserRealmModel): String {

        val builder = StringBuilder()
        builder.append(user.company + "\n")
        builder.append(user.businessAddress)
        if (user.businessAddressDetails != null && user.businessAddressDetails.length != 0) {
            builder.append(", " + user.businessAddressDetails + "\n")
        } else builder.append("\n")
        builder.append(user.businessPostalCode + "\n")
        builder.append(user.businessMunicipality + "\n")
        builder.append(user.businessRegion + "\n")
        if (user.federalBusinessNumber != null)
            builder.append(user.federalBusinessNumber + "\n")
        return builder.toString()
    }

    /**
     * Maps the stored size code to a label and records its index in the holder. Any value other
     * than the first two codes, including null, gives "20+" and index 2.
     */
    private fun getSizeInformation(user: UserRealmModel): String {


        return if (user.businessSize == "OneToFive") {
            dataholder.businessSizePosition = 0
            "1-5 ${getString(R.string.tv_employees)}"
        } else if (user.businessSize == "FiveToTwenty") {
            dataholder.businessSizePosition = 1
            "5-20 ${getString(R.string.tv_employees)}"
        } else {
            dataholder.businessSizePosition = 2
            "20+ ${getString(R.string.tv_employees)}"
        }

    }

    private lateinit var servicesTradesGroup: RelativeLayout
    private lateinit var segmentsSectionHeader: TextView
    private lateinit var headerTrades: TextView

    companion object {
        fun newInstance(): BusinessInformationFragment {
            return BusinessInformationFragment()
        }
    }

    /**
     * Shows one trade line such as "Roofing (Repairs)" and hides the services row; the host is
     * dismissed only if it is a BaseActivity.
     */
    @SuppressLint("SetTextI18n")
    private fun bindSegments(segment: String, subSegment: String) {
        servicesTradesGroup.visibility = View.VISIBLE
        (activity as? BaseActivity)?.dismiss()
        segmentsSectionHeader.text = getString(R.string.tv_business_info)
        headerTrades.text = getString(R.string.primary_business_fields).toUpperCase()
        run {
            rlService.visibility = View.GONE
            rlTrades.visibility = View.VISIBLE
            tradeInfo.text = "$segment ($subSegment)"
        }
    }

    /**
     * Only the "trades" and "services" keys are shown, and other keys are ignored. A missing key
     * leaves that row's visibility as it was.
     */
    private fun bindCategories(map: Map<String, ArrayList<String>>) {
        servicesTradesGroup.visibility = View.VISIBLE
        (activity as? BaseActivity)?.setInfoBanner(activity?.getString(R.string.business_info_segments_update_banner))
        headerTrades.text = getString(R.string.Professional_Trades)
        for ((key, value) in map) {

            if (key == "trades") {
                run {
                    rlTrades.visibility = View.VISIBLE
                    var temp = ""
                    for (i in value.indices) {
                        // The last element gets no trailing separator, so ["A","B","C"] becomes
                        // "A, B, C" and an empty list gives "".
                        temp += if (i != value.size - 1) value[i] + ", " else "" + value[i]
                    }
                    tradeInfo.text = temp
                }
            }

            if (key == "services") {

                run {
                    rlService.visibility = View.VISIBLE
                    var temp = ""
                    for (i in value.indices) {
                        temp += if (i != value.size - 1) value[i] + ", " else "" + value[i]
                    }
                    serviceInfo.text = temp
                }
            }
        }


    }


    /**
     * On failure nothing happens and the screen keeps its previous content. On response, a
     * sub-segment is searched only inside the segment whose code matched.
     */
    private fun getSegments(user: UserRealmModel) {
        dataholder.queryRegisterData(object : RegisterDataHolder.Listener {
            override fun onFailure() {

            }

            override fun onResponse() {
                var segmentASD: SegmentModel? = null
                var subSegmentASD: SegmentModel? = null

                val segments = dataholder.businessSegments
                for (segment in segments) {
                    // A null segment code never matches, so the flow ends in getCategories.
                    if (user.businessSegmentCode != null) {
                        if (segment.code == user.businessSegmentCode) {
                            segmentASD = segment
                            val subSegments = segment.subSegments
                            if (subSegments != null) {
                                for (subSegment in subSegments) {
                                    if (user.businessSubsegmentCode != null) {

                                        if (subSegment.code == user.businessSubsegmentCode) {
                                            subSegmentASD = subSegment

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Written even when null, which clears any earlier selection in the shared holder.
                dataholder.selectedSegment = segmentASD

                dataholder.selectedSubSegment = subSegmentASD
                // Both are required; a matched segment without a matching sub-segment still falls
                // back to categories.
                if (segmentASD != null && subSegmentASD != null) {
                    bindSegments(
                        segmentASD.name ?: "",
                        subSegmentASD.name ?: ""
                    )
                } else getCategories(user)


            }
        })
    }


    /**
     * Returns the same map instance that the callback fills, so its content at return depends on
     * whether the query has already responded.
     */
    private fun getCategories(user: UserRealmModel): MutableMap<String, ArrayList<String>> {
        val generatedMap = mutableMapOf<String, ArrayList<String>>()
        dataholder.queryRegisterData(object : RegisterDataHolder.Listener {
            override fun onFailure() {

            }

            override fun onResponse() {
                val arr: ArrayList<BusinessCategoryGroupModel> =
                    dataholder.businessCategoryGroupModels

                val arr1: ArrayList<String> = ArrayList()

                val map = mutableMapOf<Int, HashSet<Int>>()

                // Keeps each industry ID found as a valueId in any group; an ID present in two
                // groups is added twice. The !! throws if industries is null.
                for (realm in user.industries!!) {
                    for (category in arr) {
                        for (j in 0 until category.categories!!.size) {
                            if (realm.string == category.categories!![j].valueId) {
                                arr1.add(realm.string)
                            }
                        }
                    }
                }

                // i is the group's position in the list and advances for groups without matches
                // too, so the keys of map line up with positions in businessCategoryGroupModels.
                var i = 0
                for (category in arr) {

                    val arr2 = ArrayList<Int>()
                    val arr3 = ArrayList<String>()
                    // For each group, arr2 collects matching category positions and arr3 their
                    // names. For example, if a group's categories are [a, b, c] and the user has
                    // c, the result is map[i] = {2} and the list [c's name] under the group's
                    // valueId.
                    for (j in 0 until category.categories!!.size) {
                        for (realm in arr1) {
                            if (realm == category.categories!![j].valueId) {
                                arr2.add(j)
                                arr3.add(category.categories!![j].name)
                                // Rebuilt on each match, so the last assignment holds all matches;
                                // a repeated ID adds its name twice to arr3 but only once to the
                                // set. Groups with no match get no entry.
                                map[i] = HashSet(arr2)
                                generatedMap[category.valueId] = arr3
                            }
                        }
                    }
                    i++
                }

                // The results are stored on the shared holder before binding.
                dataholder.categoriesName = arr1
                dataholder.selectedCategoryMap = map
                bindCategories(generatedMap)

            }

        })

        return generatedMap
    }

}
