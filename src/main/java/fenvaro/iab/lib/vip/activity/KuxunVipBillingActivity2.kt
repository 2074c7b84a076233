/*
 * Shows the same billing layout and system-bar setup as KuxunVipBillingActivity, but checks the
 * orientation once during onCreate. That check picks the portrait or landscape fragment and the
 * matching resource for the navigation-bar icon appearance. Both fragments receive the intent
 * extras as their arguments.
 */
package fenvaro.iab.lib.vip.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import fenvaro.iab.lib.vip.R

class KuxunVipBillingActivity2: AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        // Every orientation except landscape, including undefined, counts as portrait here.
        val isPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            // For example, in landscape the value comes from kuxun_iab_vip_light_nav_landscape.
            isAppearanceLightNavigationBars = if (isPortrait) resources.getBoolean(R.bool.kuxun_iab_vip_light_nav_portrait)
            else resources.getBoolean(R.bool.kuxun_iab_vip_light_nav_landscape)
        }
        setContentView(R.layout._kuxun_iab_vip_billing)
        // The fragment is chosen each time onCreate runs, so the one shown follows the orientation
        // at that moment.
        supportFragmentManager.beginTransaction()
            .replace(R.id._kuxun_iab_div_content,
                if(isPortrait)
                    KuxunVipBillingFragmentP().also {
                        it.arguments = intent.extras
                    }
                else
                    KuxunVipBillingFragmentL().also {
                        it.arguments = intent.extras
                    }
            )
            .commit()
    }
}
