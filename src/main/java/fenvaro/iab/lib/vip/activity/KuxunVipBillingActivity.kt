/*
 * Opens the billing screen with transparent edge-to-edge system bars and places the portrait
 * billing fragment into the layout's content container. The activity's intent extras are handed on
 * as that fragment's arguments. Builder creates the launching intent, adds the index and title
 * extras, and starts the activity from the given context.
 */
package fenvaro.iab.lib.vip.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import billingkeys.indexExtraKey
import billingkeys.titleExtraKey
import fenvaro.iab.lib.vip.R

class KuxunVipBillingActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            // The portrait resource is used even when the device is in landscape.
            isAppearanceLightNavigationBars = resources.getBoolean(R.bool.kuxun_iab_vip_light_nav_portrait)
        }
        setContentView(R.layout._kuxun_iab_vip_billing)
        supportFragmentManager.beginTransaction()
            .replace(R.id._kuxun_iab_div_content, KuxunVipBillingFragmentP().also {
                // These are the extras Builder put under indexExtraKey and titleExtraKey. This is
                // null if the activity was started without extras.
                it.arguments = intent.extras
            })
            .commit()
    }

    class Builder(private val context: Context) {
        /**
         * Each setter changes this same intent, so calling a setter again overwrites that extra.
         */
        private val intent = Intent(context, KuxunVipBillingActivity::class.java)

        fun setIndex(index: Int): Builder {
            intent.putExtra(indexExtraKey, index)
            return this
        }

        fun setTitle(title: String): Builder {
            intent.putExtra(titleExtraKey, title)
            return this
        }

        fun start() {
            context.startActivity(intent)
        }
    }
}
