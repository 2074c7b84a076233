/*
 * Works out how many offer item views a container still lacks for the given plans and inflates
 * that many, leaving the caller to attach them.
 */
package fenvaro.iab.lib.vip.activity

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import fenvaro.iab.lib.vip.R

// Inflates the offer item views still missing for the given plans
internal fun addOfferViews(plans: List<*>, container: LinearLayout, fragment: Fragment): ArrayList<View> {
    // With 5 plans and 3 children already in the container, count is 2, so two new views are
    // inflated.
    val count: Int = plans.size - container.getChildCount()
    val views = ArrayList<View>(count)
    var i: Int = 0
    while (i < count) {
        views.add((fragment.getLayoutInflater().inflate(R.layout._kuxun_iab_vip_offer_item, null as ViewGroup?)))
        i++
    }
    return views
}
