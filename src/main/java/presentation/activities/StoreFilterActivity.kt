/*
 * Shows StoreFilterFragment under a toolbar titled from activity_refine_title, with a close icon
 * used as the up indicator. Any options item simply triggers back.
 */
package presentation.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.zenmetix.contractorrewards.R

import presentation.fragments.StoreFilterFragment

class StoreFilterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_filter)
        setToolbar()
        attachFragment()
    }

    private fun setToolbar() {
        val toolbar = findViewById<View>(R.id.toolbarContainer).findViewById(R.id.mainToolbar) as Toolbar
        setSupportActionBar(toolbar)
        title = getString(R.string.activity_refine_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.btn_close_white)
    }

    private fun attachFragment() {
        val storeFilterFragment = StoreFilterFragment()
        // replace is used, so on recreation the restored fragment in the container gives way to a
        // fresh instance.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, storeFilterFragment).commit()
    }

    /**
     * Every item, not only home, is routed to onBackPressed and reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()

        return true
    }


}
