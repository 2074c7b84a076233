package com.fenvaro.videotoolui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.videotoolbase.data.MediaExploreViewModel
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel

/**
 * Test host standing in for EditActivity (com.fenvaro.screen.ui.activity), which stays out of the
 * build until the main screen's BaseActivity compiles: it does what EditActivity does once the
 * storage permission is granted — task code, picker mode, the tool's graph in a NavHostFragment.
 */
class ToolHostActivity : AppCompatActivity() {
    val baseViewModel: BaseViewModel by viewModels()
    private val exploreViewModel: MediaExploreViewModel by viewModels()
    private val storeViewModel: MediaStoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.fenvaro.screen.recorder2.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val action = intent.getIntExtra("edit_action", -1)
        val graph = intent.getIntExtra("nav_graph", -1)
        exploreViewModel.loadAll()
        storeViewModel.requestMediaIfEmpty()
        baseViewModel.resetToDefaults()
        baseViewModel.taskType = action
        baseViewModel.selectedIndex = -1
        when (action) {
            12800, 12802, 12803 -> { exploreViewModel.setMode(1); exploreViewModel.enabledLiveData.value = true }
            12801 -> { exploreViewModel.setMode(1); exploreViewModel.enabledLiveData.value = false }
            12544, 12548, 12549, 12804 -> { exploreViewModel.setMode(0); exploreViewModel.enabledLiveData.value = true }
            else -> { exploreViewModel.setMode(0); exploreViewModel.enabledLiveData.value = false }
        }
        val frame = FrameLayout(this).apply { id = R.id.edit_host_fragment }
        setContentView(frame)
        val host = NavHostFragment.create(graph)
        supportFragmentManager.beginTransaction().replace(R.id.edit_host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
    }
}
