package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/** The NavController of the navigation host a view is in. */
object NavigationHelper {
    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
