/*
 * Shows a modal about a RONA card that is pending activation. Tapping either the background or the
 * close button calls dismiss, which asks MainActivity's navigation manager to close the modal. The
 * static canPopup lets callers check beforehand whether the modal applies.
 */
package presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import models.view_models.cards.AllCardsViewModel
import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity

private const val ARG_DISMISS_ACTION = "dismissAction"

class RonaPendingActivationModalChildFragment : Fragment() {
  private lateinit var promptBackground: FrameLayout
  private lateinit var closeButton: Button

  private lateinit var mActivity: MainActivity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The host must be a MainActivity, or this cast throws.
    mActivity = activity as MainActivity
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_rona_pending_activation_modal, container, false)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Both views are bound before setupActions attaches their listeners.
    promptBackground = view.findViewById(R.id.prompt_background)
    closeButton = view.findViewById(R.id.btn_close)

    setupActions()
  }

  private fun setupActions() {
    promptBackground.setOnClickListener {
      dismiss()
    }
    closeButton.setOnClickListener {
      dismiss()
    }
  }

  private fun dismiss() {
    mActivity.navigationManager.dismissModal()
  }

  companion object {
    /**
     * Builds a fresh AllCardsViewModel on each call and reports whether its RONA card is pending
     * activation.
     */
    fun canPopup(context: Context): Boolean {
      val cards = AllCardsViewModel(context)
      val ronaViewModel = cards.getCards(CardViewModel.CardType.RONA)
      return ronaViewModel.isInPendingActivation()
    }
  }
}
