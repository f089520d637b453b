/*
 * Lists charge cards vertically through a ChargeCardsListAdapter and shows a titled toolbar with a
 * back button. newInstance stores the cards in the field and also as a serialized ArrayList in the
 * arguments. onCreate falls back to the arguments when the field is unset, and onCreateView sets
 * the toolbar and binds the adapter. The host must be MainActivity, because its toolbarManager is
 * used and it is passed to the adapter.
 */
package presentation.fragments.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import presentation.adapters.ChargeCardsListAdapter

class ChargeCardsListFragment : Fragment(), ToolbarBuilder {

    // Views
    private lateinit var mRecyclerView: RecyclerView

    // Other
    private lateinit var mActivity: MainActivity

    // Args
    private lateinit var mCards: Sequence<CardViewModel>

    companion object {
        private const val CARDS_KEY = "cards"

        // Cards are kept in the field and in the arguments, so onCreate restores them if the system
        // recreates the fragment.
        fun newInstance(cards: Sequence<CardViewModel>): ChargeCardsListFragment {
            val fragment = ChargeCardsListFragment()
            fragment.mCards = cards
            // toList materializes the sequence so the cards can be stored in the Bundle as one
            // serializable list.
            fragment.arguments = Bundle().apply { putSerializable(CARDS_KEY, ArrayList(cards.toList())) }
            return fragment
        }
    }

    override fun setToolbar(build: ToolbarManager.Edit) {
        // The title is set only while a context exists; visibility and the back button are set
        // either way.
        context?.let {
            build.setTitle(it.getString(R.string.fragment_charge_cards_title))
        }
        build.setVisible(true)
        build.setBackButton(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        if (!this::mCards.isInitialized) (arguments?.getSerializable(CARDS_KEY) as? ArrayList<CardViewModel>)?.let { mCards = it.asSequence() }

        // onCreateView reads mActivity without a check, so it depends on this branch having run.
        if (activity is MainActivity) {
            mActivity = activity as MainActivity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View? {

        setToolbar(mActivity.toolbarManager.getEdit())

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_charge_cards_list, container, false)

        mRecyclerView = view.findViewById<View>(R.id.rv_card_list) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(context)

        mRecyclerView.adapter = ChargeCardsListAdapter(activity = mActivity, cards = mCards)

        return view
    }
}
