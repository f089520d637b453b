/*
 * Binds one text field to one save button. The field is pre-filled from the stored number, and the
 * button is enabled only while the text has a non-blank character. Tapping the button stores the
 * text and closes the screen; leaving by the up arrow stores nothing.
 */
package presentation.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.zenmetix.contractorrewards.R

import models.view_models.cards.hardcoded.AirmilesCardViewModel

/**
 * Enter or edit the member's Air Miles collector number. It is kept on the device only
 * (AirmilesCardViewModel.setAirMilesBarcode); the Air Miles card then shows it as its barcode.
 */
class AirMilesActivity : BaseActivity() {

    private lateinit var mNumberField: EditText
    private lateinit var mSaveButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_miles)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.air_miles_activity_title)

        mNumberField = findViewById(R.id.et_air_miles_number)
        mSaveButton = findViewById(R.id.btn_save_air_miles_number)

        // An existing number is shown for editing.
        AirmilesCardViewModel.getAirMilesBarcode(this)?.let { mNumberField.setText(it) }

        // The starting state has to be set here because the listener below is added after setText,
        // so it never saw the pre-filled number; a stored number therefore enables the button at
        // once.
        mSaveButton.isEnabled = mNumberField.text.isNotBlank()
        mNumberField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty. For example, "   " disables the button,
                // while " 1 " enables it.
                mSaveButton.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mSaveButton.setOnClickListener {
            // The text is stored as typed, without trimming, so surrounding spaces in " 123 " are
            // kept.
            AirmilesCardViewModel.setAirMilesBarcode(this, mNumberField.text.toString())
            finish()
        }
    }

    /**
     * The up arrow only finishes, so an unsaved edit is dropped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
