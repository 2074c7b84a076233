// Stand-in for the maker's promotion SDK (not served here): the launch (splash) screen. It shows
// no splash, consent form or app-open ad: it starts the next activity at once and finishes.
package net.fenvaro.android.xmlparser.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

abstract class AbstractLaunchActivity : Activity() {

    abstract fun getNextActivityClass(): Class<out Activity>

    /** Opens the privacy policy (the app's own screen or PrivacyActivity). */
    abstract fun showPrivacyPolicy()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivity(Intent(this, getNextActivityClass()).putExtras(intent?.extras ?: Bundle()))
        }
        finish()
    }
}
