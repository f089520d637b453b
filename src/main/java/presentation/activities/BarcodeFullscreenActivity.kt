/*
 * Shows a card's barcode full screen with its brand name and barcode value, and drives the screen
 * to full brightness while open. onCreate reads a serialized CardViewModel from the intent extras,
 * renders the barcode bitmap and value from it and picks a brand string by card type; only then
 * does it inflate the layout, wire the close button to finish and call updateView to fill the
 * views. onPostCreate saves the window's brightness before raising it, and onDestroy writes the
 * saved value back. The fields must be set in onCreate before updateView reads them.
 */
package presentation.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

class BarcodeFullscreenActivity : AppCompatActivity() {
    /**
     * Assigned only inside the card-type branch of onCreate, so updateView expects the launching
     * intent to carry a card that has a type.
     */
    private lateinit var mTitle: String
    private lateinit var mBrandName: String
    private lateinit var mBarcodeVal: String
    /**
     * Stays null when no card arrives; updateView then logs an error and leaves the image view
     * unset.
     */
    private var mBarcode: Bitmap? = null
    /**
     * 1.0f only holds until onPostCreate overwrites it; a window that follows the system setting
     * reports a negative value (BRIGHTNESS_OVERRIDE_NONE), so restoring it hands brightness back
     * to the system.
     */
    private var mBrightness: Float = 1.0f

    companion object {
        const val TAG = "BarcodeFullscreen"
        /**
         * Extra key under which the caller puts the CardViewModel as a Serializable.
         */
        const val CARD = "KEY_CARD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.extras?.let { extras ->
            val card = extras.getSerializable(CARD) as? CardViewModel
            val cardType = card?.cardType

            // The bitmap is sized from the fullscreen width and height dimension resources.
            mBarcode = card?.barcodeBitmap(this, R.dimen.iv_barcode_fullscreen_width, R.dimen.iv_barcode_fullscreen_height)
            // Falls back to an empty string, so with no card the value text view shows nothing.
            mBarcodeVal = card?.barcode(this) ?: ""

            cardType?.let {
                // Every branch sets the title to empty, so updateView always hides the title view;
                // the charge account and charge card types reuse the plain brand name.
                when (it) {
                    CardViewModel.CardType.LOWES -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_lowes)
                    }
                    CardViewModel.CardType.RONA -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_rona)
                    }
                    CardViewModel.CardType.RENODEPOT -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_reno_depot)
                    }
                    CardViewModel.CardType.AIR_MILES -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_air_miles)
                    }
                    CardViewModel.CardType.MAJOR_APPLIANCES -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.major_appliance_card_title)
                    }
                    CardViewModel.CardType.PRO_PAINT_ADVANTAGE -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_pro_paint_advantage)
                    }
                    CardViewModel.CardType.STEPHENSON -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_stephensons)
                    }
                    CardViewModel.CardType.RONA_CHARGE_ACCOUNT, CardViewModel.CardType.RONA_CHARGE_CARD -> {
                        mTitle = ""
                        mBrandName = applicationContext.getString(R.string.tv_brand_name_rona)
                    }
                    // An unknown type leaves both texts blank, so only the barcode image and value
                    // remain.
                    CardViewModel.CardType.UNKNOWN -> {
                        mTitle = ""
                        mBrandName = ""
                    }
                }
            }


        }

        // The layout is inflated after the extras are read, and all view lookups happen
        // afterwards.
        setContentView(R.layout.activity_barcode_fullscreen)

        findViewById<FrameLayout>(R.id.btn_close).setOnClickListener { finish() }

        updateView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // remember the current brightness and switch the screen to full brightness
        mBrightness = window.attributes.screenBrightness
        // Assigning window.attributes (setAttributes) is what makes the window apply the new
        // brightness; 1.0f is the maximum of the 0 to 1 range.
        window.attributes = window.attributes.apply { screenBrightness = 1.0f }
    }

    /**
     * Pushes the fields into the views and adjusts the title block's bottom margin to match
     * whether a title shows.
     */
    private fun updateView() {
        if (mBarcode == null) {
            Log.e(TAG, "Cannot generate barcode. Please check barcode id pass to BarcodeFullscreenActivity.")
        } else {
            findViewById<ImageView>(R.id.iv_barcode).setImageBitmap(mBarcode)
        }

        // hide title text view if no title passed
        val llTitle: LinearLayout = findViewById(R.id.ll_title)
        // The cast requires ll_title's parent to be a RelativeLayout; the margins below zero the
        // left, top and right sides and keep or change only the bottom.
        val params: RelativeLayout.LayoutParams = llTitle.layoutParams as RelativeLayout.LayoutParams
        if (mTitle.isEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            params.setMargins(0, 0, 0, params.bottomMargin)
        } else {
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            // With a title shown the bottom margin shrinks by 10 pixels, e.g. 24 becomes 14;
            // setMargins works in pixels.
            params.setMargins(0, 0, 0, params.bottomMargin - 10)
        }
        llTitle.layoutParams = params

        findViewById<TextView>(R.id.tv_title).text = mTitle
        findViewById<TextView>(R.id.tv_brand_name).text = mBrandName
        findViewById<TextView>(R.id.tv_barcode_value).text = mBarcodeVal
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts back the brightness captured in onPostCreate.
        window.attributes = window.attributes.apply { screenBrightness = mBrightness }
    }
}
